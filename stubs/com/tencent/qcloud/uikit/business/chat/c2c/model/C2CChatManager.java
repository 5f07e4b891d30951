// Stand-in for Tencent TUIKit's C2CChatManager: a small in-process replacement; on the main thread, tells its notification listener of each message another user sends the logged-in IM user, unless an open chat showed (read) it at once.
package com.tencent.qcloud.uikit.business.chat.c2c.model;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;

public class C2CChatManager implements TIMMessageListener {
    private static final C2CChatManager instance = new C2CChatManager();
    private OnNotifyLikeListen onNotifyListen;

    private C2CChatManager() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static C2CChatManager getInstance() {
        return instance;
    }

    public void setOnNotifyListen(OnNotifyLikeListen listen) {
        this.onNotifyListen = listen;
    }

    /** Received messages (not the user's own) are told with the sender's id and a notification id per sender. */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (final TIMMessage msg : msgs) {
            if (msg.isSelf()) {
                continue;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!msg.isRead() && onNotifyListen != null) {
                        onNotifyListen.onNotify(msg.getText(), msg.getSender(), msg.getSender().hashCode());
                    }
                }
            });
        }
        return false;
    }

    public interface OnNotifyLikeListen {
        void onNotify(String string, String str, int resId);
    }
}
