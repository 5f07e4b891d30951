/*
 * Wraps a list of SignDate entries with a sign rank, but no sum.
 */
package com.zalvatec.zalvatec.entity;

import java.util.List;

public class SignDate3 {
    public int sign_rank;
    public List<SignDate> sign_list;
}
