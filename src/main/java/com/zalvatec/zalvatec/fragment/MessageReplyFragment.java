/*
 * Shows the user's comment-reply notifications as a paged, pull-to-refresh list and opens whatever
 * each notification points to. onCreateView wires the list's refresh and load-more callbacks to
 * loadMessages, which fetches pages of type "comment" into the messages list that the adapter
 * renders. Tapping a row stores it in clickedMessage, opens its target screen and asks the server
 * to mark it read. On success a MessageStateHolder with count 0 is posted on EventBus, and
 * onRefreshUi receives it on the main thread, flags the stored message read and redraws. That last
 * step needs the registration made in onStart.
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
import com.zalvatec.zalvatec.activity.DoctorConsultDetailsActivity;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.TalkDetailActivity;
import com.zalvatec.zalvatec.activity.UrlArticlePreView2;
import com.zalvatec.zalvatec.activity.ask.AnswerDetailActivity;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;
import com.zalvatec.zalvatec.activity.casenew.CasePreView;
import com.zalvatec.zalvatec.activity.diary.DiaryDetail;
import com.zalvatec.zalvatec.activity.points.IntergrationExchangeCompleteActivity;
import com.zalvatec.zalvatec.activity.science.SciencePreView;
import com.zalvatec.zalvatec.adapter.MessageReplyAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.event.MessageStateHolder;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView4;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.IntergationMain;
import com.zalvatec.zalvatec.entity.Message;
import com.zalvatec.zalvatec.entity.MessageState;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：评论
 */

public class MessageReplyFragment extends BaseFragment2 {
    private final String TAG = MessageReplyFragment.class.getName();
    private final int maxItems = 100;
    /**
     * Rows asked for per request; a reply with fewer rows than this is taken as the last page and
     * turns load-more off.
     */
    private final int pageSize = 10;
    /**
     * Page most recently requested, stepped back when a load-more fails. A refresh resets it to 1,
     * and each load-more increments it before the request, so it always names the page in flight.
     */
    private int page;
    /**
     * Filled by the generated binding in onCreateView; package-private because that class assigns
     * it directly.
     */
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private MessageReplyAdapter adapter;
    private LRecyclerViewAdapter recyclerAdapter;

    @BindView(R.id.noDataLin)
    NoDataView4 noDataView;
    /**
     * The adapter is built on this list, so loadMessages changes it in place and then notifies
     * recyclerAdapter instead of assigning a new list.
     */
    private List<Message> messages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_reply, container, false);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        adapter = new MessageReplyAdapter(messages);
        // Wraps MessageReplyAdapter for LRecyclerView; the item click listener and change
        // notifications below go through this wrapper.
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerAdapter);

        recyclerView.setLoadMoreEnabled(true);
        // A pull resets paging to the first page, while reaching the footer asks for the next one.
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
                // The tapped message is kept so the later EventBus callback knows which row to
                // mark read.
                Message message = messages.get(position);
                clickedMessage = message;
                markAsRead(message);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Starts the first load as soon as the view is built, through the refresh listener set
        // above, which calls loadMessages(true).
        recyclerView.refresh();

        // Tapping the empty-state picture retries by starting another refresh.
        noDataView.setOnPicClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.refresh();
            }
        });
        // The shared empty-state layout's text is replaced with a reply-specific message.
        TextView tv = (TextView) noDataView.findViewById(R.id.noNetTv);
        tv.setText("你还没有回复消息通知哦~");

        return view;
    }

    private int clickedPosition = 0;
    /**
     * Last tapped message; onRefreshUi marks it read when the matching state event arrives.
     */
    private Message clickedMessage;

    /**
     * Opens the message's target straight away, then separately asks the server to mark it read by
     * id, so navigation neither waits for nor depends on the update. A failure only shows a toast,
     * and an unauthorized reply is ignored.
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
                // Count 0 tags this holder as coming from the reply tab; onRefreshUi below accepts
                // only that value, while MessageSystemFragment posts and accepts 5.
                holder.count = 0;
                EventBus.getDefault().post(holder);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }
        });
    }

    /**
     * Picks a destination by matching object_name against the notification kinds in this chain;
     * the first match wins, and a name that matches none opens nothing. Most branches start an
     * activity at once with object_id as an extra, some as a String and some as an int, so the
     * receiving screen must use the matching Intent getter. The case, science and points branches
     * first make a network request and start their screen from its callback.
     */
    private void openMessageTarget(Message message) {
        //跳转到帖子
        if (message.object_name.equals("thread.comment")) {
            String threadId = message.object_id + "";
            Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
            intent.putExtra("thread_id", threadId);
            this.getContext().startActivity(intent);
        }

        //跳转到说说
        else if (message.object_name.equals("doing.comment") || message.object_name.equals("doing.comment.reply")) {
            String doingId = message.object_id + "";
            Intent intent = new Intent(getActivity(), TalkDetailActivity.class);
            intent.putExtra("doing_id", doingId);
            this.getContext().startActivity(intent);
        }
        //跳转到典型问题
        else if (message.object_name.equals("case.comment") || message.object_name.equals("case.comment.reply") || message.object_name.equals("case.comment.reply.reply")) {
            // The case preview takes a whole Case object, so the id is first resolved through
            // openCaseDetail.
            int caseId = message.object_id;
            openCaseDetail(caseId);
        }
        //科普跳转
        else if (message.object_name.equals("popular.science.comment") || message.object_name.equals("popular.science.comment.reply") || message.object_name.equals("popular.science.comment.reply.reply")) {
            int sId = message.object_id;
            openScienceDetail(sId);
        }
        //跳转到URL文章
        else if (message.object_name.equals("url.article.comment.reply.reply") || message.object_name.equals("url.article.comment.reply")) {
            String articleId = "" + message.object_id;
            Intent intent = new Intent(getActivity(), UrlArticlePreView2.class);
            intent.putExtra("article_id", articleId);
            this.getContext().startActivity(intent);
        }
        //预约跳转
        else if (message.object_name.equals("appoint")) {
            String appointId = message.object_id + "";
            Intent intent = new Intent(getActivity(), BookingDetailActivity.class);
            intent.putExtra("booking_id", appointId);
            this.getContext().startActivity(intent);
        }
        //积分兑换跳转
        else if (message.object_name.equals("goods.exchange")) {
            // object_id is passed on as the exchange id; the completion screen also needs the
            // current points total, which showExchangeComplete fetches.
            int goodsId = message.object_id;
            showExchangeComplete(goodsId);
        }

        //医生问答推送
        else if (message.object_name.equals("consult") || message.object_name.equals("consult.comment")) {
            String consultId = message.object_id + "";
            Intent intent = new Intent(getActivity(), DoctorConsultDetailsActivity.class);
            intent.putExtra("consult_id", consultId);
            this.startActivity(intent);
        }
        //问答回复推送：1、问题回复2、评论回复3、评论评论的回复
        else if (message.object_name.equals("ask.answer") || message.object_name.equals("ask.answer.reply") || message.object_name.equals("ask.answer.reply.reply")) {
            int answerId = message.object_id;
            Intent intent = new Intent(getActivity(), AnswerDetailActivity.class);
            intent.putExtra("answer_id", answerId);
            this.getContext().startActivity(intent);
        }
        //邀请回答问题
        else if (message.object_name.equals("ask")) {
            // Only an invite action on a question opens it; any other action on an "ask" message
            // leads nowhere.
            if (message.action_name.equals("invite")) {
                int askId = message.object_id;
                Intent intent = new Intent(getActivity(), AskDetailActivity.class);
                intent.putExtra("ask_id", askId);
                this.getContext().startActivity(intent);
            }
        }
        //日记评论被回复
        else if (message.object_name.equals("note.comment") || message.object_name.equals("note.comment.reply") || message.object_name.equals("note.comment.reply.reply")) {
            int noteId = message.object_id;
            Intent intent = new Intent(getActivity(), DiaryDetail.class);
            intent.putExtra("diary_id", noteId);
            this.getContext().startActivity(intent);
        } else if (message.object_name.equals("")) {
            showToast("数据异常！");

        }
    }

    /**
     * Fetches the user's points summary, then opens the exchange-complete screen with the exchange
     * id as an int and points_sum converted to a String. The screen opens only when the response
     * is non-null and the fragment still has a context, because the reply can arrive after it has
     * been detached.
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
                    intent.putExtra("exchange_id", exchangeId);
                    intent.putExtra("pointSum", intergationMain.points_sum + "");
                    getContext().startActivity(intent);
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

        });

    }

    /**
     * Loads the full Science entity by id and passes it as the "science" extra. The launch is
     * skipped if the fragment has lost its context by the time the reply arrives, and an
     * unauthorized reply is ignored.
     */
    private void openScienceDetail(int scienceId) {
        YataoApiClient.getInstance().getScienceDetail(scienceId, new HttpSubscriber<Science>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            protected void onSuccess(Science science, String desc) {
                Intent intent = new Intent(getActivity(), SciencePreView.class);
                intent.putExtra("science", science);
                if (getContext() != null) {
                    getContext().startActivity(intent);
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);            }
        });
    }

    /**
     * Same pattern as openScienceDetail: the Case is fetched by id and handed to CasePreView under
     * the "case" extra, and only while a context is still available.
     */
    private void openCaseDetail(int caseId) {
        YataoApiClient.getInstance().getCaseDetail(caseId, new HttpSubscriber<Case>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            protected void onSuccess(Case case1, String desc) {
                Intent intent = new Intent();
                intent.putExtra("case", case1);
                intent.setClass(getActivity(), CasePreView.class);
                if (getContext() != null) {
                    getContext().startActivity(intent);
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);            }
        });
    }

    /**
     * Required by BaseFragment2; all setup for this fragment happens in onCreateView.
     */
    @Override
    protected void init() {

    }


    /**
     * Fetches one page of "comment" messages and either replaces the list (refresh) or appends to
     * it (load-more). Both failure callbacks undo the page step. For example, after a refresh page
     * is 1; a load-more sets it to 2, and if that request fails it goes back to 1, so the next
     * load-more asks for page 2 again.
     */
    protected void loadMessages(final boolean refresh) {
        Log.d(TAG, "initLoad");
        if (refresh) {
            // A short page may have turned load-more off earlier; a refresh turns it back on so
            // the list can grow again.
            recyclerView.setLoadMoreEnabled(true);
            page = 1;

        } else {
            page++;
        }
        YataoApiClient.getInstance().getMessagesByType("comment", page, pageSize, new HttpSubscriber<List<Message>>() {
            @Override
            protected void onFailure(String msg) {
                if (!refresh) {
                    page--;
                }
                // The empty-state view appears only when nothing is listed, so a failed load-more
                // keeps the existing rows on screen.
                if (messages.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(msg);
            }

            @Override
            protected void onUnauthorized(String msg) {
                // Sends the user to log in; the null check covers a reply that arrives after the
                // fragment has been detached.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            protected void onSuccess(List<Message> messages1, String desc) {
                // A refresh replaces the contents, so old rows are dropped before the new page is
                // judged.
                if (refresh) {
                    messages.clear();
                }
                // && binds tighter than ||, so this reads: the new page has rows, or rows are
                // already listed. After a refresh the list has just been cleared, so an empty
                // first page takes the else branch and shows the empty-state view.
                if (messages1 != null && messages1.size() != 0 || messages.size() != 0) {
                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                else {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // Example: 7 rows arrive, and since 7 < 10 load-more is turned off. Exactly 10
                // rows leave it on; if the next page then comes back empty, it is turned off at
                // that point while the existing rows stay visible.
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
                // Stops the refresh or load-more indicator once the request has finished.
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) {
                    page--;
                }
                // The error path stops the indicator here as well, so it does not keep spinning
                // after an exception.
                recyclerView.refreshComplete(1);

                if (messages.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);            }
        });
    }

    /**
     * The check comes first because onStart runs each time the fragment is started again, and
     * EventBus refuses a second registration of the same subscriber.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering only at destroy means a fragment that is stopped but still alive keeps
     * receiving read-state events and keeps its rows up to date.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUi(MessageStateHolder holder1) {
        // Marks the message recorded at click time; holders of the other tabs carry another count,
        // but the state holders MainActivity and SettingActivity post also carry the default 0.
        if (holder1.count != 0) return;
        // The local copy is changed instead of reloading the list.
        if (clickedMessage != null) clickedMessage.is_read = 1;
        recyclerAdapter.notifyDataSetChanged();
    }

}
