/*
 * Hosts the chat session list panel. onCreateView inflates the layout, and initSessionPanel sets
 * up the panel with its default resources and registers this fragment as its click listener.
 * onSessionClick then opens a group or one-to-one chat for the tapped session. The fragment is
 * registered with the default EventBus from onStart until onDestroy and receives
 * MessageStateHolder events on the main thread; markMessageRead posts the server's updated
 * MessageState as such an event.
 */
package com.zalvatec.zalvatec.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Message;
import com.zalvatec.zalvatec.entity.MessageState;
import com.zalvatec.zalvatec.event.MessageStateHolder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SessionFragment extends BaseFragment2 implements SessionClickListener {

    private final String tag = SessionFragment.class.getName();

    private SessionPanel sessionPanel;

    private View rootView;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated anew on every call, so the panel is set up again each time the view is
        // recreated.
        rootView = inflater.inflate(R.layout.fragment_session, container, false);
        initSessionPanel();
        return rootView;
    }

    /**
     * Asks the server to update the state of one message, identified by flag "messageId" and its
     * id, and broadcasts the returned MessageState, wrapped in a MessageStateHolder, to EventBus
     * subscribers.
     */
    private void markMessageRead(Message message) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("flag", "messageId");
        paramsMap.put("message_id", message.id + "");
        YataoApiClient.getInstance().updateMessageState(paramsMap,
                new HttpSubscriber<MessageState>() {
                    @Override
                    protected void onSuccess(MessageState messageState, String response) {

                        MessageStateHolder holder = new MessageStateHolder();
                        holder.state = messageState;
                        EventBus.getDefault().post(holder);
                    }

                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                    }
                });
    }



    @Override
    protected void init() {

    }

    /**
     * 初始化面板，创建面板默认的资源
     */
    private void initSessionPanel() {
        sessionPanel = (SessionPanel) rootView.findViewById(R.id.session_panel);
        //新建默认的面板资源
        sessionPanel.initDefault();
        //设置点击事件监听器
        sessionPanel.setSessionClick(this);
    }


    @Override
    public void onSessionClick(SessionInfo data) {
        // Group sessions and one-to-one sessions use different chat entry points, both keyed by
        // the session's peer value.
        if (data.isGroup()) {
            ChatActivity.startGroupChat(getActivity(), data.getPeer());
        } else {
            ChatActivity.startC2CChatById(getActivity(), data.getPeer());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times over the fragment's life, and EventBus rejects registering a
        // subscriber twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than onStop, so events still arrive while the fragment
        // is stopped but not yet destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUi(final MessageStateHolder holder) {

    }
}
