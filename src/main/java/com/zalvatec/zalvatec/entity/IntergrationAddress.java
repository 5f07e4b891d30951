/*
 * Holds the receiver, phone, province, city, region and address, plus is_default as an int rather
 * than a boolean.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

/**
 * 收货地址
 */

public class IntergrationAddress implements Serializable {
    public int id;
    public String receiver;
    public String phone;
    public String province;
    public String city;
    public String region;
    public String address;
    public int is_default;
}
