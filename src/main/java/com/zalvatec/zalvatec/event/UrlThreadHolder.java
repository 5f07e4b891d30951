package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.UrlArtclaReplayComment;
import com.zalvatec.zalvatec.entity.UrlArticalComment;

/**
 * Groups a UrlArticalComment, a parentComment UrlArticalComment and a UrlArtclaReplayComment; each
 * field starts null.
 */
public class UrlThreadHolder {
    public UrlArticalComment comment;
    public UrlArticalComment parentComment;
    public UrlArtclaReplayComment replyComment;
}
