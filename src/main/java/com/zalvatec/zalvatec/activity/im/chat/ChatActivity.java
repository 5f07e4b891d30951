/*
 * Opens a text chat with one peer and keeps a list view in step with that conversation's local
 * message history. The static starters put the peer id and the group flag into the intent. init
 * reads them back, asks TIMManager for the conversation and wires the send button. The messages
 * list is shared: showMessages refills it and MessageAdapter draws it. It is refilled on every
 * start, on every incoming batch while the screen is started, and after every confirmed send.
 */
package com.zalvatec.zalvatec.activity.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one or group IM chat with a peer (a user id such as "user-42", a customer-service
 * account or a group id). Messages go through Tencent IM; while IM is not logged in there is no
 * conversation: the screen says so and nothing is sent. Shown messages are marked read.
 */
public class ChatActivity extends BaseActivity implements TIMMessageListener {
    public static final String IS_GROUP = "IS_GROUP";
    public static final String INTENT_DATA = "INTENT_DATA";

    private TitleView titleView;
    private TextView stateView;
    private ListView listView;
    private EditText inputView;
    private Button sendButton;

    private String peer;
    private boolean isGroup;
    private TIMConversation conversation;
    private final List<TIMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    public static void startC2CChatById(Context context, String id) {
        startChat(context, id, false);
    }

    public static void startGroupChat(Context context, String groupId) {
        startChat(context, groupId, true);
    }

    private static void startChat(Context context, String peer, boolean group) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(IS_GROUP, group);
        intent.putExtra(INTENT_DATA, peer);
        if (!(context instanceof Activity)) {
            // A context that is not an Activity, such as the application, has no task to place the
            // new activity in. Android refuses to start an activity from it without
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views that init looks up with
        // findViewById already exist whenever init runs.
        setContentView(R.layout.activity_chat);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        titleView = (TitleView) findViewById(R.id.chat_title);
        stateView = (TextView) findViewById(R.id.chat_state);
        listView = (ListView) findViewById(R.id.chat_list);
        inputView = (EditText) findViewById(R.id.chat_input);
        sendButton = (Button) findViewById(R.id.chat_send);

        peer = getIntent().getStringExtra(INTENT_DATA);
        isGroup = getIntent().getBooleanExtra(IS_GROUP, false);
        // The conversation type follows the group extra. A null result is kept as is, and the
        // state text, the send handler and showMessages each check for it.
        conversation = TIMManager.getInstance().getConversation(isGroup ? TIMConversationType.Group : TIMConversationType.C2C, peer);
        // A peer's title is its IM nickname once that user has set one, else its id.
        TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(peer);
        String name = profile != null && !TextUtils.isEmpty(profile.getNickName()) ? profile.getNickName() : peer;
        // Groups always get a fixed title. A one-to-one chat with no nickname and an empty peer id
        // gets the generic title.
        titleView.setTitle(isGroup ? "群聊" : (TextUtils.isEmpty(name) ? "聊天" : name));
        stateView.setText(conversation != null ? "暂无消息" : "聊天服务未连接");
        // The state view doubles as the list's empty view, so its text shows only while the
        // adapter has no rows.
        listView.setEmptyView(stateView);
        listView.setAdapter(adapter);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入内容");
                    return;
                }
                // This check comes after the empty-text check, so blank input gets its own prompt
                // even when IM is down. In both cases the typed text stays in the box.
                if (conversation == null) {
                    showToast("聊天服务未连接，消息未发送");
                    return;
                }
                TIMMessage message = new TIMMessage();
                message.setText(text);
                conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        showToast("消息发送失败");
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        inputView.setText("");
                        // The list is rebuilt from the conversation instead of having the sent
                        // message appended. This keeps sent and incoming messages on the same
                        // source and in the conversation's order.
                        showMessages();
                    }
                });
            }
        });
        setTitleHigh(findViewById(R.id.chat_status));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is added in onStart and removed in onStop, so incoming messages refresh the
        // list only while the screen is visible. The reload right after catches anything that
        // arrived while the screen was stopped.
        TIMManager.getInstance().addMessageListener(this);
        showMessages();
    }

    @Override
    protected void onStop() {
        TIMManager.getInstance().removeMessageListener(this);
        super.onStop();
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // The batch itself is ignored because showMessages rereads the whole conversation.
        showMessages();
        return false;
    }

    private void showMessages() {
        if (conversation == null) {
            return;
        }
        // The list is cleared and refilled rather than merged, so it always equals the
        // conversation's current local messages; the view then scrolls to the last row.
        messages.clear();
        messages.addAll(conversation.getMessages());
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
        conversation.setReadMessage(null, null);
    }

    /** One bubble per message: the user's own on the right, the peer's on the left. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TIMMessage message = messages.get(position);
            // Every row this adapter creates is a plain TextView, so a recycled convertView can be
            // cast back. All styling is reapplied because the recycled view may still carry
            // another message's alignment.
            TextView view = convertView == null ? new TextView(ChatActivity.this) : (TextView) convertView;
            // Ten dp is converted to pixels: at density 2.0 this gives 20 px of padding left and
            // right and 10 px top and bottom.
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setTextSize(15);
            view.setTextColor(Color.parseColor("#333333"));
            // Own messages align to the end (the right in left-to-right layouts), the peer's
            // messages to the start.
            view.setGravity(message.isSelf() ? Gravity.END : Gravity.START);
            view.setText(message.getText());
            return view;
        }
    }
}
