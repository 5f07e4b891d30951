/*
 * Shows one diary comment with its paged replies and lets the user answer the comment, answer a
 * reply, or delete a reply. The comment comes from the launching Intent and starts as the only
 * element of comments; each page of replies fetched through YataoApiClient is appended to its
 * reply_list, and the LRecyclerViewAdapter is then told to redraw. Taps from DiaryCommentAdapter3
 * open a single shared CommentInputDialog, which posts the new reply and adds the server's result
 * to the matching comment. Changes go out on EventBus: DiaryCommentItemHolder after a reply,
 * DiaryThreadHolder after a deletion. DiaryThreadHolder events are also received here while the
 * activity is registered.
 */
package com.zalvatec.zalvatec.activity.diary;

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
import com.zalvatec.zalvatec.adapter.DiaryCommentAdapter3;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.Diary;
import com.zalvatec.zalvatec.entity.DiaryComment;
import com.zalvatec.zalvatec.entity.DiaryReplayComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.DiaryCommentItemHolder;
import com.zalvatec.zalvatec.event.DiaryThreadHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryCommentDetail extends BaseActivity implements View.OnClickListener {

    private Diary diary;
    /**
     * Holds the activity so anonymous callbacks, where this is the callback object, can still
     * inflate the footer view and look up the input method service.
     */
    private Context context = this;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.floor)
    TextView floor;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    /**
     * Replies live inside the first element's reply_list rather than as list rows, so paging and
     * clearing all go through comments.get(0).
     */
    private List<DiaryComment> comments = new ArrayList<>();
    private DiaryCommentAdapter3 commentAdapter;

    private LRecyclerViewAdapter recyclerAdapter;

    /**
     * Besides sizing requests, this is the end-of-data test: a page with fewer than 10 replies
     * means no further pages exist.
     */
    private final int pageSize = 10;
    /**
     * 1-based page index; loadComments resets it to 1 on refresh and moves it forward before each
     * load-more request.
     */
    private int pageNum = 1;

    /**
     * Created lazily and reused for comments and replies alike; bindComment or bindReply sets the
     * target before each show.
     */
    private CommentInputDialog replyDialog;
    /**
     * The parent comment; its id selects which replies the server returns.
     */
    private DiaryComment comment;

    /**
     * These three are assigned by the CommentInputDialog constructor, so they stay null until the
     * first dialog is built.
     */
    private EditText commentEditText;
    private ImageView photoView;
    private TextView releaseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so the bound fields are
        // already filled when the base class's creation code runs.
        setContentView(R.layout.case_all_replay);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        diary = (Diary) intent.getSerializableExtra("diary");
        comment = (DiaryComment) intent.getSerializableExtra("comment");
        comments.add(comment);
        // Defaults to 1 when the Intent has no floor. It is shown in the title, for example 3
        // becomes "3楼", and is also passed to the adapter.
        int floorNum = intent.getIntExtra("floor",1);

        floor.setText(floorNum+"楼");

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        commentAdapter = new DiaryCommentAdapter3(comments,diary,false,floorNum);

        commentAdapter.setCommentListener(new DiaryCommentAdapter3.CommentClickListener() {
            @Override
            public void onCommentClick(DiaryComment comment) {
                showCommentDialog(comment);
            }
        });

        commentAdapter.setReplyListener(new DiaryCommentAdapter3.ReplyClickListener() {
            @Override
            public void onReplyClick(DiaryReplayComment comment) {
                showReplyDialog(comment);
            }
        });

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
        // Starts the first load through the refresh listener set above, so page 1 comes from
        // loadComments(true).
        recyclerView.refresh();

        back.setOnClickListener(this);
    }

    /**
     * A refresh starts again at page 1 and re-enables load-more; otherwise the next page is
     * requested. The HTTP callbacks then update the parent comment's reply_list.
     */
    private void loadComments(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageNum = 1;
        } else {
            pageNum++;
        }

        // Without a diary no request is sent.
        if (diary == null) {
            return;
        }


        YataoApiClient.getInstance().getDiaryReplies(pageNum,pageSize,comment.id, new HttpSubscriber<List<DiaryReplayComment>>() {
            @Override
            protected void onFailure(String message) {
                // Only a failed load-more is rolled back: if page 3 fails, pageNum returns to 2,
                // so the next scroll asks for page 3 again.
                if (!refresh) pageNum--;
                showToast(message);
            }

            @Override
            protected void onSuccess(List<DiaryReplayComment> data, String message) {
                if (refresh) {
                    // Old replies are dropped before the null check, so a null result after a
                    // refresh leaves the reply list empty.
                    comments.get(0).reply_list.clear();
                }
                if(data == null){
                    return;
                }
                // With 7 replies returned, 7 < 10, so load-more is turned off and a "no more"
                // footer is shown. With exactly 10, load-more stays on, and a later empty page (0
                // < 10) turns it off.
                if (data.size() < pageSize) {
                    recyclerView.setLoadMoreEnabled(false);
                    View view = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
                    TextView footerText = (TextView) view.findViewById(R.id.footerTv);
                    footerText.setText("- 没有更多了哦 -");
                    footerText.setTextColor(Color.parseColor("#999999"));
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // This guard stops a second footer from being added when a later short page or
                    // refresh arrives.
                    if (recyclerAdapter.getFooterViewsCount() == 0) {
                        recyclerAdapter.addFooterView(view);
                    }
                }

                // Appending comes after the footer handling, so a short last page is still shown.
                comments.get(0).reply_list.addAll(data);
                recyclerAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) pageNum--;
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                Intent intent = new Intent(DiaryCommentDetail.this,LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the pull-to-refresh or load-more indicator once the request completes.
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

    /**
     * Sets the dialog's target to the tapped comment and shows it.
     */
    private void showCommentDialog(DiaryComment comment) {
        if (replyDialog == null) {
            replyDialog = new CommentInputDialog(this, diary);
        }
        replyDialog.bindComment(comment);
    }

    // Own reply or admin: offer deletion; otherwise answer the reply
    private void showReplyDialog(DiaryReplayComment reply) {
        User user = AppPrefs.getLoginUser();
        if(reply != null && reply.user != null && user != null && reply.user.id == user.id){
            confirmDeleteReply(reply);

        }else if(user != null && user.is_admin == 1){
            confirmDeleteReply(reply);

        }else {
            if (replyDialog == null) {
                replyDialog = new CommentInputDialog(this, diary);
            }
            replyDialog.bindReply(reply);
        }
    }

    /**
     * Asks the user to confirm before deleting. The cancel button needs no action, because
     * AlertDialog dismisses itself when any of its buttons is pressed.
     */
    private void confirmDeleteReply(final DiaryReplayComment reply){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        dialog.setMessage("是否确定删除？");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends only the reply id. Local state changes only in onSuccess, so a failed
                // request leaves the list as it was.
                YataoApiClient.getInstance().unlikeDiary(reply.id, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String message) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onSuccess(Object data, String message) {
                        showToast("删除成功！");
                        int commentId = reply.comment_id;
                        // Finds the reply's parent by comment_id among the loaded comments;
                        // List.remove then matches the reply using equals.
                        for(DiaryComment comment : comments) {
                            if(comment.id == commentId){
                                comment.reply_list.remove(reply);
                                recyclerAdapter.notifyDataSetChanged();
                                // Tells other screens about the deletion. This activity receives
                                // the event too, with comment unset, so onReleaseDelCommon only
                                // redraws.
                                DiaryThreadHolder event = new DiaryThreadHolder();
                                event.replyComment = reply;
                                event.parentComment = comments.get(0);
                                EventBus.getDefault().post(event);
                            }
                        }


                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onUnauthorized(String message) {

                        Intent intent = new Intent(DiaryCommentDetail.this,LoginActivity.class);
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
        // onStart runs each time the activity becomes visible again, and EventBus throws if the
        // same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Pairs with the registration in onStart, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelCommon(DiaryThreadHolder event) {
        if(event.comment != null) {
            comments.remove(event.comment);
            recyclerAdapter.notifyDataSetChanged();
        }else {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Bottom input dialog that posts a reply either to a comment or to another reply. The target
     * is whichever of targetComment or targetReply the last bind call set. Its constructor fills
     * the outer activity's commentEditText, photoView and releaseButton, which the outer callbacks
     * also use.
     */
    public class CommentInputDialog extends Dialog implements View.OnClickListener {
        /**
         * Keeps the window setup in show() to the first display only.
         */
        private boolean firstShow = true;
        private Diary diary;
        private DiaryComment targetComment;
        private DiaryReplayComment targetReply;
        private ImageView closeButton;
        private User user;

        public CommentInputDialog(Context context, Diary diary) {
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            this.diary = diary;
            View contentView = View.inflate(getContext(), R.layout.dialog_case_comment, null);
            releaseButton = (TextView) (contentView.findViewById(R.id.btn_release));
            commentEditText = (EditText) contentView.findViewById(R.id.comment_et);
            photoView = (ImageView) contentView.findViewById(R.id.photo);
            closeButton = (ImageView) contentView.findViewById(R.id.close);
            setContentView(contentView);

            releaseButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            user = AppPrefs.getLoginUser();
        }

        @Override
        public void show() {
            super.show();
            // Sizing and the dialog_from_bottom_anim style are applied after super.show(), when
            // the dialog's window is in place, and only on the first display.
            if (firstShow) {
                setupWindowAnimation();
                firstShow = false;
            }
        }

        /**
         * Clearing targetReply makes the release button send targetComment.id with no
         * parent_reply_id. A comment without a user gets the hint "@".
         */
        public void bindComment(DiaryComment comment) {
            this.targetComment = comment;
            this.targetReply = null;
            commentEditText.setText("");

            String nickName = "";
            if(comment.user != null){
                nickName = comment.user.nickname;
            }

            photoView.setVisibility(View.GONE);
            commentEditText.setHint("@" + nickName);
            show();
        }

        /**
         * targetReply takes priority on release, so targetComment is only given a new empty
         * DiaryComment; the ids sent come from the reply.
         */
        public void bindReply(DiaryReplayComment reply) {
            this.targetReply = reply;
            targetComment = new DiaryComment();
            commentEditText.setText("");
            String nickName = "";
            if(reply.user != null){
                nickName = reply.user.nickname;
            }

            photoView.setVisibility(View.GONE);
            commentEditText.setHint("@" + nickName);
            show();
        }

        public void setupWindowAnimation() {
            WindowUtils.setDialogSize(getWindow(), 80, R.style.dialog_from_bottom_anim);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.btn_release:
                    // The login user is read again at send time, so a login done after the dialog
                    // was built is picked up. Without one, the login screen opens and the dialog
                    // stays as it is.
                    user = AppPrefs.getLoginUser();
                    if (user == null) {
                        Intent intent = new Intent(DiaryCommentDetail.this, LoginActivity.class);
                        getContext().startActivity(intent);
                        break;
                    }
                    final String content = commentEditText.getText().toString();

                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Disabled until the request's onComplete, so repeated taps cannot send the
                    // same reply twice.
                    releaseButton.setEnabled(false);

                    // Replying to reply 42 under comment 7 sends comment_id=7 and
                    // parent_reply_id=42; replying to comment 7 itself sends only comment_id=7.
                    int commentId = -1;
                    int replyId = -1;
                    if(targetReply != null){
                        commentId = targetReply.comment_id;
                        replyId = targetReply.id;
                    }else {
                        commentId = targetComment.id;
                    }

                    Map<String, String> params = new HashMap<>();
                    params.put("comment_id", commentId + "");
                    if(replyId != -1) {
                        params.put("parent_reply_id", replyId + "");
                    }
                    params.put("content", content);

                    YataoApiClient.getInstance().addDiaryReply(params,new HttpSubscriber<DiaryReplayComment>() {
                        @Override
                        protected void onFailure(String message) {
                            showToast(message);
                        }

                        @Override
                        protected void onSuccess(DiaryReplayComment data, String message) {
                            showToast("回复成功");
                            // 添加数据
                            for(DiaryComment tempComment: comments) {
                                // The new reply goes to the loaded comment named by the server's
                                // comment_id. The loop stops at the first match, so only one
                                // comment's count is raised.
                                if (tempComment.id != data.comment_id) {
                                    continue;
                                }

                                tempComment.reply_list.add(data);
                                // The count is raised together with the list, so the
                                // DiaryCommentItemHolder posted next carries both the new reply
                                // and the updated reply_num.
                                tempComment.reply_num++;

                                DiaryCommentItemHolder event = new DiaryCommentItemHolder();
                                event.comment = tempComment;
                                EventBus.getDefault().post(event);
                                break;
                            }
                            recyclerAdapter.notifyDataSetChanged();

                        }

                        @Override
                        protected void onException(Throwable e) {
                            showToast(R.string.request_error);
                        }

                        @Override
                        protected void onUnauthorized(String message) {
                            Intent intent = new Intent(DiaryCommentDetail.this,LoginActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // 关闭软键盘
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                            replyDialog.dismiss();
                            releaseButton.setEnabled(true);
                        }
                    });

                    break;
                // 关闭
                case R.id.close:
                    // The keyboard is hidden before dismissing so it does not remain over the
                    // activity.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                    dismiss();
                    break;

            }
        }
    }

}
