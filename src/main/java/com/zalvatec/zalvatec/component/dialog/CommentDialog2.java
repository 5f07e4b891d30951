/*
 * Bottom-sheet dialog for writing a comment on a forum article, or a reply to one of its comments,
 * with optional photos. Tapping publish disables the button and hands the picked image paths to
 * the shared OssUploader. The uploader reports back to this dialog through onComplete2, onFailure2
 * or onError. onComplete2 passes the uploaded URLs to submitComment, which checks the login and
 * the text, fills in the reply fields and posts the comment through the API client. A successful
 * post clears the input and the photos and notifies the CommentSubmittedListener. The host must
 * set the StatusCallback and ToastCallback before the user publishes, because publishing and the
 * upload callbacks call them directly.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.CommonPhotoAdapter;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.ForumComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog2 extends Dialog implements View.OnClickListener, OssUploader.UploadListener {

    private TextView publishButton;
    private EditText commentInput;
    private ImageView photoButton;
    private RecyclerView photoList;
    private ImageView closeButton;
    
    private CommonPhotoAdapter photoAdapter;
    private WaitingDialog waitingDialog;
    
    private CommentSubmittedListener commentListener;
    private PhotoClickListener photoClickListener;
    private StatusCallback statusCallback;
    private ToastCallback toastCallback;
    private ForumComment replyComment;
    private ForumArticle article;
    private Context context;
    /**
     * Local paths of the picked images, which are shown by photoAdapter and handed to the uploader
     * on publish. setImages swaps in a different list, and a successful post empties it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private OssUploader uploader;
    private User currentUser;
    /**
     * Created on the thread that builds the dialog. It is used only to delay the upload-failure
     * message.
     */
    private Handler handler = new Handler();
    /**
     * Makes the bottom layout and animation apply only on the first show().
     */
    private boolean firstShow = true;

    public CommentDialog2(Context context, ForumArticle article) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.article = article;
        this.context = context;

        View root = View.inflate(getContext(), R.layout.dialog_case_comment, null);
        this.publishButton = root.findViewById(R.id.btn_release);
        this.commentInput = root.findViewById(R.id.comment_et);
        this.photoButton = root.findViewById(R.id.photo);
        this.photoList = root.findViewById(R.id.recycler_view);
        this.closeButton = root.findViewById(R.id.close);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoList.setLayoutManager(layoutManager);
        photoAdapter = new CommonPhotoAdapter(imagePaths);
        photoList.setAdapter(photoAdapter);
        uploader = OssUploader.getInstance();
        // Registers this dialog as the uploader's listener so that upload results come back
        // through onProgress2, onFailure2, onComplete2 and onError.
        uploader.setListener(this);
        setContentView(root);
        publishButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // This is only an initial value. submitComment reads the login user again because the user
        // may log in or out while the dialog exists.
        currentUser = AppPrefs.getLoginUser();
    }

    @Override
    public void show() {
        super.show();
        // The window gravity and animation are set once, after the first super.show(). Later shows
        // reuse the same window settings.
        if (firstShow) {
            applyBottomAnimation();
            firstShow = false;
        }
    }

    /**
     * Sets the reply target and shows the dialog. A null comment means a plain comment on the
     * article and restores the default hint. For a comment whose user is null, the hint is "@"
     * plus dz_user_name; otherwise it is "@" plus the user's nickname.
     */
    public void replyTo(ForumComment comment) {
        this.replyComment = comment;
        if (comment != null) {
            String replyUserName = comment.user == null ? comment.dz_user_name : comment.user.nickname;
            commentInput.setHint("@" + replyUserName);
        } else {
            commentInput.setHint(R.string.talk_release_comment_hint);
        }
        show();
    }

    public void applyBottomAnimation() {
        WindowUtils.setDialogSize(getWindow(), Gravity.BOTTOM, R.style.dialog_from_bottom_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_release:
                // Publishing is two stages. The button is disabled here, the images are uploaded
                // to "forum" with 2160 by 2160 passed as the size values, and the comment is
                // posted only once the uploader calls onComplete2.
                statusCallback.onMessage("正在发布。。。");
                publishButton.setEnabled(false);
                uploader.upload("forum",imagePaths,2160,2160);
                break;
            case R.id.close:
                //隐藏键盘并关闭Dialog
                InputMethodManager imm =(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the input's window token before dismissing, so the
                // keyboard does not stay open over the host screen.
                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                dismiss();
                break;
            case R.id.photo:
                if (photoClickListener != null) {
                    photoClickListener.onPhotoClick();
                }
                break;
        }
    }

    public void setCommentListener(CommentSubmittedListener listener) {
        this.commentListener = listener;
    }

    public void setPhotoClickListener(PhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setStatusCallback(StatusCallback uploadStatusCallback) {
        this.statusCallback = uploadStatusCallback;
    }

    public void setToastCallback(ToastCallback toastCallback) {
        this.toastCallback = toastCallback;
    }

    /**
     * Adopts the caller's list object itself as imagePaths, so that list is what gets uploaded
     * later. The previous list is emptied first. The adapter is rebuilt and the photo row is made
     * visible.
     */
    public void setImages(ArrayList<String> images) {
        imagePaths.clear();
        imagePaths = images;
        photoList.setVisibility(View.VISIBLE);
        photoAdapter = new CommonPhotoAdapter(images);
        photoList.setAdapter(photoAdapter);
    }

    /**
     * Receives progress text, such as the publishing notice shown when publish is tapped.
     */
    public interface StatusCallback {
        void onMessage(String message);
    }

    /**
     * Receives short user-facing messages for upload and posting outcomes.
     */
    public interface ToastCallback {
        void onMessage(String message);
    }

    /**
     * Per-image upload progress is ignored.
     */
    @Override
    public void onProgress2(int index, int progress) {
    }

    /**
     * Re-enables publish so the user can retry. The failure message is posted 500 ms later through
     * handler.
     */
    @Override
    public void onFailure2(int index, int code) {
        publishButton.setEnabled(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastCallback.onMessage("上传图片失败");
            }
        }, 500);
    }

    /**
     * The success message appears only when at least one URL came back. submitComment still runs
     * for an empty list, which posts a text-only comment.
     */
    @Override
    public void onComplete2(List<String> url) {
        if (url != null && url.size() > 0) {
            toastCallback.onMessage("上传图片成功。");
        }
        publishButton.setEnabled(true);
        submitComment(url);
    }
    
    /**
     * 发布评论
     * @param urls 已上传图片的地址
     */
    private void submitComment(final List<String> urls){
        /**
         * 友盟统计
         */
        MobclickAgent.onEvent(getContext(), getContext().getResources().getString(R.string.thread_comment_commit));
        // With no logged-in user, the login screen opens and nothing is posted.
        currentUser = AppPrefs.getLoginUser();
        if (currentUser == null) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            return;
        }

        String message = commentInput.getText().toString();
        if (TextUtils.isEmpty(message)) {
            toastCallback.onMessage("请填写内容。");
            return;
        }

        // Replying to a comment fills all four reply fields, and replyToUserId stays null when
        // that comment has no user object. Without a reply target, only replyToUserId is set, to
        // the article author's id when the article has a user.
        String replyToUserId = null;
        String replyToUserName = null;
        String replyMessage = null;
        String replyCommentId = null;
        if (replyComment != null) {
            replyCommentId = replyComment.id + "";
            replyToUserName = replyComment.user == null ? replyComment.dz_user_name : replyComment.user.nickname;
            replyMessage = replyComment.message;
            replyToUserId = replyComment.user == null ? null : replyComment.user.id + "";
        } else if (article.user != null) {
            replyToUserId = article.user.id + "";
        }

        // Joins the URLs with commas and no trailing comma: ["a","b"] gives "a,b", ["a"] gives
        // "a", and an empty list gives "".
        StringBuffer urlBuffer = new StringBuffer();
        for (int i = 0; i < urls.size(); i++) {
            urlBuffer.append(urls.get(i));
            if (i!=urls.size()-1){
                urlBuffer.append(",");
            }
        }

        // Disabled for the duration of the request. The subscriber's onComplete turns it back on.
        publishButton.setEnabled(false);
        YataoApiClient.getInstance().replyForumComment(article.forum_id, article.id, message, replyCommentId, replyToUserName, replyMessage, urlBuffer.toString(),replyToUserId, new HttpSubscriber<ForumComment>(context) {
            @Override
            protected void onSuccess(ForumComment response, String message) {
                // Resets the composer for the next comment: it clears the text and the image list,
                // rebuilds the adapter over the emptied list, hides the photo row and closes the
                // keyboard. The listener is called only with a non-null response.
                toastCallback.onMessage("发布成功。");
                commentInput.setText("");
                imagePaths.clear();
                photoAdapter = new CommonPhotoAdapter(imagePaths);
                photoList.setAdapter(photoAdapter);
                photoList.setVisibility(View.GONE);
                InputMethodManager imm =(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                if(response!=null&&commentListener!=null) {
                    commentListener.onCommentSubmitted(response);
                }
            }

            @Override
            protected void onFailure(String message) {
                // Shows the server's failure message as given. onException instead shows the
                // generic request_error string.
                toastCallback.onMessage(message);
            }

            @Override
            protected void onException(Throwable tr) {
                toastCallback.onMessage(getContext().getString(R.string.request_error));
            }

            @Override
            protected void onUnauthorized(String message) {
                toastCallback.onMessage(message);
            }

            @Override
            public void onComplete() {
                // Re-enables publish once the request subscriber completes.
                super.onComplete();
                publishButton.setEnabled(true);
            }
        });
    }

    @Override
    public void onError() {
        // Reports the failure through the toast callback and also with a direct Toast, then
        // re-enables publish.
        toastCallback.onMessage("上传图片失败");
        publishButton.setEnabled(true);
        Toast.makeText(context, "上传图片失败,缓存于本地", Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the comment object the server returned for a successful post.
     */
    public interface CommentSubmittedListener {
        void onCommentSubmitted(ForumComment comment);
    }

    public interface PhotoClickListener {
        void onPhotoClick();
    }
}
