/*
 * Holds an id and name pair, used as brand, material and type in other classes.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class Facing implements Serializable {
    public int id;
    public String name;
}
