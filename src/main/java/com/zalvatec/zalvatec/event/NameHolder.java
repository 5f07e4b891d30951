package com.zalvatec.zalvatec.event;

/**
 * Wraps one name string in a public field, null until assigned.
 */
public class NameHolder {
    public String name;
}
