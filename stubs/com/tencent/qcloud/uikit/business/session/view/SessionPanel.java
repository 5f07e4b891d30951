// Stand-in for Tencent TUIKit's SessionPanel: a small in-process replacement; lists the logged-in IM user's conversations (title, last message, time, unread count) and reports a tapped one.
package com.tencent.qcloud.uikit.business.session.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SessionPanel extends FrameLayout implements TIMMessageListener {
    private final List<SessionInfo> sessions = new ArrayList<>();
    private SessionClickListener sessionClickListener;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public Object getItem(int position) {
            return sessions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SessionInfo info = sessions.get(position);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(12);
            row.setPadding(pad, pad, pad, pad);
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(text(info.getTitle(), 16, Color.parseColor("#333333")));
            TextView last = text(info.getLastMessage(), 14, Color.parseColor("#999999"));
            last.setSingleLine(true);
            texts.addView(last);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(text(new SimpleDateFormat("MM-dd HH:mm").format(new Date(info.getLastMessageTime() * 1000)), 12, Color.parseColor("#999999")));
            if (info.getUnRead() > 0) {
                TextView unread = text(String.valueOf(info.getUnRead()), 12, Color.WHITE);
                unread.setBackgroundColor(Color.RED);
                unread.setPadding(dp(6), 0, dp(6), 0);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = dp(8);
                row.addView(unread, lp);
            }
            return row;
        }
    };

    public SessionPanel(Context context) {
        super(context);
    }

    public SessionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDefault() {
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sessionClickListener != null) {
                    sessionClickListener.onSessionClick(sessions.get(position));
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refresh();
    }

    public void setSessionClick(SessionClickListener listener) {
        this.sessionClickListener = listener;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        refresh();
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TIMManager.getInstance().addMessageListener(this);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        TIMManager.getInstance().removeMessageListener(this);
        super.onDetachedFromWindow();
    }

    /** Reads the logged-in user's conversations again; a peer's title is its profile nickname, else its id. */
    private void refresh() {
        sessions.clear();
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(c.getPeer());
            String title = profile != null && !profile.getNickName().isEmpty() ? profile.getNickName() : c.getPeer();
            TIMMessage last = c.getLastMsg();
            sessions.add(new SessionInfo(c.getPeer(), c.getType() == TIMConversationType.Group, title,
                    last.getText(), (int) c.getUnreadMessageNum(), last.timestamp()));
        }
        adapter.notifyDataSetChanged();
    }

    private TextView text(String s, int sp, int color) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        return t;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
