/*
 * Holds one day's sign-in entry: day, points, extra points, two int flags.
 */
package com.zalvatec.zalvatec.entity;

public class SignDate {
    public int day;
    public int point;
    public int has_sign;
    public int is_today;
    public int extra_point;
}
