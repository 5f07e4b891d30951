/*
 * Holds a doctor's profile: hospital binding, title and department, counters, contact and
 * location, and nested lists of hospitals, articles, consultations, braces and brands, plus a
 * DoctorRelation. All state sits in public fields with no methods, so any caller can change it
 * directly.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

public class Doctor implements Serializable {
    public int id;
    public int user_id;
    public int hospital_id;
    public String hospital_name;
    public String bind_status;
    public String title;//职称
    public String department;//科室
    public String introduction;
    public String work_time;
    public String check_remark;
    /**
     * submit_audit_time is a long, unlike the string times used elsewhere, and its unit is not
     * defined here.
     */
    public long submit_audit_time;
    public int status;
    public String phone;
    public int booking_count;//预约数量
    public int consult_count;//咨询数量
    public int comment_count;//评论数量
    public int access_count;//访问数量
    public int article_count;//文章数量
    public int has_gift;//是否有预约礼品
    public List<Hospital> hospital_list;//管理医院列表
    public List<DoctorArticle> article_list;
    public List<DoctorConsultation> consult_list;
    public List<Braces> brace_list;
    /**
     * audit_status, status and bind_status are three separate fields, and nothing ties their
     * values together.
     */
    public int audit_status;
    public String nickname;
    public String img;
    public String openid;
    public String city;
    public String province;
    public String region;
    public int gender;
    public int age;
    public int fans_count;
    /**
     * is_follow is a String, while the other yes/no fields are ints.
     */
    public String is_follow;
    public int is_free_check;
    public List<Brand> brand_list;
    public DoctorRelation relation;
    public String price_str;
    public int is_my_doctor;
    public String email;
    public int doctor_is_order;
}
