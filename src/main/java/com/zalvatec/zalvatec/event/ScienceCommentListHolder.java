package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.ScienceComment;

import java.util.List;

/**
 * Holds a List of ScienceComment by reference; no list is created here.
 */
public class ScienceCommentListHolder {
    public List<ScienceComment> comments;
}
