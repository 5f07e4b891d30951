// Stand-in for Tencent TUIKit's SessionInfo: a small in-process replacement; one conversation in the session list.
package com.tencent.qcloud.uikit.business.session.model;

public class SessionInfo {
    private String peer;
    private boolean group;
    private String title;
    private String lastMessage;
    private int unRead;
    private long lastMessageTime;

    public SessionInfo(String peer, boolean group, String title, String lastMessage, int unRead, long lastMessageTime) {
        this.peer = peer;
        this.group = group;
        this.title = title;
        this.lastMessage = lastMessage;
        this.unRead = unRead;
        this.lastMessageTime = lastMessageTime;
    }

    public String getPeer() {
        return peer;
    }

    public boolean isGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public int getUnRead() {
        return unRead;
    }

    /** Seconds since the epoch. */
    public long getLastMessageTime() {
        return lastMessageTime;
    }
}
