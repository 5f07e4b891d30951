/*
 * Groups a CaseComment, a parentComment CaseComment and a CaseReplayComment in public fields; all
 * three start null.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.CaseComment;
import com.zalvatec.zalvatec.entity.CaseReplayComment;

public class CaseThreadHolder {
    public CaseComment comment;
    public CaseComment parentComment;
    public CaseReplayComment replyComment;
}
