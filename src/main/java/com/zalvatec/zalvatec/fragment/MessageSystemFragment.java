/*
 * Shows system notifications with the same list layout and adapter as the reply tab, fetching
 * messages of type "system". The root view is built once and cached, so later onCreateView calls
 * return it without rebinding or reloading. Refresh and load-more drive loadMessages over the
 * messages list. Tapping a row opens its target and asks the server to mark it read. A successful
 * update posts a MessageStateHolder with count 5, which onRefreshUi here accepts to flag the
 * tapped row read.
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
import com.zalvatec.zalvatec.activity.gift.GiftProcessDetail;
import com.zalvatec.zalvatec.activity.minepage.MessageSystemActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationExchangeCompleteActivity;
import com.zalvatec.zalvatec.adapter.MessageReplyAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.event.MessageStateHolder;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView4;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.IntergationMain;
import com.zalvatec.zalvatec.entity.Message;
import com.zalvatec.zalvatec.entity.MessageState;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：系统消息
 */
public class MessageSystemFragment extends BaseFragment2 {
    /**
     * Kept across view re-creation; once set, onCreateView skips inflation, binding, listener
     * setup and the first refresh.
     */
    private View rootView;
    private final String TAG = MessageSystemFragment.class.getName();
    /**
     * Rows asked for per request; a shorter reply ends paging by turning load-more off.
     */
    private final int pageSize = 10;
    /**
     * Page last requested: reset to 1 on refresh, advanced before each load-more and stepped back
     * if that load fails.
     */
    private int page;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private MessageReplyAdapter adapter;
    private LRecyclerViewAdapter recyclerAdapter;
    @BindView(R.id.noDataLin)
    NoDataView4 noDataView;
    /**
     * The adapter is built on this list; loads change it in place and then notify recyclerAdapter.
     */
    private List<Message> messages = new ArrayList<>();
    private final int maxItems = 100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached view is returned as-is, so the rows already loaded stay and no
        // new request is made.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message_reply, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            adapter = new MessageReplyAdapter(messages);
            recyclerAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(recyclerAdapter);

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

            recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    clickedPosition = position;
                    Message message = messages.get(position);
                    clickedMessage = message;
                    markAsRead(message);

                }
            });

            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // Triggers the refresh listener above, which loads the first page.
            recyclerView.refresh();

            // The empty-state picture acts as a retry button.
            noDataView.setOnPicClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.refresh();
                }
            });
            TextView tv = (TextView) noDataView.findViewById(R.id.noNetTv);
            tv.setText("你还没有系统消息通知哦~");
        }
        return rootView;
    }

    private int clickedPosition = 0;
    private Message clickedMessage;

    /**
     * Opens the target at once and marks the message read on the server in parallel; failures only
     * show a toast, and an unauthorized reply is ignored.
     */
    private void markAsRead(Message message) {
        Map<String, String> data = new HashMap<>();
        data.put("flag", "messageId");
        data.put("message_id", message.id + "");
        openMessageTarget(message);
        YataoApiClient.getInstance().updateMessageState(data, new HttpSubscriber<MessageState>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            protected void onSuccess(MessageState messageState, String desc) {
                MessageStateHolder holder = new MessageStateHolder();
                holder.state = messageState;
                // Count 5 tags this holder as coming from the system tab; onRefreshUi below
                // ignores any other value.
                holder.count = 5;
                EventBus.getDefault().post(holder);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }
        });
    }

    /**
     * An admin.delete action is checked before any object_name, so such a message always opens
     * MessageSystemActivity with the whole Message as an extra, whatever it refers to. Otherwise
     * goods exchanges and gift packs are opened, the gift pack id passed as a String, and any
     * other message opens nothing.
     */
    private void openMessageTarget(Message message) {
        // One Intent serves the branches that launch directly; each sets its own target class
        // before starting it.
        Intent intent = new Intent();
        if (message.action_name.equals("admin.delete")) {
            intent.putExtra("message", message);
            intent.setClass(this.getContext(), MessageSystemActivity.class);
            this.getContext().startActivity(intent);

        } else if (message.object_name.equals("goods.exchange")) {
            int goodsId = message.object_id;
            showExchangeComplete(goodsId);
        } else if (message.object_name.equals("gift.packs")) {
            int giftPacksId = message.object_id;
            intent.putExtra("gift_packs_id",giftPacksId+"");
            intent.setClass(getContext(), GiftProcessDetail.class);
            this.getContext().startActivity(intent);
        }
    }

    /**
     * Fetches the points summary and opens the exchange-complete screen with the exchange id as an
     * int and points_sum as a String, but only when the response is non-null and the fragment
     * still has a context.
     */
    private void showExchangeComplete(final int exchangeId) {
        YataoApiClient.getInstance().getPointsMain(new HttpSubscriber<IntergationMain>(getContext()) {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onUnauthorized(String msg) {
                showToast(msg);

            }
            @Override
            protected void onSuccess(IntergationMain intergationMain, String desc) {
                if (intergationMain != null && getContext() != null) {
                    Intent intent = new Intent(getActivity(), IntergrationExchangeCompleteActivity.class);
                    intent.putExtra("exchange_id",exchangeId);
                    intent.putExtra("pointSum",intergationMain.points_sum+"");
                    getContext().startActivity(intent);
                }
            }
            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);            }

        });
    }

        /**
         * Only logs; loading starts from the refresh issued in onCreateView.
         */
        @Override
        protected void init () {
            Log.d(TAG, "initLoad");
        }


        /**
         * Same paging as the reply tab but for "system" messages: a refresh restarts at page 1 and
         * re-enables load-more, while a load-more advances page first and both failure paths step
         * it back. An unauthorized reply is ignored here rather than opening the login screen.
         */
        protected void loadMessages ( final boolean refresh){
            Log.d(TAG, "initLoad");
            if (refresh) {
                recyclerView.setLoadMoreEnabled(true);
                page = 1;

            } else {
                page++;
            }
            YataoApiClient.getInstance().getMessagesByType("system", page, pageSize, new HttpSubscriber<List<Message>>() {
                @Override
                protected void onFailure(String msg) {
                    if (!refresh) {
                        page--;
                    }
                    // Shows the empty-state view only if no rows are listed, so a failed load-more
                    // leaves the current rows visible.
                    if (messages.isEmpty()) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(msg);
                }

                @Override
                protected void onUnauthorized(String msg) {

                }

                @Override
                protected void onSuccess(List<Message> messages1, String desc) {
                    if (refresh) {
                        messages.clear();
                    }
                    // Reads as: the new page has rows, or rows are already listed. A refresh
                    // cleared the list just above, so an empty first page shows the empty-state
                    // view and returns early.
                    if (messages1 != null && messages1.size() != 0 || messages.size() != 0) {
                        noDataView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    else {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    // Example: 4 rows arrive, and since 4 < 10 this is taken as the last page and
                    // load-more is switched off.
                    if (messages1 == null || messages1.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    if (messages1 != null) {
                        messages.addAll(messages1);
                    }

                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recyclerAdapter.notifyDataSetChanged();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Stops the refresh or load-more indicator once the request ends.
                    recyclerView.refreshComplete(1);
                }

                @Override
                protected void onException(Throwable e) {
                    if (!refresh) {
                        page--;
                    }
                    // The exception path stops the indicator itself as well.
                    recyclerView.refreshComplete(1);

                    if (messages.isEmpty()) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(R.string.request_error);                }
            });
        }

    /**
     * Guarded because onStart repeats each time the fragment is started, and EventBus refuses a
     * second registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stays registered while stopped, so read-state events still update the rows until the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUi(MessageStateHolder holder1) {
        // Marks the row recorded at click time. This runs on the UI thread. Holders of the other
        // tabs carry another count.
        if (holder1.count != 5) return;
        if (clickedMessage != null) clickedMessage.is_read = 1;
        recyclerAdapter.notifyDataSetChanged();
    }

}
