/*
 * Same shape as CaseCommentHolder: one public CaseComment field, null until assigned.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.CaseComment;

public class CaseCommentItemHolder {
    public CaseComment comment;
}
