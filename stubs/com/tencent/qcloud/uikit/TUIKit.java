// Stand-in for Tencent TUIKit's TUIKit: IM login reports failure to the callback; no app context is ever set.
package com.tencent.qcloud.uikit;

import android.content.Context;

import com.tencent.qcloud.uikit.common.IUIKitCallBack;

public class TUIKit {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void login(String userid, String usersig, IUIKitCallBack callBack) {
        if (callBack != null) {
            callBack.onError("TUIKit", -1, "IM not available");
        }
    }
}
