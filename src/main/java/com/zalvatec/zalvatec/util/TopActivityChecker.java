package com.zalvatec.zalvatec.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Tells whether a given screen is already in front, so it is not started a second time.
 */
public class TopActivityChecker {

    /**
     * @param context context
     * @param activityName 类的简单名，例如 LoginActivity
     * @return 栈顶的 Activity 是否就是它
     */
    public static boolean isActivityOnTop(Context context, String activityName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        if (top == null) {
            return false;
        }
        String className = top.getClassName();
        return className.equals(activityName) || className.endsWith("." + activityName);
    }
}
