package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.Science;

/**
 * Wraps one Science object in a public mutable field.
 */
public class ScienceHolder {
    public Science science;
}
