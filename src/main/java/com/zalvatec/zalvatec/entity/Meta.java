/*
 * Holds a points total and a single point value, both doubles.
 */
package com.zalvatec.zalvatec.entity;

public class Meta {
    public double points_sum;
    public double point;
}
