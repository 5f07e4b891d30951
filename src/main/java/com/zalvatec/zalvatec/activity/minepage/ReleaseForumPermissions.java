/*
 * Gates an action on ReleaseForumActivity behind five runtime permissions. If all five are already
 * held, noteFragmentStateNotSaved runs at once. Otherwise the system dialog is requested with code
 * 8, and the result handler runs the same method only when the code matches and PermissionUtils
 * reports every result granted.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 发布帖子相关权限
 */

final class ReleaseForumPermissions {

    private static final String[] PERMISSIONS = new String[]{
            android.Manifest.permission.CAMERA,//相机权限
            android.Manifest.permission.READ_EXTERNAL_STORAGE,//存储权限,读取权限
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CALL_PHONE,//拨打电话权限
            android.Manifest.permission.ACCESS_COARSE_LOCATION,//定位权限
    };

    /**
     * Must match the case in handleRequestPermissionsResult; results carrying any other code fall
     * through the switch and are ignored.
     */
    private static final int REQUEST_CODE = 8;

    private ReleaseForumPermissions() {
    }

    static void requestPermissions(ReleaseForumActivity ta) {
        if (PermissionUtils.hasSelfPermissions((Context) ta, PERMISSIONS)) {
            ta.noteFragmentStateNotSaved();
        } else {
            ActivityCompat.requestPermissions(ta, PERMISSIONS, REQUEST_CODE);
        }
    }


    static void handleRequestPermissionsResult(ReleaseForumActivity ta, int requestCode, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    ta.noteFragmentStateNotSaved();
                }
                return;
        }
    }
}
