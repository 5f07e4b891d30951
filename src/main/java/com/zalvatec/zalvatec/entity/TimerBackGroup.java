/*
 * Serializable pair of an integer id and a URL string.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class TimerBackGroup implements Serializable {
    public int id;
    public String url;
}
