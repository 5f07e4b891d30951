/*
 * Wraps one doctor feed item in which type names the payload. It is not Serializable.
 */
package com.zalvatec.zalvatec.entity;

/***
 * 医生Feed流
 */

public class DoctorFeed {
    /**
     * The constant values match the names of the article and brace_case fields.
     */
    public static final String TYPE_THREAD = "article";
    public static final String TYPE_CASE = "brace_case";
    public String type;
    public Doctor doctor;
    public Case brace_case;
    public DoctorArticle article;
}
