/*
 * Holds one promotion: type names its target kind, object_id and url point at the target, and the
 * text, image and sponsor fields describe it.
 */
package com.zalvatec.zalvatec.entity;

/***
 * 活动
 */

public class PromotionEntity {
    /**
     * These values match HomeFocus's thread, hospital, doctor and url, but not HomeFeed's
     * forum.thread.
     */
    public static final String TYPE_THREAD = "thread";
    public static final String TYPE_HOSPITAL = "hospital";
    public static final String TYPE_DOCTOR = "doctor";
    public static final String TYPE_URL = "url";
    public int id;
    public String type;
    public String title;
    public int object_id;
    public String content;//文本
    public String image;//图片
    public String url;//链接
    public int sort;
    public String sponsor_type;
    public int sponsor_id;
    public String name;
    public String avatar;
    public String city;
    public String region;
    public Brand sponsor_brand;
    /**
     * is_expire is an int flag, not a boolean.
     */
    public int is_expire;
}
