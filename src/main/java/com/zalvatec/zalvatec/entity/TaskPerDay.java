/*
 * Holds one task entry: title, icon, detail, point value with unit, a limit beside a completed
 * count, and int code, type and completion fields.
 */
package com.zalvatec.zalvatec.entity;

public class TaskPerDay {
    public int id;
    public String title;
    public String icon;
    public String detail;
    public String unit;
    public double point;
    public int limit;
    public int complete_num;
    public String action_name;
    public String object_name;
    public int code;
    public int is_complete;
    public int type;
}
