/*
 * Holds one answer with its author, like and favorite state, replies and two image lists.
 */
package com.zalvatec.zalvatec.entity;

import java.util.ArrayList;

public class HomeAnswer {
    public int id;
    public String content;
    public String cover;
    public int favorite_count;//收藏数
    public int is_favorite;//是否收藏
    public int ask_id;
    public String ask_content;
    public int is_like;
    public int like_count;
    public int reply_count;
    public int user_id;
    public User user;
    public ArrayList<String> image_min_urls;
    public ArrayList<String> image_urls;

    /**
     * ask can repeat what ask_id and ask_content hold, and neither is derived from the other.
     */
    public HomeAsk ask;
    public ArrayList<AskReplayComment> reply_list;
    public String created_since;
}
