/*
 * Shows one science-article comment with its paged replies, and lets the user reply to it, reply
 * to a reply, or delete a reply. The comment from the intent is the only item in the adapter's
 * list, and each fetched page is appended to that comment's reply_list, so refresh and load-more
 * both change that one object. Taps from the adapter open either the shared CommentDialog or a
 * delete confirmation. A successful reply or deletion updates the list locally and posts an
 * EventBus event. The inner dialog writes its views into the activity's fields, so the send and
 * keyboard code relies on the dialog having been built.
 */
package com.zalvatec.zalvatec.activity.science;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.ScienceCommentAdapter3;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.entity.ScienceComment;
import com.zalvatec.zalvatec.entity.ScienceReplayComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.ScienceCommentItemHolder;
import com.zalvatec.zalvatec.event.ScienceThreadHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScienceCommentDetail extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.floor)
    TextView floor;

    //评论相关
    private ScienceComment comment;
    private LRecyclerViewAdapter adapter;                      //评论适配器
    /**
     * The article from the intent, handed unchanged to the adapter and to the dialog.
     */
    private Science science;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private ScienceCommentAdapter3 commentAdapter;
    private CommentDialog commentDialog;
    private TextView sendButton;
    private EditText commentEdit;
    private ImageView photoView;
    /**
     * Starts with the intent's comment at index 0. loadComments writes replies into
     * comments.get(0).reply_list, so it relies on that element still being first.
     */
    private List<ScienceComment> comments = new ArrayList<>();
    /**
     * The activity itself, kept so that callbacks can inflate the footer and reach the input
     * method service.
     */
    private Context context = this;
    private final int pageSize = 10;                    //评论 页面大小
    /**
     * 1-based number of the last requested reply page. Refresh resets it to 1, and load-more
     * advances it before the request goes out.
     */
    private int page = 1;
    /**
     * Stops the end-of-list footer from being attached more than once across short pages.
     */
    private boolean noMoreFooterAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and the ButterKnife binding run before super.onCreate, so the bound
        // fields are already filled when the base class's onCreate runs.
        setContentView(R.layout.case_all_replay);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        Intent intent = getIntent();
        // Both extras are required: comment.id is read on every page load, and science goes to the
        // adapter and the dialog.
        science = (Science) intent.getSerializableExtra("science");
        comment = (ScienceComment) intent.getSerializableExtra("comment");
        comments.add(comment);

        // Floor number defaults to 1 and is shown as, for example, 3 → "3楼". The same value is
        // passed to the adapter.
        int floor1 = intent.getIntExtra("floor",1);
        floor.setText(floor1 + "楼");

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));

        // The adapter reads the same comments list, so changes to reply_list appear after
        // notifyDataSetChanged on the wrapper.
        commentAdapter = new ScienceCommentAdapter3(comments, science, false, floor1);
        commentAdapter.setCommentListener(new ScienceCommentAdapter3.CommentClickListener() {
            @Override
            public void onCommentClick(ScienceComment comment1) {
                showCommentDialog(comment1);
            }
        });
        commentAdapter.setReplyListener(new ScienceCommentAdapter3.ReplyClickListener() {
            @Override
            public void onReplyClick(ScienceReplayComment replyComment) {
                showReplyDialog(replyComment);
            }
        });



        // The recycler view holds the LRecyclerViewAdapter wrapper, so footers and
        // notifyDataSetChanged go through adapter, not commentAdapter.
        adapter = new LRecyclerViewAdapter(commentAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(false);
            }
        });

        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Puts the list into its refresh state, which is how the first page is requested through
        // the refresh listener above.
        recyclerView.refresh();

        back.setOnClickListener(this);

    }

    //加载评论
    private void loadComments(final boolean refresh) {

        // Page changes before the request: refresh sets it to 1, and load-more sets it to page+1.
        // For example, after pages 1 and 2, load-more asks for 3 and rolls back to 2 if that
        // request fails.
        if (refresh) {
            // Turns load-more back on in case an earlier short page had switched it off.
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }

        YataoApiClient.getInstance()
                .getScienceReplies(page, pageSize, comment.id, new HttpSubscriber<List<ScienceReplayComment>>() {
                    @Override
                    protected void onFailure(String msgError) {
                        // Only a failed load-more is rolled back. A failed refresh leaves page at
                        // 1.
                        if (!refresh) page--;
                        showToast(msgError);
                    }

                    @Override
                    protected void onSuccess(List<ScienceReplayComment> replayComments, String msgSuccess) {
                        if (refresh) {

                            // Old replies are cleared only once the refresh succeeds, so page 1
                            // replaces the list instead of being appended to it.
                            comments.get(0).reply_list.clear();
                        }
                        // A null result leaves the reply list untouched and skips the redraw.
                        if (replayComments != null) {
                            // A page shorter than pageSize marks the end. With pageSize 10,
                            // receiving 7 replies turns load-more off and shows the "no more"
                            // footer. Receiving exactly 10 keeps load-more on, so a following
                            // empty page is what ends it.
                            if (replayComments.size() < pageSize) {
                                recyclerView.setLoadMoreEnabled(false);
                                View footerView = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
                                TextView footerTv = (TextView) footerView.findViewById(R.id.footerTv);
                                footerTv.setText("- 没有更多了哦 -");
                                footerTv.setTextColor(Color.parseColor("#999999"));
                                footerView.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                // The footer view is built on every short page but attached only
                                // the first time.
                                if (!noMoreFooterAdded) {
                                    adapter.addFooterView(footerView);
                                    noMoreFooterAdded = true;
                                }
                            }
                            comments.get(0).reply_list.addAll(replayComments);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onUnauthorized(String msgAuthorized) {
                        Intent intent = new Intent(ScienceCommentDetail.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        if (!refresh) page--;
                        showToast(R.string.request_error);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the list's refresh or load-more indicator once the request
                        // completes.
                        recyclerView.refreshComplete(1);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //点击评论
    private void showCommentDialog(ScienceComment comment) {
        // A single dialog is created lazily and reused for both comments and replies. Each show
        // call resets its target and text.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this, science);
        }
        commentDialog.showForComment(comment);
    }

    //点击回复
    private void showReplyDialog(ScienceReplayComment replyComment) {
        // The logged-in user's own reply (matched by user id), or any reply when the user has
        // is_admin == 1, opens the delete confirmation. Everyone else, including a guest, gets the
        // reply dialog.
        User user = AppPrefs.getLoginUser();
        if(user != null && replyComment != null && replyComment.user != null && replyComment.user.id == user.id){
            confirmDeleteReply(replyComment);
        } else if (user != null && user.is_admin == 1) {
            confirmDeleteReply(replyComment);
        } else {
            if (commentDialog == null) {
                commentDialog = new CommentDialog(this, science);
            }
            commentDialog.showForReply(replyComment);
        }
    }

    private void confirmDeleteReply(final ScienceReplayComment reply) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        dialog.setMessage("是否确定删除？");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cancel button does nothing itself; AlertDialog closes after any button
                // click.
                return;
            }
        });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the reply id as a string through unlikeScience. The local list changes
                // only in onSuccess.
                YataoApiClient.getInstance().unlikeScience(reply.id+"",
                        new HttpSubscriber<Object>() {
                            @Override
                            protected void onFailure(String msgError) {
                                showToast("删除失败！");
                            }

                            @Override
                            protected void onSuccess(Object data, String msgSuccess) {
                                showToast("删除成功！");
                                int commentId = reply.comment_id;
                                // The reply is removed from the comment whose id equals its
                                // comment_id, using List.remove(Object) and therefore
                                // ScienceReplayComment's equals. The posted ScienceThreadHolder
                                // carries the reply and the top comment for EventBus subscribers.
                                for (ScienceComment comment : comments) {
                                    if (comment.id == commentId) {
                                        comment.reply_list.remove(reply);
                                        adapter.notifyDataSetChanged();
                                        ScienceThreadHolder scienceThreadHolder = new ScienceThreadHolder();
                                        scienceThreadHolder.replyComment = reply;
                                        scienceThreadHolder.parentComment = comments.get(0);
                                        EventBus.getDefault().post(scienceThreadHolder);
                                    }
                                }
                            }

                            @Override
                            protected void onUnauthorized(String msgAuthorized) {
                                Intent intent = new Intent(ScienceCommentDetail.this, LoginActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            protected void onException(Throwable throwable) {
                                showToast("删除失败！");
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, so the isRegistered check keeps this to a
        // single registration. Unregistering happens only in onDestroy, so events still arrive
        // while the activity is stopped.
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
    public void onReleaseDelCommon(ScienceThreadHolder scienceThreadHolder) {
        if (scienceThreadHolder.comment != null) {
            comments.remove(scienceThreadHolder.comment);
            adapter.notifyDataSetChanged();
        } else adapter.notifyDataSetChanged();
    }

    /**
     * Reply input dialog. As an inner class it stores its views in the outer activity's fields,
     * and on success it updates the outer comments list and adapter.
     */
    public class CommentDialog extends Dialog implements View.OnClickListener {

        private User user;

        private ImageView closeButton;

        private ScienceComment comment;
        private ScienceReplayComment replyComment;
        private Science science;
        /**
         * Size and animation are applied only on the first show, because the dialog keeps the same
         * window across dismiss and show.
         */
        private boolean firstShow = true;

        public CommentDialog(Context context, Science science) {
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            this.science = science;
            View view = View.inflate(getContext(), R.layout.dialog_case_comment, null);

            sendButton = (TextView) view.findViewById(R.id.btn_release);
            commentEdit = (EditText) view.findViewById(R.id.comment_et);
            photoView = (ImageView) view.findViewById(R.id.photo);
            closeButton = (ImageView) view.findViewById(R.id.close);

            setContentView(view);

            sendButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            user = AppPrefs.getLoginUser();
        }

        @Override
        public void show() {
            super.show();
            if (firstShow) {
                applyAnimation();
                firstShow = false;
            }
        }

        public void showForComment(ScienceComment comment) {
            this.comment = comment;
            this.replyComment = null;
            commentEdit.setText("");
            // The hint is "@" followed by the nickname, or just "@" when the comment has no user.
            String targetName = comment.user != null ? comment.user.nickname : "";
            photoView.setVisibility(View.GONE);
            commentEdit.setHint("@" + targetName);
            show();
        }

        public void showForReply(ScienceReplayComment replyComment) {
            this.replyComment = replyComment;
            // When replying to a reply, the ids come from replyComment. comment is set to an empty
            // ScienceComment only so that it is not null.
            this.comment = new ScienceComment();
            commentEdit.setText("");
            String targetName = replyComment.user != null ? replyComment.user.nickname : "";
            photoView.setVisibility(View.GONE);
            commentEdit.setHint("@" + targetName);
            show();
        }

        public void applyAnimation() {
            WindowUtils.setDialogSize(getWindow(), 80, R.style.dialog_from_bottom_anim);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_release:
                    // The user is read again at send time, so a login made after the dialog was
                    // built is picked up. With no user, the login screen opens and nothing is
                    // sent.
                    user = AppPrefs.getLoginUser();
                    if (user == null) {
                        Intent intent = new Intent(ScienceCommentDetail.this, LoginActivity.class);
                        getContext().startActivity(intent);
                        return;
                    }
                    String content = commentEdit.getText().toString();
                    // Only empty text is rejected; whitespace-only text is still sent.
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Disabled so that a second tap cannot send again while the request is
                    // pending; onComplete enables it again.
                    sendButton.setEnabled(false);
                    int commentId = 0;
                    int parentCommentId = 0;
                    // Ids sent to the server: replying to reply 55 under comment 12 sends (12,
                    // 55), and replying to comment 12 directly sends (12, 0).
                    if (replyComment != null) {
                        commentId = replyComment.comment_id;
                        parentCommentId = replyComment.id;
                    } else {
                        commentId = comment.id;
                    }

                    YataoApiClient.getInstance().addScienceReply(commentId, parentCommentId, content,
                            new HttpSubscriber<ScienceReplayComment>() {
                                @Override
                                protected void onFailure(String msgError) {
                                    showToast(msgError);
                                }

                                @Override
                                protected void onSuccess(ScienceReplayComment replayComment, String msgSuccess) {
                                    showToast("回复成功");
                                    // The new reply goes under the first comment whose id matches
                                    // its comment_id. That comment's reply_num goes up by one, and
                                    // it is posted in a ScienceCommentItemHolder.
                                    for (ScienceComment comment : comments) {
                                        if (comment.id == replayComment.comment_id) {
                                            comment.reply_list.add(replayComment);
                                            comment.reply_num++;
                                            ScienceCommentItemHolder scienceCommentItemHolder = new ScienceCommentItemHolder();
                                            scienceCommentItemHolder.comment = comment;
                                            EventBus.getDefault().post(scienceCommentItemHolder);
                                            break;
                                        }
                                    }
                                    // The redraw happens even when no comment matched.
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                protected void onUnauthorized(String msgAuthorized) {
                                    Intent intent = new Intent(ScienceCommentDetail.this, LoginActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                protected void onException(Throwable throwable) {
                                    showToast(R.string.request_error);
                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();

                                    // Uses the activity context for the input method service. The
                                    // dialog is closed through the outer commentDialog field,
                                    // which is this same instance because only the two show
                                    // helpers create it.
                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

                                    commentDialog.dismiss();
                                    sendButton.setEnabled(true);
                                }
                            });
                    break;
                case R.id.close:

                    // The keyboard is hidden before dismiss so that it does not stay open over the
                    // activity.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
