/*
 * Holds one forum post: its counters, author, forum and post type, tags, and like and favorite
 * flags.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 帖子
 */

public class ForumArticle implements Serializable {
    public int id;
    public String subject;
    public String content;
    public String time;
    public int like_num;
    public int reply_num;
    public int view_num;
    public int is_like;
    public String image;
    public User user;
    public String last_post_time;
    public Type type;
    public int forum_id;
    public Forum forum;
    public int is_favorite;
    public int type_id;
    /**
     * dz_user_id and dz_user_nickname are kept apart from the nested user.
     */
    public int dz_user_id;
    public String dz_user_nickname;
    public ArrayList<String> tag_list;
    /**
     * Type is a non-static inner class, so each instance needs an enclosing ForumArticle.
     * Serializing a Type also serializes that enclosing post.
     */
    public class Type implements Serializable {
        public int id;
        public String name;
        public int thread_id;
    }
}
