/*
 * Lets a logged-in user attach a phone number by requesting an SMS code and submitting it together
 * with the number. It then routes to the next screen based on the saved user's bound-doctor count
 * and doctor flag. The send-code button runs a 59-second countdown: a background thread posts one
 * tick per second to a main-thread Handler. The shared countdownFinished flag stops that thread
 * early when the request fails, when the activity is destroyed or when the count reaches zero. The
 * back key is swallowed, so the screen can only be left through the skip or register buttons.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.binddoctor.AddBindDoctorActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.CurrentUserHolder;

import org.greenrobot.eventbus.EventBus;

/*
*   绑定手机号
* */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.phone_view)
    EditText phoneView;
    @BindView(R.id.code_view)
    EditText codeView;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.jump)
    TextView jump;

    @BindView(R.id.viewStub)
    View viewStub;

    /**
     * Saved login user, read once in init. Its bind_doctor_count and is_doctor fields pick the
     * next screen, and its phone is overwritten after a successful bind.
     */
    private User user;
    /**
     * True when this screen is reached during sign-up. It adds the RegisterCompleteActivity route
     * and is passed on to AddBindDoctorActivity.
     */
    private boolean isRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate runs, so the bound fields
        // already exist during the base class's onCreate.
        setContentView(R.layout.activity_register_bind);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        user = AppPrefs.getLoginUser();
        // The key is spelled "isRegester" here and in the extra passed on below, so callers must
        // use the same spelling.
        isRegister = getIntent().getBooleanExtra("isRegester", false);
        btnRegister.setOnClickListener(this);
        jump.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        setTitleHigh(viewStub);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jump:
                // Routing example: a sign-up user with bind_doctor_count 0 and is_doctor 0 goes to
                // AddBindDoctorActivity with the flag. The same user with is_doctor 1 goes to
                // RegisterCompleteActivity instead.
                int binddoctor = user.bind_doctor_count;
                Intent intent = new Intent();
                if (isRegister) {
                    if (binddoctor == 0 && user.is_doctor != 1) {
                        intent.putExtra("isRegester", isRegister);
                        intent.setClass(BindPhoneActivity.this, AddBindDoctorActivity.class);
                    } else {
                        intent.setClass(BindPhoneActivity.this, RegisterCompleteActivity.class);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    // Outside sign-up, a user who still needs a doctor is sent to add one. Any
                    // other user is handed back through the event bus below.
                    if (binddoctor == 0  && user.is_doctor != 1) {
                        intent.setClass(BindPhoneActivity.this, AddBindDoctorActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        noteFragmentStateNotSaved();
                    }

                }



                break;
            case R.id.btn_send_code:
                sendSmsCode();
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    /**
     * Publishes the current user as a CurrentUserHolder on the default EventBus so that listening
     * screens receive the user object, then closes this screen.
     */
    private void noteFragmentStateNotSaved() {
        CurrentUserHolder userHolder = new CurrentUserHolder();
        userHolder.user = user;
        EventBus.getDefault().post(userHolder);
        finish();
    }

    /**
     * Submits phone and code through updateItemStatus. Both fields must be non-empty; otherwise a
     * toast is shown and nothing is sent.
     */
    private void register() {
        final String phone = phoneView.getText().toString();
        String code = codeView.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            showToast(R.string.register_phone_code_not_null);
            return;
        }
        showLoadingDialog(getString(R.string.register_registing));
        // Disabling the button blocks duplicate submissions while the request is in flight. The
        // failure and exception callbacks re-enable it.
        btnRegister.setEnabled(false);
        YataoApiClient.getInstance().updateItemStatus(phone, code, new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
                btnRegister.setEnabled(true);
                dismissLoadingDialog();
            }

            @Override
            protected void onSuccess(Object data, String message) {
                btnRegister.setEnabled(true);
                dismissLoadingDialog();
                showToast("注册成功");
                // The phone is stored on the cached user and persisted, so later getLoginUser
                // calls return the bound number.
                user.phone = phone;
                AppPrefs.saveLoginUser(user);
                // Same routing rules as the skip button, applied after a successful bind.
                int binddoctor = user.bind_doctor_count;
                Intent intent = new Intent();
                if (isRegister) {
                    if (binddoctor == 0 && user.is_doctor != 1) {
                        intent.putExtra("isRegester", isRegister);
                        intent.setClass(BindPhoneActivity.this, AddBindDoctorActivity.class);
                    } else {
                        intent.setClass(BindPhoneActivity.this, RegisterCompleteActivity.class);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    if (binddoctor == 0   && user.is_doctor != 1) {
                        intent.setClass(BindPhoneActivity.this, AddBindDoctorActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        noteFragmentStateNotSaved();
                    }

                }

            }

            @Override
            protected void onException(Throwable throwable) {
                showToast(R.string.request_error);
                btnRegister.setEnabled(true);
                dismissLoadingDialog();
            }

            @Override
            protected void onUnauthorized(String message) {
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Starts the resend countdown and the SMS request together. The phone must be non-empty, and
     * the phone format is not checked here.
     */
    private void sendSmsCode() {
        final String phone = phoneView.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.register_phone_not_null);
            return;
        }
        btnSendCode.setEnabled(false);
        btnSendCode.setClickable(false);
        // The label shows 59 at once, before the thread's first tick arrives.
        int second = 59;
        btnSendCode.setText(String.format(getString(R.string.register_resend_time), second));
        // Must be reset before starting the thread, or its loop would exit on the first check.
        countdownFinished = false;

        // Posts arg1 = 59, 58, … 0, one second apart, so the button stays disabled for about 60
        // seconds. The loop stops early once countdownFinished is true.
        new Thread() {
            @Override
            public void run() {
                int second = 59;
                while (second >= 0) {
                    if (countdownFinished) {
                        break;
                    }
                    try {
                        Message msg = countdownHandler.obtainMessage();
                        msg.what = countdownWhat;
                        msg.arg1 = second;
                        countdownHandler.sendMessage(msg);
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    second--;
                }
            }
        }.start();
        // The request runs alongside the countdown; the number 14 is passed through unchanged.
        YataoApiClient.getInstance().sendCode(phone, 14, new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
                countdownFinished = true;
                // Clearing queued ticks stops a pending message from overwriting the restored
                // label right after a failure.
                countdownHandler.removeMessages(countdownWhat);
                btnSendCode.setEnabled(true);
                btnSendCode.setClickable(true);
                btnSendCode.setText(getResources().getString(R.string.register_send_sms));
            }

            @Override
            protected void onSuccess(Object data, String message) {
                // On success the countdown keeps running until zero.
                showToast(message);
            }

            @Override
            protected void onException(Throwable throwable) {
                showToast(R.string.request_error);
                countdownFinished = true;
                countdownHandler.removeMessages(countdownWhat);
                btnSendCode.setEnabled(true);
                btnSendCode.setClickable(true);
                btnSendCode.setText(getResources().getString(R.string.register_send_sms));
            }

            @Override
            protected void onUnauthorized(String message) {
            }
        });
    }

    /**
     * Shared between the main thread and the countdown thread. It is set by a failed send, the
     * zero tick and onDestroy.
     */
    private boolean countdownFinished = true;
    private final int countdownWhat = 1006;
    /**
     * Created during activity construction, so it handles ticks on the main thread where the
     * button may be touched.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case countdownWhat:
                    int second = msg.arg1;
                    // Non-zero ticks update the remaining seconds; the zero tick ends the
                    // countdown and restores the button.
                    if (second != 0) {
                        btnSendCode.setText(String.format(getString(R.string.register_resend_time), second));
                    } else {
                        countdownFinished = true;
                        btnSendCode.setEnabled(true);
                        btnSendCode.setClickable(true);
                        btnSendCode.setText(getResources().getString(R.string.register_send_sms));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Lets the countdown thread exit at its next check instead of ticking for the full minute.
        countdownFinished = true;
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both press and release of back, so this screen cannot be
        // dismissed with the back key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
