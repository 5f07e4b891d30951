package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.UrlArticalComment;

import java.util.List;

/**
 * Holds a List of UrlArticalComment by reference; it starts null.
 */
public class UrlCommentListHolder {
    public List<UrlArticalComment> comments;
}
