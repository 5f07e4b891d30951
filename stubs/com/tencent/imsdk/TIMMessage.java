// Stand-in for Tencent IM SDK's TIMMessage: a small in-process replacement; one text message with its sender, time and read state.
package com.tencent.imsdk;

public class TIMMessage {
    String text;
    String sender;
    long timestamp;
    boolean self;
    boolean read;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since the epoch when it was sent. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    /** The copy the peer receives: not its own, unread. */
    TIMMessage copyForPeer() {
        TIMMessage m = new TIMMessage();
        m.text = text;
        m.sender = sender;
        m.timestamp = timestamp;
        return m;
    }
}
