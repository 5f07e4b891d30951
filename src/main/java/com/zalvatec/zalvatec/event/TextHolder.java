package com.zalvatec.zalvatec.event;

/**
 * Wraps one text string in a public mutable field.
 */
public class TextHolder {
    public String text;
}
