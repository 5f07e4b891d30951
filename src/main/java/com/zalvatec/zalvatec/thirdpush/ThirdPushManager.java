package com.zalvatec.zalvatec.thirdpush;

import android.util.Log;

/**
 * Offline push for IM messages. The vendor push token is registered only once IM login has
 * succeeded; this build carries no vendor push SDK, so registering only records the state.
 */
public class ThirdPushManager {
    private static final String TAG = "ThirdPushManager";
    private static ThirdPushManager instance;

    private boolean imLoggedIn;
    private boolean pushRegistered;

    private ThirdPushManager() {
    }

    public static synchronized ThirdPushManager getInstance() {
        if (instance == null) {
            instance = new ThirdPushManager();
        }
        return instance;
    }

    public void setImLoggedIn(boolean imLoggedIn) {
        this.imLoggedIn = imLoggedIn;
    }

    public void registerPush() {
        if (!imLoggedIn) {
            Log.i(TAG, "registerPush: IM not logged in");
            return;
        }
        pushRegistered = true;
        Log.i(TAG, "registerPush: registered=" + pushRegistered);
    }
}
