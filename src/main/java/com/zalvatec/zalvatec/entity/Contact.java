/*
 * Contact entry with numeric type, title, contact text and icon string.
 */
package com.zalvatec.zalvatec.entity;

/**
 * 联系方式
 */


public class Contact {

    public int id;
    public int type;
    public String title;
    public String contact;
    public String icon;
}
