// Stand-in for Tencent TUIKit's C2CChatManager: a small in-process replacement; holds the new-message notification listener, which it never calls (TUIKit has no app context to notify with).
package com.tencent.qcloud.uikit.business.chat.c2c.model;

public class C2CChatManager {
    private static final C2CChatManager instance = new C2CChatManager();
    private OnNotifyLikeListen onNotifyListen;

    public static C2CChatManager getInstance() {
        return instance;
    }

    public void setOnNotifyListen(OnNotifyLikeListen listen) {
        this.onNotifyListen = listen;
    }

    public interface OnNotifyLikeListen {
        void onNotify(String string, String str, int resId);
    }
}
