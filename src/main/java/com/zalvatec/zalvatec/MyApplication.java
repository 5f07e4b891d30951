package com.zalvatec.zalvatec;

import android.app.Application;

import com.tencent.qcloud.uikit.TUIKit;
import com.zalvatec.zalvatec.dbmodle.CacheDaoMaster;
import com.zalvatec.zalvatec.dbmodle.CacheDaoSession;

/**
 * The app's Application (the manifest's android:name). Holds the process-wide instance, the
 * greenDAO session on the app's database and the screen width used for layout maths.
 */
public class MyApplication extends Application {

    /**
     * Name of the SQLite file that holds the CacheDaoMaster schema.
     */
    private static final String DB_NAME = "zalvatec-db";

    private static MyApplication instance;

    private CacheDaoSession daoSession;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TUIKit.init(this);
    }

    /**
     * Opened on first use, then shared by every screen.
     */
    public synchronized CacheDaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = CacheDaoMaster.openSession(this, DB_NAME);
        }
        return daoSession;
    }

    /**
     * Width of the screen in pixels.
     */
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}
