package com.zalvatec.zalvatec.event;

/**
 * Declares no fields or methods, so it holds no data.
 */
public class PlaceholderHolder {
}
