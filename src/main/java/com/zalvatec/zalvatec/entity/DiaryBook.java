/*
 * Holds one diary book with its owner, visibility flag, start date, hospital, doctor and location.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

/***
 * 日记本
 */

public class DiaryBook implements Serializable {
    public int id;
    public int user_id;
    public String title;
    public String cover;
    public String created_at;
    public int is_public;//1：公开，2：私密
    public String begin_date;
    public User user;
    public String hospital_name;
    public String doctor_name;
    public int doctor_id;
    /**
     * Doctor and hospital are carried both as ids and as names, and nothing links the two.
     */
    public int hospital_id;
    public String province;
    public String city;
    public String region;
}
