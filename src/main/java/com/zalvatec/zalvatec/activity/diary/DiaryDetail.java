/*
 * Shows one diary entry with its paged comment thread and lets the user comment, reply and delete.
 * init reads the diary id from the intent, and loadDiary fetches the diary. Only on success does
 * noteFragmentStateNotSaved build the list, header and listeners and then call refresh, which
 * drives loadComments. The activity owns the comments list and hands it to DiaryCommentAdapter, so
 * each change to it is followed by notifyDataSetChanged on the wrapping adapter. The inner
 * CommentDialog is created on first use and reused, and EventBus handlers keep counts and reply
 * lists in step with changes posted elsewhere.
 */
package com.zalvatec.zalvatec.activity.diary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.DiaryCommentAdapter;
import com.zalvatec.zalvatec.adapter.PhotoTalkAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Diary;
import com.zalvatec.zalvatec.entity.DiaryComment;
import com.zalvatec.zalvatec.entity.DiaryReplayComment;
import com.zalvatec.zalvatec.entity.NotifyDiaryDataEvent;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.DiaryCommentHolder;
import com.zalvatec.zalvatec.event.DiaryCommentItemHolder;
import com.zalvatec.zalvatec.event.DiaryThreadHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日记详情
 */
public class DiaryDetail extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in onCreate by ButterKnife.bind; init passes it to setTitleHigh.
     */
    @BindView(R.id.status)
    View status;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.btn_comment)
    TextView btnComment;

    @BindView(R.id.bottom_bar)
    RelativeLayout bottomBar;

    /**
     * Header row holding the diary itself, added above the comments in noteFragmentStateNotSaved.
     */
    private View headerView;

    private TextView monthView;
    private TextView yearView;
    private TextView contentView;
    private TextView delView;
    private RecyclerView imageList;

    private PhotoTalkAdapter photoAdapter;

    private DiaryCommentAdapter commentAdapter;
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Null until the first comment or reply request; after that the same instance is reused, still
     * holding the diary it was built with.
     */
    private CommentDialog commentDialog;
    /**
     * Both of these are assigned inside the CommentDialog constructor, not in the activity's own
     * setup.
     */
    private TextView releaseButton;
    private EditText commentEdit;

    /**
     * -1 means no usable id was found. CommentDialog also posts top-level comments against this id
     * rather than diary.id.
     */
    private int diaryId=-1;
    /**
     * Null until loadDiary succeeds. The list, header and comment button are only wired after
     * that, so the handlers that dereference it can only run once it is set.
     */
    private Diary diary;
    /**
     * Shared with commentAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<DiaryComment> comments = new ArrayList<>();

    private final int pageSize = 10;
    /**
     * 1-based comment page. It is advanced before a load-more request and stepped back if that
     * request fails.
     */
    private int page = 1;
    private Context context = this;
    private int photoType = 0;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.title)
    TextView title;

    /**
     * setContentView and bind run before super.onCreate, so the bound fields are already set when
     * anything started from super.onCreate uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diary_details);

        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);

        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to the string extra "note_id" when "diary_id" is absent. For example, a
            // missing int and "42" give diaryId 42. A non-numeric string makes Integer.parseInt
            // throw NumberFormatException.
            diaryId = intent.getIntExtra("diary_id",-1);
            if(diaryId == -1){
                String noteId = intent.getStringExtra("note_id");
                if(!TextUtils.isEmpty(noteId)){
                    diaryId = Integer.parseInt(noteId);
                }
            }
            // With a null intent, neither a load nor the error toast happens, and the screen stays
            // empty apart from the back button.
            if(diaryId != -1){
                //加载该日记数据
                loadDiary(diaryId);
            } else {
                showToast("日记数据有误！");
            }
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Fetches the diary once. Failures only toast, so the list stays unbuilt and the comment
     * button stays inert.
     */
    private void loadDiary(int diaryId){
        YataoApiClient.getInstance().getDiary(diaryId, new HttpSubscriber<Diary>() {
            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(Diary data, String responseString) {
                diary = data;
                noteFragmentStateNotSaved();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
            }
        });
    }

    /**
     * Builds the whole screen from the loaded diary and does nothing if it is null.
     */
    private void noteFragmentStateNotSaved(){
        if(diary != null){
            title.setText(diary.note_book_title);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
            commentAdapter = new DiaryCommentAdapter(comments, diary);
            commentAdapter.setCommentClickListener(new DiaryCommentAdapter.CommentClickListener() {
                @Override
                public void onCommentClick(DiaryComment comment) {
                    showCommentDialog(comment);
                }
            });
            commentAdapter.setReplyClickListener(new DiaryCommentAdapter.ReplyClickListener() {
                @Override
                public void onReplyClick(DiaryReplayComment replyComment) {
                    showReplyDialog(replyComment);
                }
            });
            // The wrapper supplies the header and the refresh and load-more footer, so list
            // updates are notified through it rather than through commentAdapter.
            recyclerAdapter = new LRecyclerViewAdapter(commentAdapter);
            recyclerView.setAdapter(recyclerAdapter);
            // Pull-to-refresh reloads comments from page 1.
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadComments(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Offline, refreshComplete(1) just ends the load-more indicator. No request is
                    // made, so page is not advanced.
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadComments(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });

            headerView = View.inflate(this, R.layout.activity_diary_detail_header,null);

            recyclerAdapter.addHeaderView(headerView);
            monthView = (TextView) headerView.findViewById(R.id.monthTv);
            yearView = (TextView) headerView.findViewById(R.id.yearTv);
            contentView = (TextView) headerView.findViewById(R.id.content);
            imageList = (RecyclerView) headerView.findViewById(R.id.imgLst);
            delView = (TextView) headerView.findViewById(R.id.del);


            // Three-column grid with vertical scrolling turned off, so the images scroll with the
            // outer comment list instead of inside the header.
            imageList.setLayoutManager(new GridLayoutManager(context, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            photoAdapter = new PhotoTalkAdapter(diary.image_urls, this, photoType, false);
            imageList.setAdapter(photoAdapter);
            photoAdapter.setImageClickListener(new PhotoTalkAdapter.ImageClickListener() {
                @Override
                public void onImageClick(int position) {
                    // The browser gets the tapped index plus the full URL list so it can page
                    // through every image.
                    Intent intent = new Intent(DiaryDetail.this, ImageBrowseActivity.class);
                    intent.putExtra("position",position);
                    intent.putStringArrayListExtra("imagePath", diary.image_urls);
                    DiaryDetail.this.startActivity(intent);
                }
            });


            User nowUser = AppPrefs.getLoginUser();
            // Delete is shown only to a logged-in user whose id matches the diary's author; a
            // logged-out viewer never sees it.
            if(nowUser != null && nowUser.id == diary.user_id){
                //删除自己的日记
                delView.setVisibility(View.VISIBLE);
                delView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteDialog();
                    }
                });
            }else{
                delView.setVisibility(View.GONE);
            }

            // note_date is split on "-" and read as year, month, day. parseInt drops leading
            // zeros, so a month part "03" and day part "07" show as "3/7". A value with fewer than
            // three parts makes this throw.
            String[] dates = diary.note_date.split("-");
            int month = Integer.parseInt(dates[1]);
            int date = Integer.parseInt(dates[2]);
            int year = Integer.parseInt(dates[0]);
            monthView.setText(month + "/" + date);
            yearView.setText(year + "");
            contentView.setText(diary.content);

            // refresh() fires the OnRefreshListener set above, so this is what loads the first
            // comment page.
            recyclerView.setFooterViewColor(R.color.main, R.color.main , R.color.white);
            recyclerView.refresh();
            // Wired only here, so the comment button does nothing until the diary has loaded.
            btnComment.setOnClickListener(this);
        }
    }

    /**
     * Asks for confirmation before deleting the diary; the cancel button only dismisses.
     */
    private void showDeleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        dialog.setTitle("提示");
        dialog.setMessage("是否确定删除？");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,"删除",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The delete request is sent through collectDiary with the diary id. The callbacks
                // below treat success as a completed delete.
                YataoApiClient.getInstance().collectDiary(diary.id, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Object data, String responseString) {
                        showToast("删除成功！");
                        // A NotifyDiaryDataEvent of type "del" carrying the diary is posted so
                        // that other EventBus subscribers can react to the deletion before this
                        // screen closes.
                        NotifyDiaryDataEvent event = new NotifyDiaryDataEvent();
                        event.type = "del";
                        event.diary = diary;
                        EventBus.getDefault().post(event);
                        DiaryDetail.this.finish();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        showToast(message);
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * clear=true restarts at page 1 and re-enables load-more. clear=false requests the next page.
     * For example, after pages 1 and 2 have loaded, load-more asks for page 3, and a failure
     * resets page to 2 so the retry asks for 3 again.
     */
    private void loadComments(final boolean clear) {
        if(clear){
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        }
        else {
            page++;
        }

        YataoApiClient.getInstance().getDiaryComments(page, pageSize, diary.id, new HttpSubscriber<List<DiaryComment>>() {
            @Override
            protected void onFailure(String errorMsg) {
                // Only load-more moves page forward, so only load-more steps it back.
                if(!clear)
                    page--;
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(List<DiaryComment> data, String responseString) {
                // A null body leaves the list untouched, even on a refresh that would otherwise
                // clear it.
                if(data != null){
                    if(clear)
                        comments.clear();
                    if(data != null){
                        // A short page ends paging. For example, 7 items with pageSize 10 disable
                        // load-more, while exactly 10 keep it on until a later page comes back
                        // short.
                        if(data.size() < pageSize)
                            recyclerView.setLoadMoreEnabled(false);
                        comments.addAll(data);
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                if(!clear)
                    page--;
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }
        });
    }

    /**
     * A null comment puts the dialog in new top-level comment mode.
     */
    private void showCommentDialog(DiaryComment comment){
        if(commentDialog == null)
            commentDialog = new CommentDialog(this, diary);

        commentDialog.showForComment(comment);
    }

    /**
     * Tapping a reply opens a delete confirmation when the viewer wrote that reply or is an admin
     * (is_admin == 1). Anyone else, including a logged-out user, gets the reply dialog.
     */
    private void showReplyDialog(DiaryReplayComment replyComment){
        User user = AppPrefs.getLoginUser();
        if(replyComment != null && replyComment.user != null && user != null && replyComment.user.id == user.id){
            //回复人就是自己
            deleteReply(replyComment);

        } else if(user != null && user.is_admin == 1){
            //如果是管理员
            deleteReply(replyComment);
        } else {
            if(commentDialog == null)
                commentDialog = new CommentDialog(this, diary);

            commentDialog.showForReply(replyComment);
        }
    }
    /**
     * Confirms, then deletes one reply and patches the cached list without reloading it.
     */
    private void deleteReply(final DiaryReplayComment replyComment){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        dialog.setTitle("提示");
        dialog.setMessage("是否确定删除？");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,"删除",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The reply is deleted through unlikeDiary using the reply's own id.
                YataoApiClient.getInstance().unlikeDiary(replyComment.id, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onSuccess(Object data, String responseString) {
                        showToast("删除成功！");

                        // Matches the parent by comment_id, removes the reply from its reply_list
                        // and lowers reply_num by one. The loop does not break, so every comment
                        // with that id is updated.
                        int comment_id = replyComment.comment_id;
                        for(DiaryComment diaryComment : comments){
                            if(diaryComment.id == comment_id){
                                diaryComment.reply_list.remove(replyComment);
                                diaryComment.reply_num--;
                                recyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        showToast(message);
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
    public void onClick(View view) {
        // Only the comment button is routed here. A logged-out user is sent to LoginActivity
        // instead of getting the dialog.
        switch (view.getId()){
            case R.id.btn_comment:
                if(AppPrefs.getLoginUser() == null){
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showCommentDialog(null);
                }
                break;
        }
    }

    /**
     * Tags the new comment with the current user, reloads the list from page 1 so the comment
     * shows in server order, and closes the dialog. It relies on commentDialog already existing,
     * which holds because it is called only from that dialog's callback.
     */
    private void finishComment(DiaryComment comment){
        if(comment != null){
            User user = AppPrefs.getLoginUser();
            comment.user = user;
            recyclerView.refresh();
        }

        commentDialog.dismiss();
    }

    /**
     * Its mode is set by two fields. A null comment posts a top-level comment. A non-null comment
     * with a null replyComment replies to that comment. A non-null replyComment replies to that
     * reply, under the reply's parent comment.
     */
    public class CommentDialog extends Dialog implements View.OnClickListener{

        /**
         * Lets the bottom sizing and animation be applied once, on the first show, not on every
         * reuse.
         */
        private boolean firstShow = true;
        private Diary diary;
        private User user;
        private DiaryComment comment;
        private DiaryReplayComment replyComment;
        private ImageView closeButton;

        public CommentDialog(Context context, Diary diary) {
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            this.diary = diary;

            View view = View.inflate(getContext(), R.layout.dialog_diary_comment,null);
            // These views are stored in the outer activity's fields, which the request callbacks
            // below read.
            releaseButton = (TextView) view.findViewById(R.id.btn_release);
            commentEdit = (EditText) view.findViewById(R.id.comment_et);
            closeButton = (ImageView) view.findViewById(R.id.close);

            setContentView(view);

            releaseButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            // The user is read at construction and read again on each submit, because the dialog
            // is reused.
            user = AppPrefs.getLoginUser();
        }

        @Override
        public void show() {
            super.show();
            if(firstShow){
                applyBottomAnimation();
                firstShow = false;
            }
        }

        /**
         * Clears the old text and reply target so that a previous reply mode does not carry over.
         */
        public void showForComment(DiaryComment comment){
            this.comment = comment;
            replyComment = null;
            commentEdit.setText("");
            commentEdit.setHint(R.string.talk_release_comment_hint);
            show();
        }

        public void showForReply(DiaryReplayComment replyComment){
            this.replyComment = replyComment;
            // A fresh non-null DiaryComment sends the submit to the reply branch; with
            // replyComment set, its id is not read.
            comment = new DiaryComment();
            commentEdit.setText("");

            if(replyComment != null) {
                // The hint becomes "@" plus the nickname, or a bare "@" when the reply has no
                // user.
                String hint = replyComment.user != null ? replyComment.user.nickname : "";
                commentEdit.setHint("@" + hint);
            }
            else
                commentEdit.setHint(R.string.talk_release_comment_hint);
            show();
        }

        public void applyBottomAnimation(){
            // Resizes the dialog window and applies the bottom-entry animation style.
            WindowUtils.setDialogSize(getWindow(), 80, R.style.dialog_from_bottom_anim);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.btn_release:
                    // Read again on each submit because the same dialog outlives logins made after
                    // it was built.
                    user = AppPrefs.getLoginUser();
                    if(user == null){
                        Intent intent = new Intent(DiaryDetail.this.context, LoginActivity.class);
                        getContext().startActivity(intent);
                        break;
                    }
                    String content = commentEdit.getText().toString();
                    if(TextUtils.isEmpty(content)){
                        Toast.makeText(getContext(),"请填写内容。", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Disabled until onComplete re-enables it, so repeated taps cannot send the
                    // same text twice.
                    releaseButton.setEnabled(false);
                    // Top-level comment, posted against the activity's diaryId.
                    if(comment == null){
                        YataoApiClient.getInstance().addDiaryComment(diaryId, content, new HttpSubscriber<DiaryComment>() {
                            @Override
                            protected void onFailure(String errorMsg) {
                                // Each failure path clears the text and both targets, so the next
                                // send without reopening the dialog is a top-level comment.
                                showToast(errorMsg);
                                commentEdit.setText("");
                                comment = null;
                                replyComment = null;
                            }

                            @Override
                            protected void onSuccess(DiaryComment data, String responseString) {
                                // Hides the keyboard and, when the server returns the comment,
                                // refreshes the list and dismisses. With a null body the dialog
                                // stays open, but comment_count is still raised.
                                commentEdit.setText("");
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                                if(data != null){
                                    finishComment(data);
                                }

                                //更新评论数量
                                DiaryDetail.this.diary.comment_count += 1;
                                commentAdapter.updateCommentCount(DiaryDetail.this.diary);
                                recyclerAdapter.notifyDataSetChanged();
                            }

                            @Override
                            protected void onException(Throwable e) {
                                showToast(R.string.request_error);
                                commentEdit.setText("");
                                comment = null;
                                replyComment = null;
                            }

                            @Override
                            protected void onUnauthorized(String message) {
                                showToast(message);
                                commentEdit.setText("");
                                comment = null;
                                replyComment = null;
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                releaseButton.setEnabled(true);
                            }
                        });
                    }
                    else {
                        // Builds the reply form. A reply to reply 12 under comment 5 sends
                        // comment_id "5", parent_reply_id "12" and the content. A reply to comment
                        // 5 itself sends no parent_reply_id.
                        int commentId;
                        int replyId = -1;
                        if(replyComment != null) {
                            commentId = replyComment.comment_id;
                            replyId = replyComment.id;
                        } else
                            commentId = comment.id;
                        Map<String,String> map = new HashMap<String,String>();
                        map.put("comment_id","" + commentId);
                        if(replyId != -1)
                            map.put("parent_reply_id","" + replyId);
                        map.put("content",content);
                        YataoApiClient.getInstance().addDiaryReply(map, new HttpSubscriber<DiaryReplayComment>() {
                            @Override
                            protected void onFailure(String errorMsg) {
                                showToast(errorMsg);
                                commentEdit.setText("");
                                comment = null;
                                replyComment = null;
                            }

                            @Override
                            protected void onSuccess(DiaryReplayComment data, String responseString) {
                                showToast("回复成功");
                                commentEdit.setText("");
                                comment = null;
                                replyComment = null;
                                //更新评论的回复列表
                                for(DiaryComment diaryComment : comments){
                                    if(diaryComment.id == data.comment_id){
                                        if(diaryComment.reply_num < 5){
                                            diaryComment.reply_list.add(data);
                                        }
                                        diaryComment.reply_num = diaryComment.reply_num + 1;
                                        break;
                                    }
                                }

                                recyclerAdapter.notifyDataSetChanged();

                            }

                            @Override
                            protected void onException(Throwable e) {
                                showToast(R.string.request_error);
                                commentEdit.setText("");
                                comment = null;
                                replyComment = null;
                            }

                            @Override
                            protected void onUnauthorized(String message) {
                                showToast(message);
                                commentEdit.setText("");
                                comment = null;
                                replyComment = null;
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                                commentDialog.dismiss();
                                releaseButton.setEnabled(true);
                            }
                        });
                    }
                    break;
                // Hides the keyboard before dismissing so it does not stay on screen over the
                // activity.
                case R.id.close:
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                    dismiss();
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, so the check keeps it
        // from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration spans until onDestroy, so events are still handled while the activity is
        // stopped.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelCommon(DiaryThreadHolder event) {
        if(event.comment != null){
            for(DiaryComment comment : comments){
                if(comment.id == event.comment.id){
                    comments.remove(comment);
                    //更新评论数量
                    diary.comment_count -= 1;
                    commentAdapter.updateCommentCount(diary);
                    break;
                }
            }
        }
        else if(event.replyComment != null){
            // parentComment is dereferenced unconditionally, so any event carrying a replyComment
            // must also carry it.
            DiaryComment comment = event.parentComment;
            for(DiaryComment diaryComment : comments){
                if(comment.id == diaryComment.id){
                    diaryComment.reply_num -= 1;
                    diaryComment.reply_list = event.parentComment.reply_list;
                    break;
                }
            }
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommon(DiaryCommentItemHolder event) {
        DiaryComment comment = event.comment;
        for(DiaryComment diaryComment : comments){
            if(comment.id == diaryComment.id){
                diaryComment.reply_num += 1;
                break;
            }
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(DiaryCommentHolder holder) {
        recyclerView.refresh();
    }

}
