package com.zalvatec.zalvatec.event;

/**
 * visible defaults to false when it is never set.
 */
public class VisibleHolder {
    public boolean visible;
}
