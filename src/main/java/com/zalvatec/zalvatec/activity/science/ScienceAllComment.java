/*
 * Shows the paged comments of one Science item passed in the launching Intent, and lets the user
 * reply to a comment, reply to a reply, or delete a reply. Taps from ScienceCommentAdapter2 go to
 * showCommentDialog or showReplyDialog. Both reuse a single CommentDialog, which sends through
 * addScienceReply and then updates the matching comment in commentList in place. The same
 * commentList feeds the adapter and is changed by EventBus events from other screens. It is posted
 * back as a ScienceCommentListHolder when the user leaves through the back button or system back.
 */
package com.zalvatec.zalvatec.activity.science;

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
import com.zalvatec.zalvatec.adapter.ScienceCommentAdapter2;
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
import com.zalvatec.zalvatec.event.ScienceCommentListHolder;
import com.zalvatec.zalvatec.event.ScienceThreadHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论列表
 */

public class ScienceAllComment extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.back)
    ImageView back;
    private ScienceCommentAdapter2 commentAdapter;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * Read from the Intent extra "science". When it is null, loadComments returns before sending
     * any request.
     */
    private Science science;
    private List<ScienceComment> commentList = new ArrayList<>();

    /**
     * A page shorter than this turns load-more off.
     */
    private final int pageSize = 10;
    private int page = 1;

    /**
     * These three views belong to the CommentDialog layout, and the dialog constructor assigns
     * them. They are null until the first dialog is built, and after that they refer to that
     * single reused dialog.
     */
    private TextView releaseButton; // 评论按钮
    private EditText commentEdit; // 评论EditText
    private ImageView photoButton; // 图片按钮
    /**
     * Created on the first tap and reused afterwards, so its text, target and hidden photo button
     * carry over between uses.
     */
    private CommentDialog commentDialog; // 评论Dialog

    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content and bindings are set before super.onCreate, so the bound fields are filled while
        // it runs.
        this.setContentView(R.layout.case_all_comment);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        science = (Science) getIntent().getSerializableExtra("science");

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        // The adapter reads the same commentList instance that this class clears and extends, so
        // each change only needs a notify on the wrapper.
        commentAdapter = new ScienceCommentAdapter2(commentList, science);
        commentAdapter.setCommentClickListener(new ScienceCommentAdapter2.OnCommentClickListener() {
            @Override
            public void onCommentClick(ScienceComment comment) {
                showCommentDialog(comment);
            }
        });
        commentAdapter.setReplyClickListener(new ScienceCommentAdapter2.OnReplyClickListener() {
            @Override
            public void onReplyClick(ScienceReplayComment reply) {
                showReplyDialog(reply);
            }
        });
        wrapperAdapter = new LRecyclerViewAdapter(commentAdapter);
        recyclerView.setAdapter(wrapperAdapter);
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

        // Triggers the refresh listener, which loads page 1.
        recyclerView.refresh();
        back.setOnClickListener(this);
    }

    /**
     * A single bottom dialog used both for replying to a comment and for replying to a reply. At
     * send time a set replyComment takes priority over comment.
     */
    public class CommentDialog extends Dialog implements View.OnClickListener {

        private Science science;
        private ScienceComment comment;
        private ScienceReplayComment replyComment;
        private User user;

        /**
         * The window size and bottom animation are applied only on the first show.
         */
        private boolean firstShow = true;
        private ImageView closeButton;

        public CommentDialog(Context context, Science science) {
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            this.science = science;
            View view = View.inflate(getContext(), R.layout.dialog_case_comment, null);
            releaseButton = (TextView) view.findViewById(R.id.btn_release);
            commentEdit = (EditText) view.findViewById(R.id.comment_et);
            photoButton = (ImageView) view.findViewById(R.id.photo);
            closeButton = (ImageView) view.findViewById(R.id.close);
            setContentView(view);
            releaseButton.setOnClickListener(this);
            photoButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            // The login user is read here and read again on each send, so a reused dialog follows
            // the current login state.
            user = AppPrefs.getLoginUser();
        }

        @Override
        public void show() {
            super.show();
            if (firstShow) {
                showFromBottom();
                firstShow = false;
            }
        }

        /**
         * replyComment is reset here. On release a non-null replyComment takes priority, and
         * each request callback below clears both targets.
         */
        public void bindComment(ScienceComment comment) {
            this.comment = comment;
            this.replyComment = null;
            commentEdit.setText("");
            if (comment != null) {
                String hint = "";
                if (comment.user != null) hint = comment.user.nickname;
                // Once hidden here or in bindReply, the photo button is not made visible again by
                // any code in this class.
                photoButton.setVisibility(View.GONE);
                commentEdit.setHint(R.string.talk_release_comment_hint);
            }
            show();
        }

        /**
         * Unlike bindComment, this leaves comment untouched, but onClick ignores comment while
         * replyComment is set. The hint becomes "@" plus the reply author's nickname, or just "@"
         * when the author is missing.
         */
        public void bindReply(ScienceReplayComment replyComment) {
            this.replyComment = replyComment;
            commentEdit.setText("");
            if (replyComment != null) {
                String hint = "";
                if (replyComment.user != null) hint = replyComment.user.nickname;
                photoButton.setVisibility(View.GONE);
                commentEdit.setHint("@" + hint);
            }
            show();
        }

        public void showFromBottom() {
            // Applies the window size and the bottom slide animation style through WindowUtils.
            WindowUtils.setDialogSize(this.getWindow(), 80, R.style.dialog_from_bottom_anim);
        }

        @Override
        public void onClick(android.view.View v) {
            switch (v.getId()) {
                case R.id.btn_release: {
                    // 1.没登录，跳转登录界面
                    user = AppPrefs.getLoginUser();
                    if (user == null) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        getContext().startActivity(intent);
                        return;
                    }
                    // 2.登录了，但是没有输入文字
                    String text = commentEdit.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 3.登录了，输入了文字，则发送评论内容
                    releaseButton.setEnabled(false);

                    int comment_id;
                    int reply_id;

                    // Expects bindReply or bindComment to have set a target. Example: a reply with
                    // comment_id 12 and id 40 is sent as (12, 40), and a comment with id 12 is
                    // sent as (12, 0).
                    if (replyComment != null) {
                        comment_id = replyComment.comment_id;
                        reply_id = replyComment.id;
                    } else {
                        comment_id = comment.id;
                        reply_id = 0;
                    }

                    YataoApiClient.getInstance().addScienceReply(comment_id, reply_id, text, new HttpSubscriber<ScienceReplayComment>() {
                        @Override
                        protected void onFailure(String msg) {
                            commentEdit.setText("");
                            comment = null;
                            replyComment = null;
                            showToast(msg);
                        }

                        @Override
                        protected void onSuccess(ScienceReplayComment response, String message) {
                            showToast("回复成功");
                            commentEdit.setText("");
                            comment = null;
                            replyComment = null;
                            // The new reply is appended to the loaded comment whose id matches,
                            // and its count rises by one. If that comment is not in the list, only
                            // the adapter is notified.
                            for (ScienceComment c : commentList) {
                                if (c.id == response.comment_id) {
                                    c.reply_list.add(response);
                                    c.reply_num++;
                                    break;
                                }
                            }
                            wrapperAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onException(Throwable e) {
                            showToast(R.string.request_error);
                            commentEdit.setText("");
                            comment = null;
                            replyComment = null;
                        }

                        @Override
                        protected void onUnauthorized(String msg) {
                            commentEdit.setText("");
                            comment = null;
                            replyComment = null;
                            Intent intent = new Intent(ScienceAllComment.this, LoginActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            //隐藏键盘
                            ((InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                            commentDialog.dismiss();
                            releaseButton.setEnabled(true);
                        }
                    });
                }
                break;
                case R.id.photo: {
                    // Opens the picker with ScienceAllComment as the host, allowing up to nine
                    // images.
                    ImagePicker.pickImagesWithCount(ScienceAllComment.this, 9);
                }
                break;
                case R.id.close: {
                    ((InputMethodManager) getContext().getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                    dismiss();
                }
                break;
            }
        }

    }

    private void showCommentDialog(ScienceComment comment) {
        // The dialog is built on first use, and bindComment then shows it.
        if (commentDialog == null) commentDialog = new CommentDialog(this, science);
        commentDialog.bindComment(comment);
    }


    private void showReplyDialog(ScienceReplayComment reply) {
        // Decides between deleting and replying. Example: logged-in user 5 taps a reply by user 5,
        // so the delete prompt opens. If user 5 has is_admin 1 and taps a reply by user 8, the
        // prompt also opens. Any other case, including a logged-out user, opens the reply dialog,
        // and sending then leads to login.
        User user = AppPrefs.getLoginUser();
        if (reply != null && reply.user != null && user != null && reply.user.id == user.id) {
            confirmDeleteReply(reply);
        } else if (user != null && user.is_admin == 1) {
            confirmDeleteReply(reply);
        } else {
            if (commentDialog == null) commentDialog = new CommentDialog(this, science);
            commentDialog.bindReply(reply);
        }
    }

    /**
     * Asks for confirmation, then sends reply.id as text to unlikeScience. On success the reply is
     * removed from its parent's reply_list.
     */
    private void confirmDeleteReply(final ScienceReplayComment reply) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        dialog.setTitle("提示");
        dialog.setMessage("是否确定删除？");
        // The negative button only closes the dialog.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                YataoApiClient.getInstance().unlikeScience(reply.id + "", new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String msg) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onSuccess(Object response, String message) {
                        showToast("删除成功！");
                        int comment_id = reply.comment_id;
                        // The loop does not break, so every loaded comment with the matching id is
                        // updated. The remove call matches the reply through List.remove(Object),
                        // which compares with equals.
                        for (ScienceComment comment : commentList) {
                            if (comment.id == comment_id) {
                                comment.reply_list.remove(reply);
                                comment.reply_num--;
                                wrapperAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onUnauthorized(String msg) {
                        Intent intent = new Intent(ScienceAllComment.this, LoginActivity.class);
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

    /**
     * A refresh sets page to 1 and a load-more increments it, and both happen before the science
     * null check.
     */
    private void loadComments(final boolean isRefresh) {
        if (isRefresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        if (science == null) {
            return;
        }
        YataoApiClient.getInstance().getScienceComments(page, pageSize, science.id, new HttpSubscriber<List<ScienceComment>>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<ScienceComment> response, String message) {
                // Old comments are cleared only when a refresh succeeds.
                if (isRefresh) commentList.clear();
                if (response == null) return;
                // Example: a page of 4 comments (less than 10) turns load-more off until the next
                // refresh.
                if (response.size() < pageSize) {
                    recyclerView.setLoadMoreEnabled(false);
                }
                commentList.addAll(response);
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                Intent intent = new Intent(ScienceAllComment.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Both refresh and load-more indicators are ended here, in the completion
                // callback.
                recyclerView.refreshComplete(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ScienceCommentListHolder commentListHolder = new ScienceCommentListHolder();
                // The holder carries the same list instance this screen edited, so subscribers
                // receive the updated replies and counts.
                commentListHolder.comments = commentList;
                EventBus.getDefault().post(commentListHolder);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts the list the same way the back button does.
        ScienceCommentListHolder commentListHolder = new ScienceCommentListHolder();
        commentListHolder.comments = commentList;
        EventBus.getDefault().post(commentListHolder);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times, and EventBus throws if a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelCommon(ScienceThreadHolder holder) {
        if (holder.comment != null) {
            for (ScienceComment comment : commentList) {
                if (comment.id == holder.comment.id) {
                    commentList.remove(comment);
                    // Breaking right after the removal avoids continuing the for-each loop over a
                    // list that has just changed.
                    break;
                }
            }
        } else if (holder.replyComment != null) {
            ScienceComment selectedPassworkComment = holder.parentComment;
            for (ScienceComment comment : commentList) {
                if (selectedPassworkComment.id == comment.id) {
                    comment.reply_num = comment.reply_num - 1;
                    comment.reply_list = holder.parentComment.reply_list;
                }
            }
        }
        wrapperAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommon(ScienceCommentItemHolder holder) {
        ScienceComment addComment = holder.comment;
        for (ScienceComment comment : commentList) {
            if (addComment.id == comment.id) {
                comment.reply_num = comment.reply_num + 1;
                break;
            }
        }
        wrapperAdapter.notifyDataSetChanged();
    }

}
