package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.ScienceComment;

/**
 * Wraps one ScienceComment in a public field, null until set.
 */
public class ScienceCommentHolder {
    public ScienceComment comment;
}
