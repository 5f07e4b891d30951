/*
 * Holds a refund's reason id and description, an extra free-text reason, its dates and account,
 * the fee as a String, and its status with display text.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class RefundInfo implements Serializable {
    public int reason_id;
    public String reason_desc;
    public String other_reason;
    public String refund_arrive_date;
    public String refund_create_date;
    public String refund_account;
    public String refund_fee;
    public int status;
    public String status_str;
    public String refund_latest_arrive_date;
}
