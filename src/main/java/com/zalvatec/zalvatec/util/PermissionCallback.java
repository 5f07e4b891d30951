package com.zalvatec.zalvatec.util;

/**
 * What a screen tells PermissionPresenter: its request code, the permissions it needs, and what to
 * do once they are granted or refused.
 */
public interface PermissionCallback {

    /**
     * @return 权限请求码
     */
    int noteFragmentStateNotSaved();

    String[] getPermissions();

    /**
     * 全部权限已授予
     */
    void onCameraPermitted();

    /**
     * 有权限被拒绝
     */
    void showPermissionRationale();
}
