package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.HomeAsk;

/**
 * Pairs a HomeAsk with an integer count defaulting to 0.
 */
public class HomeAskCountHolder {
    public HomeAsk ask;
    public int count;
}
