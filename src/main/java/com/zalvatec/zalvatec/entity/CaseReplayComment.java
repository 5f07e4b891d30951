/*
 * Serializable reply stored in CaseComment.reply_list, with case_id, comment_id and
 * parent_reply_id references, its author and a second User in parent_reply_user.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CaseReplayComment implements Serializable {
    public int id;
    public int user_id;
    public int case_id;
    public int comment_id;
    public int parent_reply_id;
    public String content;
    public ArrayList<String> image_urls;
    public String created_since;
    public User user;
    public User parent_reply_user;
    public ArrayList<String> image_min_urls;
}
