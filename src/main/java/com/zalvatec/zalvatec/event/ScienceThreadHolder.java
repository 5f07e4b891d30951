package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.ScienceComment;
import com.zalvatec.zalvatec.entity.ScienceReplayComment;

/**
 * Groups a ScienceComment, a parentComment ScienceComment and a ScienceReplayComment; all three
 * fields start null.
 */
public class ScienceThreadHolder {
    public ScienceComment comment;
    public ScienceComment parentComment;
    public ScienceReplayComment replyComment;
}
