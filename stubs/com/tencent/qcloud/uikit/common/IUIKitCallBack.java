// Stand-in for Tencent TUIKit's IUIKitCallBack: result callback of a TUIKit call.
package com.tencent.qcloud.uikit.common;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
