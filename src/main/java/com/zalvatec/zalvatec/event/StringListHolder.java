package com.zalvatec.zalvatec.event;

import java.util.ArrayList;

/**
 * Pairs a string ArrayList with an integer total stored separately from its size.
 */
public class StringListHolder {
    public ArrayList<String> stringList;
    public int total;
}
