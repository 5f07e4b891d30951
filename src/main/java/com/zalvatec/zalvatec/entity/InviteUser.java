/*
 * Holds one user with doctor-related fields and an is_invited int flag.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class InviteUser implements Serializable {
    public String nickname;
    public int id;
    public String avatar;
    public int is_doctor;
    public int doctor_id;
    public int doctor_audit_status;
    public int is_invited;
    public String doctor_hospital_name;
}
