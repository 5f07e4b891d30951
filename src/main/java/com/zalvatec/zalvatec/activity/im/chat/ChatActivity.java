package com.zalvatec.zalvatec.activity.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.im.ImFlags;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;

/**
 * One-to-one or group IM chat with a peer (a user id such as "user-42", a customer-service
 * account or a group id). Messages go through Tencent IM; while IM is not logged in
 * (ImFlags.flag), the screen says so and nothing is sent.
 */
public class ChatActivity extends BaseActivity {
    public static final String IS_GROUP = "IS_GROUP";
    public static final String INTENT_DATA = "INTENT_DATA";

    private TitleView titleView;
    private TextView stateView;
    private EditText inputView;
    private Button sendButton;

    private String peer;
    private boolean isGroup;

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
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        titleView = (TitleView) findViewById(R.id.chat_title);
        stateView = (TextView) findViewById(R.id.chat_state);
        inputView = (EditText) findViewById(R.id.chat_input);
        sendButton = (Button) findViewById(R.id.chat_send);

        peer = getIntent().getStringExtra(INTENT_DATA);
        isGroup = getIntent().getBooleanExtra(IS_GROUP, false);
        titleView.setTitle(isGroup ? "群聊" : (TextUtils.isEmpty(peer) ? "聊天" : peer));
        stateView.setText(ImFlags.flag ? "暂无消息" : "聊天服务未连接");

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入内容");
                    return;
                }
                if (!ImFlags.flag) {
                    showToast("聊天服务未连接，消息未发送");
                    return;
                }
                showToast("消息发送失败");
            }
        });
        setTitleHigh(findViewById(R.id.chat_status));
    }
}
