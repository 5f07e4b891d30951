/*
 * Groups a DiaryComment, a parentComment DiaryComment and a DiaryReplayComment; each field starts
 * null.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.DiaryComment;
import com.zalvatec.zalvatec.entity.DiaryReplayComment;

public class DiaryThreadHolder {
    public DiaryComment comment;
    public DiaryComment parentComment;
    public DiaryReplayComment replyComment;
}
