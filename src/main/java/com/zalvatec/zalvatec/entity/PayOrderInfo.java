/*
 * Holds payment request values as strings, the timestamp included, plus an int order_id.
 */
package com.zalvatec.zalvatec.entity;

public class PayOrderInfo {
    public String timestamp;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String sign;
    public int order_id;
}
