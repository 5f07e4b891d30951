/*
 * Serializable record with title, image and URL, counts of favorites, likes, views and comments,
 * and int flags for like, favorite and can_comment.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class UrlArtical implements Serializable {
    public int id;
    public String title;
    public String image;
    public int favorite_num;
    public int like_num;
    public int is_like;
    public int is_favorite;
    public int view_num;
    public int can_comment;
    public int comment_num;
    public String url;
}
