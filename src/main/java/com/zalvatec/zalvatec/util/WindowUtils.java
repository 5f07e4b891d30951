/*
 * Static helpers for Android windows and the display: sizing and placing dialog windows,
 * converting between dp and px, reading status bar and screen sizes, hiding the soft keyboard, and
 * making the status bar transparent with dark icons. The dialog helpers chain from setDialogSize
 * to setDialogWidthFull to setDialogStyle to setWindowSize, each one supplying one more value. The
 * status bar code tries vendor reflection hooks first and falls back to platform flags chosen by
 * API level.
 */
package com.zalvatec.zalvatec.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public
class WindowUtils {

    /**
     * 设置Window的大小
     * @param window Window对象
     * @param width 宽度
     * @param height 高度
     */
    public static void setWindowSize(Window window, int width, int height) {
        // Writes the size into the window's attributes and applies them, also to a window already
        // shown. Decor padding is cleared so content can reach the window edges.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    /**
     * 设置Window的位置、动画，宽度为屏幕宽度，高度自适应
     * @param window Window对象
     * @param gravity gravity
     * @param animId 动画样式
     */
    public static void setDialogSize(Window window, int gravity, int animId) {
        // WRAP_CONTENT lets the height follow the content, while setDialogWidthFull makes the
        // width the display width.
        setDialogWidthFull(window, gravity, animId, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置Window的位置、动画和高度，宽度为屏幕宽度
     * @param window Window对象
     * @param gravity gravity
     * @param animId 动画样式
     * @param height 高度
     */
    public static void setDialogWidthFull(Window window, int gravity, int animId, int height) {
        // d stays null when the window has no WindowManager, and the width then falls back to
        // MATCH_PARENT. Otherwise the width is the default display's width in pixels, e.g. 1080 on
        // a 1080x1920 screen.
        DisplayMetrics d = null;
        WindowManager windowManager = window.getWindowManager();
        if (windowManager != null) {
            d = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(d);
        }

        setDialogStyle(window, gravity, animId, d != null ? d.widthPixels : WindowManager.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * 设置Window的位置、动画和大小
     * @param window Window对象
     * @param gravity gravity
     * @param animId 动画样式
     * @param width 宽度
     * @param height 高度
     */
    public static void setDialogStyle(Window window, int gravity, int animId, int width, int height) {
        // animId is a style resource id passed straight to the window; size and gravity are then
        // written to the same window attributes.
        window.setWindowAnimations(animId);
        setWindowSize(window, width, height);
        window.setGravity(gravity);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast. Example: 10dp at density 2.75
     * gives 27.5 + 0.5 = 28.0, so 28px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public static float pxToDp(Context context, float px) {
        // The result is not rounded. Example: 30px at density 3 returns 10.
        return px/context.getResources().getDisplayMetrics().density;
    }

    /**
     * Below KitKat the window is left alone, but dark icons are still requested at the end. On
     * Lollipop and later content is laid out under the status bar and the bar is painted
     * transparent; on KitKat itself the translucent-status flag is set instead, since
     * setStatusBarColor only exists from Lollipop.
     */
    public static void setTransparentStatusBar(Activity activity) {
        // 设置状态栏为透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // 设置status bar和navi bar透明的话，内容主体布局会占据整个屏幕的长度和宽度。
            // 一般来讲会将主体布局的margin和statusBar的height设置成同一个尺寸。
            // 如果我想我的主体布局是在statusBar的下方的话，只需要将这个页面的主布局View
            //的setPadding设置成statusBar的height就好了，在不同的手机上，statusBar的height
            //是不一样的。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = window.getDecorView();
                // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar
                // while keeping the insets steady.
                decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                // setStatusBarColor only takes effect when the window draws the system bar
                // backgrounds, so this flag is added first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }

        // Must come after the flags above, because on API 23 and later it overwrites the system UI
        // visibility with its own value, which still includes LAYOUT_FULLSCREEN.
        setStatusBarDarkIcons(activity);
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Returns -1 when the framework has no status_bar_height dimen, since a resource id of 0
        // means not found; check for it before using the value as padding. The value is in pixels.
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 更改状态栏图标、文字颜色的方案是根据android SDK的版本来定的， Android SDK 4.4以上可以改变
     * @param activity activity
     * @return 0:不修改颜色 1:修改为MIUI颜色 2:修改为魅族颜色 3:修改为Android 6.0颜色
     */
    public static int setStatusBarDarkIcons(Activity activity) {
        // Tries MIUI, then Flyme, then the API 23 light-status-bar flag, and stops at the first
        // that works; the return code says which one applied. Both vendor hooks are attempted on
        // every device and fail through caught exceptions. Below KitKat, or on API 19 to 22 when
        // neither hook works, nothing changes and 0 is returned.
        int statusBarStatus = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 对一些特殊的需求进行修改(如：小米，魅族)
            if (setMiuiStatusBarDarkMode(activity, true)) {
                statusBarStatus = 1;
            } else if (setMeizuStatusBarDarkMode(activity, true)) {
                statusBarStatus = 2;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Replaces all system UI visibility flags rather than adding to them;
                    // LAYOUT_FULLSCREEN is included so content keeps drawing under the bar.
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 设置状态栏黑色文字
                    statusBarStatus = 3;
                }
            }
        }
        return statusBarStatus;
    }

    /**
     * 设置小米Miui状态栏黑色字体（状态栏文字颜色，可以改变）
     * @param activity activity
     * @param dark 是否改为深色字体
     * @return 是否成功修改
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        // Starts true and only an exception turns it false, so finding the class, field and method
        // by reflection and invoking the method counts as success. Where the class is absent,
        // Class.forName throws, the stack trace is printed and false is returned.
        boolean result = true;
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object argument is ignored; the flag value is read at
            // run time rather than written into this code.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            int darkNum = dark ? darkModeFlag : 0;
            extraFlagField.invoke(activity.getWindow(), darkNum, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }


    /**
     * 设置魅族Flyme状态栏黑色字体（状态栏文字颜色，可以改变）
     * @param activity activity
     * @param dark 是否改为深色字体
     * @return 是否成功修改
     */
    static boolean setMeizuStatusBarDarkMode(Activity activity, boolean dark) {
        // Starts false and becomes true only after the flags are written back to the window, so
        // any missing field ends in false.
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            // setAccessible is needed because getDeclaredField can return fields that are not
            // public.
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // getInt(null) reads a static field, while meizuFlags is read from this window's own
            // attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);

            // Sets or clears only this one bit and leaves the other bits alone. Example: with bit
            // 0b1, value 0b100 becomes 0b101 when dark, and 0b101 becomes 0b100 when not.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The changed LayoutParams only take effect once they are set back on the window.
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the default display size in pixels. Before HONEYCOMB_MR2 the older width and height
     * getters are used, because getSize was only added at that level.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static Point getScreenSize(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Point p;
        Display d = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            p = new Point(d.getWidth(), d.getHeight());
        } else {
            p = new Point();
            d.getSize(p);
        }
        return p;
    }

    /**
     * 隐藏键盘
     * @param context activity
     */
    public static void hideKeyboard(Activity context) {
        // Passes the decor view's window token, so no reference to the focused view is needed.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
    }
}
