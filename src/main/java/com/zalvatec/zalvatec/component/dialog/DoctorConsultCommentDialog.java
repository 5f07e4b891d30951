/*
 * A bottom sheet for sending a message in a doctor consultation thread; it is built with the
 * consultation it belongs to. Pressing release reads the logged-in user at that moment and sends
 * anyone not logged in to the login screen. It then rejects empty text, picks the recipient based
 * on whether the sender is a doctor, and sends the message through
 * YataoApiClient.getConsultComment. The release button is disabled while the request runs and is
 * re-enabled in each callback. A successful result clears the input, hides the keyboard, notifies
 * the listener and dismisses the dialog.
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
import com.zalvatec.zalvatec.entity.DoctorConsultComment;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.entity.ForumComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.util.WindowUtils;

/**
 * 提交评论页
 *
 */
public class DoctorConsultCommentDialog extends Dialog implements View.OnClickListener{
    private TextView releaseButton;
    private EditText commentEdit;
    private User currentUser;
    private OnConsultCommentListener listener;
    private boolean firstShow = true;
    /**
     * Supplies the consultation id and both participant ids when the message is sent, so it must
     * not be null.
     */
    private DoctorConsultation consultation;
    private ForumComment forumComment;
    public DoctorConsultCommentDialog(Context context, DoctorConsultation consultation){
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.consultation = consultation;
        View v = View.inflate(getContext(), R.layout.dialog_doctor_consult_comment, null);
        releaseButton = (TextView) v.findViewById(R.id.btn_release);
        commentEdit = (EditText) v.findViewById(R.id.comment_et);
        setContentView(v);
        releaseButton.setOnClickListener(this);
        // The watcher only recolors the button, grey when the input is empty and the main color
        // otherwise; the real empty check happens on click.
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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


    }

    /**
     * 监听器
     */
    public interface OnConsultCommentListener{
        void onConsultComment(DoctorConsultComment comment);
    }

    @Override
    public void show(){
        super.show();

        // Window sizing and the bottom animation are applied once, right after the first
        // super.show().
        if(firstShow){
            showFromBottom();
            firstShow = false;
        }



    }



    public void showFromBottom(){
        WindowUtils.setDialogSize(getWindow(), 80, R.style.dialog_from_bottom_anim);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_release:
                // The user is read at click time, so a login that completes after the dialog was
                // built is picked up on the next tap.
                currentUser = AppPrefs.getLoginUser();
                if(currentUser == null){
                    Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(loginIntent);
                    // Returning here leaves the button enabled and sends nothing, so the typed
                    // text survives the trip to the login screen.
                    return;
                }

                final String str = commentEdit.getText().toString();

                // Only zero-length text is rejected; text made only of whitespace is sent.
                if(TextUtils.isEmpty(str)){
                    Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                }else {
                    // Disabling the button prevents a second send while this request is pending.
                    releaseButton.setEnabled(false);


                    //评论
                    int targetId = 0;
                    // A sender with is_doctor 0 writes to the doctor; any other value writes to
                    // the patient. For example, is_doctor 0 with doctor_id 12 gives targetId 12.
                    if(currentUser.is_doctor==0){
                        targetId = consultation.doctor_id;
                    }else{
                        targetId = consultation.user_id;
                    }

                    YataoApiClient.getInstance().getConsultComment(consultation.id, str, targetId, new HttpSubscriber<DoctorConsultComment>(){
                        @Override
                        protected void onFailure(String message) {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            releaseButton.setEnabled(true);
                        }

                        @Override
                        protected void onUnauthorized(String message) {
                            // An unauthorized reply only restores the button and shows no message.
                            releaseButton.setEnabled(true);
                        }


                        @Override
                        protected void onSuccess(DoctorConsultComment comment, String message) {
                            commentEdit.setText("");
                            // The button is re-enabled before dismiss, so a reused dialog opens
                            // ready to send.
                            releaseButton.setEnabled(true);

                            //隐藏键盘
                            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                            manager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

                            // The listener receives only the created comment, and only when the
                            // server returned one.
                            if(comment != null && listener != null){
                                listener.onConsultComment(comment);
                            }
                            // Dismissing after the listener call means the listener runs while the
                            // dialog is still showing.
                            dismiss();
                        }
                        @Override
                        protected void onException(Throwable t) {
                            Toast.makeText(getContext(), R.string.request_error, Toast.LENGTH_SHORT).show();
                            releaseButton.setEnabled(true);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();

                            releaseButton.setEnabled(true);
                        }
                    });
                }

                break;
        }
    }

    /**
     * 设置监听器
     */
    public void setListener(OnConsultCommentListener listener){
        this.listener = listener;
    }

}
