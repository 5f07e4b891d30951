package com.zalvatec.zalvatec.event;

/**
 * Wraps one integer index, 0 unless a caller assigns another.
 */
public class IndexHolder {
    public int index;
}
