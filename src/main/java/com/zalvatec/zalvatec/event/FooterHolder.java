package com.zalvatec.zalvatec.event;

/**
 * Empty class with no state; only its type can be told apart.
 */
public class FooterHolder {
}
