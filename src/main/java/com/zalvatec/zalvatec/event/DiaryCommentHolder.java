/*
 * Wraps one DiaryComment in a public field, null until assigned.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.DiaryComment;

public class DiaryCommentHolder {
    public DiaryComment comment;
}
