/*
 * Holds one hospital notice with its image, title, time and a camelCase viewCount.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

/***
 * 医院公告
 */

public class HospitalNotice implements Serializable {
    public int id;
    public String image;
    public String title;
    public String time;
    public int viewCount;
}
