/*
 * Shows every comment on one URL article in a paged, pull-to-refresh list, and lets the user reply
 * to a comment or a reply through a bottom dialog, or delete a reply they wrote (admins may delete
 * any reply). All paths share the one `comments` list: `loadComments` fills it page by page, a
 * successful reply appends to a parent's `reply_list`, a delete removes from it, and EventBus
 * events from other screens remove comments or adjust reply counts. Each change is followed by
 * `notifyDataSetChanged` on the wrapping adapter. The activity registers with EventBus in
 * `onStart` and unregisters in `onDestroy`. On back, it posts the list to subscribers as a
 * `UrlCommentListHolder`.
 */
package com.zalvatec.zalvatec.activity;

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
import com.zalvatec.zalvatec.adapter.UrlArticleCommentAdapter2;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.UrlArtclaReplayComment;
import com.zalvatec.zalvatec.entity.UrlArtical;
import com.zalvatec.zalvatec.entity.UrlArticalComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.UrlCommentItemHolder;
import com.zalvatec.zalvatec.event.UrlCommentListHolder;
import com.zalvatec.zalvatec.event.UrlThreadHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 案例全部留言
 */

public class UrlArticleAllComment extends BaseActivity implements View.OnClickListener {
    /**
     * The list instance that backs the adapter. Loading, replying, deleting and incoming events
     * all mutate it in place, and the same reference is posted to subscribers when the screen is
     * left.
     */
    private List<UrlArticalComment> comments = new ArrayList<>();

    /**
     * A returned page shorter than this marks the last page and turns load-more off.
     */
    private final int pageSize = 10;
    /**
     * One-based page number. Load-more increments it before the request and rolls it back on
     * failure or exception, so a failed page is asked for again next time.
     */
    private int page = 1;

    private UrlArticleCommentAdapter2 commentAdapter;
    private UrlArtical article;
    private LRecyclerViewAdapter adapter;
    /**
     * Holds the activity itself. The dialog uses it to build the login Intent and to reach the
     * input method service.
     */
    private Context context;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.back)
    ImageView back;

    /**
     * These three views live in the dialog layout and are assigned by the `CommentDialog`
     * constructor, so they stay null until the first dialog is built.
     */
    private TextView releaseButton;
    private EditText commentEdit;
    private ImageView photoButton;
    /**
     * Built lazily on the first tap on a comment or reply, then reused for every later one.
     */
    private CommentDialog commentDialog;

    public UrlArticleAllComment() {
        this.context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and ButterKnife binding run before `super.onCreate`, so `recyclerView` and `back`
        // are set by the time the base class's `onCreate` returns.
        setContentView(R.layout.case_all_comment);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Null if the starting Intent lacks the extra; `loadComments` then sends no request and
        // only stops the refresh indicator.
        article = (UrlArtical) getIntent().getSerializableExtra("url_article");

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));


        // The adapter receives the same `comments` reference, so in-place edits appear after a
        // notify.
        commentAdapter = new UrlArticleCommentAdapter2(comments,article);
        //评论点击
        commentAdapter.setOnCommentClickListener(new UrlArticleCommentAdapter2.OnCommentClickListener() {
            @Override
            public void onCommentClick(UrlArticalComment comment) {
                showCommentDialog(comment);
            }
        });

        //回复点击
        commentAdapter.setOnReplyClickListener(new UrlArticleCommentAdapter2.OnReplyClickListener() {
            @Override
            public void onReplyClick(UrlArtclaReplayComment reply) {
                replyOrDelete(reply);
            }
        });
        // All notify calls in this class go through this wrapper, not the inner adapter.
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
        // Starts the first load through the refresh listener above, which calls
        // `loadComments(true)`.
        recyclerView.refresh();
        back.setOnClickListener(this);
    }

    /**
     * 显示评论框
     *
     * @param comment 要回复的评论
     */
    private void showCommentDialog(UrlArticalComment comment) {
        if (commentDialog == null) {
            commentDialog = new CommentDialog(UrlArticleAllComment.this, article);
        }
        // Clears any earlier reply target and text, then shows the dialog aimed at this comment.
        commentDialog.setComment(comment);
    }

    /**
     * 回复或者删除
     * 1)如果是当前用户的评论回复，或者当前用户是管理员，那就可以删除
     * 2)否则弹出dialog,评论这条回复
     */
    private void replyOrDelete(UrlArtclaReplayComment reply) {
        User user = AppPrefs.getLoginUser();//当前用户
        // Ownership is decided by comparing user ids. For example, logged-in user 7 tapping a
        // reply by user 7 gets the delete prompt.
        if (reply != null && reply.user != null && user != null && reply.user.id == user.id) {//当前用户
            confirmDeleteReply(reply);
        } else if(user!=null&& user.is_admin==1){//管理员权限
            confirmDeleteReply(reply);
        }else{
            if (commentDialog == null) {
                commentDialog = new CommentDialog(UrlArticleAllComment.this, article);
            }
            // The dialog keeps any earlier `comment` target, but at send time `reply` takes
            // precedence.
            commentDialog.setReply(reply);
        }

    }

    /**
     * 确认删除
     */
    private void confirmDeleteReply(final UrlArtclaReplayComment reply) {
        AlertDialog dialog = new AlertDialog.Builder(UrlArticleAllComment.this).create();
        dialog.setTitle("提示");
        dialog.setMessage("是否确定删除？");
        // This button has no action of its own; it only closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The server request carries the reply id converted to a string.
                YataoApiClient.getInstance().collectItem(reply.id + "", new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String errorMessage) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onSuccess(Object result, String message) {
                        showToast("删除成功！");
                        // The deleted reply is found under its parent comment by `comment_id`.
                        // `List.remove` matches with `equals`, and the count is lowered so it
                        // stays in step with the list.
                        int parentCommentId = reply.comment_id;
                        for (UrlArticalComment comment : comments) {
                            if (comment.id == parentCommentId) {
                                comment.reply_list.remove(reply);
                                comment.reply_num--;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable error) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onUnauthorized(String code) {
                        // A session the server rejects sends the user to the login screen.
                        Intent intent = new Intent(UrlArticleAllComment.this, LoginActivity.class);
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
     * 加载评论
     */
    private void loadComments(final boolean refresh) {
        // A refresh restarts at page 1 and re-enables load-more, which the last short page may
        // have turned off.
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);//默认能加载更多
            page = 1;
        } else {
            // Example: after pages 1 and 2 are loaded, `page` is 2 and load-more asks for page 3.
            // If that fails, `page` goes back to 2.
            page++;
        }

        if (article != null) {
            YataoApiClient.getInstance().getArticleComments(page, pageSize, article.id, new HttpSubscriber<List<UrlArticalComment>>() {
                @Override
                protected void onFailure(String errorMessage) {
                    if (!refresh) {
                        page--;
                    }
                    showToast(errorMessage);
                }

                @Override
                protected void onSuccess(List<UrlArticalComment> result, String message) {
                    // The old list is cleared only when new data arrives, so a failed refresh
                    // leaves the previous comments on screen.
                    if (refresh) {//刷新
                        comments.clear();
                    }
                    if (result != null) {
                        // With a `pageSize` of 10, a result of 7 items ends paging. A page of
                        // exactly 10 leaves paging on, and the next request may come back shorter
                        // or empty.
                        if (result.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);//不能加载更多了
                        }
                        // A null result leaves the list and the load-more state unchanged.
                        comments.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onException(Throwable error) {
                    if (!refresh) {
                        page--;
                    }
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String code) {
                    Intent intent = new Intent(UrlArticleAllComment.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Stops the refresh or load-more indicator once the request has completed.
                    recyclerView.refreshComplete(1);
                }
            });
        } else {
            // With no article there is no request, but the indicator started by `refresh()` still
            // has to be stopped.
            recyclerView.refreshComplete(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:{
                UrlCommentListHolder holder=new UrlCommentListHolder();
                holder.comments=comments;
                // Subscribers receive this activity's own list reference, not a copy.
                EventBus.getDefault().post(holder);
                finish();
                break;
            }
            default:break;
        }
    }

    /**
     *  添加的评论会传过去
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts the current list the same way the back button does, so either way out passes the
        // comments back.
        UrlCommentListHolder holder=new UrlCommentListHolder();
        holder.comments=comments;
        EventBus.getDefault().post(holder);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard prevents a second registration when `onStart` runs again after `onStop`,
        // because unregistering only happens in `onDestroy`.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 获取发布和删除评论信息
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelCommon(UrlThreadHolder holder) {
        // Handles two event shapes. A deleted top-level comment is removed by id. A deleted reply
        // lowers its parent's count and replaces the parent's reply list with the one carried in
        // the event.
        if (holder.comment != null) {

            for (UrlArticalComment comment : comments) {
                if (comment.id == holder.comment.id) {
                    // The `break` is required: removing from the list inside a for-each and then
                    // continuing would throw `ConcurrentModificationException`.
                    comments.remove(comment);
                    break;
                }
            }
        } else if (holder.replyComment != null) {
            UrlArticalComment comment = holder.parentComment;
            for (UrlArticalComment c : comments
                    ) {
                if (comment.id == c.id) {
                    c.reply_num--;
                    c.reply_list = holder.parentComment.reply_list;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * 其他评论，点击添加评论，传递过来的评论信息
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommon(UrlCommentItemHolder holder) {
        // Only the matching comment's `reply_num` goes up; its `reply_list` is left as it is.
        UrlArticalComment newComment = holder.comment;
        for (UrlArticalComment c:
             comments) {
            if(newComment.id==c.id){
                c.reply_num++;
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }
    /**
     * 评论对话框
     */

    public class CommentDialog extends Dialog implements View.OnClickListener {

        /**
         * The dialog keeps its own copies of the article and the target, while its input views are
         * stored in the activity's fields.
         */
        private ImageView closeButton;

        private UrlArticalComment comment;

        /**
         * When set, this wins over `comment` as the reply target at send time.
         */
        private UrlArtclaReplayComment reply;

        /**
         * Makes sure sizing and animation are applied only once, on the first show.
         */
        private boolean firstShow = true;

        private UrlArtical article;

        private User user;

        public CommentDialog(Context context, UrlArtical article) {
            // Uses the Holo theme without an action bar; the window is sized later, in
            // `setAnimation`.
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            this.article = article;
            View view = View.inflate(getContext(), R.layout.dialog_case_comment, null);
            releaseButton = (TextView) view.findViewById(R.id.btn_release);
            commentEdit = (EditText) view.findViewById(R.id.comment_et);
            photoButton = (ImageView) view.findViewById(R.id.photo);
            closeButton = (ImageView) view.findViewById(R.id.close);
            //设置布局
            setContentView(view);
            //设置监听
            releaseButton.setOnClickListener(this);
            photoButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            // The login user is read when the dialog is built and again on each send.
            user = AppPrefs.getLoginUser();
        }

        @Override
        public void show() {
            // The window attributes are changed after `super.show()`.
            super.show();

            if (firstShow) {
                setAnimation();
                firstShow = false;
            }
        }

        /**
         * Clearing `reply` here sends the next message to this top-level comment.
         */
        public void setComment(UrlArticalComment comment) {
            this.comment = comment;
            this.reply = null;

            commentEdit.setText("");

            if (comment != null) {
                String commentator = "";
                if (comment.user != null) {
                    commentator = comment.user.nickname;
                }

                // The photo button is hidden in both modes, comment and reply.
                photoButton.setVisibility(View.GONE);
                commentEdit.setHint(R.string.talk_release_comment_hint);//评论的话
            }

            show();
        }

        public void setReply(UrlArtclaReplayComment reply) {
            this.reply = reply;

            commentEdit.setText("");

            if (reply != null) {
                String replyer = "";
                if (reply.user != null) {
                    replyer = reply.user.nickname;
                }

                photoButton.setVisibility(View.GONE);
                // An author with no nickname produces a hint of just "@".
                commentEdit.setHint("@" + replyer);
            }

            show();
        }

        public void setAnimation() {
            // Applies the window size and the bottom slide animation style through `WindowUtils`.
            WindowUtils.setDialogSize(getWindow(),80,R.style.dialog_from_bottom_anim);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btn_release://发布
                    user = AppPrefs.getLoginUser();
                    // With no logged-in user, the login screen opens while the dialog stays open.
                    if (user == null) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        getContext().startActivity(intent);
                    } else {
                        String content = commentEdit.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                        } else {
                            // The button stays disabled until `onComplete`, which blocks duplicate
                            // sends while a request is in flight.
                            releaseButton.setEnabled(false);
                            int parentCommentId;
                            int replyId;
                            // Example: replying to reply 55 under comment 12 sends (12, 55);
                            // replying to comment 12 directly sends (12, 0).
                            if (reply != null) {
                                parentCommentId = reply.comment_id;
                                replyId = reply.id;
                            } else {
                                parentCommentId = comment.id;
                                replyId = 0;
                            }
                            YataoApiClient.getInstance().addArticleReply(parentCommentId, replyId, content, new HttpSubscriber<UrlArtclaReplayComment>() {
                                @Override
                                protected void onFailure(String errorMessage) {
                                    // Every outcome clears the text and both targets, so the next
                                    // send needs a fresh `setComment` or `setReply`.
                                    commentEdit.setText("");
                                    comment = null;
                                    reply = null;
                                    showToast(errorMessage);
                                }

                                @Override
                                protected void onSuccess(UrlArtclaReplayComment result, String message) {
                                    showToast("回复成功");
                                    commentEdit.setText("");
                                    comment = null;
                                    reply = null;

                                    // The new reply is appended under the parent that matches
                                    // `result.comment_id`, and its count is raised to match.
                                    for (UrlArticalComment c : comments) {
                                        if (c.id == result.comment_id) {
                                            c.reply_list.add(result);
                                            c.reply_num++;
                                            break;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                protected void onException(Throwable error) {
                                    showToast(R.string.request_error);
                                    commentEdit.setText("");
                                    comment = null;
                                    reply = null;
                                }

                                @Override
                                protected void onUnauthorized(String code) {
                                    commentEdit.setText("");
                                    comment = null;
                                    reply = null;
                                    Intent intent = new Intent(UrlArticleAllComment.this, LoginActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                    // This runs after the request finishes: it hides the keyboard,
                                    // dismisses this dialog through the outer `commentDialog`
                                    // field, and re-enables sending.
                                    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                                    commentDialog.dismiss();
                                    releaseButton.setEnabled(true);
                                }
                            });
                        }
                    }

                    break;
                case R.id.photo:
                    // Opens the image picker with a limit of nine images.
                    ImagePicker.pickImagesWithCount(UrlArticleAllComment.this, 9);
                    break;
                case R.id.close:
                    // The keyboard is hidden before dismissing.
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
