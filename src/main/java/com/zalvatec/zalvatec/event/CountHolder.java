/*
 * Wraps one integer count, which defaults to 0 when never set.
 */
package com.zalvatec.zalvatec.event;

public class CountHolder {
    public int count;
}
