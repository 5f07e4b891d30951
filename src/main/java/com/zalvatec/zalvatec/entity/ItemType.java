/*
 * Holds one selectable item whose image is an int; isEditState starts false and isClick starts
 * true.
 */
package com.zalvatec.zalvatec.entity;

public class ItemType {
    public int id;
    public String content;
    public int image;
    public boolean isBase;
    public boolean isLast;
    public boolean isSelect;
    public boolean isEditState = false;
    public boolean isClick = true;
}
