package com.zalvatec.zalvatec.event;

/**
 * Wraps one integer page field, 0 when never set.
 */
public class PageHolder {
    public int page;
}
