package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.MessageState;

/**
 * Pairs a MessageState with an integer count defaulting to 0.
 */
public class MessageStateHolder {
    public MessageState state;
    public int count;
}
