/*
 * Describes one coupon purchase order: its dates and ids as strings, the price breakdown in
 * PriceInfo, the bought Coupon entries in item_list, the refund details in RefundInfo and the
 * payment result in PayReturnResult.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

public class CouponBuySate implements Serializable{
    /**
     * Every id here is a String, unlike the int ids in Coupon.
     */
    public String id;
    public String create_date;
    public String code;
    public String end_date;
    public String pay_date;
    public String send_date;
    public String user_id;
    public String contact_id;
    public String trade_no;
    public String refund_mode;
    public String refund_mode_str;
    public String order_is_used;
    public String status_str;
    public PriceInfo price_info;
    public List<Coupon> item_list;
    public RefundInfo refund_info;
    public int status;
    public PayReturnResult wx_pay_result;
}
