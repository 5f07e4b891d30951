/*
 * Serializable browsing-record entry: an object id and object_name string, the user id, a
 * date_time string, and one field for each kind of browsed object. The kinds are thread, diary
 * book, case, ask, science, doctor article and URL article.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class UserBrowser implements Serializable {
    public int id;
    public int object_id;
    public String object_name;
    public String object_name_str;
    public int user_id;
    public String date_time;
    public DoctorArticle doctor_article;
    public ForumArticle thread;
    public HomeAsk ask;
    public Science popular_science;
    public DiaryBook note_book;
    public Case brace_case;
    public UrlArtical url_article;

    /**
     * String tags for the kinds of browsed object, one per typed object field above.
     */
    public static final String TYPE_THREAD = "thread";//论坛
    public static final String TYPE_DIARY = "note.book";//日记
    public static final String TYPE_CASE = "case";//病例分享
    public static final String TYPE_ASK = "ask";//问答
    public static final String TYPE_SCIENCE = "popular.science"; //科普知识
    public static final String TYPE_ARTICLE = "article";//医生文章
    public static final String TYPE_URL = "url.article";//网页文章
}
