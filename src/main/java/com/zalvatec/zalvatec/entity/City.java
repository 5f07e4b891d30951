/*
 * Serializable city entry holding only a name and a value string.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class City implements Serializable {
    public String name;
    public String value;
}
