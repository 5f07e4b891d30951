/*
 * Holds one science article: title, cover, subtitle and url, like and favorite flags, and view,
 * like, favorite and comment counts.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

/***
 * 科普百科
 */

public class Science implements Serializable {
    public int id;
    public String title;
    public String cover;
    public String sub_title;
    public String created_at;
    public String url;
    public int is_like;
    public int is_favorite;
    public int like_count;
    public int favorite_count;
    public int view_count;
    public int comment_count;
}
