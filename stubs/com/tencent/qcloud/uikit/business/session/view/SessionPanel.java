// Stand-in for Tencent TUIKit's SessionPanel: the conversation list view; with no IM session it stays empty.
package com.tencent.qcloud.uikit.business.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;

public class SessionPanel extends FrameLayout {
    private SessionClickListener sessionClickListener;

    public SessionPanel(Context context) {
        super(context);
    }

    public SessionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDefault() {
    }

    public void setSessionClick(SessionClickListener listener) {
        this.sessionClickListener = listener;
    }
}
