/*
 * Holds one reply to a science comment. It has DiaryReplayComment's fields plus image_urls and
 * image_min_urls.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 百科课堂回复
 */

public class ScienceReplayComment implements Serializable {
    public int id;
    public int case_id;
    public int user_id;
    public String content;
    public int parent_reply_id;
    public User parent_reply_user;
    public User user;
    public int comment_id;
    public String created_since;
    public ArrayList<String> image_urls;
    public ArrayList<String> image_min_urls;
}
