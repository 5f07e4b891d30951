/*
 * Holds a List of CaseComment by reference; no list is created here.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.CaseComment;

import java.util.List;

public class CaseCommentListHolder {
    public List<CaseComment> comments;
}
