/*
 * Gates AskDetailActivity the same way as the add-question screen. If the five permissions are
 * already held, requestWithPermission calls target.noteFragmentStateNotSaved() directly; otherwise
 * it requests them under request code 3. handlePermissionResult must receive the activity's
 * permission result and repeats that call only when verifyPermissions accepts the grant results.
 */
package com.zalvatec.zalvatec.activity.ask;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AskDetailPermissions {
    /**
     * Only results that come back with this code are acted on in handlePermissionResult.
     */
    private static final int REQUEST_CODE = 3;

    private static final String[] PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CALL_PHONE",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    private AskDetailPermissions() {
    }

    static void requestWithPermission(AskDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSIONS)) {
            target.noteFragmentStateNotSaved();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    static void handlePermissionResult(AskDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.noteFragmentStateNotSaved();
                }
                break;
            default:
                break;
        }
    }
}
