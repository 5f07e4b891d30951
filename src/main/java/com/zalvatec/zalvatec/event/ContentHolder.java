/*
 * Wraps one content string in a public field, null until assigned.
 */
package com.zalvatec.zalvatec.event;

public class ContentHolder {
    public String content;
}
