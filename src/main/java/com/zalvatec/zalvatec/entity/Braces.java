/*
 * Serializable brace listing: ids, adult and difficulty values, advance-payment discount fields,
 * prices kept as text in single, second and min/max forms, location, Facing references for type,
 * material and brand, plus hospital and doctor.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

public class Braces implements Serializable {

    public int id;
    public int item_id;
    public int is_adult;// 是否成人用户 0：未成年 1：成年
    public int difficulty;//矫正难度1-5
    public int pay_in_advance;
    public int pay_in_advance_discount;
    public String pay_in_advance_discount_desc;
    public int has_discount_pay_in_advance;
    public String has_max;
    /**
     * All price fields are strings, so any arithmetic needs them parsed to numbers first.
     */
    public String price;
    public String original_price;
    public String price_min;
    public String price_max;
    public String price_2;
    public String original_price_2;
    public String original_price_min;
    public String original_price_max;
    public String cover;
    public String remark;
    public String tag;
    public List<SameTypeBrace> same_type_brace_list;

    public String region;
    public String city;
    public String province;

    public Facing type;
    public Facing material;
    public Facing brand;

    public Hospital hospital;
    public Doctor doctor;

}
