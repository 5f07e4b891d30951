package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.UrlArticalComment;

/**
 * Wraps one UrlArticalComment in a public field, null until set.
 */
public class UrlCommentHolder {
    public UrlArticalComment comment;
}
