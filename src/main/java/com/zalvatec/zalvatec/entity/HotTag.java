/*
 * Holds an id and a name in private fields with no accessors.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class HotTag implements Serializable {
    private int id;
    private String name;
}
