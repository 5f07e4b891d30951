/*
 * Holds one reply under a diary comment, with its author and the reply it answers.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

/***
 * 日记回复
 */

public class DiaryReplayComment implements Serializable {
    public int id;
    public int case_id;
    public int user_id;
    public String content;
    /**
     * parent_reply_id and parent_reply_user point at another reply, while comment_id points at the
     * comment.
     */
    public int parent_reply_id;
    public User parent_reply_user;
    public User user;
    public int comment_id;
    public String created_since;
}
