/*
 * Asks for coarse and fine location for a DentistryActivity and reports the outcome through its
 * onLocationGranted or onLocationDenied. requestPermissions calls onLocationGranted straight away
 * when both are already held; otherwise it starts the system request. handlePermissionResult must
 * then be given the activity's permission result to finish the flow.
 */
package com.zalvatec.zalvatec.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Location permission flow for DentistryActivity. Request code 9 keeps its results apart from
 * other requests.
 */
final class PermissionHelper {

    private static final String[] PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    private static final int REQUEST_CODE = 9;

    private PermissionHelper() {
    }

    static void requestPermissions(DentistryActivity target) {
        // Both permissions must already be held; holding just one still triggers the request.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onLocationGranted();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Grants only when every entry in grantResults is granted, so refusing fine location while
     * allowing coarse still ends in onLocationDenied. Results with other request codes are
     * ignored.
     */
    static void handlePermissionResult(DentistryActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationGranted();
                } else {
                    target.onLocationDenied();
                }
                break;
            default:
                break;
        }
    }
}
