/*
 * Shows the comments of one case in a paged, pull-to-refresh list, and lets the user reply to
 * comments and replies or delete replies. init reads the Case from the intent, wires the adapter's
 * comment and reply clicks, and starts the first refresh, which runs loadComments into the shared
 * comments list that the adapter renders. A single lazily created CommentDialog posts replies and
 * appends each result to that same list, while a confirmed delete removes the reply from it. While
 * the screen is started, EventBus events adjust the list, and leaving the screen posts the list
 * back out on the bus.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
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
import com.zalvatec.zalvatec.adapter.CaseCommentAdapter2;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.CaseComment;
import com.zalvatec.zalvatec.entity.CaseReplayComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.CaseCommentItemHolder;
import com.zalvatec.zalvatec.event.CaseCommentListHolder;
import com.zalvatec.zalvatec.event.CaseThreadHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaseAllComment extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.back)
    ImageView back;
    private CaseCommentAdapter2 commentAdapter;
    private LRecyclerViewAdapter wrapAdapter;
    /**
     * Passed to CaseCommentAdapter2 and mutated in place; each change is followed by
     * notifyDataSetChanged() on wrapAdapter rather than on the inner adapter.
     */
    private List<CaseComment> comments = new ArrayList<>();

    private Case caseItem;
    private CommentDialog commentDialog;
    /**
     * Sent to the server as the page size and also used to detect the last page: a response with
     * fewer than 10 items turns load-more off.
     */
    private final int pageSize = 10;
    /**
     * 1-based page index; it is advanced before a load-more request and stepped back if that
     * request fails, so after a failure it again names the last page loaded.
     */
    private int currentPage = 1;
    private Context context = this;
    /**
     * These three views belong to the dialog's layout but are stored on the activity;
     * CommentDialog's constructor assigns them, so they stay null until the first dialog is built.
     */
    private EditText commentInput;
    private ImageView photoButton;
    private TextView releaseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.case_all_comment);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // The Case arrives as a serializable extra under "case"; if it is missing, loadComments
        // returns without sending any request.
        caseItem = (Case) getIntent().getSerializableExtra("case");
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        commentAdapter = new CaseCommentAdapter2(comments, caseItem);
        commentAdapter.setCommentListener(new CaseCommentAdapter2.OnCommentClickListener() {
            @Override
            public void onCommentClick(CaseComment comment) {
                showCommentDialog(comment);
            }
        });
        commentAdapter.setReplyListener(new CaseCommentAdapter2.OnReplyClickListener() {
            @Override
            public void onReplyClick(CaseReplayComment comment) {
                onReplyItemClick(comment);
            }
        });
        // The notify calls in this class go to this wrapper, which adds the recycler's refresh and
        // load-more views around the comment adapter.
        wrapAdapter = new LRecyclerViewAdapter(commentAdapter);
        recyclerView.setAdapter(wrapAdapter);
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
        // The first page is loaded through the refresh listener set above, so no separate initial
        // request is needed.
        recyclerView.refresh();

        back.setOnClickListener(this);
    }

    /**
     * 显示发布评论的对话框
     */
    private void showCommentDialog(CaseComment comment) {
        // One dialog instance is reused for every comment and reply; showForComment resets its
        // target on each call.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this, caseItem);
        }
        commentDialog.showForComment(comment);
    }

    private void onReplyItemClick(final CaseReplayComment reply) {
        User user = AppPrefs.getLoginUser();
        // The reply's own author gets a delete confirmation instead of a reply box; the null
        // checks let a reply with no user, or a logged-out viewer, fall through to the other
        // branches.
        if (reply != null && reply.user != null && user != null && reply.user.id == user.id) {
            confirmDeleteReply(reply);
        } else if (user != null && user.is_admin == 1) {
            //是管理员
            confirmDeleteReply(reply);
        } else {
            // Anyone else, including a logged-out user, gets the reply dialog; login is only
            // enforced when they press release.
            if (commentDialog == null) {
                commentDialog = new CommentDialog(this, caseItem);
            }
            commentDialog.showForReply(reply);
        }
    }

    private void confirmDeleteReply(final CaseReplayComment reply) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        dialog.setMessage("是否确定删除？");
        // The cancel button needs no action because AlertDialog buttons dismiss the dialog on
        // their own.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The reply id is sent as a string, and the local list is changed only after the
                // server reports success.
                YataoApiClient.getInstance().confirmAction(reply.id+"", new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String msg) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onSuccess(Object data, String errmsg) {
                        showToast("删除成功！");
                        int commentId = reply.comment_id;
                        // Matches the parent comment by id, then removes the reply object from its
                        // list and lowers the displayed count by one; the loop does not stop at
                        // the first match.
                        for (CaseComment comment : comments) {
                            if (comment.id == commentId) {
                                comment.reply_list.remove(reply);
                                comment.reply_num--;
                                wrapAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onUnauthorized(String msg) {
                        // Opens the login screen only when it is not already on top, so repeated
                        // unauthorized callbacks do not stack several login screens.
                        if (!TopActivityChecker.isActivityOnTop(CaseAllComment.this, "LoginActivity")) {
                            Intent intent = new Intent(CaseAllComment.this, LoginActivity.class);
                            startActivity(intent);
                        }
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

    private void loadComments(final boolean refresh) {
        // Refresh restarts at page 1 and turns load-more back on, since an earlier short page may
        // have switched it off; load-more asks for the next page. Example: with pages 1 and 2
        // shown, load-more requests page 3.
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            currentPage = 1;
        } else {
            currentPage++;
        }
        if (caseItem == null) {
            return;
        }

        YataoApiClient.getInstance().getCaseComments(
                currentPage,
                pageSize,
                caseItem.id,
                new HttpSubscriber<List<CaseComment>>() {
                    @Override
                    protected void onFailure(String msg) {
                        // Undoes the page advance so the next load-more retries the same page; a
                        // refresh stays at page 1.
                        if (!refresh) {
                            currentPage--;
                        }
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(List<CaseComment> data, String errmsg) {
                        // The old list is cleared only once new data has arrived, so a failed
                        // refresh leaves the current comments on screen.
                        if (refresh) {
                            comments.clear();
                        }
                        if (data != null) {
                            // A short page marks the end: 10 items keep load-more on, while 7 or 0
                            // items turn it off. An exactly full last page leaves it on, and the
                            // next request then comes back short.
                            if (data.size() < pageSize) {
                                recyclerView.setLoadMoreEnabled(false);
                            }
                            comments.addAll(data);
                            wrapAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        if (!refresh) {
                            currentPage--;
                        }
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String msg) {
                        if (!TopActivityChecker.isActivityOnTop(CaseAllComment.this, "LoginActivity")) {
                            Intent intent = new Intent(CaseAllComment.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops the recycler's refresh or load-more indicator once the request has
                        // finished.
                        recyclerView.refreshComplete(1);
                    }
                });
    }
    /**
     * 内部类
     */
    public class CommentDialog extends Dialog implements View.OnClickListener {

        private User currentUser;
        /**
         * setupWindow runs only after the first show(); later shows keep the same window settings.
         */
        private boolean firstShow = true;
        private ImageView closeButton;
        /**
         * These decide where a new reply goes: targetReply wins when set, otherwise
         * targetComment's id is used. All four response callbacks of a release clear both.
         */
        private CaseComment targetComment;
        private CaseReplayComment targetReply;
        private Case caseInfo;

        public CommentDialog(Context context, Case caseInfo) {
            // Uses the Holo dialog theme without an action bar; size and animation are applied
            // later in setupWindow.
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            this.caseInfo = caseInfo;

            View contentView = View.inflate(getContext(), R.layout.dialog_case_comment, null);
            // Because CommentDialog is an inner class, these assignments fill the outer activity's
            // fields rather than fields of the dialog.
            releaseButton = (TextView) contentView.findViewById(R.id.btn_release);
            commentInput  = (EditText)contentView.findViewById(R.id.comment_et);
            photoButton   = (ImageView)contentView.findViewById(R.id.photo);
            closeButton   = (ImageView) contentView.findViewById(R.id.close);
            setContentView(contentView);
            releaseButton.setOnClickListener(this);
            photoButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            // Read at construction and again on each release tap, so a later login is seen.
            currentUser = AppPrefs.getLoginUser();
        }

        @Override
        public void show() {
            super.show();
            if (firstShow) {
                setupWindow();
                firstShow = false;
            }
        }

        /**
         * 为评论而展示
         */
        public void showForComment(CaseComment comment) {
            // Clearing targetReply makes release post to this comment itself, with replyId 0.
            targetComment = comment;
            targetReply = null;
            commentInput .setText("");
            if (comment != null) {
                String nickname = comment.user != null ? comment.user.nickname : "";
                // The photo button is hidden in both comment and reply modes.
                photoButton.setVisibility(View.GONE);
                commentInput.setHint(R.string.talk_release_comment_hint);
            }
            show();
        }

        public void showForReply(CaseReplayComment reply) {
            // targetComment is left as it was, which has no effect here because release checks
            // targetReply first.
            targetReply = reply;
            commentInput.setText("");
            if (reply != null) {
                String nickname = reply.user != null ? reply.user.nickname : "";
                photoButton.setVisibility(View.GONE);
                // The hint shows the replied-to user's nickname, or just "@" when the reply
                // carries no user.
                commentInput.setHint("@" + nickname);
            }
            show();
        }

        public void setupWindow() {
            WindowUtils.setDialogSize(getWindow(), 80, R.style.dialog_from_bottom_anim);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_release:
                    currentUser = AppPrefs.getLoginUser();
                    // When the user is not logged in, the login screen opens and the dialog keeps
                    // its text, so the user can send it after logging in.
                    if (currentUser == null) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        getContext().startActivity(intent);
                        return;
                    }
                    final String content = commentInput.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The button stays disabled until onComplete, so a double tap cannot send the
                    // same reply twice.
                    releaseButton.setEnabled(false);
                    // Replying to a reply still posts under its top-level comment. Example: reply
                    // 55 under comment 12 gives commentId 12 and replyId 55, while replying to
                    // comment 12 directly gives 12 and 0.
                    int commentId = targetReply != null ? targetReply.comment_id : targetComment.id;
                    int replyId = targetReply != null ? targetReply.id : 0;
                    YataoApiClient.getInstance().addCaseReply(commentId, caseInfo.id, replyId, content, new HttpSubscriber<CaseReplayComment>() {
                        @Override
                        protected void onFailure(String msg) {
                            commentInput.setText("");
                            targetComment = null;
                            targetReply = null;
                            showToast(msg);
                        }

                        @Override
                        protected void onSuccess(CaseReplayComment data, String errmsg) {
                            showToast("回复成功");
                            commentInput.setText("");
                            targetComment = null;
                            targetReply = null;
                            //添加回复到对应的Comment中
                            for (CaseComment thread : comments) {
                                // The returned reply is appended to the matching top-level
                                // comment, and the search stops at the first match.
                                if (thread.id == data.comment_id) {
                                    thread.reply_list.add(data);
                                    thread.reply_num++;
                                    break;
                                }
                            }
                            wrapAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onException(Throwable e) {
                            showToast(R.string.request_error);
                            commentInput.setText("");
                            targetComment = null;
                            targetReply = null;
                        }

                        @Override
                        protected void onUnauthorized(String msg) {
                            commentInput.setText("");
                            targetComment = null;
                            targetReply = null;
                            if (!TopActivityChecker.isActivityOnTop(CaseAllComment.this, "LoginActivity")) {
                                Intent intent = new Intent(CaseAllComment.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                            // Dismisses through the activity's field, which holds this same dialog
                            // because only one is ever created.
                            commentDialog.dismiss();

                            // Re-enabled last so the button works again the next time the dialog
                            // is shown.
                            releaseButton.setEnabled(true);
                        }
                    });

                    break;
                case R.id.close:
                    // The keyboard is hidden before dismissing, while the input still has a window
                    // token.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                    dismiss();
                    break;
                case R.id.photo:
                    ImagePicker.pickImagesWithCount(CaseAllComment.this, 9);
                    break;
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Posts the current comment list on EventBus for any CaseCommentListHolder
                // subscriber, then closes the screen.
                CaseCommentListHolder holder = new CaseCommentListHolder();
                holder.comments = comments;
                EventBus.getDefault().post(holder);
                finish();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The system back key performs the same hand-off as the back icon, so the list is
        // published either way.
        CaseCommentListHolder holder = new CaseCommentListHolder();
        holder.comments = comments;
        EventBus.getDefault().post(holder);
        finish();
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the foreground, and EventBus rejects
        // registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart so that events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelCommon(CaseThreadHolder holder) {
        if (null != holder.comment) {
            Iterator<CaseComment> iterator = comments.iterator();
            while (iterator.hasNext()) {
                CaseComment item = iterator.next();
                if (item.id == holder.comment.id) {
                    // Removing through the list while iterating works only because the loop breaks
                    // right after, before the iterator advances again.
                    comments.remove(item);
                    break;
                }
            }
        } else if (null != holder.replyComment) {
            CaseComment temp = holder.parentComment;
            for (CaseComment item:comments) {
                if (temp.id == item.id) {
                    // Instead of removing the reply here, the parent's reply list is replaced with
                    // the one from the event and its count is lowered by one.
                    item.reply_num--;
                    item.reply_list = holder.parentComment.reply_list;
                }
            }
        }
        wrapAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommon(CaseCommentItemHolder holder) {
        // Only the reply count is raised; the reply list itself is not touched, and events for
        // comments not loaded here change nothing.
        CaseComment temp = holder.comment;
        for (CaseComment item:comments) {
            if (temp.id == item.id) {
                item.reply_num++;
                break;
            }
        }
        wrapAdapter.notifyDataSetChanged();
    }
}
