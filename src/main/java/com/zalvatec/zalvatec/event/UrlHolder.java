package com.zalvatec.zalvatec.event;

/**
 * Wraps one url string in a public mutable field.
 */
public class UrlHolder {
    public String url;
}
