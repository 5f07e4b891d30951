/*
 * Keeps one process-wide list of screen contexts, filled by addActivity and shrunk by
 * removeActivity.
 */
package com.zalvatec.zalvatec.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of open screens.
 */
public class ActivityHelper {
    private static ActivityHelper instance;
    /**
     * Holds strong references, so a context stays reachable until removeActivity is called for it.
     */
    private final List<Context> activities = new ArrayList<>();

    private ActivityHelper() {
    }

    public static synchronized ActivityHelper getInstance() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    public void addActivity(Context activity) {
        // Null and already-listed contexts are ignored, so each context appears at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Context activity) {
        // Removing a context that is not listed changes nothing.
        activities.remove(activity);
    }
}
