/*
 * Wraps one Doctor in a public field, null until assigned.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.Doctor;

public class DoctorHolder {
    public Doctor doctor;
}
