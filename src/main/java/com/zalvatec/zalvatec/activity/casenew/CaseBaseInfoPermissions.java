/*
 * Checks and requests five runtime permissions for CaseBaseInfoActivity. requestPermissions calls
 * noteFragmentStateNotSaved at once when every permission is already held, and otherwise asks the
 * system using request code 5. The activity's permission callback must then be passed to
 * onPermissionResult, which calls the same method only when that code matches and all results are
 * granted.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CaseBaseInfoPermissions {
    private static final String[] PERMISSIONS = new String[] {
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CALL_PHONE",
            "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Ties the request to its result; onPermissionResult ignores any other code.
     */
    private static final int REQUEST_CODE = 5;

    private CaseBaseInfoPermissions() {
    }

    static void requestPermissions(CaseBaseInfoActivity instance) {
        if(PermissionUtils.hasSelfPermissions(instance, PERMISSIONS)) {
            instance.noteFragmentStateNotSaved();
        } else {
            ActivityCompat.requestPermissions(instance, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void onPermissionResult(CaseBaseInfoActivity instance, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_CODE:
                // A single denied entry is enough to skip the call.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    instance.noteFragmentStateNotSaved();
                }

                return;
            default:
                break;
        }
    }
}
