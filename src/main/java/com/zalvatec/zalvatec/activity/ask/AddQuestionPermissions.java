/*
 * Guards an AddQuestionActivity action behind five runtime permissions. If all five are already
 * held, requestWithPermission runs target.onCameraPermissionNeeded() at once; otherwise it asks
 * the system for them under request code 1. The activity must then pass its permission result to
 * handlePermissionResult, which runs the same method only when verifyPermissions accepts the grant
 * results.
 */
package com.zalvatec.zalvatec.activity.ask;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddQuestionPermissions {
    private static final int REQUEST_CODE = 1;

    private static final String[] PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CALL_PHONE",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    private AddQuestionPermissions() {
    }

    static void requestWithPermission(AddQuestionActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSIONS)) {
            target.onCameraPermissionNeeded();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void handlePermissionResult(AddQuestionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Results carrying any other request code are ignored here.
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionNeeded();
                }
                break;
            default:
                break;
        }
    }
}
