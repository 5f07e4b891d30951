/*
 * Groups an integer level with title, name and description strings, all mutable.
 */
package com.zalvatec.zalvatec.event;

public class DetailHolder {
    public int level;
    public String title;
    public String name;
    public String description;
}
