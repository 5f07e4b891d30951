package com.zalvatec.zalvatec.event;

/**
 * Wraps one integer position, 0 unless a caller sets it.
 */
public class PositionHolder {
    public int position;
}
