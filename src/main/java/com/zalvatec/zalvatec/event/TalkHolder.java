package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.TalkEntity;

/**
 * Wraps one TalkEntity in a public field named talk.
 */
public class TalkHolder {
    public TalkEntity talk;
}
