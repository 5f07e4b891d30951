/*
 * Shared base for the app's screens: it runs an init hook, makes the status bar transparent, and
 * offers toast helpers, status-bar-height sizing for title views and a reusable loading dialog.
 * Analytics session timing is paired in onResume and onPause. After state is saved, it reaches
 * through reflection into the activity's fragment host to clear the saved-state mark, caching the
 * looked-up field value and method for later saves. isStrangeDevice reports whether the device
 * matches a fixed list of Build values.
 */
package com.zalvatec.zalvatec.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alivc.player.VcPlayerLog;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.component.dialog.WaitingDialog;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/*************BaseActivity activity 基本activity类*************/
public class BaseActivity extends AppCompatActivity
{

    /**
     * Created on the first showLoadingDialog call and then reused; shown and hidden but never
     * rebuilt.
     */
    private WaitingDialog loadingDialog;

    /**
     * Built by getTipDialog; unlike the loading dialog it is not shown here, and the caller shows
     * it.
     */
    private WaitingDialog tipDialog;

    /**
     * Cached after the first successful lookup so later saves skip the class walk.
     */
    private Method noteStateNotSavedMethod;
    private Object fragmentsObject;

    /**
     * Simple class names at which the superclass walk in noteFragmentStateNotSaved stops.
     */
    private String[] supportActivityClassNames = new String[] {"Activity",
            "FragmentActivity"};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Subclasses override init to set up their screen; it runs after super.onCreate and before
        // the status bar change.
        init();
        WindowUtils.setTransparentStatusBar(this);
    }

    protected void init()
    {
    }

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
     * @param duration  The duration to show the text ({@link android.widget.Toast#LENGTH_SHORT} or
     *                  {@link android.widget.Toast#LENGTH_LONG})
     */
    public void showToast(@StringRes int resId, int duration)
    {
        Toast.makeText(this, resId, duration).show();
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
     * @param duration  The duration to show the text ({@link android.widget.Toast#LENGTH_SHORT} or
     *                  {@link android.widget.Toast#LENGTH_LONG})
     */
    public void showToast(String text, int duration)
    {
        Toast.makeText(this, text, duration).show();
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
     * @param duration  The duration to show the text ({@link android.widget.Toast#LENGTH_SHORT} or
     *                  {@link android.widget.Toast#LENGTH_LONG})
     */
    public void showToast(CharSequence text, int duration)
    {
        Toast.makeText(this, text, duration).show();
    }


    /**
     * Turns a spacer view into exactly the status bar's height, e.g. 72 px; when the height lookup
     * gives 0 the view is left alone.
     */
    public void setTitleHigh(View titleView) {
        int statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            titleView.getLayoutParams().height = statusBarHeight;
        }
    }


    /**
     * Grows the toolbar by the status bar height, e.g. 168 px + 72 px = 240 px; this assumes the
     * current height is a fixed pixel value, not WRAP_CONTENT or MATCH_PARENT.
     */
    public void setTitleHighAddToolBar(View toolBar) {
        int statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            ViewGroup.LayoutParams layoutParams = toolBar.getLayoutParams();
            // The params are changed in place, so the new height applies at the view's next layout
            // pass.
            layoutParams.height = statusBarHeight + layoutParams.height;
        }

    }

    //如果状态栏是透明的，则需要用到次方法获取手机顶部状态栏的高度
    public int getStatusBarHeight() {
        int result = 0;
        // Reads the framework's status_bar_height dimen; the id is 0 when the resource is absent,
        // and the 0 result makes both title helpers do nothing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public void showLoadingDialog()
    {
        showLoadingDialog(null);
    }

    /**
     * 显示正在加载(菊花)
     */
    public void showLoadingDialog(String text)
    {
        // Walks getParent up to the outermost activity so an embedded child activity attaches the
        // dialog to the top-level window.
        if(loadingDialog == null)
        {
            Activity parentActivity = this;
            while(null != parentActivity.getParent())
            {
                parentActivity = parentActivity.getParent();
            }

            loadingDialog = new WaitingDialog(parentActivity);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // By the time onDismiss runs the dialog is no longer showing, so this call
                    // returns at its guard.
                    dismissLoadingDialog();
                }
            });
            loadingDialog.show();
        }
        else
        {
            if(!loadingDialog.isShowing())
            {
                loadingDialog.show();
            }
        }

        // The text is set on every call, including null from the no-argument overload, after the
        // dialog is shown.
        loadingDialog.setLoadingText(text);
    }

    public WaitingDialog getTipDialog(String text) {
        if (tipDialog == null) {
            Activity parentActivity = this;
            while(null != parentActivity.getParent())
            {
                parentActivity = parentActivity.getParent();
            }
            tipDialog = new WaitingDialog(parentActivity);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the tip dialog also closes the loading dialog if that one is
                    // showing.
                    dismissLoadingDialog();
                }
            });
        }
        tipDialog.setLoadingText(text);
        return tipDialog;
    }

    public void dismissLoadingDialog()
    {
        // Nothing to do when no loading dialog exists or it is already hidden; any exception from
        // dismiss is caught and only printed.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs each onResume matched by an onPause on the same activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // super saves state first, which marks the fragment manager as saved; resetting that mark
        // afterward keeps later fragment transactions from throwing IllegalStateException.
        super.onSaveInstanceState(outState);
        // 通过反射调用 mFragments 的 noteStateNotSaved
        noteFragmentStateNotSaved();
    }

    private void noteFragmentStateNotSaved()
    {
        // Fragments on the platform Activity need API 11, so older versions return without doing
        // anything.
        if (Build.VERSION.SDK_INT < 11)
        {
            return;
        }

        try
        {
            // After the first success, only the cached method is invoked.
            if (noteStateNotSavedMethod != null && fragmentsObject != null)
            {
                noteStateNotSavedMethod.invoke(fragmentsObject);
                return;
            }

            // Climbs from the runtime class to the first superclass named Activity or
            // FragmentActivity; if neither is found the walk reaches null and the resulting
            // exception is swallowed below.
            Class cls = getClass();
            do
            {
                cls = cls.getSuperclass();
            } while (!supportActivityClassNames[0].equals(cls.getSimpleName()) && !supportActivityClassNames[1].equals(cls.getSimpleName()));
            // Looked up only on that one class; a missing field throws NoSuchFieldException, which
            // the catch absorbs.
            Field field = findField(cls, "mFragments");
            if (field == null)
            {
                return;
            }

            fragmentsObject = field.get(this);
            if (fragmentsObject == null)
            {
                return;
            }

            // Searched by name with no parameter types, starting at the fragments object's own
            // class.
            noteStateNotSavedMethod = findMethod(fragmentsObject, "noteStateNotSaved");
            if (noteStateNotSavedMethod == null)
            {
                return;
            }

            noteStateNotSavedMethod.invoke(fragmentsObject);
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * Searches only targetClass itself; a null class or a missing field both throw
     * NoSuchFieldException, and the getSuperclass call in finally does not change what is
     * searched.
     */
    private Field findField(Class<?> targetClass, String name) throws NoSuchFieldException
    {
        if (targetClass == null)
        {
            throw new NoSuchFieldException();
        }

        try
        {
            Field field = targetClass.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }
        finally
        {
            targetClass.getSuperclass();
        }
    }

    /**
     * Tries getDeclaredMethod on each class from the instance's class up to Object, returning the
     * first match or null when none declares it.
     */
    private Method findMethod(Object instance, String name, Class<?>... parameterTypes)
    {
        Class cls = instance.getClass();

        while (cls != Object.class)
        {
            try
            {
                return cls.getDeclaredMethod(name, parameterTypes);
            }
            catch (Exception ignored)
            {
                cls = cls.getSuperclass();
            }
        }

        return null;
    }
    /**
     * True when Build.DEVICE matches one of seven entries, ignoring case, two of which also
     * require a matching Build.MANUFACTURER; every call logs the result at error level.
     */
    protected boolean isStrangeDevice() {
        boolean isStrange;
        if ("mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER))) {
            isStrange = true;
        } else {
            isStrange = false;
        }

        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + isStrange);
        return isStrange;
    }



}
