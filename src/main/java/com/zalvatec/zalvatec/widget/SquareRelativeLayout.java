/*
 * Forces a RelativeLayout to be exactly as tall as it is wide.
 */
package com.zalvatec.zalvatec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Recording the default sizes first lets getMeasuredWidth below return this pass's width;
        // an AT_MOST or EXACTLY width spec of 400 yields 400.
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec)
        );

        // 以宽度为边长,宽高一致
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);

        // Passing the width spec for both dimensions lays the children out in a width-by-width
        // square, 400x400 in that example, and super records that as the final size.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }
}
