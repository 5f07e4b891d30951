package com.zalvatec.zalvatec.util;

import android.util.DisplayMetrics;

import com.zalvatec.zalvatec.MyApplication;

/**
 * Screen class of the device: 3 for tall screens (about 16:9 or longer), 2 for shorter ones.
 */
public class DeviceUtil {

    public static int getDeviceType() {
        DisplayMetrics dm = MyApplication.getInstance().getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        if (shortSide > 0 && longSide * 9 >= shortSide * 16) {
            return 3;
        }
        return 2;
    }
}
