/*
 * Wraps one CaseComment in a public field that starts out null.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.CaseComment;

public class CaseCommentHolder {
    public CaseComment comment;
}
