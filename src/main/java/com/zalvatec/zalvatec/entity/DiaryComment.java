/*
 * Holds one diary comment with its like state, its replies as DiaryReplayComment entries and two
 * image lists.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 日记评论
 */

public class DiaryComment implements Serializable {
    public int id;
    public int case_id;
    public int user_id;
    public String content;
    public int like_num;
    public int is_like;
    public ArrayList<DiaryReplayComment> reply_list;
    /**
     * reply_num is stored apart from reply_list, so it can differ from reply_list.size().
     */
    public int reply_num;
    public User user;
    public String created_since;
    /**
     * Nothing keeps image_urls and image_min_urls the same length or in the same order.
     */
    public ArrayList<String> image_urls;
    public ArrayList<String> image_min_urls;
}
