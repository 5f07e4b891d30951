/*
 * Pull-to-refresh header for a list library's IRefreshHeader callbacks, drawn as a loading row
 * whose layout height is the visible pull distance. onMove grows or shrinks that height and
 * switches state between NORMAL and RELEASE_TO_REFRESH around headerHeight. onRelease enters
 * REFRESHING when the row is pulled past that mark, then animates the height to headerHeight or to
 * 0. refreshComplete shows the completion image, collapses the row after 200 ms and returns to
 * NORMAL 500 ms after that. setState swaps the icons and starts the frame animation on entering
 * REFRESHING.
 */
package com.zalvatec.zalvatec.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.zalvatec.zalvatec.R;

public class LoadingRefreshHeader extends LinearLayout implements IRefreshHeader {
    /**
     * The states are ordered, so comparisons such as state <= RELEASE_TO_REFRESH mean not yet
     * refreshing.
     */
    private static final int NORMAL = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int COMPLETE = 3;

    private LinearLayout loadingView;

    private ImageView loadingIcon;
    private ImageView completeIcon;

    private AnimationDrawable loadingAnimation;

    public int headerHeight;
    private int state = 0;
    private Context context;
    /**
     * Set by refreshComplete so the next switch to COMPLETE stops the loading animation; cleared
     * once used.
     */
    private boolean refreshCompleted = false;

    public LoadingRefreshHeader(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoadingRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        loadingView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.recycler_loading, null);
        // The row starts at height 0, so the header begins collapsed; this child's height is the
        // visible height used everywhere.
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Pins the loading row to the bottom of the header.
        setGravity(Gravity.BOTTOM);
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingIcon = (ImageView) findViewById(R.id.loading_ig);
        completeIcon = (ImageView) findViewById(R.id.complete_ig);
        // headerHeight is the pull distance that triggers a refresh and the height kept while
        // refreshing.
        headerHeight = getMeasuredHeight();
    }

    private void startLoadingAnimation() {
        // The AnimationDrawable is taken from the background set just above, so these two steps
        // must stay in this order.
        loadingIcon.setBackgroundResource(R.drawable.animation_recycle);
        loadingAnimation = (AnimationDrawable)loadingIcon.getBackground();
        loadingAnimation.start();
    }

    @Override
    public void onReset() {
        if (state == RELEASE_TO_REFRESH) {
        }
        if (state == REFRESHING) {
        }
        // state is set directly, without going through setState, so the icons are left as they
        // are.
        state = NORMAL;
    }

    @Override
    public void onPrepare() {
        if (state != RELEASE_TO_REFRESH) {
        }
        // Like onReset, this changes only the state value, not the icons.
        state = RELEASE_TO_REFRESH;
    }

    @Override
    public void onRefreshing() {
        setState(REFRESHING);
    }

    @Override
    public void onMove(float offSet, float sumOffSet) {
        // Ignores upward drags while the row is fully collapsed. Example: visible 30, offSet -10
        // gives 20; visible 0, offSet -5 does nothing.
        if (getVisibleHeight() > 0 || offSet > 0) {
            setVisibleHeight((int) offSet + getVisibleHeight());
            // While refreshing or complete, dragging still resizes the row but leaves the state
            // alone.
            if (state <= RELEASE_TO_REFRESH) { //未处于刷新状态
                if (getVisibleHeight() > headerHeight) {
                    onPrepare();
                } else {
                    onReset();
                }
            }
        }
    }

    @Override
    public boolean onRelease() {
        boolean isOnRefresh = false;
        int height = getVisibleHeight();
        // Returns true only on the change into REFRESHING, so a release during a refresh that is
        // already running reports false.
        if (getVisibleHeight() > headerHeight && state < REFRESHING) {
            setState(REFRESHING);
            isOnRefresh = true;
        }
        if (state == REFRESHING && height > headerHeight) {
            animateHeight(headerHeight);
        }
        // Any release that leaves the header short of refreshing collapses it to 0.
        if (state != REFRESHING) {
            animateHeight(0);
        }
        if (state == REFRESHING) {
            animateHeight(headerHeight);
        }
        return isOnRefresh;
    }

    @Override
    public void refreshComplete() {
        refreshCompleted = true;
        setState(COMPLETE);
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                resetHeader();
            }
        }, 200);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public int getVisibleHeight() {
        // The cast relies on initView having added loadingView with LinearLayout LayoutParams.
        LayoutParams lp = (LayoutParams) loadingView.getLayoutParams();
        return lp.height;
    }

    /**
     * 重置
     */
    public void resetHeader() {
        animateHeight(0);
        // NORMAL is set only after the 300 ms collapse has had time to finish, so the icons change
        // while the row is hidden.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                setState(NORMAL);
            }
        }, 500);
    }

    /**
     * 缓冲动画高度。
     *
     * @param height
     */
    private void animateHeight(int height) {
        // The animation starts from the current height, so each new call picks up from wherever
        // the row is.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void setVisibleHeight(int height) {
        // Clamps a negative height from an upward drag to 0.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) loadingView.getLayoutParams();
        lp.height = height;
        loadingView.setLayoutParams(lp);
    }

    public void setState(int state) {
        // Setting the same state again does nothing, so the loading animation is not restarted.
        if (state == this.state) return;

        if (state == REFRESHING) {  //显示进度
            loadingIcon.setVisibility(VISIBLE);
            completeIcon.setVisibility(GONE);

            startLoadingAnimation();
            animateHeight(headerHeight);
        } else if (state == COMPLETE) {
            if (refreshCompleted) {
                loadingAnimation.stop();

                loadingIcon.setVisibility(GONE);
                completeIcon.setVisibility(VISIBLE);
                completeIcon.setImageResource(R.drawable.waitting_24);

                refreshCompleted = false;
            }
            else {
                loadingIcon.setVisibility(GONE);
                completeIcon.setVisibility(VISIBLE);
                completeIcon.setImageResource(R.drawable.waitting_4);
            }
        } else {
            loadingIcon.setVisibility(GONE);
            completeIcon.setVisibility(VISIBLE);
            completeIcon.setImageResource(R.drawable.waitting_4);
        }

        switch (state) {
            case NORMAL:
                if (this.state == RELEASE_TO_REFRESH) {
                }
                if (this.state == REFRESHING) {
                }

                break;
            case RELEASE_TO_REFRESH:
                if (this.state != RELEASE_TO_REFRESH) {
                }
                break;
            case REFRESHING:
                break;
            default:
        }
        // The new state is stored last, so the checks above still compare against the previous
        // state through this.state.
        this.state = state;
    }

    public int getState() {
        return this.state;
    }
}
