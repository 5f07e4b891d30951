package com.zalvatec.zalvatec.event;

/**
 * Wraps one title string, null until a caller sets it.
 */
public class TitleHolder {
    public String title;
}
