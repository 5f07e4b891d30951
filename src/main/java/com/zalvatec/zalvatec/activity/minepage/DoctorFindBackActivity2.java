/*
 * Lets the user confirm a phone number with an SMS code, bind it to their account, and then move
 * on according to the returned doctor status. init fills the phone field from the stored login
 * user. The send-code button starts a background countdown thread that posts ticks to
 * countdownHandler, while the code request runs at the same time. The countdownFinished flag is
 * shared by that thread, the handler, the request callbacks and onDestroy, and setting it to true
 * stops the thread at its next check. The submit button calls bindAccount, saves the returned user
 * and opens the next screen.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Intent;
import android.graphics.Color;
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
import com.zalvatec.zalvatec.activity.DoctorAlreadyState;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.util.TopActivityChecker;

public class DoctorFindBackActivity2 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.phone_view)
    EditText phoneView;

    @BindView(R.id.btn_register)
    View btnRegister;

    @BindView(R.id.btn_send_code)
    TextView btnSendCode;

    @BindView(R.id.code_view)
    TextView codeView;
    @BindView(R.id.viewStub)
    View viewStub;
    /**
     * True when no countdown is running. The UI thread writes it, and the countdown thread returns
     * as soon as it reads true.
     */
    private boolean countdownFinished = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_findback2);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);

        // The field is filled only when the stored user has a non-empty phone; otherwise it keeps
        // whatever it already shows.
        String phone = AppPrefs.getLoginUser().phone;
        if (!TextUtils.isEmpty(phone)) {
            phoneView.setText(phone);
        }
        btnRegister.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        setTitleHigh(viewStub);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_send_code:
                noteFragmentStateNotSaved();
                break;

            case R.id.btn_register:
                doRegister();
                break;
        }
    }

    /**
     * Message code for a countdown tick; arg1 carries the seconds left.
     */
    private final int countdownWhat = 1006;
    /**
     * Handles each tick on the thread the handler was created with. A nonzero count rewrites the
     * button label. Zero marks the countdown finished, re-enables the button and restores its send
     * text.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case countdownWhat:
                    int count = msg.arg1;
                    if (count != 0) {
                        btnSendCode.setText(String.format(getString(R.string.register_resend_time), count));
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

    /**
     * Requests an SMS code for the entered phone and locks the button for a countdown. An empty
     * field only shows a toast and starts neither the thread nor the request.
     */
    private void noteFragmentStateNotSaved() {
        final String phone = phoneView.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.register_phone_not_null);

        } else {
            btnSendCode.setEnabled(false);
            btnSendCode.setClickable(false);
            // The thread posts the counts 59 down to 0, one per second, so the zero tick that
            // re-enables the button arrives about 59 seconds after the click.
            final int second = 59;
            btnSendCode.setText(String.format(getString(R.string.register_resend_time), second));
            countdownFinished = false;
            // posts one tick per second until the count reaches zero or the countdown is cancelled
            new Thread() {
                @Override
                public void run() {
                    int counts = second;
                    while (counts >= 0) {
                        // Checked before each post, so a failure callback or onDestroy stops any
                        // further ticks.
                        if (countdownFinished) {
                            return;
                        }

                        try {
                            Message msg = countdownHandler.obtainMessage();
                            msg.what = countdownWhat;
                            msg.arg1 = counts;
                            countdownHandler.sendMessage(msg);
                            // An interrupt cuts the sleep short, but the count still decrements,
                            // so that tick is shortened rather than repeated.
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        counts--;
                    }
                }
            }.start();

            // The request goes out while the countdown is already running; the failure paths below
            // undo the countdown.
            YataoApiClient.getInstance().sendCode(phone, 13, new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String message) {
                    showToast(message);
                    countdownFinished = true;
                    // Dropping the queued ticks stops one that was already posted from overwriting
                    // the restored send label.
                    countdownHandler.removeMessages(countdownWhat);
                    btnSendCode.setEnabled(true);
                    btnSendCode.setClickable(true);
                    btnSendCode.setText(getResources().getString(R.string.register_send_sms));
                }

                @Override
                protected void onSuccess(Object data, String message) {
                    showToast(message);
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                    countdownFinished = true;
                    countdownHandler.removeMessages(countdownWhat);
                    btnSendCode.setEnabled(true);
                    btnSendCode.setClickable(true);
                    btnSendCode.setText(getResources().getString(R.string.register_send_sms));
                }

                @Override
                protected void onUnauthorized(String errorMsg) {
                    // Stops further ticks. The login screen is opened only when it is not already
                    // on top, so a second copy is not stacked.
                    countdownFinished = true;
                    if (!TopActivityChecker.isActivityOnTop(DoctorFindBackActivity2.this, "LoginActivity")) {
                        Intent intent2 = new Intent(DoctorFindBackActivity2.this, LoginActivity.class);
                        startActivity(intent2);
                    }
                }
            });

        }
    }

    /**
     * Sends the phone and the entered code to bindAccount. Only an empty phone is rejected here;
     * an empty code is sent as it is.
     */
    private void doRegister() {
        final String phone = phoneView.getText().toString();
        String code = codeView.getText().toString();

        //check
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.register_phone_not_null);
            phoneView.setHintTextColor(Color.RED);
            return;
        } else {
            showLoadingDialog(getString(R.string.register_registing));
            // The button stays disabled and the loading dialog stays visible until onComplete or
            // onException re-enables the button and dismisses the dialog.
            btnRegister.setEnabled(false);
            YataoApiClient.getInstance().bindAccount(phone, code, new HttpSubscriber<User>() {
                @Override
                protected void onFailure(String message) {
                    showToast(message);
                }

                @Override
                protected void onSuccess(User data, String message) {
                    // A success reply without a user object only shows its message, and the screen
                    // stays open.
                    if (data == null) {
                        showToast(message);
                    } else {
                        // Registers the push alias "user-" plus the user id under the alias type
                        // "yatao_home"; for example, id 42 gives "user-42". The callback result is
                        // ignored.
                        PushAgent.getInstance(DoctorFindBackActivity2.this).addAlias("user-" + data.id, "yatao_home", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String message) {

                            }
                        });
                        // The returned user replaces the stored login user before this screen is
                        // left.
                        AppPrefs.saveLoginUser(data);
                        Intent intent = new Intent();
                        // An is_doctor value of 1 goes to the status screen. Any other value goes
                        // to the registration screen, with the entered phone passed as the extra
                        // newPhone.
                        if (data.is_doctor == 1) {
                            intent.setClass(DoctorFindBackActivity2.this, DoctorAlreadyState.class);

                        } else {
                            intent.putExtra("newPhone", phone);
                            intent.setClass(DoctorFindBackActivity2.this, DoctorRegisterActivity2.class);
                        }
                        startActivity(intent);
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
                protected void onUnauthorized(String errorMsg) {
                    Intent intent = new Intent(DoctorFindBackActivity2.this, LoginActivity.class);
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
    }

    @Override
    protected void onDestroy() {
        // Setting the flag lets a running countdown thread exit at its next check instead of
        // posting more ticks.
        countdownFinished = true;
        super.onDestroy();
    }
}
