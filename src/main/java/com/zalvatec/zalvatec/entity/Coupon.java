/*
 * Holds one coupon as public fields with no methods, together with its nested Hospital. Being
 * Serializable, the whole object, Hospital included, can travel through Java serialization.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

public class Coupon implements Serializable {
    public int id;
    public String cover;//优惠券封面图
    public String title;//优惠券标题
    public int type_id;//优惠券类别id
    public String type_name;//优惠券类别名称
    public int category_id;
    public String category_name;
    public int hospital_id;
    public Hospital hospital;
    /**
     * Prices are kept as strings, so any arithmetic or comparison needs parsing first.
     */
    public String price;//价格
    public String original_price;//原价
    public String period_of_validity;//有效期
    public String exposition;//不适用时段
    public int count;//优惠剩余数量
    public String tips;//预约说明
    public String time;//可预约时间
    public String unuse_date;//不支持使用的日期
    public String attentions;//注意事项
    public String item_list;
    public List<String> image_list;
    public String booking_info;//您的预约信息提交给医院工作人员之后不可更改，请如实填写。
    public String detail_url;//购买详情链接
    public String process;//预约流程
    /**
     * status and status_str are separate fields, and nothing here keeps them in step.
     */
    public int status;
    public String status_str;
    public String code;
    /**
     * Both refund flags are ints rather than booleans.
     */
    public int is_refund_any_time;//是否支持随时退
    public int is_auto_refund_expiration;//是否支持过期退
}
