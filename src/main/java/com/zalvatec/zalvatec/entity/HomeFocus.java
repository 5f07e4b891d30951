/*
 * Holds one activity entry: object_name and action_name describe it, and a nested payload such as
 * thread, hospital, doctor, brace_case, promotion or doing carries its data.
 */
package com.zalvatec.zalvatec.entity;

public class HomeFocus {
    public static final String TYPE_THREAD = "thread";
    public static final String TYPE_HOSPITAL = "hospital";
    public static final String TYPE_DOCTOR = "doctor";
    /**
     * These values differ from HomeFeed's, for example thread against forum.thread and case.update
     * against case, so the two sets are not interchangeable.
     */
    public static final String CASE = "case.update";
    public static final String TYPE_URL = "url";
    public static final String TALK = "doing";
    public static final String TYPE_PROMOTION = "promotion";
    public int id;
    public int user_id;
    public int object_id;
    public String object_name;
    public String action_name;
    public String created_at;
    public ForumArticle thread;
    public Hospital hospital;
    public Doctor doctor;
    public Case brace_case;
    public PromotionEntity promotion;
    public TalkEntity doing;
}
