/*
 * Lets the user drag the view with one finger by shifting its translation as the finger moves;
 * lifting the finger counts as a click.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DraggableView extends View {
    public DraggableView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    /**
     * Touch point at ACTION_DOWN, in the view's own coordinates.
     */
    float downX,downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        switch(eventAction){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // getX is relative to the already-moved view, so the delta is measured from the
                // grab point. For example, down at x=10 and a move at x=15 shift it by 5.
                setTranslationX(getTranslationX() + (event.getX() - downX));
                setTranslationY(getTranslationY() + (event.getY() - downY));
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming here.
        return true;
    }
}
