/*
 * Holds one feedback entry: its text, contact and type, the submitter's summary, its status with
 * display text, and an image list.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

public class FeedBack implements Serializable {
    public int id;
    public String content;
    public String contact;
    public String type;
    public String created_at;
    public String user_avatar;
    public String user_nickname;
    public int user_id;
    public String cover;
    public int status;
    public String status_str;
    public List<String> image_list;
}
