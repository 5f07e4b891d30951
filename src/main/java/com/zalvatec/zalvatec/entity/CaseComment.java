/*
 * Serializable top-level comment on a case, with author, like and reply counts, full-size and min
 * image url lists, and CaseReplayComment replies.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 案例详情评论
 */


public class CaseComment implements Serializable{

    public int id;
    public int case_id;
    public int user_id;
    public String content;
    public String created_since;
    public int like_num;
    public int is_like;
    public int reply_num;
    public User user;
    public ArrayList<String> image_urls;
    public ArrayList<CaseReplayComment> reply_list;
    public ArrayList<String> image_min_urls;
}
