/*
 * Lays the first child across the row and the other visible children outside the row's bounds,
 * then reveals them by scrolling the whole view sideways. scrollX runs from 0 (closed) to
 * menuWidth for a left swipe, or to -menuWidth for a right swipe. onInterceptTouchEvent decides
 * whether a gesture is a sideways drag to take from the children. onTouchEvent moves the offset
 * with the finger and snaps it open or closed on release, through a Scroller whose steps are
 * applied in computeScroll.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Root of a list row with a swipe menu. The first child is the row's content and fills the width;
 * the other children are menu buttons laid beside it (on the right for a left swipe) and shown
 * by swiping the row sideways. Taps go through to the children; a tap on the content while the
 * menu is open closes it.
 */
public class SwipeMenuView extends ViewGroup {
    private final Scroller scroller;
    /**
     * The minimum travel in pixels before a move counts as a drag rather than a tap.
     */
    private final int touchSlop;

    private boolean ios = true;
    private boolean leftSwipe = true;
    private boolean swipeEnable = true;

    /**
     * The sum of the visible menu children's widths, recomputed on every measure; it bounds the
     * scroll offset.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Set once a sideways drag is recognized, either in intercept or in onTouchEvent, and cleared
     * on release.
     */
    private boolean dragging;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param ios 菜单打开时，是否先拦截点击用来关闭菜单
     */
    public SwipeMenuView setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    /**
     * @param leftSwipe true 为左滑显示右侧菜单，false 为右滑显示左侧菜单
     */
    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        if (this.leftSwipe != leftSwipe) {
            this.leftSwipe = leftSwipe;
            // After this the menus are laid out on the other side, so the old offset no longer
            // fits. It is reset and a new layout is requested.
            scrollTo(0, 0);
            requestLayout();
        }
        return this;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Closes at once, without animation.
            scrollTo(0, 0);
        }
    }

    /**
     * 平滑展开菜单
     */
    public void expandMenu() {
        smoothScrollTo(leftSwipe ? menuWidth : -menuWidth);
    }

    private void closeMenu() {
        smoothScrollTo(0);
    }

    private boolean isMenuOpen() {
        // Any nonzero offset counts as open, including a row that is half dragged or still
        // animating.
        return getScrollX() != 0;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // onMeasure and onLayout cast child params to MarginLayoutParams, so every way of creating
        // params returns that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        if (count > 0) {
            View content = getChildAt(0);
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            contentHeight = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Under wrap_content the row is as wide as its content plus margins.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        menuWidth = 0;
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // Each menu gets exactly the row's inner height. max(0, …) keeps the spec from going
            // negative when the padding exceeds the height.
            int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
            // The menu's own layout width decides its size, capped at the row width.
            int childWidth = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                    menu.getLayoutParams().width);
            menu.measure(childWidth, childHeight);
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int top = getPaddingTop();
        View content = getChildAt(0);
        MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
        int contentLeft = getPaddingLeft() + lp.leftMargin;
        content.layout(contentLeft, top + lp.topMargin, contentLeft + content.getMeasuredWidth(),
                top + lp.topMargin + content.getMeasuredHeight());
        // For a left swipe, menus start at the row's right edge; for a right swipe, they end at x
        // 0. Either way they lie outside what is drawn at offset 0.
        int right = getMeasuredWidth();
        int left = 0;
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            if (leftSwipe) {
                // Example: a 1080 px row with menus 200 and 150 px wide places them at 1080–1280
                // and 1280–1430. menuWidth is then 350, and scrollX 350 brings both into view.
                menu.layout(right, top, right + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
                right += menu.getMeasuredWidth();
            } else {
                menu.layout(left - menu.getMeasuredWidth(), top, left, top + menu.getMeasuredHeight());
                left -= menu.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A new finger stops a running snap, so the drag continues from wherever the row
                // is now.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken only when the move passes the slop and is more sideways
                // than vertical, so a parent list can still scroll vertically. Once it is taken,
                // the parent is told not to intercept, and the rest of the gesture goes to
                // onTouchEvent.
                if (swipeEnable && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 菜单打开时点在内容上：关闭菜单，不把点击交给内容
                if (isMenuOpen() && ios && isOnContent(ev.getX())) {
                    closeMenu();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isOnContent(float x) {
        // Converts the touch to content coordinates. With scrollX 350 in a 1080 px row, a tap at x
        // 500 maps to 850 and is on the content. A tap at x 900 maps to 1250 and lands on a menu,
        // which then gets its click.
        float contentX = x + getScrollX();
        return contentX >= 0 && contentX <= getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Returning true keeps the rest of the gesture coming here when no child took the
                // down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!swipeEnable) {
                    break;
                }
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left by 30 px raises scrollX by 30, revealing the right
                    // menus. clamp keeps the offset within the menu's range.
                    int target = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(clamp(target), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps at the halfway point: with menuWidth 350, releasing at 200 opens
                    // fully, and releasing at 150 closes.
                    if (Math.abs(getScrollX()) > menuWidth / 2) {
                        expandMenu();
                    } else {
                        closeMenu();
                    }
                    dragging = false;
                    return true;
                }
                // A plain tap on the row itself while the menu is open only closes the menu.
                if (isMenuOpen()) {
                    closeMenu();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int clamp(int scrollX) {
        if (leftSwipe) {
            return Math.max(0, Math.min(menuWidth, scrollX));
        }
        return Math.min(0, Math.max(-menuWidth, scrollX));
    }

    private void smoothScrollTo(int x) {
        // Starts a 250 ms animation from the current offset. invalidate leads to a redraw, which
        // calls computeScroll.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Keeps requesting redraws until the scroller finishes.
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Resets the offset so the row starts closed when it is attached again.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
