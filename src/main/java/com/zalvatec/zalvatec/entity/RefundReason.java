/*
 * Holds one refund reason as an id and a desc text.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class RefundReason implements Serializable{
    public int id;
    public String desc;
}
