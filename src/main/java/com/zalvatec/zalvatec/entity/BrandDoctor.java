/*
 * Serializable doctor profile with hospital link, a list of Brand entries, location, status, audit
 * and bind fields, and activity counters.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌医生
 */


public class BrandDoctor implements Serializable {

    public int id;
    public int user_id;
    public int hospital_id;
    public String hospital_name;
    public String title;
    public String department;
    public String img;
    public int gender;
    public int age;
    public int is_free_check;// 1:免费 0:收费
    public String price_str;
    public String work_time;
    public List<Brand> brand_lst;
    public String introduction;
    /**
     * status and audit_status each sit beside a *_dict string; the class never derives one from
     * the other, so both must be set together.
     */
    public int status;
    public String status_dict;
    public int bind_status;
    public String nickname;
    public String province;
    public String city;
    public String region;
    public int submit_audit_time;
    public int access_count;
    public int article_count;
    public int consult_count;
    public int booking_count;
    public int comment_count;
    public int audit_status;
    public String audit_status_dict;
    public String check_remark;
    public int doctor_is_order;
}
