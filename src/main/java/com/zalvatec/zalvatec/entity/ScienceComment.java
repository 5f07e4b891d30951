/*
 * Holds a comment on a science article with its replies, like state and two image lists. Its
 * fields match DiaryComment's except for the reply type.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 百科课堂评论
 */

public class ScienceComment implements Serializable {
    public int id;
    public int case_id;
    public int user_id;
    public String content;
    public int like_num;
    public int is_like;
    public ArrayList<ScienceReplayComment> reply_list;
    public int reply_num;
    public User user;
    public String created_since;
    public ArrayList<String> image_urls;
    public ArrayList<String> image_min_urls;
}
