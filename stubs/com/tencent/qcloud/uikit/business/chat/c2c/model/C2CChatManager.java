// Stand-in for Tencent TUIKit's C2CChatManager: holds the new-message listener; no messages arrive.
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
