/*
 * Pairs a Doctor with an integer count that defaults to 0.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.Doctor;

public class DoctorCountHolder {
    public Doctor doctor;
    public int count;
}
