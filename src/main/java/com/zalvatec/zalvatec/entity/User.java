/*
 * Serializable user profile holding identity, contact fields, gender, role and doctor-audit ints,
 * social counters, location and birthday strings, and a linked Doctor. is_follow is a String,
 * while the other flags are ints. An optional Token nested object carries a token string and an
 * int expire_at.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class User implements Serializable {
    public int id;
    public String username;
    public String nickname;
    public String avatar;
    public String email;
    public String phone;
    public int gender;
    public int is_doctor;
    public int is_admin;
    public int is_custom_service;
    public int doctor_audit_status;
    public String doctor_hospital_name;
    public int dz_user_id;
    public int doing_count;
    public int fans_count;
    public int follow_count;
    public int thread_count;
    public String introduce;
    public String is_follow;
    public Doctor doctor;
    public int doctor_id;
    public int bind_doctor_count;
    public Token token;

    public String region;
    public String birthday;
    public String age;
    public String openid;
    public String flag;
    public int is_new;

    public String province;
    public String city;

    /**
     * An inner, non-static class, so each Token instance belongs to an enclosing User instance.
     */
    public class Token implements Serializable {
        public String token;
        public int expire_at;
    }
}
