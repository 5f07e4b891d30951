/*
 * Holds one message from user_id to to_user_id about an object, with its read state, content,
 * sender User, and a violation type, text and image URL list.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Message implements Serializable {
    public int id;
    public int user_id;
    public int to_user_id;
    public String object_name;
    public int object_id;
    public String action_name;
    public String title;
    public String created_at;
    public int is_read;
    public String content;
    public User user;
    public String violations_type;
    public String violations_content;
    public ArrayList<String> violations_image_url_list;
}
