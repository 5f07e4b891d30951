/*
 * Records one finished points exchange: the goods, the count as a String, the points as a double,
 * the status with its text, the delivery contact and the logistics details.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

/**
 * 兑换完成
 */

public class ExchangeComplete implements Serializable {
    public int id;
    public MallGoods goods;
    public String count;
    public double point;
    public String time;
    public int status;
    public String status_str;
    public IntergrationAddress contact;
    public String remark;
    public String logistics;
    public String logistics_num;
}
