/*
 * Stacks a title above a short colored underline in a vertical layout; the title text comes from
 * android:text in the XML attributes. Overriding setSelected keeps the color, the weight and the
 * underline's visibility in step with the selected state, so callers switch tabs with setSelected
 * alone.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A top tab: its title (android:text) with an underline shown while the tab is selected.
 */
public class TabViewTop extends LinearLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_LINE = Color.parseColor("#35C3C0");

    private TextView titleView;
    private View lineView;

    public TabViewTop(Context context) {
        this(context, null);
    }

    public TabViewTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        CharSequence title = null;
        if (attrs != null) {
            // Reads the platform android:text attribute; the TypedArray must be recycled after
            // use.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = typedArray.getText(0);
            typedArray.recycle();
        }
        float density = getResources().getDisplayMetrics().density;

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 makes the title fill the height left above the underline.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1);
        addView(titleView, titleParams);

        lineView = new View(context);
        lineView.setBackgroundColor(COLOR_LINE);
        // The line is 24 × 2 dp; at density 3.0 that is 72 × 6 px.
        LayoutParams lineParams = new LayoutParams((int) (24 * density), (int) (2 * density));
        addView(lineView, lineParams);

        setClickable(true);
        updateState(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateState(selected);
    }

    private void updateState(boolean selected) {
        // Styling is skipped until the constructor has created the children.
        if (titleView == null) {
            return;
        }
        titleView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        titleView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // INVISIBLE rather than GONE keeps the line's space, so the title does not move when the
        // selection changes.
        lineView.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
