/*
 * Serializable event record with title, remark, owner and type ids, an int time, text colour, int
 * remind and cover flags, and a background URL with a local counterpart.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class TimmerEvent implements Serializable {
    public long id;
    public String title;
    public String bg_url;
    public String bg_url_local;
    public String remark;
    public int user_id;
    public int type_id;
    public int text_color;
    public int time;
    public int is_remind;
    public int is_cover;
}
