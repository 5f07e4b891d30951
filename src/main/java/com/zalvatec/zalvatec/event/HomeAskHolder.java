package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.HomeAsk;

/**
 * Wraps one HomeAsk in a public field, null until set.
 */
public class HomeAskHolder {
    public HomeAsk homeAsk;
}
