/*
 * Fades a CoordinatorLayout child in as a RecyclerView sibling moves up. Each time the list
 * changes, the gap between the list's top and the child's height is turned into an alpha value.
 */
package com.zalvatec.zalvatec.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class TopTitleBarBehavior extends CoordinatorLayout.Behavior<View> {

    private float scrollRange;

    public TopTitleBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopTitleBarBehavior() {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first nonzero gap becomes the fixed scrollRange; while it stays 0, alpha is 1.
        if (scrollRange == 0) {
            scrollRange = dependency.getY() - child.getHeight();
        }
        float curScrollRange = dependency.getY() - child.getHeight();
        if (curScrollRange < 0) {
            curScrollRange = 0;
        }

        // Example: list at Y 500 and child height 200 set scrollRange 300; Y 350 gives gap 150 and
        // alpha 0.5, and Y 200 or above gives 1.
        float alpha = scrollRange == 0 ? 1 : 1 - curScrollRange / scrollRange;
        child.setAlpha(alpha);
        return true;
    }
}
