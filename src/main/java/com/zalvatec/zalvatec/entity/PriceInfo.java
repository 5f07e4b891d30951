/*
 * Holds an order's prices and pay mode as strings, with carriage as an int.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class PriceInfo implements Serializable {
    public String pay_mode_str;
    public String total_price;
    public String pay_mode;
    public String pay_price;
    public int carriage;
}
