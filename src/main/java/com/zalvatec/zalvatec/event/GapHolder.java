package com.zalvatec.zalvatec.event;

/**
 * Has no fields or methods, so its instances are interchangeable.
 */
public class GapHolder {
}
