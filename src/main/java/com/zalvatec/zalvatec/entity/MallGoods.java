/*
 * Holds one goods item: its name, point price, stock, status, detail, images and discount
 * settings.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 */

public class MallGoods implements Serializable {
    public int id;
    public String name;
    public double point;
    public String cover;
    public int stock;
    public int status;
    public String detail;
    public List<String> image_list;
    public int is_discount;
    public String type;
    public String remark;
    public String exchange_inst;
    public double discount_point;
    /**
     * The discount dates are ints, unlike expiration, which is a String; their unit is not defined
     * here.
     */
    public int discount_start_date;
    public int discount_end_date;
    public String expiration;
}
