/*
 * Has the same fields as Message without the violation details, and is not Serializable.
 */
package com.zalvatec.zalvatec.entity;

public class MessageV2 {
    public int id;
    public int user_id;
    public String object_name;
    public int object_id;
    public String action_name;
    public String title;
    public String created_at;
    public int is_read;
    public String content;
    public User user;
    public int to_user_id;
}
