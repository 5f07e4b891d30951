// Stand-in for Tencent IM SDK's TIMManager: no IM session exists, so logout reports failure to the callback.
package com.tencent.imsdk;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    public static TIMManager getInstance() {
        return instance;
    }

    public void logout(TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onError(-1, "IM not logged in");
        }
    }
}
