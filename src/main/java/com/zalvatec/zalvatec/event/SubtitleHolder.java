package com.zalvatec.zalvatec.event;

/**
 * Wraps one subtitle string in a public field, null until assigned.
 */
public class SubtitleHolder {
    public String subtitle;
}
