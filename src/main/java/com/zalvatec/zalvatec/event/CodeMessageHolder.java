/*
 * Pairs an integer code with a message string; code defaults to 0.
 */
package com.zalvatec.zalvatec.event;

public class CodeMessageHolder {
    public int code;
    public String message;
}
