// Stand-in for Tencent IM SDK's TIMCallBack: result callback of an IM call.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
