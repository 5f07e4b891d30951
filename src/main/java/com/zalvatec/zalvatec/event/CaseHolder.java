/*
 * Wraps a single Case in a public field, null until a caller sets it.
 */
package com.zalvatec.zalvatec.event;

import com.zalvatec.zalvatec.entity.Case;

public class CaseHolder {
    public Case caseItem;
}
