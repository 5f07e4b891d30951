/*
 * Builds a vertical stack: a 44 dp tab row, a 1 px divider and a frame that takes the remaining
 * height. setDropDownMenu must be called before the tabs are used. It makes one tab per text and
 * adds the content, a dimming mask and a frame holding every popup to that frame, in that order.
 * Tab i and popup child i share an index, and currentTabPosition records which pair is open.
 * onTabClick opens a pair and closeMenu undoes exactly that pair.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter bar over a content view. Each tab has a popup view that drops down over the content
 * when the tab is tapped; tapping the tab again, the dimmed area or calling closeMenu closes it.
 * The first tab can instead hand its tap to an OnFirstClickListener (e.g. to open a city picker).
 */
public class DropDownMenu extends LinearLayout {
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#35C3C0");
    private static final int COLOR_MASK = 0x88888888;

    public interface OnFirstClickListener {
        void onFirstClick(View view);
    }

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    private final List<TextView> tabs = new ArrayList<>();

    /**
     * -1 means closed; any other value indexes both tabs and the popup frame's children.
     */
    private int currentTabPosition = -1;
    /**
     * This only matters once a first-tab listener is set. It is true by default, so tab 0 then
     * never opens its own popup.
     */
    private boolean firstTabClickOnly = true;
    private OnFirstClickListener firstClickListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        // Height 0 with weight 1 lets the content frame fill whatever height is left below the tab
        // row and the divider.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * @param tabTexts 各个标签的文字
     * @param popupViews 与标签一一对应的下拉内容
     * @param contentView 菜单下方的主内容
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // The sizes must be equal because a tab's index is used to pick its popup child.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        tabs.clear();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }

        containerView.removeAllViews();
        // A view can have only one parent, and addView throws if it already has one. Content and
        // popups are therefore detached first, which also lets the same views be passed in again.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // A FrameLayout draws its children in the order they were added. The mask therefore covers
        // the content, and the popup frame, added last, sits above the mask.
        maskView = new View(getContext());
        maskView.setBackgroundColor(COLOR_MASK);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        for (View popup : popupViews) {
            if (popup.getParent() != null) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The old tabs have been removed, so any previously open index would be stale.
        currentTabPosition = -1;
    }

    private void addTab(String text, final int index) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(COLOR_TEXT);
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(index, tab);
            }
        });
        // Zero width with weight 1 gives every tab an equal share of the row.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
    }

    private void onTabClick(int index, View tab) {
        // With a listener set, tab 0 always reports its tap first. If firstTabClickOnly is set, it
        // also closes any open popup and stops; otherwise it goes on as a normal tab.
        if (index == 0 && firstClickListener != null) {
            firstClickListener.onFirstClick(tab);
            if (firstTabClickOnly) {
                closeMenu();
                return;
            }
        }
        // Tapping the tab that is already open closes it.
        if (currentTabPosition == index) {
            closeMenu();
            return;
        }
        // Switching tabs needs no close first. For example, with tab 1 open, tapping tab 2 hides
        // popup 1, shows popup 2 and moves the highlight, while the mask stays up.
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == index ? COLOR_SELECTED : COLOR_TEXT);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = index;
    }

    /**
     * 关闭下拉内容
     */
    public void closeMenu() {
        // When nothing is open this does nothing.
        if (currentTabPosition != -1) {
            tabs.get(currentTabPosition).setTextColor(COLOR_TEXT);
            popupMenuViews.setVisibility(GONE);
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    /**
     * 设置当前展开的标签的文字
     */
    public void setTabText(String text) {
        // Only the open tab is renamed. Call this before closeMenu, which resets the index to -1
        // and would turn this call into a no-op.
        if (currentTabPosition != -1) {
            tabs.get(currentTabPosition).setText(text);
        }
    }

    public void setTabText(int index, String text) {
        // Indexes out of range are ignored.
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).setText(text);
        }
    }

    /**
     * @param clickable true 时第一个标签只回调 OnFirstClickListener，false 时它也展开自己的下拉内容
     */
    public void setTabClickable(boolean clickable) {
        this.firstTabClickOnly = clickable;
    }

    public void setFirstClick(OnFirstClickListener listener) {
        this.firstClickListener = listener;
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 44 dp at density 2.625 is
        // 115.5, which becomes 116.
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }
}
