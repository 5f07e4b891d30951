/*
 * Turns AppBarLayout offset callbacks into three states and passes only the changes to the
 * subclass's onStateChanged. Offset 0 is EXPANDED, an offset whose size reaches the total scroll
 * range is COLLAPSED, and anything in between is IDLE.
 */
package com.zalvatec.zalvatec.component;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener{

    /**
     * Starts as IDLE, so a first callback partway through a scroll reports nothing, while a first
     * callback at offset 0 reports EXPANDED.
     */
    private ScrollState state = ScrollState.IDLE;

    /**
     * Final, so subclasses cannot skip the de-duplication. For example, with a scroll range of
     * 300, offset -150 gives IDLE, and -300 or lower gives COLLAPSED.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if (state != ScrollState.EXPANDED) {
                onStateChanged(appBarLayout, ScrollState.EXPANDED,offset);
            }
            state = ScrollState.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != ScrollState.COLLAPSED) {
                onStateChanged(appBarLayout, ScrollState.COLLAPSED,offset);
            }
            state = ScrollState.COLLAPSED;
        } else {
            if (state != ScrollState.IDLE) {
                onStateChanged(appBarLayout, ScrollState.IDLE,offset);
            }
            state = ScrollState.IDLE;
        }
    }

    /**
     * Called once for each change of state, with the offset that caused it. Repeated offsets
     * within the same state are dropped.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, ScrollState state, int offset);

    public enum ScrollState{
        EXPANDED, COLLAPSED, IDLE;
    }}
