/*
 * Wraps one value string in a public mutable field.
 */
package com.zalvatec.zalvatec.event;

public class ValueHolder {
    public String value;
}
