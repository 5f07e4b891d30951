/*
 * Serializable comment record with case and author ids, text, a created_since string, like and
 * reply counts, an is_like flag, the author User, its replies as UrlArtclaReplayComment items, and
 * full-size and thumbnail image URL lists.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UrlArticalComment implements Serializable {
    public int id;
    public int case_id;
    public int user_id;
    public String content;
    public String created_since;
    public int is_like;
    public int like_num;
    public int reply_num;
    public User user;
    public ArrayList<UrlArtclaReplayComment> reply_list;
    public ArrayList<String> image_urls;
    public ArrayList<String> image_min_urls;
}
