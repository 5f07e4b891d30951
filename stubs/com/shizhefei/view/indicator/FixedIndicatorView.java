// Stand-in for ViewPagerIndicator (com.shizhefei): a row of tabs that share the width equally.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorAdapter adapter;
    private ScrollBar scrollBar;
    private OnTransitionListener onTransitionListener;
    private OnItemSelectedListener onItemSelectedListener;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;
    private int currentItem;
    private boolean itemClickable = true;
    /** False inside a ScrollIndicatorView: tabs keep their own width there. */
    boolean splitEqually = true;
    ScrollIndicatorView scrollParent;
    private final List<View> tabs = new ArrayList<View>();

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = tabs.indexOf(v);
            if (position < 0 || !itemClickable) {
                return;
            }
            if (onIndicatorItemClickListener != null && onIndicatorItemClickListener.onItemClick(v, position)) {
                return;
            }
            int pre = currentItem;
            setCurrentItem(position, true);
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(v, position, pre);
            }
        }
    };

    public FixedIndicatorView(Context context) {
        super(context);
        init();
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        buildTabs();
    }

    private void buildTabs() {
        List<View> old = new ArrayList<View>(tabs);
        removeAllViews();
        tabs.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convertView = i < old.size() ? old.get(i) : null;
            View tab = adapter.getView(i, convertView, this);
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            LayoutParams params = splitEqually
                    ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(tab, params);
            tab.setOnClickListener(tabClickListener);
            tab.setClickable(itemClickable);
            tabs.add(tab);
        }
        if (currentItem >= count) {
            currentItem = count > 0 ? count - 1 : 0;
        }
        updateTabs();
        requestLayout();
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            boolean selected = i == currentItem;
            tab.setSelected(selected);
            if (onTransitionListener != null) {
                // Only 0 or 1 reaches the listener here, set when the selection changes. In the
                // library the indicator also gets the pager's scroll progress and passes fractions
                // in between while a page is dragged.
                onTransitionListener.onTransition(tab, i, selected ? 1f : 0f);
            }
        }
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        updateTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        this.onIndicatorItemClickListener = onIndicatorItemClickListener;
    }

    @Override
    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
        for (View tab : tabs) {
            tab.setClickable(clickable);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = tabs.size();
        if (count > 0) {
            item = Math.max(0, Math.min(item, count - 1));
        }
        currentItem = item;
        updateTabs();
        invalidate();
        if (scrollParent != null) {
            scrollParent.scrollToTab(item);
        }
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    View getTab(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getTab(currentItem);
        if (scrollBar == null || tab == null) {
            return;
        }
        int width = scrollBar.getWidth(tab.getWidth());
        int height = scrollBar.getHeight(tab.getHeight());
        View bar = scrollBar.getSlideView();
        if (width <= 0 || height <= 0 || bar == null) {
            return;
        }
        bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        int save = canvas.save();
        // The bar is drawn centred under the current tab and jumps to the next tab on selection.
        // The library slides it along with the page scroll.
        canvas.translate(tab.getLeft() + (tab.getWidth() - width) / 2f, getHeight() - getPaddingBottom() - height);
        bar.draw(canvas);
        canvas.restoreToCount(save);
    }
}
