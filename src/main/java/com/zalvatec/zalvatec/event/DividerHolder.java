/*
 * An empty class with no fields or methods; its type alone distinguishes it.
 */
package com.zalvatec.zalvatec.event;

public class DividerHolder {
}
