// Stand-in for LRecyclerView (com.github.jdsjlzx): a RecyclerView with pull-to-refresh and load-more at the end.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private static final float DRAG_RATE = 2.0f;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mNoMore;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private LScrollListener mLScrollListener;
    private IRefreshHeader mRefreshHeader;
    private LoadMoreFooter mLoadMoreFooter;
    private LRecyclerViewAdapter mWrapAdapter;
    private float mLastY = -1;
    private float mPullSum;
    private int mScrolledXDistance;
    private int mScrolledYDistance;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The default header here is a single text line, while LRecyclerView's own default header
        // also shows an arrow and a progress spinner.
        mRefreshHeader = new SimpleRefreshHeader(context);
        mLoadMoreFooter = new LoadMoreFooter(context);
    }

    // ---- configuration ----

    public void setRefreshHeader(IRefreshHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
        if (mWrapAdapter != null) {
            mWrapAdapter.useRefreshHeaderFromView(refreshHeader);
        }
    }

    /** Called by the adapter when the app sets the refresh header there. */
    void useRefreshHeader(IRefreshHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            mWrapAdapter.attach(this, mRefreshHeader, mLoadMoreFooter);
            mRefreshHeader = mWrapAdapter.getRefreshHeader();
        } else {
            mWrapAdapter = null;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (mWrapAdapter != null) {
            mWrapAdapter.adjustSpan(layout);
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (!enabled) {
            mLoadingData = false;
        }
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mNoMore = noMore;
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    /** Colors are color resource ids: progress indicator, hint text, footer background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        Context context = getContext();
        mLoadMoreFooter.setColors(ContextCompat.getColor(context, indicatorColor),
                ContextCompat.getColor(context, hintColor),
                ContextCompat.getColor(context, backgroundColor));
    }

    // ---- refresh / load more ----

    /** Shows the refresh header and calls the OnRefreshListener, as a pull would. */
    public void refresh() {
        if (mRefreshing || mRefreshListener == null) {
            return;
        }
        scrollToPosition(0);
        mRefreshHeader.onRefreshing();
        startRefresh();
    }

    private void startRefresh() {
        mRefreshing = true;
        mLoadingData = false;
        mNoMore = false;
        updateFooter();
        mRefreshListener.onRefresh();
    }

    /** Ends the running refresh or load-more. */
    public void refreshComplete(int pageSize) {
        // pageSize is ignored in this stub, while LRecyclerView uses it to decide whether the
        // load-more footer shows after a refresh.
        if (mRefreshing) {
            mRefreshing = false;
            mRefreshHeader.refreshComplete();
        }
        mLoadingData = false;
        updateFooter();
    }

    private void startLoadMore() {
        mLoadingData = true;
        updateFooter();
        mLoadMoreListener.onLoadMore();
    }

    private void updateFooter() {
        if (mLoadingData) {
            mLoadMoreFooter.show(LoadMoreFooter.LOADING);
        } else if (mNoMore && mLoadMoreEnabled) {
            mLoadMoreFooter.show(LoadMoreFooter.NO_MORE);
        } else {
            mLoadMoreFooter.show(LoadMoreFooter.HIDDEN);
        }
    }

    private void checkLoadMore() {
        if (mLoadMoreListener == null || !mLoadMoreEnabled || mNoMore || mRefreshing || mLoadingData) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (layoutManager == null || adapter == null || layoutManager.getChildCount() == 0) {
            return;
        }
        // the load-more row has no height until it shows, so the row before it counts as the end
        int end = adapter.getItemCount() - (mWrapAdapter != null ? 2 : 1);
        if (lastVisiblePosition(layoutManager) >= end) {
            startLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        View child = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        return child == null ? -1 : layoutManager.getPosition(child);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mLScrollListener != null) {
            mLScrollListener.onScrollStateChanged(state);
        }
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mScrolledXDistance = Math.max(0, mScrolledXDistance + dx);
        mScrolledYDistance = Math.max(0, mScrolledYDistance + dy);
        if (!canScrollVertically(-1)) {
            mScrolledYDistance = 0;
        }
        if (mLScrollListener != null) {
            if (dy > 0) {
                mLScrollListener.onScrollUp();
            } else if (dy < 0) {
                mLScrollListener.onScrollDown();
            }
            mLScrollListener.onScrolled(mScrolledXDistance, mScrolledYDistance);
        }
    }

    // ---- pull gesture ----

    private boolean canPull() {
        return mPullRefreshEnabled && !mRefreshing && mRefreshListener != null
                && mWrapAdapter != null && isOnTop();
    }

    /** The refresh row (the first one) is on screen. */
    private boolean isOnTop() {
        View header = mRefreshHeader.getHeaderView();
        return header.getParent() instanceof View && ((View) header.getParent()).getParent() == this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullSum = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = (ev.getRawY() - mLastY) / DRAG_RATE;
                mLastY = ev.getRawY();
                if (canPull() && (deltaY > 0 || mRefreshHeader.getVisibleHeight() > 0)) {
                    mPullSum += deltaY;
                    mRefreshHeader.onMove(deltaY, mPullSum);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (canPull() && mRefreshHeader.onRelease()) {
                    startRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface LScrollListener {

        /** The content moves up (finger swipes up). */
        void onScrollUp();

        /** The content moves down (finger swipes down). */
        void onScrollDown();

        /** Total scrolled distance from the top. */
        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    // ---- built-in views ----

    /** The last row: a spinner while loading more, a hint when there is nothing more. */
    static class LoadMoreFooter extends FrameLayout {
        static final int HIDDEN = 0;
        static final int LOADING = 1;
        static final int NO_MORE = 2;

        private final LinearLayout content;
        private final ProgressBar progress;
        private final TextView hint;

        LoadMoreFooter(Context context) {
            super(context);
            setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(pad, pad, pad, pad);
            progress = new ProgressBar(context);
            progress.setIndeterminate(true);
            content.addView(progress, new LinearLayout.LayoutParams(pad * 2, pad * 2));
            hint = new TextView(context);
            hint.setPadding(pad, 0, 0, 0);
            content.addView(hint);
            addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            show(HIDDEN);
        }

        void show(int state) {
            content.setVisibility(state == HIDDEN ? GONE : VISIBLE);
            progress.setVisibility(state == LOADING ? VISIBLE : GONE);
            hint.setText(state == LOADING ? "正在加载..." : "没有更多了");
        }

        void setColors(int indicator, int hintColor, int background) {
            if (Build.VERSION.SDK_INT >= 21) {
                progress.setIndeterminateTintList(ColorStateList.valueOf(indicator));
            }
            hint.setTextColor(hintColor);
            content.setBackgroundColor(background);
        }
    }

    /** Header used when the app sets none: a hint line that grows as the list is pulled. */
    static class SimpleRefreshHeader extends LinearLayout implements IRefreshHeader {
        private final TextView hint;
        private final int refreshHeight;
        private boolean refreshing;

        SimpleRefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    context.getResources().getDisplayMetrics());
            hint = new TextView(context);
            hint.setGravity(Gravity.CENTER);
            addView(hint, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            onReset();
        }

        private void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        @Override
        public void onReset() {
            hint.setText("下拉刷新");
        }

        @Override
        public void onPrepare() {
            hint.setText("释放立即刷新");
        }

        @Override
        public void onRefreshing() {
            refreshing = true;
            hint.setText("正在刷新...");
            setVisibleHeight(refreshHeight);
        }

        @Override
        public void onMove(float offSet, float sumOffSet) {
            if (refreshing) {
                return;
            }
            setVisibleHeight(getVisibleHeight() + (int) offSet);
            if (getVisibleHeight() > refreshHeight) {
                onPrepare();
            } else {
                onReset();
            }
        }

        @Override
        public boolean onRelease() {
            if (!refreshing && getVisibleHeight() > refreshHeight) {
                onRefreshing();
                return true;
            }
            if (!refreshing) {
                setVisibleHeight(0);
            }
            return false;
        }

        @Override
        public void refreshComplete() {
            refreshing = false;
            setVisibleHeight(0);
            onReset();
        }

        @Override
        public View getHeaderView() {
            return this;
        }

        @Override
        public int getVisibleHeight() {
            ViewGroup.LayoutParams lp = getLayoutParams();
            return lp == null ? 0 : Math.max(0, lp.height);
        }
    }
}
