/*
 * Serializable image entry: url, description text, width and height.
 */
package com.zalvatec.zalvatec.entity;

import java.io.Serializable;

public class CaseCover implements Serializable {

    public String url;
    public String description;
    public int width;
    public int height;
}
