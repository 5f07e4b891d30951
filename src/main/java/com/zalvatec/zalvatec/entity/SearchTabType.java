/*
 * Holds one search tab: its category, tab_name and an int result count.
 */
package com.zalvatec.zalvatec.entity;

public class SearchTabType {
    public String category;
    public String tab_name;
    public int count;
}
