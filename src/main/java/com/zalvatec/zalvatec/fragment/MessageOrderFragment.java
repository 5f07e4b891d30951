/*
 * Shows the user's booking message notifications as a paged, pull-to-refresh list and opens the
 * item each message refers to when it is tapped. onCreateView wires the refresh and load-more
 * listeners to loadMessages, which fills the shared messages list rendered by MessageReplyAdapter.
 * A tap records the message in selectedMessage, opens it through openMessageTarget, and asks the
 * server to mark it read. On success it posts a MessageStateHolder tagged with count 3 over
 * EventBus; onRefreshUi, registered from onStart until onDestroy, then flags that message as read
 * and redraws the list.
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
import com.zalvatec.zalvatec.activity.BookingDetailActivity;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.TalkDetailActivity;
import com.zalvatec.zalvatec.activity.UrlArticlePreView2;
import com.zalvatec.zalvatec.activity.casenew.CasePreView;
import com.zalvatec.zalvatec.activity.science.SciencePreView;
import com.zalvatec.zalvatec.adapter.MessageReplyAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView4;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.Message;
import com.zalvatec.zalvatec.entity.MessageState;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.event.MessageStateHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageOrderFragment extends BaseFragment2 {

    /**
     * Used only as the tag of the debug log in loadMessages.
     */
    private final String TAG = MessageOrderFragment.class.getName();

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    /**
     * Built over the same messages instance, so in-place changes to messages show up after
     * wrappedAdapter is notified.
     */
    private MessageReplyAdapter adapter;

    private final int maxItems = 100;
    /**
     * A page with fewer rows than this ends paging: 4 rows switch load-more off, while 10 leave it
     * on.
     */
    private final int pageSize = 10;
    /**
     * The adapter holds this reference, so the list is cleared and appended in place and never
     * replaced.
     */
    private List<Message> messages = new ArrayList<>();
    /**
     * currentPage starts at Java's default 0 and is set to 1 by the first refresh.
     * selectedPosition holds the last clicked row; selectedMessage holds its message for onRefreshUi.
     */
    private int currentPage, selectedPosition = 0;
    private Message selectedMessage;

    /**
     * The list is attached to this LRecyclerView wrapper, so clicks are registered on it and
     * notifications are sent through it.
     */
    private LRecyclerViewAdapter wrappedAdapter;

    @BindView(R.id.noDataLin)
    NoDataView4 noDataView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_reply, container, false);
        // Fills recyclerView and noDataView, so it has to run before they are used below.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));

        adapter = new MessageReplyAdapter(messages);
        wrappedAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrappedAdapter);
        // Starts enabled; loadMessages disables it after a short page and re-enables it on every
        // refresh.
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
        wrappedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                // The clicked position indexes straight into messages.
                Message message = messages.get(position);
                selectedMessage = message;
                markReadAndOpen(message);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Triggers the first load through the refresh listener registered above, which is why that
        // listener is set before this call.
        recyclerView.refresh();

        // Tapping the empty-state picture retries from page 1.
        noDataView.setOnPicClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.refresh();
            }
        });
        ((TextView)noDataView.findViewById(R.id.noNetTv)).setText("你还没有预约消息通知哦~");

        return view;
    }

    /**
     * 阅读topic并打开相应的帖子
     */
    private void markReadAndOpen(Message message) {
        // Request body marking one message read: flag "messageId" and the message id as a string.
        Map<String, String> map = new HashMap<>();
        map.put("flag", "messageId");
        map.put("message_id", message.id + "");

        // The target screen is opened before the read request, so a failed request does not stop
        // navigation.
        openMessageTarget(message);

        YataoApiClient.getInstance().updateMessageState(map, new HttpSubscriber<MessageState>() {

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(MessageState data, String msg) {
                MessageStateHolder stateHolder = new MessageStateHolder();
                stateHolder.state = data;
                // count 3 is the tag this fragment's onRefreshUi accepts; MessageLikeFragment
                // posts 1, so each fragment only reacts to its own reads.
                stateHolder.count = 3;
                EventBus.getDefault().post(stateHolder);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            // Left empty, unlike loadMessages, which opens LoginActivity on the same callback.
            @Override
            protected void onUnauthorized(String msg) {
            }
        });
    }

    /**
     * Routes on object_name, which must be non-null because equals is called on it. Each comment
     * or reply variant of a kind goes to the same screen, e.g. "case.comment.reply" opens the case
     * like "case.comment". Names matching no branch open nothing. Case and science targets are
     * fetched before their screen starts.
     */
    private void openMessageTarget(Message message) {
        if(message.object_name.equals("thread.comment")){
            // Converts the int id to text, e.g. 42 becomes "42", because the extra is put as a
            // String.
            String tid = "" + message.object_id;
            Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
            intent.putExtra("thread_id", tid);
            getContext().startActivity(intent);
        }else if(message.object_name.equals("doing.comment") || message.object_name.equals("doing.comment.reply")){
            String did = "" + message.object_id;
            Intent intent = new Intent(getActivity(), TalkDetailActivity.class);
            intent.putExtra("doing_id", did);
            getContext().startActivity(intent);
        }else if(message.object_name.equals("case.comment") || message.object_name.equals("case.comment.reply") || message.object_name.equals("case.comment.reply.reply")){
            int caseId = message.object_id;
            // No Intent is built here; the case object must be fetched first.
            openCaseDetail(caseId);
        }
        else if(message.object_name.equals("popular.science.comment") || message.object_name.equals("popular.science.comment.reply") || message.object_name.equals("popular.science.comment.reply.reply")){
            int scienceId = message.object_id;
            openScienceDetail(scienceId);
        }
        else if(message.object_name.equals("url.article.comment.reply.reply") || message.object_name.equals("url.article.comment.reply")){
            String articleId = "" + message.object_id;
            Intent intent = new Intent(getActivity(), UrlArticlePreView2.class);
            intent.putExtra("article_id", articleId);
            getContext().startActivity(intent);
        }else if(message.object_name.equals("appoint")){
            String bookingId = "" + message.object_id;
            Intent intent = new Intent(getActivity(), BookingDetailActivity.class);
            intent.putExtra("booking_id", bookingId);
            getContext().startActivity(intent);
        }
    }

    /**
     * 科普
     */
    private void openScienceDetail(int id) {
        // Fetches the Science object and passes it to SciencePreView as the "science" extra.
        YataoApiClient.getInstance().getScienceDetail(id, new HttpSubscriber<Science>() {

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(Science data, String msg) {
                // A reply arriving after the fragment has been detached finds no context and
                // starts nothing.
                if (getContext() == null) return;
                Intent intent = new Intent(getActivity(), SciencePreView.class);
                intent.putExtra("science", data);
                getContext().startActivity(intent);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
            }
        });
    }

    /**
     * 案例
     */
    private void openCaseDetail(int id) {
        // Fetches the Case object and passes it to CasePreView as the "case" extra.
        YataoApiClient.getInstance().getCaseDetail(id, new HttpSubscriber<Case>() {

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(Case data, String msg) {
                if (getContext() == null) return;
                Intent intent = new Intent();
                intent.putExtra("case", data);
                intent.setClass(getActivity(), CasePreView.class);
                getContext().startActivity(intent);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
            }
        });
    }

    /**
     * A refresh jumps to page 1 and turns load-more back on, and a load-more advances the page
     * before asking. With pages 1 to 3 loaded, load-more requests 4; a failure returns currentPage
     * to 3, so a retry requests 4 again.
     */
    protected void loadMessages(final boolean refresh){
        Log.d(TAG, "initLoad");
        if(refresh){
            recyclerView.setLoadMoreEnabled(true);
            currentPage = 1;
        }else{
            currentPage++;
        }

        // "booking" selects this tab's messages from the same endpoint used with "like" elsewhere.
        YataoApiClient.getInstance().getMessagesByType("booking", currentPage, pageSize, new HttpSubscriber<List<Message>>() {

            @Override
            protected void onFailure(String msg) {
                // Reverses the page advance made before the request; refreshes always start at 1,
                // so they need no reversal.
                if (!refresh) currentPage--;
                // The empty view shows only when no rows are loaded; a failed load more keeps them.
                if (messages.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                showToast(msg);
            }

            @Override
            protected void onSuccess(List<Message> data, String msg) {
                // Rows are dropped only once a refresh succeeds, so a failed refresh keeps the old
                // list visible.
                if (refresh)
                    messages.clear();

                // The empty view needs both an empty reply and an empty list; an empty later page
                // leaves loaded rows visible.
                if((data == null || data.size() == 0) && (messages.size() == 0)){
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else{
                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // When the total is an exact multiple of 10, the last full page keeps
                    // load-more on; the next request returns 0 rows and switches it off here.
                    if(data == null || data.size() < pageSize)
                        recyclerView.setLoadMoreEnabled(false);

                    if (data != null)
                        messages.addAll(data);

                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Notified through the wrapper, which is the adapter the RecyclerView actually
                    // holds.
                    wrappedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) currentPage--;
                // Stops the refresh or load-more indicator when the request errors.
                recyclerView.refreshComplete(1);

                if (messages.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                // startActivity is only called while an activity is still attached.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

                // Ends the refresh or load-more indicator when the request completes.
                recyclerView.refreshComplete(1);
            }
        });
    }


    /**
     * Required by BaseFragment2; setup happens in onCreateView.
     */
    @Override
    protected void init() {

    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart repeats on each return to the foreground but unregistering happens only in
        // onDestroy, and EventBus refuses a duplicate registration, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onStart; events keep arriving while the fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Main-thread delivery is needed because the handler touches the adapter. Only a holder with
     * this tab's count 3 marks the message in selectedMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUi(MessageStateHolder stateHolder) {
        if (stateHolder.count != 3) return;
        if (selectedMessage == null) return;
        // selectedMessage is the same object held in messages, so the redrawn row shows it as
        // read.
        selectedMessage.is_read = 1;
        wrappedAdapter.notifyDataSetChanged();
    }
}
