/*
 * Serializable reply record: case, comment, author and parent-reply ids, text, a created_since
 * string, the author and parent-reply User objects, and full-size and thumbnail image URL lists.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UrlArtclaReplayComment implements Serializable {
    public int id;
    public int case_id;
    public int comment_id;
    public String content;
    public String created_since;
    public int parent_reply_id;
    public int user_id;
    public User user;
    public User parent_reply_user;
    public ArrayList<String> image_urls;
    public ArrayList<String> image_min_urls;
}
