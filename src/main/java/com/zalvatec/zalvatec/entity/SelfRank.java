/*
 * Holds one user's rank together with a fractional point value.
 */
package com.zalvatec.zalvatec.entity;

public class SelfRank {
    public double point;
    public int user_id;
    public int rank;
}
