/*
 * Carries only an int id and nothing else.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

/**
 * 优惠券
 */

public class Discount implements Serializable {
    public int id;
}
