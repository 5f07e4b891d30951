/*
 * Signs a user back in from a phone number and an SMS code. The send button starts a 59-second
 * countdown on a background thread, which posts each remaining second to a main-thread handler
 * that relabels the button, while the code is requested from the server. Submitting sends the
 * phone and code; a returned user is saved as the login, tied to a push alias and announced on
 * EventBus, and then the screen closes. canResend is shared by the thread and the UI, and setting
 * it true makes the thread stop at its next tick.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.AuthorHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过手机验证码找回账号
 */
public class DoctorFindBackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.code_view)
    TextView codeView;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.phone_view)
    EditText phoneView;
    @BindView(R.id.btn_register)
    View btnRegister;
    private boolean canResend = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound in init, not here, so nothing that runs before init may touch them.
        setContentView(R.layout.activity_doctor_findback);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        btnRegister.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                noteFragmentStateNotSaved();
                break;
            case R.id.btn_register:
                submitFindBack();
                break;
        }
    }

    private void noteFragmentStateNotSaved() {

        final String phone = phoneView.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.register_phone_not_null);
            return;
        }
        btnSendCode.setEnabled(false);
        btnSendCode.setClickable(false);

        // The label shows 59 at once. The thread then posts 59, 58 and so on down to 0, one second
        // apart, so the button unlocks about 60 seconds later.
        btnSendCode.setText(String.format(getString(R.string.register_resend_time), 59));
        canResend = false;
        // 倒计时：每秒发送一次剩余秒数
        new Thread() {
            @Override
            public void run() {
                for (int i = 59; i >= 0; i--) {
                    // Checked before each tick, so a reset, an unauthorized reply or onDestroy
                    // ends the loop within one second.
                    if (canResend) {
                        break;
                    }
                    try {
                        Message message = countdownHandler.obtainMessage();
                        message.what = countdownWhat;
                        message.arg1 = i;
                        countdownHandler.sendMessage(message);
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
        YataoApiClient.getInstance().sendCode(phone, 3, new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
                resetSendButton();
            }

            @Override
            protected void onSuccess(Object m, String message) {
                showToast(message);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                resetSendButton();
            }

            @Override
            protected void onUnauthorized(String message) {
                // Stops the countdown before leaving for login.
                canResend = true;
                Intent intent = new Intent(DoctorFindBackActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    private void resetSendButton() {
        canResend = true;
        // Drops ticks already queued so that a late one does not overwrite the restored label.
        countdownHandler.removeMessages(countdownWhat);
        btnSendCode.setEnabled(true);
        btnSendCode.setClickable(true);
        btnSendCode.setText(getResources().getString(R.string.register_send_sms));
    }

    /**
     * As a final int with a constant initializer, this is a compile-time constant, which is what
     * lets it serve as a case label below.
     */
    private final int countdownWhat = 1006;
    /**
     * Created on the thread that builds the activity, the main thread, so handleMessage runs where
     * the button may be changed.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case countdownWhat:
                    int i = msg.arg1;
                    // The last tick, 0, restores the button the same way resetSendButton does; an
                    // arg1 of 12, for example, only relabels it with 12.
                    if (i == 0) {
                        canResend = true;
                        btnSendCode.setEnabled(true);
                        btnSendCode.setClickable(true);
                        btnSendCode.setText(getResources().getString(R.string.register_send_sms));
                    } else {
                        btnSendCode.setText(String.format(getString(R.string.register_resend_time), i));
                    }
                    break;
            }
        }
    };

    private void submitFindBack() {
        String phone = phoneView.getText().toString();
        String sms = codeView.getText().toString();
        // The button is disabled while the request runs so it cannot be sent twice. onComplete
        // re-enables it and closes the dialog, and the exception path does the same itself.
        showLoadingDialog(getString(R.string.retrieve_registing));
        btnRegister.setEnabled(false);
        YataoApiClient.getInstance().resetPassword(phone, sms, new HttpSubscriber<User>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(User m, String message) {
                // A success with no user only shows the server message and leaves the screen open.
                if (m == null) {
                    showToast(message);
                } else {
                    showToast("找回成功");
                    // The alias is "user-" plus the user id under type yatao_home, e.g. user-42;
                    // the callback result is ignored.
                    PushAgent.getInstance(DoctorFindBackActivity.this).addAlias("user-" + m.id, "yatao_home", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {

                        }
                    });
                    AppPrefs.saveLoginUser(m);
                    AuthorHolder holder = new AuthorHolder();
                    holder.author = m;
                    // Posting the holder lets subscribers pick up the newly logged-in user before
                    // this screen finishes.
                    EventBus.getDefault().post(holder);
                    finish();
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                btnRegister.setEnabled(true);
                dismissLoadingDialog();
            }

            @Override
            protected void onUnauthorized(String message) {
                Intent intent = new Intent(DoctorFindBackActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                btnRegister.setEnabled(true);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ends the countdown thread so it stops posting ticks for the rest of its minute after the
        // screen is gone.
        canResend = true;
        super.onDestroy();
    }
}
