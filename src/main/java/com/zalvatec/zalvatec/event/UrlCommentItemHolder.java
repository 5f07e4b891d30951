package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.UrlArticalComment;

/**
 * Same shape as UrlCommentHolder: one public UrlArticalComment field.
 */
public class UrlCommentItemHolder {
    public UrlArticalComment comment;
}
