/*
 * Holds one comment on a forum thread, keyed by forum_id and thread_id, with its author in two
 * forms and an image list. It is not Serializable.
 */
package com.zalvatec.zalvatec.entity;

import java.util.ArrayList;

/**
 * 评论
 */

public class ForumComment {
    public int id;
    public int forum_id;
    public int thread_id;
    public String dateline;
    public String message;
    public int comment;
    public String reply_to;
    public String dz_user_name;
    public String dz_user_avatar;
    public int dz_user_id;
    public User user;
    public ArrayList<String> image_list;
}
