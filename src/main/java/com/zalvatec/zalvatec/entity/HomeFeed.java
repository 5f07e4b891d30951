/*
 * Wraps one home feed item. The constants are the string values for type, each naming a kind of
 * item. The nested thread, brace_case, doctor, hospital, promotion, url and url_article fields
 * carry the item's data.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

/***
 * 首页Feed流
 */

public class HomeFeed implements Serializable {
    public static final String TYPE_THREAD = "forum.thread";
    public static final String TYPE_HOSPITAL = "hospital";
    public static final String TYPE_DOCTOR = "doctor";
    public static final String TYPE_PROMOTION = "promotion";
    public static final String TYPE_APP_SCHEMA = "app.schema";
    /**
     * CASE lacks the TYPE_ prefix the other constants use.
     */
    public static final String CASE = "case";
    public static final String TYPE_URL = "url";
    public String type;
    public String type_dict;
    public String show_at;
    /**
     * sort is an int ordering value, while show_at is a String.
     */
    public int sort;
    public String title;
    public String cover;
    public ForumArticle thread;
    public Case brace_case;
    public Doctor doctor;
    public Hospital hospital;
    public PromotionEntity promotion;
    public String url;
    /**
     * object_id refers to the item by id, alongside any nested payload.
     */
    public int object_id;
    public ArticleInfo url_article;
    public int id;
}
