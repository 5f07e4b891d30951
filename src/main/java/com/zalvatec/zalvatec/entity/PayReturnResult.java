/*
 * Holds a payment result as strings: the return and result codes, trade type and state, bank and
 * fee types, fees and end time. The coupon count and fee are ints.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class PayReturnResult implements Serializable{
    public String return_code;
    public String return_msg;
    public String result_code;
    public String trade_type;
    public String bank_type;
    public String fee_type;
    public String total_fee;
    public String cash_fee;
    public String cash_fee_type;
    public String time_end;
    public int coupon_count;
    public int coupon_fee;
    public String trade_state;
    public String trade_state_desc;
}
