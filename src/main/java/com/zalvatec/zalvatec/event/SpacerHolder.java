package com.zalvatec.zalvatec.event;

/**
 * An empty type with no state of its own.
 */
public class SpacerHolder {
}
