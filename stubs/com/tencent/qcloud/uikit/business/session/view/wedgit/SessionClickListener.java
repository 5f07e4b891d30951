// Stand-in for Tencent TUIKit's SessionClickListener: called when a conversation in the list is tapped.
package com.tencent.qcloud.uikit.business.session.view.wedgit;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;

public interface SessionClickListener {
    void onSessionClick(SessionInfo session);
}
