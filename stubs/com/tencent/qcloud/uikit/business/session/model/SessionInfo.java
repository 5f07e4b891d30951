// Stand-in for Tencent TUIKit's SessionInfo: one conversation in the session list.
package com.tencent.qcloud.uikit.business.session.model;

public class SessionInfo {
    private String peer;
    private boolean group;

    public String getPeer() {
        return peer;
    }

    public boolean isGroup() {
        return group;
    }
}
