// Stand-in for Tencent IM SDK's TIMConversation: a small in-process replacement; one user's messages with a peer, kept by TIMManager.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Sends msg as the owner: kept here (read) and delivered to the peer (unread). The owner must be logged in,
     * or the peer must be (then this conversation stands for the owner's own phone writing to the logged-in user).
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String login = TIMManager.getInstance().getLoginUser();
        if (!owner.equals(login) && !peer.equals(login)) {
            if (callBack != null) {
                callBack.onError(6014, "IM not logged in");
            }
            return;
        }
        msg.sender = owner;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.self = true;
        msg.read = true;
        messages.add(msg);
        TIMManager.getInstance().deliver(this, msg);
        if (callBack != null) {
            callBack.onSuccess(msg);
        }
    }

    /** The messages, oldest first. */
    public List<TIMMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage m : messages) {
            if (!m.read) {
                n++;
            }
        }
        return n;
    }

    /** Marks every message read (lastRead is not looked at). */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        if (getUnreadMessageNum() > 0) {
            for (TIMMessage m : messages) {
                m.read = true;
            }
            TIMManager.getInstance().changed(new ArrayList<TIMMessage>());
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    void add(TIMMessage msg) {
        messages.add(msg);
    }
}
