/*
 * Shows one comment, with its floor number in the title, together with its paged replies, and lets
 * the user reply or delete. The intent supplies the case, the root comment and the floor. comments
 * starts with the root as its only entry, and loaded replies are appended to the root's
 * reply_list. Taps on the comment or on a reply go through showReplyDialog. That either opens a
 * single reused CommentReplyDialog or, for the user's own reply or for an admin, asks to delete
 * the reply. Posting or deleting updates the local lists and announces the change on EventBus, and
 * the activity listens for CaseThreadHolder events between onStart and onDestroy.
 */
package com.zalvatec.zalvatec.activity.casenew;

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
import android.view.Window;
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
import com.zalvatec.zalvatec.adapter.CaseCommentAdapter3;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.CaseComment;
import com.zalvatec.zalvatec.entity.CaseReplayComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.CaseCommentItemHolder;
import com.zalvatec.zalvatec.event.CaseThreadHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaseCommentDetail extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.floor)
    TextView floor;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    private Case caseItem;
    private LRecyclerViewAdapter wrapAdapter;
    private CaseCommentAdapter3 commentAdapter;
    private CommentReplyDialog replyDialog;
    /**
     * Holds the root comment at index 0. Replies live inside its reply_list rather than as
     * separate entries here.
     */
    private List<CaseComment> comments = new ArrayList<>();
    private CaseComment rootComment;
    private final int pageSize = 10;
    /**
     * Current reply page. It is reset to 1 by a refresh and stepped back when a load-more fails.
     */
    private int page = 1;
    private Context context = this;
    /**
     * These three views belong to the reply dialog's layout. They are assigned only in the
     * CommentReplyDialog constructor and stay null until the first dialog is built.
     */
    private TextView releaseButton;
    private EditText commentInput;
    private ImageView photoView;
    /**
     * The "no more" footer, kept here so that it is added to the wrapper at most once.
     */
    private View noMoreFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content and bindings are set before super.onCreate, so anything the base class runs
        // from there already sees the bound views.
        setContentView(R.layout.case_all_replay);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        Intent intent = this.getIntent();

        caseItem = (Case) intent.getSerializableExtra("case");
        rootComment = (CaseComment) intent.getSerializableExtra("comment");
        comments.add(rootComment);
        // Defaults to floor 1 when the extra is absent. The number is shown in the title and is
        // also passed to the adapter.
        int floorIndex = intent.getIntExtra("floor", 1);
        floor.setText(floorIndex + "楼");

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        commentAdapter = new CaseCommentAdapter3(comments, caseItem, false, floorIndex);
        // Tapping the root comment opens the reply box addressed to that comment. Tapping a reply
        // may open a delete prompt instead; see showReplyDialog(CaseReplayComment).
        commentAdapter.setCommentClickListener(new CaseCommentAdapter3.CommentClickListener() {
            @Override
            public void onCommentClick(CaseComment comment) {
                CaseCommentDetail.this.showReplyDialog(comment);
            }
        });

        commentAdapter.setReplyClickListener(new CaseCommentAdapter3.ReplyClickListener() {
            @Override
            public void onReplyClick(CaseReplayComment reply) {
                CaseCommentDetail.this.showReplyDialog(reply);
            }
        });

        wrapAdapter = new LRecyclerViewAdapter(commentAdapter);

        recyclerView.setAdapter(wrapAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CaseCommentDetail.this.loadReplies(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CaseCommentDetail.this.loadReplies(false);

            }
        });

        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Starts the first load through the refresh listener above.
        recyclerView.refresh();

        back.setOnClickListener(this);

    }

    /**
     * Fetches one page of replies to rootComment, looked up by its id. A refresh restarts at page
     * 1 and turns load-more back on. A load-more advances page first and steps it back if the
     * request fails, so the same page is asked for again.
     */
    private void loadReplies(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page += 1;
        }

        // No request is made when the intent carried no case.
        if (caseItem != null) {
            YataoApiClient.getInstance().getCaseReplies(page, pageSize, rootComment.id, new HttpSubscriber<List<CaseReplayComment>>() {
                @Override
                protected void onFailure(String error) {
                    if (!refresh) page -= 1;
                    CaseCommentDetail.this.showToast(error);
                }

                @Override
                protected void onSuccess(List<CaseReplayComment> replayComments, String message) {

                    // A refresh empties the root's reply_list before the first page is added
                    // again.
                    if (refresh) {
                        comments.get(0).reply_list.clear();
                    }
                    if (replayComments != null) {

                        //判断是否已经拉到数据底了
                        if (replayComments.size() < pageSize) {
                            // A short page ends paging. With pageSize 10, a reply of 4 turns
                            // load-more off and shows the "no more" footer. A footer view is
                            // inflated on every short page, but only the first one is kept and
                            // added.
                            recyclerView.setLoadMoreEnabled(false);
                            View footerView = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
                            TextView footer = (TextView) footerView.findViewById(R.id.footerTv);
                            footer.setText("- 没有更多了哦 -");
                            footer.setTextColor(Color.parseColor("#999999"));
                            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            if (noMoreFooter == null) {
                                noMoreFooter = footerView;
                                wrapAdapter.addFooterView(footerView);
                            }
                        }

                        // Replies are appended to the root comment, which is the adapter's only
                        // row source.
                        comments.get(0).reply_list.addAll(replayComments);
                        wrapAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onException(Throwable t) {
                    if (!refresh) page -= 1;
                    CaseCommentDetail.this.showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String message) {
                    // An unauthorized response sends the user to the login screen.
                    Intent intent = new Intent(CaseCommentDetail.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Ends the header or footer animation once the request has finished.
                    recyclerView.refreshComplete(1);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * One dialog is built lazily and reused for every target. Each bind call clears the input,
     * sets the hint and shows the dialog.
     */
    private void showReplyDialog(CaseComment currentComment) {
        if (replyDialog == null) {
            replyDialog = new CommentReplyDialog(this, caseItem);
        }
        replyDialog.bindComment(currentComment);
    }

    /**
     * Chooses between deleting and replying. Deletion is offered when the reply's author id
     * matches the logged-in user, or when that user has is_admin == 1. For example, an admin
     * tapping anyone's reply gets the delete prompt, never the reply box. With no logged-in user
     * it falls through to the reply box, and login is checked only when sending.
     */
    private void showReplyDialog(CaseReplayComment reply) {
        User currentUser = AppPrefs.getLoginUser();
        if(reply != null && reply.user != null && currentUser != null && reply.user.id == currentUser.id) {
            confirmDeleteReply(reply);

        }else if(currentUser != null && currentUser.is_admin == 1) {
            confirmDeleteReply(reply);
        }else{
            if (replyDialog == null) {
                replyDialog = new CommentReplyDialog(this, caseItem);
            }
            replyDialog.bindReply(reply);
        }

    }

    /**
     * Asks for confirmation, then deletes through confirmAction with the reply id sent as a
     * string. Cancel has no action of its own; the button only closes the dialog.
     */
    private void confirmDeleteReply(final CaseReplayComment reply) {
        final AlertDialog confirmDlg = new AlertDialog.Builder(CaseCommentDetail.this).create();
        confirmDlg.setTitle("提示");
        confirmDlg.setMessage("是否确定删除？");
        confirmDlg.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        confirmDlg.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                YataoApiClient.getInstance().confirmAction("" + reply.id, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String error) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onSuccess(Object data, String message) {
                        showToast("删除成功！");
                        int commentId = reply.comment_id;
                        // Finds the comment that owns the reply by comment_id and removes that
                        // reply object from its reply_list. The holder then carries the reply and
                        // the root comment to subscribers, and this activity, registered since
                        // onStart, receives it too.
                        for (CaseComment c : comments) {
                            if (c.id == commentId) {
                                c.reply_list.remove(reply);
                                wrapAdapter.notifyDataSetChanged();
                                CaseThreadHolder holder = new CaseThreadHolder();
                                holder.replyComment = reply;
                                holder.parentComment = comments.get(0);
                                EventBus.getDefault().post(holder);
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable t) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        Intent intent = new Intent(CaseCommentDetail.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
            }
        });
        confirmDlg.show();

    }
    //显示回复的对话框
    public class CommentReplyDialog extends Dialog implements View.OnClickListener {

        /**
         * The reply being answered, or null when answering a comment. onClick uses it to decide
         * which ids to send.
         */
        private CaseReplayComment replyTo;
        /**
         * The comment being answered. bindReply sets a blank one here, which onClick does not read
         * on that path.
         */
        private CaseComment replyComment;
        /**
         * The bottom window style is applied on the first show only, because the same dialog is
         * shown again and again.
         */
        private boolean needsAnimation = true;
        private Case caseItem;
        private User currentUser;

        private ImageView closeButton;

        @Override
        public void show() {
            super.show();
            if (needsAnimation) {
                applyBottomAnimation();
                needsAnimation = false;
            }
        }

        public CommentReplyDialog(Context context, Case caseItem) {

            // As an inner class, the dialog shares the activity's comments, wrapAdapter and
            // context, and it writes its views into the activity's fields.
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            this.caseItem = caseItem;
            View view = View.inflate(getContext(), R.layout.dialog_case_comment, null);
            releaseButton = (TextView) view.findViewById(R.id.btn_release);
            commentInput = (EditText) view.findViewById(R.id.comment_et);
            photoView = (ImageView) view.findViewById(R.id.photo);
            closeButton = (ImageView) view.findViewById(R.id.close);
            setContentView(view);

            releaseButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            currentUser = AppPrefs.getLoginUser();

        }

        /**
         * Addresses the next post to a top-level comment. replyTo is cleared, so onClick sends
         * this comment's id with reply id 0. The hint is "@" plus the author's nickname, or just
         * "@" when the comment has no user.
         */
        public void bindComment(CaseComment comment) {
            this.replyTo = null;
            this.replyComment = comment;
            commentInput.setText("");

            String username = "";

            if (comment.user != null) {
                username = comment.user.nickname;
            }
            photoView.setVisibility(View.GONE);

            commentInput.setHint("@" + username);
            this.show();
        }

        /**
         * Addresses the next post to a reply, with the hint naming that reply's author.
         */
        public void bindReply(CaseReplayComment reply) {
            this.replyTo = reply;
            replyComment = new CaseComment();
            commentInput.setText("");

            String username = "";

            if (reply.user != null) {
                username = reply.user.nickname;
            }

            photoView.setVisibility(View.GONE);

            commentInput.setHint("@" + username);
            this.show();
        }

        public void applyBottomAnimation() {
            Window window = getWindow();
            WindowUtils.setDialogSize(window, Gravity.BOTTOM, R.style.dialog_from_bottom_anim);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_release:
                    // Read again on every send, because the user may have logged in after the
                    // dialog was built. Without a user, the login screen opens and nothing is
                    // posted.
                    currentUser = AppPrefs.getLoginUser();
                    if (currentUser == null) {
                        Intent intent = new Intent(CaseCommentDetail.this, LoginActivity.class);
                        getContext().startActivity(intent);
                        return;
                    }
                    String content = commentInput.getText().toString();

                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Stays disabled until onComplete enables it again, so a second tap cannot
                    // send the same text while the request is in flight.
                    releaseButton.setEnabled(false);

                    int comment_id = 0;
                    int reply_id = 0;

                    // A reply to a reply sends its parent comment id and its own id. For example,
                    // answering reply 57 under comment 12 sends comment_id 12 and reply_id 57. A
                    // reply to a comment sends that comment's id and reply_id 0.
                    if (replyTo != null) {
                        comment_id = replyTo.comment_id;
                        reply_id = replyTo.id;
                    } else {
                        comment_id = replyComment.id;
                    }
                    YataoApiClient.getInstance().addCaseReply(comment_id, caseItem.id, reply_id, content, new HttpSubscriber<CaseReplayComment>() {
                        @Override
                        protected void onFailure(String error) {
                            CaseCommentDetail.this.showToast(error);
                        }

                        @Override
                        protected void onSuccess(CaseReplayComment replayComment, String message) {
                            CaseCommentDetail.this.showToast("回复成功");
                            //将回复内容传递到之前的界面
                            for (CaseComment comment : comments) {
                                // Only the first comment whose id matches gets the new reply and
                                // an increased reply_num. The CaseCommentItemHolder event carries
                                // that comment to other subscribers.
                                if (comment.id == replayComment.comment_id) {
                                    comment.reply_list.add(replayComment);
                                    comment.reply_num++;
                                    CaseCommentItemHolder holder = new CaseCommentItemHolder();
                                    holder.comment = comment;
                                    EventBus.getDefault().post(holder);
                                    break;
                                }
                            }
                            wrapAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onException(Throwable t) {
                            CaseCommentDetail.this.showToast(R.string.request_error);
                        }

                        @Override
                        protected void onUnauthorized(String message) {
                            Intent intent = new Intent(CaseCommentDetail.this, LoginActivity.class);
                            CaseCommentDetail.this.startActivity(intent);

                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();

                            // Once the request finishes, the keyboard is hidden and the shared
                            // dialog closed, and sending is enabled again for the next use.
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);

                            CaseCommentDetail.this.replyDialog.dismiss();
                            releaseButton.setEnabled(true);
                        }
                    });
                    break;
                case R.id.close:
                    // Closing hides the keyboard first, then dismisses the dialog without sending
                    // anything.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                    this.dismiss();
                    break;
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and the check keeps the activity registered only once.
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes holder.comment from comments when the event carries one; otherwise it only redraws,
     * for example after the reply deletion posted above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelCommon(CaseThreadHolder holder) {
        if(holder.comment != null ) {
            comments.remove(holder.comment);
            wrapAdapter.notifyDataSetChanged();
        }else{
            wrapAdapter.notifyDataSetChanged();
        }

    }
}
