/*
 * Serializable case record: brace type, material and brand ids beside resolved Facing objects,
 * cost and start data, public, release and completion flags, counters, free-text doctor, hospital
 * and treatment notes, two cover images, and image lists for the before, bracing and after stages.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Case implements Serializable {
    public int id;
    public int user_id;
    public String title;
    public String doctor_evaluation;
    /**
     * These ids sit beside the type, material and brand Facing objects below, and nothing here
     * checks that the two agree.
     */
    public int brace_type_id;
    public int brace_material_id;
    public int brace_brand_id;
    public int brace_cost;
    public int begin_age;
    public String begin_date;
    public String date_time;
    public int is_public;
    public int is_release;
    public int comment_count;
    public int view_count;
    public int like_count;
    public int is_complete;
    public int is_like;
    public int is_favorite;
    public int favorite_count;

    public String doctor_name;
    public String doctor_phone;
    public String doctor_wechat;
    public String hospital_name;
    public String hospital_phone;
    public String reason;
    public String thoughts;
    public String tooth_extraction;
    public String bone_nail;
    public String brace_face;
    public String others;

    public Facing type;
    public Facing material;
    public Facing brand;

    public User user;

    public CaseCover cover_now;
    public CaseCover cover_before;

    public List<CaseCover> imgs_before;
    public List<CaseCover> imgs_after;
    public List<CaseCover> imgs_bracing;
    public ArrayList<String> tag_list;
}
