// Stand-in for Tencent IM SDK's TIMValueCallBack: result callback of an IM call that returns a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
