/*
 * Applies one fixed set of options to the WebSettings it is given, using the context only to place
 * the app cache in the app's cache directory.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

/**
 * The WebView settings every H5 page of the app uses.
 */
public class WebSettingsHelper {

    public static void configure(Context context, WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // Keeps the H5 application cache in the app's own cache directory.
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The wide viewport together with overview mode fits the page's width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Zoom is off, both by gesture and by the built-in controls.
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // setMixedContentMode exists only from Lollipop (API 21) on. The compatibility mode lets
        // HTTPS pages load some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
