package com.zalvatec.zalvatec.event;

/**
 * Wraps one integer offset, set to 0 explicitly, matching Java's default.
 */
public class OffsetHolder {
    public int offset = 0;
}
