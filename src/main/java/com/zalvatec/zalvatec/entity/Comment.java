/*
 * Non-serializable comment record whose reply field points to another Comment, so entries can
 * chain.
 */
package com.zalvatec.zalvatec.entity;

public class Comment {
    public int id;
    public int doing_id;
    public User user;
    public int dz_user_id;
    public String dz_user_name;
    public String reply_to;
    public String message;
    public String created_at;
    public String created_since;
    public Comment reply;
}
