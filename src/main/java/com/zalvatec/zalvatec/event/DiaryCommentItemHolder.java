/*
 * Same shape as DiaryCommentHolder: a single public DiaryComment field.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.DiaryComment;

public class DiaryCommentItemHolder {
    public DiaryComment comment;
}
