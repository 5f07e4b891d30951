package com.zalvatec.zalvatec.event;

/**
 * Empty class; its type is the only thing it carries.
 */
public class SeparatorHolder {
}
