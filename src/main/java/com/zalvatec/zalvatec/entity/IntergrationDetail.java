/*
 * Holds one points record: its title, type, time, points as a double and extra_point as an int.
 */
package com.zalvatec.zalvatec.entity;

/***
 * 积分明细
 */

public class IntergrationDetail {
    public int id;
    public String title;
    public int type;
    public String time;
    public double point;
    public int extra_point;
}
