/*
 * Serializable topic tag with id, name and post count.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class ContentTag implements Serializable {
    public int id;
    public String name;
    public int post_count;
}
