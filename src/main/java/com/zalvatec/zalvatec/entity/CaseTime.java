/*
 * Serializable holder of date text, an int timezone_type and a timezone string.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class CaseTime implements Serializable {
    public String date;
    public int timezone_type;
    public String timezone;
}
