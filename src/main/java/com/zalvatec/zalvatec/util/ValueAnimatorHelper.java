/*
 * Wraps a float ValueAnimator whose progress and end are forwarded to two replaceable listeners.
 * setRange builds the animator and must come before start, which otherwise does nothing. The
 * listeners are read only when an event fires, so they may be set before or after setRange.
 */
package com.zalvatec.zalvatec.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * A float ValueAnimator with one update and one end callback.
 */
public class ValueAnimatorHelper {
    private ValueAnimator animator;
    private ValueUpdateListener updateListener;
    private AnimationEndListener endListener;

    public interface ValueUpdateListener {
        void onValueChanged(float value);
    }

    public interface AnimationEndListener {
        void onEnd(Animator animation);
    }

    public void setRange(float from, float to, long duration) {
        if (animator != null) {
            // Cancelling a running animator also fires its onAnimationEnd, so endListener is
            // called for the old run before the new animator replaces it.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (updateListener != null) {
                    // ofFloat yields Float values, so the cast holds. For example, 0 to 100 over
                    // 400 ms gives 50 at the 200 ms mark under the default accelerate-decelerate
                    // interpolation.
                    updateListener.onValueChanged((Float) animation.getAnimatedValue());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.onEnd(animation);
                }
            }
        });
    }

    public void setUpdateListener(ValueUpdateListener listener) {
        this.updateListener = listener;
    }

    public void setEndListener(AnimationEndListener listener) {
        this.endListener = listener;
    }

    public void start() {
        if (animator != null) {
            animator.start();
        }
    }
}
