/*
 * Drives one runtime permission request for a screen. requestPermissions asks only for what is
 * still denied, or reports success at once when nothing is. The screen must forward its
 * onRequestPermissionsResult here; the result is accepted only when it carries the callback's
 * request code, and then reported as success or refusal.
 */
package com.zalvatec.zalvatec.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Requests the permissions a PermissionCallback names and reports the outcome to it.
 */
public class PermissionPresenter {
    private final Activity activity;
    private final PermissionCallback callback;

    public PermissionPresenter(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestPermissions() {
        String[] denied = PermissionChecker.getDeniedPermissions(activity, callback.getPermissions());
        if (denied.length == 0) {
            callback.onCameraPermitted();
        } else {
            // Only the still-denied subset is requested, under the callback's request code that
            // onRequestPermissionsResult later matches.
            ActivityCompat.requestPermissions(activity, denied, callback.noteFragmentStateNotSaved());
        }
    }

    /**
     * @return 是否是本 presenter 发出的请求
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != callback.noteFragmentStateNotSaved()) {
            return false;
        }
        // An empty result array, as when the request is interrupted, counts as refused; only a
        // non-empty array with every entry granted passes.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callback.onCameraPermitted();
        } else {
            callback.showPermissionRationale();
        }
        // true tells the caller the result was handled here; false means the code belongs to some
        // other request.
        return true;
    }
}
