/*
 * Wraps one boolean flag, false unless a caller sets it.
 */
package com.zalvatec.zalvatec.event;

public class EnabledHolder {
    public boolean enabled;
}
