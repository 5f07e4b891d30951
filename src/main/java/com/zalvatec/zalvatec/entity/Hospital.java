/*
 * Holds a hospital's profile: contact details, working hours, introduction, counters, audit and
 * gift flags, coordinates, region and images.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

public class Hospital implements Serializable {
    public int id;
    public String name;
    public String cover;
    public String phone;
    public String address;
    public String work_time;
    public String introduce;
    public int like_num;
    public int favorite_num;
    public int audit_status;
    /**
     * lng and lat are floats, which keep only about seven significant decimal digits.
     */
    public float lng;
    public float lat;
    public int has_gift;
    public int doctor_num;
    public String city;
    public String province;
    public String region;
    public List<String> image_urls;
}
