/*
 * Holds one comment on a consultation, keyed by consult_id, with its type string, text, time and
 * like state.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class DoctorConsultComment implements Serializable {
    public int id;
    public int consult_id;
    public String type;
    public String content;
    public String time;
    public int is_like;
    public int like_num;
}
