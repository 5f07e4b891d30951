/*
 * Shows one article comment with its replies in a paged list, and lets the user reply to the
 * comment or to a reply, or delete a reply they wrote or, if they are an admin, any reply. init
 * reads the article, the root comment and the floor number from the intent. It makes the root
 * comment the list's only item, then starts a refresh whose listener calls loadComments to fill
 * the root's reply_list page by page. Taps go either to a lazily built, reused CommentDialog,
 * which posts a reply and appends it to the matching comment, or to confirmDelete. Changes are
 * announced over EventBus; the activity registers in onStart, unregisters in onDestroy, and
 * receives ScienceThreadHolder events that remove a comment.
 */
package com.zalvatec.zalvatec.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.zalvatec.zalvatec.adapter.UrlArticleCommentAdapter3;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.UrlArtclaReplayComment;
import com.zalvatec.zalvatec.entity.UrlArtical;
import com.zalvatec.zalvatec.entity.UrlArticalComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.ScienceThreadHolder;
import com.zalvatec.zalvatec.event.UrlCommentItemHolder;
import com.zalvatec.zalvatec.event.UrlThreadHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UrlArticleCommentDetail extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.floor)
    TextView floor;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    /**
     * The article passed in by intent; it is handed both to the adapter and to the reply dialog.
     */
    private UrlArtical article;
    private Context context = this;
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Built on the first tap that needs it and reused afterwards, so its fields carry over between
     * uses.
     */
    private CommentDialog commentDialog;
    /**
     * These three views belong to the activity but are assigned by CommentDialog's constructor, so
     * they stay null until the dialog is first built.
     */
    private TextView releaseButton;
    private EditText commentEdit;
    private ImageView photoView;

    /**
     * Its id selects which replies loadComments pages through; it is also the element at index 0
     * of commentList.
     */
    private UrlArticalComment rootComment;
    /**
     * loadComments and confirmDelete read index 0 as the root comment, so the replies shown are
     * the ones held in that comment's reply_list.
     */
    private List<UrlArticalComment> commentList = new ArrayList<>();
    private UrlArticleCommentAdapter3 commentAdapter;

    /**
     * Used both as the request size and as the end-of-data threshold: a page shorter than this is
     * treated as the last.
     */
    private final int pageSize = 10;
    private int page = 1;
    /**
     * Keeps the "no more" footer from being added a second time across later refreshes and
     * load-mores.
     */
    private boolean noMoreFooterAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate so that back, floor and recyclerView are non-null
        // by the time init uses them.
        setContentView(R.layout.case_all_replay);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        Intent intent = getIntent();
        article = (UrlArtical) intent.getSerializableExtra("url_article");
        rootComment = (UrlArticalComment) intent.getSerializableExtra("comment");
        commentList.add(rootComment);
        // Falls back to 1 when no floor extra is present; the same value is shown in the header
        // and passed to the adapter.
        int _floor = intent.getIntExtra("floor", 1);
        floor.setText(_floor + "楼");

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        commentAdapter = new UrlArticleCommentAdapter3(commentList, article, false, _floor);
        // A tap on a comment always opens the reply dialog, while a tap on a reply goes through
        // onReplyItemClick, which may ask to delete instead.
        commentAdapter.setCommentClickListener(new UrlArticleCommentAdapter3.CommentClickListener() {
            @Override
            public void onCommentClick(UrlArticalComment comment) {
                replyToComment(comment);
            }
        });
        commentAdapter.setReplyClickListener(new UrlArticleCommentAdapter3.ReplyClickListener() {
            @Override
            public void onReplyClick(UrlArtclaReplayComment reply) {
                onReplyItemClick(reply);
            }
        });
        // The LRecyclerViewAdapter wrapper is what allows the footer view to be added later in
        // loadComments.
        recyclerAdapter = new LRecyclerViewAdapter(commentAdapter);
        recyclerView.setAdapter(recyclerAdapter);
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
        // Starts the pull-to-refresh whose listener loads page 1, which is how the first page of
        // replies arrives.
        recyclerView.refresh();

        back.setOnClickListener(this);
    }

    /**
     * Fetches one page of replies to the root comment. A refresh restarts at page 1 and re-enables
     * paging; a load-more bumps page before the request, so after a refresh two load-mores ask for
     * pages 2 and 3. A failed load-more steps the page back, so the same page is asked again.
     */
    private void loadComments(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        YataoApiClient.getInstance().getArticleReplies(page, pageSize, rootComment.id, new HttpSubscriber<List<UrlArtclaReplayComment>>() {
            @Override
            protected void onFailure(String error_info) {
                if (!refresh) page--;
                showToast(error_info);
            }

            @Override
            protected void onSuccess(List<UrlArtclaReplayComment> replyList, String summary) {
                // Old replies are cleared only once a refresh succeeds, so a failed refresh leaves
                // the current list in place; a null result on refresh still leaves the list
                // emptied.
                if (refresh) {
                    UrlArticalComment comment = commentList.get(0);
                    comment.reply_list.clear();
                }
                if (replyList != null) {

                    // A short page ends paging: with pageSize 10, a response of 7 disables
                    // load-more and adds the footer, whereas a full page of 10 keeps load-more on.
                    if (replyList.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                        View view = LayoutInflater.from(context).inflate(
                                R.layout.footer_view, null);
                        TextView footerText = (TextView) view
                                .findViewById(R.id.footerTv);
                        footerText.setText("- 没有更多了哦 -");
                        footerText.setTextColor(Color.parseColor("#999999"));
                        view.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (!noMoreFooterAdded) {
                            recyclerAdapter.addFooterView(view);
                            noMoreFooterAdded = true;
                        }
                    }
                    UrlArticalComment comment = commentList.get(0);
                    // New replies are appended after those already held, and the whole list is
                    // redrawn rather than just the inserted range.
                    comment.reply_list.addAll(replyList);
                    recyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
                // Rolls the page number back exactly as onFailure does, so the next load-more asks
                // for the same page again.
                if (!refresh) page--;
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String error_info) {
                Intent intent = new Intent(UrlArticleCommentDetail.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the refresh or load-more indicator once the request has finished.
                recyclerView.refreshComplete(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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

    /**
     * Reuses the one dialog; bindComment targets the given comment, clears any earlier reply
     * target and text, then shows the dialog.
     */
    private void replyToComment(UrlArticalComment replyTo) {
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this, article);
        }
        commentDialog.bindComment(replyTo);
    }

    /**
     * For example, if the logged-in user has id 5, a tap on a reply whose author id is 5 asks to
     * delete it; if the author is 7 and the user is not an admin, the reply dialog opens. When no
     * one is logged in, the reply dialog opens.
     */
    private void onReplyItemClick(UrlArtclaReplayComment replyTo) {
        User user = AppPrefs.getLoginUser();

        if(user != null && replyTo != null && replyTo.user != null && replyTo.user.id == user.id){
            confirmDelete(replyTo);
        } else if (user != null && user.is_admin == 1) {
            confirmDelete(replyTo);
        } else {
            if (commentDialog == null) {
                commentDialog = new CommentDialog(this, article);
            }
            commentDialog.bindReply(replyTo);
        }
    }

    private void confirmDelete(final UrlArtclaReplayComment reply) {
        // The negative button only closes the dialog; the reply is sent for deletion only through
        // the positive button.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        dialog.setMessage("是否确定删除？");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                YataoApiClient.getInstance().collectItem("" + reply.id, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String error_info) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onSuccess(Object t, String summary) {
                        showToast("删除成功！");

                        // The reply is removed from whichever listed comment its comment_id
                        // matches, then UrlThreadHolder is posted with the reply and the root
                        // comment so that other screens can drop it too.
                        int parentId = reply.comment_id;
                        for (UrlArticalComment comment : commentList) {
                            if (comment.id == parentId) {
                                comment.reply_list.remove(reply);
                                recyclerAdapter.notifyDataSetChanged();
                                
                                UrlThreadHolder info = new UrlThreadHolder();
                                info.replyComment = reply;
                                info.parentComment = commentList.get(0);
                                EventBus.getDefault().post(info);
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onUnauthorized(String error_info) {
                        Intent intent = new Intent(UrlArticleCommentDetail.this, LoginActivity.class);
                        startActivity(intent);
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
        // onStart runs each time the activity returns to the foreground, and EventBus rejects
        // registering the same subscriber twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //--------------------------------------------------------------------------------------------
    // 不带图片评论框
    public class CommentDialog extends Dialog implements View.OnClickListener {

        /**
         * Bottom placement and the slide animation are set up on the first show only, because the
         * window settings persist across later shows.
         */
        private boolean needsAnimation = true;
        private ImageView closeButton;
        private UrlArtical article;
        private UrlArticalComment comment;
        private UrlArtclaReplayComment reply;

        private User currentUser;

        /**
         * Uses a Holo no-action-bar dialog theme, and wires both the send and close buttons to
         * this dialog's onClick.
         */
        public CommentDialog(Context context, UrlArtical article) {
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            this.article = article;
            View view = View.inflate(getContext(), R.layout.dialog_case_comment, null);
            releaseButton = (TextView) view.findViewById(R.id.btn_release);
            commentEdit = (EditText) view.findViewById(R.id.comment_et);
            photoView = (ImageView) view.findViewById(R.id.photo);
            closeButton = (ImageView) view.findViewById(R.id.close);
            setContentView(view);
            releaseButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            // Login state is read here and read again on every send, since the dialog is reused.
            currentUser = AppPrefs.getLoginUser();
        }

        @Override
        public void show() {
            super.show();
            if (needsAnimation) {
                setBottomAnimation();
                needsAnimation = false;
            }
        }

        /**
         * Clearing reply makes the send step target this comment's id with no reply id; the hint
         * becomes "@" plus the author's nickname, or a bare "@" when the comment has no user.
         */
        public void bindComment(UrlArticalComment comment) {
            this.comment = comment;
            this.reply = null;
            commentEdit.setText("");
            String nickName = comment.user != null ? comment.user.nickname : "";
            photoView.setVisibility(View.GONE);
            commentEdit.setHint("@" + nickName);
            show();
        }

        /**
         * When reply is set, the send step takes both ids from the reply, so the blank comment
         * assigned here is only a non-null placeholder.
         */
        public void bindReply(UrlArtclaReplayComment reply) {
            this.reply = reply;
            this.comment = new UrlArticalComment();
            commentEdit.setText("");
            String nickName = reply.user != null ? reply.user.nickname : "";
            photoView.setVisibility(View.GONE);
            commentEdit.setHint("@" + nickName);
            show();
        }

        public void setBottomAnimation() {
            WindowUtils.setDialogSize(getWindow(), Gravity.BOTTOM, R.style.dialog_from_bottom_anim);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_release:
                    currentUser = AppPrefs.getLoginUser();
                    if (currentUser == null) {
                        Intent intent = new Intent(UrlArticleCommentDetail.this, LoginActivity.class);
                        getContext().startActivity(intent);
                        break;
                    }
                    String content = commentEdit.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The button stays disabled until onComplete, so repeated taps cannot send the
                    // same text twice while the request is in flight.
                    releaseButton.setEnabled(false);
                    // Replying to reply 42 under comment 7 sends (7, 42), while replying to
                    // comment 7 itself sends (7, 0).
                    int doctorId = 0;
                    int toCommentId = 0;
                    if (reply != null) {
                        doctorId = reply.comment_id;
                        toCommentId = reply.id;
                    } else {
                        doctorId = comment.id;
                    }
                    YataoApiClient.getInstance().addArticleReply(doctorId, toCommentId, content, new HttpSubscriber<UrlArtclaReplayComment>() {
                        @Override
                        protected void onFailure(String error_info) {
                            showToast(error_info);
                        }

                        @Override
                        protected void onSuccess(UrlArtclaReplayComment reply, String summary) {
                            showToast("回复成功");

                            // The new reply goes to the comment whose id matches its comment_id,
                            // that comment's reply_num is increased by one, and
                            // UrlCommentItemHolder carries the updated comment to other listeners.
                            for (UrlArticalComment comment : commentList) {
                                if (comment.id == reply.comment_id) {
                                    comment.reply_list.add(reply);
                                    comment.reply_num++;
                                    UrlCommentItemHolder info = new UrlCommentItemHolder();
                                    info.comment = comment;
                                    EventBus.getDefault().post(info);
                                    break;
                                }
                            }
                            recyclerAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onException(Throwable e) {
                            showToast(R.string.request_error);
                        }

                        @Override
                        protected void onUnauthorized(String error_info) {
                            Intent intent = new Intent(UrlArticleCommentDetail.this, LoginActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(UrlArticleCommentDetail.this.commentEdit.getWindowToken(), 0);
                            UrlArticleCommentDetail.this.commentDialog.dismiss();
                            releaseButton.setEnabled(true);
                        }
                    });
                    break;
                // Hides the keyboard before dismissing so that it does not stay on screen over the
                // activity.
                case R.id.close:
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(UrlArticleCommentDetail.this.commentEdit.getWindowToken(), 0);
                    dismiss();
                    break;
            }
        }
    }
    //--------------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelCommon(ScienceThreadHolder mThreadInfo) {
        if (mThreadInfo.comment != null) {
            commentList.remove(mThreadInfo.comment);
            recyclerAdapter.notifyDataSetChanged();
        } else {
            recyclerAdapter.notifyDataSetChanged();
        }
    }
}
