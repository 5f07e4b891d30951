/*
 * Pairs a User with a Doctor in two independent public fields.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.User;

public class DoctorUserHolder {
    public User user;
    public Doctor doctor;
}
