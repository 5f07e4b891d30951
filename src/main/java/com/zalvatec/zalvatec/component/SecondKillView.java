/*
 * Runs a one-second loop on the main thread. setTimeRange stores the start and end in epoch
 * seconds and posts tick. Each update picks the phase from the current clock, refreshes both texts
 * and reposts itself until the end is reached. Detaching from the window stops the loop;
 * reattaching restarts it while a range is set and not yet finished.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Flash-sale countdown. Before the sale it counts down to the start, during the sale to the end;
 * when the end is reached the finish listener is called once.
 */
public class SecondKillView extends LinearLayout {

    public interface OnSecondKillFinishListener {
        void onFinish();
    }

    private final TextView labelView;
    private final TextView timeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int startTime;
    private int endTime;
    /**
     * setTimeRange resets this flag. It keeps onFinish to one call per range even if update runs
     * again after the end.
     */
    private boolean finished;
    private OnSecondKillFinishListener finishListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public SecondKillView(Context context) {
        this(context, null);
    }

    public SecondKillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        labelView.setTextColor(Color.parseColor("#333333"));
        addView(labelView);
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        timeView.setTextColor(Color.parseColor("#FF5A5F"));
        addView(timeView);
    }

    /**
     * @param start 开始时间，秒级时间戳
     * @param end 结束时间，秒级时间戳
     */
    public void setTimeRange(int start, int end) {
        this.startTime = start;
        this.endTime = end;
        this.finished = false;
        // Any pending tick is dropped so a repeated call does not leave two loops each updating
        // once a second.
        handler.removeCallbacks(tick);
        // 在下一帧开始计时，此时调用方已设置好结束回调
        handler.post(tick);
    }

    public void setFinishSecondKill(OnSecondKillFinishListener listener) {
        this.finishListener = listener;
    }

    private void update() {
        // These are epoch seconds, compared directly with the int timestamps.
        long now = System.currentTimeMillis() / 1000;
        // Example: with start 1000, end 1600 and now 1300, now is past the start and before the
        // end, so the second branch shows 300 seconds as 00:05:00.
        if (now < startTime) {
            labelView.setText("距开始 ");
            timeView.setText(formatRemaining(startTime - now));
        } else if (now < endTime) {
            labelView.setText("距结束 ");
            timeView.setText(formatRemaining(endTime - now));
        } else {
            labelView.setText("已结束");
            timeView.setText("");
            if (!finished) {
                finished = true;
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
            // Returns without reposting, so the loop ends here.
            return;
        }
        handler.postDelayed(tick, 1000);
    }

    private static String formatRemaining(long seconds) {
        // Example: 90061 seconds is 1 day; the 3661 seconds left in that day give 1 hour; 61
        // seconds past the hour give 1 minute and 1 second; the result is 1天01:01:01. Under a day,
        // the day part is left out.
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (days > 0) {
            return String.format(Locale.CHINA, "%d天%02d:%02d:%02d", days, hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An endTime of 0 means no range has been set, so nothing starts.
        if (endTime > 0 && !finished) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
