/*
 * Lists the user's follow-type messages page by page. A tap opens the related user or doctor
 * screen and tells the server that the message is read. loadMessages is driven by the refresh and
 * load-more listeners, with a first refresh() at the end of view setup, and it shares page and the
 * messages list with the adapter. Once the server confirms a read, markRead posts a
 * MessageStateHolder with count 2 on EventBus. onRefreshUi handles holders with that count, marks
 * the last tapped message as read and redraws.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.adapter.MessageFollowedAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.MessageStateHolder;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView4;
import com.zalvatec.zalvatec.entity.Message;
import com.zalvatec.zalvatec.entity.MessageState;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注通知 消息列表
 */
public class MessageFollowedFragment extends BaseFragment2 {
    private final String logTag = MessageFollowedFragment.class.getName();

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.noDataLin)
    NoDataView4 noDataView;

    private View rootView;

    private final int pageSize = 10; //一页最大记录数
    /**
     * The adapter holds this same list, so loadMessages clears and appends to it in place.
     */
    private List<Message> messages = new ArrayList<>();

    private LRecyclerViewAdapter wrapperAdapter;
    private MessageFollowedAdapter messageAdapter;

    /**
     * page starts at 0, but the first refresh sets it to 1 before any request is sent.
     */
    private int page;

    private final int maxMessages = 100; //最多数量
    private int selectedPosition = 0;
    /**
     * Holds the message tapped most recently. onRefreshUi marks this object as read, so if two
     * taps come before the first confirmation, the later message is the one updated.
     */
    private Message selectedMessage;

    public MessageFollowedFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message_reply, container, false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            messageAdapter = new MessageFollowedAdapter(messages);
            wrapperAdapter = new LRecyclerViewAdapter(messageAdapter);

            recyclerView.setAdapter(wrapperAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadMessages(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMessages(false);
                }
            });

            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectedPosition = position;
                    Message message = messages.get(position);
                    selectedMessage = message;
                    markRead(message);
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // Calling refresh() here runs the refresh listener above, which makes the first
            // request with loadMessages(true).
            recyclerView.refresh();

            noDataView.setOnPicClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.refresh();
                }
            });
            // Replaces the text of the no-data view's label with a message specific to followed
            // notices.
            TextView noNet = (TextView) noDataView.findViewById(R.id.noNetTv);
            noNet.setText("你还没有关注消息通知哦~");
        }
        return rootView;
    }

    /**
     * 标记为已读
     */
    private void markRead(final Message message) {
        // Navigation happens before the request is sent, so the target screen opens whether or not
        // the read-state update succeeds. The request names the message by id, with flag set to
        // "messageId".
        Map<String, String> params = new HashMap<>();
        params.put("flag", "messageId");
        params.put("message_id", "" + message.id);

        openMessageTarget(message);

        YataoApiClient.getInstance().updateMessageState(params, new HttpSubscriber<MessageState>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onUnauthorized(String msg) {
            }

            @Override
            protected void onSuccess(MessageState data, String msg) {
                MessageStateHolder holder = new MessageStateHolder();
                holder.state = data;
                // Count 2 is the value onRefreshUi accepts, so only this fragment's handler acts
                // on the holder.
                holder.count = 2;
                EventBus.getDefault().post(holder);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }
        });
    }

    /**
     * 打开消息对应的页面
     */
    private void openMessageTarget(Message message) {
        // Only messages whose object_name is "user" and that carry a user open a screen. A user
        // with a doctor record opens the doctor screen by doctor id; any other user opens the user
        // detail screen with the whole User passed along.
        if (message.object_name.equals("user")) {
            User user = message.user;
            if (user == null) {
                return;
            }

            Intent intent = new Intent();
            if (user.doctor == null) {
                intent.setClass(getActivity(), UserDetailActivity.class);
                intent.putExtra("user", user);
            } else {
                intent.setClass(getActivity(), DoctorActivityModify.class);
                intent.putExtra("doctor_id", user.doctor.id);
            }
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void init() {
        Log.d(logTag, "initLoad");
    }

    /**
     * 加载消息数据
     */
    protected void loadMessages(final boolean refresh) {
        // Uses the same paging as the hospital list: refresh re-enables load-more and sets page to
        // 1, and load-more adds one. For example, after page 2 a load-more asks for page 3 and
        // steps back to 2 if it fails.
        Log.d(logTag, "initLoad");
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page += 1;
        }

        YataoApiClient.getInstance().getMessagesByType("follow", page, pageSize, new HttpSubscriber<List<Message>>() {
            @Override
            protected void onFailure(String msg) {
                // A failed load-more undoes its page step. The empty view replaces the list only
                // when no messages are loaded.
                if (!refresh) page -= 1;
                if (messages.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(msg);
            }

            @Override
            protected void onUnauthorized(String msg) {
            }

            @Override
            protected void onSuccess(List<Message> data, String msg) {
                if (refresh) {
                    messages.clear();
                }

                // The empty view shows only when the reply adds nothing and the list is empty
                // after the clear; a load-more that returns nothing after earlier pages keeps the
                // rows and just stops further loading.
                if ((data == null || data.size() == 0) && messages.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Compares against pageSize of 10. A reply of 10 rows keeps load-more on,
                    // while 3 rows turns it off until the next refresh.
                    if (data == null || data.size() < pageSize) { //设置是否可以加载更多
                        recyclerView.setLoadMoreEnabled(false);
                    }

                    if (data != null) {
                        messages.addAll(data);
                    }
                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    wrapperAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) page -= 1;
                recyclerView.refreshComplete(1);
                if (messages.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The refresh or load-more indicator is stopped here when the request completes,
                // after super.onComplete; onException also stops it itself.
                recyclerView.refreshComplete(1);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only when not yet registered keeps repeated onStart calls safe.
        // Unregistering in onDestroy keeps read confirmations arriving while the fragment is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUi(MessageStateHolder msh) {
        // Marks the row last clicked as read and redraws it; holders of the other tabs carry
        // another count.
        if (msh.count != 2) return;
        if (selectedMessage == null) return;
        // is_read is set on the object already held in messages, so redrawing shows the row as
        // read without reloading.
        selectedMessage.is_read = 1;
        wrapperAdapter.notifyDataSetChanged();
    }
}
