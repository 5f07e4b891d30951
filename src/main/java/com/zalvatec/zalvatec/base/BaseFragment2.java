package com.zalvatec.zalvatec.base;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.zalvatec.zalvatec.MyApplication;

/**
 * Fragment base with toast helpers. Subclasses must supply init().
 */
public abstract class BaseFragment2 extends Fragment {

    /**
     * <p>Display a Toast.</p>
     *
     * @param resId A valid resource id
     */
    public void showToast(@StringRes int resId)
    {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    /**
     * <p>Display a Toast.</p>
     *
     * @param resId     A valid resource id
     * @param duration  The duration to show the text ({@link Toast#LENGTH_SHORT} or
     *                  {@link Toast#LENGTH_LONG})
     */
    public void showToast(@StringRes int resId, int duration)
    {
        // Uses the application context, so toasts still work while the fragment has no activity.
        Toast.makeText(MyApplication.getInstance(), resId, duration).show();
    }

    /**
     * <p>Display a Toast.</p>
     *
     * @param text  The length text to be shown.
     */
    public void showToast(String text)
    {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * <p>Display a Toast.</p>
     *
     * @param text      The length text to be shown.
     * @param duration  The duration to show the text ({@link Toast#LENGTH_SHORT} or
     *                  {@link Toast#LENGTH_LONG})
     */
    public void showToast(String text, int duration)
    {
        Toast.makeText(MyApplication.getInstance(), text, duration).show();
    }

    /**
     * <p>Display a Toast.</p>
     *
     * @param text  The length text to be shown.
     */
    public void showToast(CharSequence text)
    {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * <p>Display a Toast.</p>
     *
     * @param text      The length text to be shown.
     * @param duration  The duration to show the text ({@link Toast#LENGTH_SHORT} or
     *                  {@link Toast#LENGTH_LONG})
     */
    public void showToast(CharSequence text, int duration)
    {
        Toast.makeText(MyApplication.getInstance(), text, duration).show();
    }

    protected abstract void init();
}
