package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.ScienceComment;

/**
 * Same shape as ScienceCommentHolder: one public ScienceComment field.
 */
public class ScienceCommentItemHolder {
    public ScienceComment comment;
}
