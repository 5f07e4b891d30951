/*
 * Tracks one gift application: its status and failure reason, the hospital and doctor, the brace
 * type, material and brand, the proof images, the booking contact, the delivery address and the
 * logistics.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class GiftStatus implements Serializable {
    public int id;
    public int user_id;
    public int hospital_id;
    public int status;
    public String status_str;
    public String failed_reason;
    public String hospital_name;
    public String hospital_cover;
    public int doctor_id;
    public String doctor_name;
    /**
     * Type, material and brand are held both as Facing objects and as the int ids below, and
     * nothing keeps the two in step.
     */
    public Facing type;
    public Facing material;
    public Facing brand;
    public String created_since;
    public String wear_brace_img;
    public String payment_document_img;
    public String logistics;
    public String logistics_num;
    public String booking_name;
    public String booking_phone;
    public String booking_wechat;
    public IntergrationAddress contact;
    public int brace_type_id;
    public int brace_material_id;
    public int brace_brand_id;
    /**
     * total_price is a String, so sums or comparisons need parsing.
     */
    public String total_price;
    public String city;
    public String region;
    public String province;
}
