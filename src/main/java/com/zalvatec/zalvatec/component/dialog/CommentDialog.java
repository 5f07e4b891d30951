/*
 * A bottom sheet for writing a comment on a talk post, either top-level or as a reply to an
 * existing comment. Callers open it through showReply, which records the target talk and the
 * optional comment, sets the input hint and then shows the dialog. Pressing release first requires
 * a logged-in user, then rejects empty text. It then fills in the reply fields and posts them
 * through YataoApiClient.addComment. The release button stays disabled while the request runs. A
 * successful result clears the input, hides the keyboard and passes the new comment and its talk
 * to the listener; the dialog itself stays open.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Comment;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.util.WindowUtils;

/**
 * 提交评论页
 *
 */
public class CommentDialog extends Dialog implements View.OnClickListener{
    /**
     * Kept so the HttpSubscriber for the request can be built with this dialog's context.
     */
    private Context context;
    private TextView releaseButton;
    private EditText commentEdit;
    private User currentUser;
    private OnCommentReleaseListener listener;
    private boolean firstShow = true;
    /**
     * This field is read without a null check when release is pressed, so the dialog must be
     * opened through showReply with a non-null talk.
     */
    private TalkEntity talk;
    /**
     * A null value means the comment is posted as a top-level comment on the talk rather than as a
     * reply.
     */
    private Comment replyTo;
    public CommentDialog(Context context){
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.context = context;
        View view = View.inflate(getContext(), R.layout.dialog_comment, null);
        releaseButton = (TextView) view.findViewById(R.id.btn_release);
        commentEdit = (EditText) view.findViewById(R.id.comment_et);
        setContentView(view);
        releaseButton.setOnClickListener(this);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button color only signals whether there is text; the button stays clickable,
                // and onClick performs the actual empty check.
                if(TextUtils.isEmpty(s)){
                    releaseButton.setTextColor(getContext().getResources().getColor(R.color.f_DDDDDD));
                }else {
                    releaseButton.setTextColor(getContext().getResources().getColor(R.color.main));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        currentUser = AppPrefs.getLoginUser();
    }

    /**
     * 监听器
     */
    public interface OnCommentReleaseListener{
        void onCommentRelease(Comment comment, TalkEntity talk);
    }

    @Override
    public void show(){
        super.show();

        if(firstShow){
            showFromBottom();
            firstShow = false;
        }

    }



    /**
     * Each call replaces the previous target, so the same dialog instance can be reused for
     * different talks and replies.
     */
    public void showReply(TalkEntity talk, Comment comment){
        this.talk = talk;
        this.replyTo = comment;

        if(comment != null){
            String dz_user_name = "";

            // The nickname from the attached user object is preferred; dz_user_name is the
            // fallback when that object is missing.
            if(comment.user != null){
                dz_user_name = comment.user.nickname;
            }else {
                dz_user_name = comment.dz_user_name;
            }

            // For example, a reply to a comment whose user's nickname is Lee shows the hint
            // "@Lee".
            commentEdit.setHint("@"+dz_user_name);
        }else {
            commentEdit.setHint(R.string.talk_release_comment_hint);
        }

        show();
    }

    public void showFromBottom(){
        WindowUtils.setDialogSize(getWindow(), 80, R.style.dialog_from_bottom_anim);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_release:
                // The helper returns true when nobody is logged in (after starting LoginActivity),
                // so this branch runs only for a logged-in user.
                if(!checkLoginOrRedirect()){
                    final String str = commentEdit.getText().toString();

                    // TextUtils.isEmpty checks only for zero length, so text made only of spaces
                    // is still sent.
                    if(TextUtils.isEmpty(str)){
                        Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                    }else {
                        // For a top-level comment the three reply fields stay null, and userId
                        // stays 0 if no author is known.
                        String forumCommentId = null;
                        String replyUserName = null;
                        String replyComment = null;
                        int userId = 0;

                        if(replyTo != null){
                            forumCommentId = replyTo.id + "";
                            replyUserName = replyTo.dz_user_name;
                            replyComment = replyTo.message;
                            // The user being addressed is the author of the replied-to comment, or
                            // the talk's author otherwise; a reply whose comment has no user
                            // object leaves it at 0.
                            if(replyTo.user != null){
                                userId = replyTo.user.id;
                            }

                        }else if(talk.user != null){
                            userId = talk.user.id;
                        }

                        // Disabling the button blocks duplicate submissions while the request is
                        // in flight.
                        releaseButton.setEnabled(false);

                        //评论
                        YataoApiClient.getInstance().addComment(talk.id, str, forumCommentId, replyUserName, replyComment, userId, new HttpSubscriber<Comment>(context){
                            @Override
                            protected void onFailure(String message) {
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onUnauthorized(String message) {
                            }

                            @Override
                            protected void onSuccess(Comment comment, String message) {
                                // Clearing the input also turns the button grey again through the
                                // text watcher.
                                commentEdit.setText("");

                                //隐藏键盘
                                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                                manager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

                                // The talk is passed along so the listener knows which post the
                                // new comment belongs to.
                                if(comment != null && listener != null){
                                    listener.onCommentRelease(comment, talk);
                                }
                            }
                            @Override
                            protected void onException(Throwable t) {
                                // The button is re-enabled here as well as in onComplete, so the
                                // user can retry after an exception.
                                Toast.makeText(getContext(), R.string.request_error, Toast.LENGTH_SHORT).show();
                                releaseButton.setEnabled(true);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();

                                // Whenever onComplete is called, the button becomes usable again
                                // after the request finishes.
                                releaseButton.setEnabled(true);
                            }
                        });
                    }
                }

                break;
        }
    }

    /**
     * 设置监听器
     */
    public void setListener(OnCommentReleaseListener listener){
        this.listener = listener;
    }

    /**
     * 检查登录或重定向登录页
     */
    private boolean checkLoginOrRedirect(){
        // True here means "not logged in"; the login screen is started from the dialog's context
        // before the method returns.
        boolean isLogin = false;

        if(AppPrefs.getLoginUser() == null){
            isLogin = true;

            Intent loginIntent = new Intent(getContext(), LoginActivity.class);

            getContext().startActivity(loginIntent);
        }

        return isLogin;
    }
}
