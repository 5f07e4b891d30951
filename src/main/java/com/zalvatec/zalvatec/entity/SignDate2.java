/*
 * Wraps a list of SignDate entries with a sign rank and a point sum.
 */
package com.zalvatec.zalvatec.entity;

import java.util.List;

public class SignDate2 {
    public int sign_rank;
    public double points_sum;
    public List<SignDate> sign_list;
}
