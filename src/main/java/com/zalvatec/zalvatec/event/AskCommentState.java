/*
 * Mutable public-field bundle pairing a HomeAnswer, an AskComment and an AskReplayComment with
 * loading and hasMore flags and paging integers.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.AskComment;
import com.zalvatec.zalvatec.entity.AskReplayComment;
import com.zalvatec.zalvatec.entity.HomeAnswer;

public class AskCommentState {
    public HomeAnswer answer;
    public AskComment comment;
    public AskReplayComment replyComment;
    public boolean loading;
    public boolean hasMore;
    public int pageIndex;
    public int pageCount;
}
