package com.zalvatec.zalvatec.event;

/**
 * Groups title and subtitle strings with integer start and end, both defaulting to 0.
 */
public class TitleRangeHolder {
    public String title;
    public String subtitle;
    public int start;
    public int end;
}
