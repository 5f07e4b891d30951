/*
 * A ViewPager whose touch handling catches IllegalArgumentException thrown by the support
 * ViewPager, prints it, and carries on instead of crashing.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFix extends ViewPager
{
    public ViewPagerFix(Context context)
    {
        super(context);
    }

    public ViewPagerFix(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // After a caught exception the event is reported as not handled.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Returning false after an exception means the pager does not intercept, so the event goes
        // on to its children.
        return false;
    }
}
