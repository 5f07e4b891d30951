/*
 * Holds an id and the strings date, state, lastDate and content.
 */
package com.zalvatec.zalvatec.entity;

public class ItemModel {
    public int id;
    public String date;
    public String state;
    public String lastDate;
    public String content;
}
