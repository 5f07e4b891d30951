/*
 * Serializable top-level comment on an ask item, with its author, counters, full-size and min
 * image url lists, and nested AskReplayComment replies.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AskComment implements Serializable {

    public int id;
    public int user_id;
    public int ask_id;
    public String content;
    public ArrayList<String> image_urls;
    public int reply_count;
    public String created_since;
    public int like_count;
    public int is_like;
    public User user;
    public ArrayList<AskReplayComment> reply_list;
    public ArrayList<String> image_min_urls;
    public int favorite_count;
    public int is_favorite;
}
