/*
 * Looks up a postal Address for the device's position. requestAddress picks the best enabled
 * provider for coarse, cost-free positioning, registers the given listener for updates from it,
 * and converts the provider's last known fix through getAddress. getAddress asks the Geocoder for
 * a single result. A missing manager, provider, fix or result, and each caught exception, all
 * yield null instead of an error.
 */
package com.zalvatec.zalvatec.util;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the user's city: a location from the best enabled provider, turned into an Address by
 * the Geocoder.
 */
public class LocationUtil {

    /**
     * 位置转地址
     * @return 地址，没有结果时为 null
     */
    public static Address getAddress(Context context, Location location) {
        if (location == null) {
            return null;
        }
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 注册位置更新（回调在调用线程的 Looper 上），并返回最近一次已知位置的地址
     * @return 地址，还没有已知位置时为 null
     */
    public static Address requestAddress(Context context, LocationManager locationManager, LocationListener listener) {
        if (locationManager == null) {
            return null;
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setCostAllowed(false);
        // true limits the choice to providers that are currently enabled; null means none fits,
        // for example when location is switched off.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            return null;
        }
        try {
            // Updates arrive at most every 60 s and only after a move of 1000 m. The listener
            // stays registered after this method returns and keeps receiving them.
            locationManager.requestLocationUpdates(provider, 60 * 1000, 1000, listener);
            // The returned address comes only from this cached fix, which is null on a device with
            // no position yet; fresh fixes reach the listener instead.
            Location location = locationManager.getLastKnownLocation(provider);
            return getAddress(context, location);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
