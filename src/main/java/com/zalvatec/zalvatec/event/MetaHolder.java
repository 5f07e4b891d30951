package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.Meta;

/**
 * Pairs a Meta object with a message string in public fields.
 */
public class MetaHolder {
    public Meta meta;
    public String message;
}
