package com.zalvatec.zalvatec.event;

/**
 * Groups url, title and subtitle strings with integer total and index.
 */
public class LabelInfo {
    public String url;
    public String title;
    public String subtitle;
    public int total;
    public int index;
}
