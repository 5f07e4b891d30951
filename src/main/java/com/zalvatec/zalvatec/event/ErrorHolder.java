/*
 * Empty class; it carries no data beyond its own type.
 */
package com.zalvatec.zalvatec.event;

public class ErrorHolder {
}
