/*
 * Requests five runtime permissions for BookDoctorActivity and calls its requestCameraPermission
 * once all are held. The call happens at once in requestPermissions if everything is already
 * granted, or later if the activity passes its result to handlePermissionResult and every entry is
 * granted.
 */
package com.zalvatec.zalvatec.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BookDoctorPermissions {

    private static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * handlePermissionResult acts only on this code; any other request code falls through to the
     * empty default branch and is ignored.
     */
    private static final int REQUEST_CODE = 4;

    private BookDoctorPermissions() {
    }

    static void requestPermissions(BookDoctorActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.requestCameraPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void handlePermissionResult(BookDoctorActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestCameraPermission();
                }
                break;
            default:
                break;
        }
    }
}
