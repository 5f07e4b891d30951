package com.zalvatec.zalvatec.event;

/**
 * Groups an integer type with label and value strings.
 */
public class TypedLabelHolder {
    public int type;
    public String label;
    public String value;
}
