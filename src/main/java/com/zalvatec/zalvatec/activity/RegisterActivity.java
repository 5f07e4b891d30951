/*
 * Runs the sign-up screen, which also serves as a password recovery screen when the starting
 * intent carries isForGet set to true. The user enters a phone number, asks for an SMS code, then
 * submits phone, password and code. While the code request runs, a worker thread counts down the
 * resend delay through the handler. Registration and QQ, WeChat and Weibo login work only after
 * the agreement check box has been tapped during this visit, because init resets that flag. A
 * social login passes through authListener, then the server, then onLoginSuccess.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.WaitingDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.UserHolder;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The views are filled in by ButterKnife.bind; the fields must not be private, because the
     * binding class assigns them directly.
     */
    @BindView(R.id.phone_view)
    EditText phoneView;//手机号码
    @BindView(R.id.pwd_view)
    EditText pwdView;//密码
    @BindView(R.id.btn_register)
    View btnRegister;//注册按钮
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;//发送验证码
    @BindView(R.id.code_view)
    TextView codeView;//验证码
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.ruleTv)
    TextView ruleTv;
    @BindView(R.id.ruleLin)
    LinearLayout ruleLin;
    @BindView(R.id.bottomLin)
    LinearLayout bottomLin;
    @BindView(R.id.btn_login_qq)
    ImageView btnLoginQq;
    @BindView(R.id.btn_login_weixin)
    ImageView btnLoginWeixin;
    @BindView(R.id.btn_login_weibo)
    ImageView btnLoginWeibo;
    @BindView(R.id.viewStub)
    View viewStub;
    @BindView(R.id.checkBox)
    View checkBox;

    /**
     * Shown while a social platform authorization runs. It is opened in authListener.onStart and
     * closed by the complete, error and cancel callbacks.
     */
    private WaitingDialog loadingDialog3;
    /**
     * 是否真的可以重新发送
     */
    private boolean canResend = true;
    /**
     * 重新发送消息
     */
    private final int resendMessageWhat = 1006;
    /**
     * Read once in init from the isForGet extra. It switches the titles, hides the terms and
     * social login rows, and changes what a successful submit does.
     */
    private boolean isForGet;

    /**
     * 处理重新发送消息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case resendMessageWhat:
                    // arg1 carries the seconds left. Zero restores the send button and sets
                    // canResend, which ends the countdown. Any other value is shown as a
                    // countdown; for example, arg1 = 42 puts 42 into register_resend_time.
                    int last = msg.arg1;
                    // A zero also comes straight from the failure paths of requestSmsCode, which
                    // resets the button at once instead of waiting for the count to run out.
                    if (last == 0) {
                        canResend = true;
                        btnSendCode.setEnabled(true);
                        btnSendCode.setClickable(true);
                        btnSendCode.setText(getResources().getString(R.string.register_send_sms));
                    } else {
                        btnSendCode.setText(String.format(getString(R.string.register_resend_time), last));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedState) {
        // The layout is set and the views bound before super.onCreate, so the bound fields are
        // already filled when the base class code runs.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        super.onCreate(savedState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        loadingDialog3 = getTipDialog("登录中...");
        isForGet = getIntent().getBooleanExtra("isForGet", false);
        TextView title = (TextView) titleView.findViewById(R.id.title);
        // In recovery mode the terms row and the bottom social login row are hidden, so only
        // phone, code and password remain.
        if (isForGet) {
            title.setText("密码找回");
            ((TextView) btnRegister).setText("马上找回");
            ruleLin.setVisibility(View.GONE);
            bottomLin.setVisibility(View.GONE);
        } else {
            title.setText("注册");
            ((TextView) btnRegister).setText("马上注册");
        }
        btnRegister.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
        btnLoginQq.setOnClickListener(this);
        btnLoginWeixin.setOnClickListener(this);
        btnLoginWeibo.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        // Removes any authorization left from earlier for the three platforms, so a later social
        // login tap starts a new one.
        noteFragmentStateNotSaved();
        setTitleHigh(viewStub);
        // Agreement is reset each time the screen opens. Only a tap on checkBox sets it again.
        AppPrefs.setLoginAgree(false);

    }

    /**
     * For each of QQ, WeChat and Sina that is still authorized, asks the SDK to delete the
     * authorization. Each deletion reports back to authListener with ACTION_DELETE, and the
     * listener ignores it.
     */
    private void noteFragmentStateNotSaved() {
        if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.QQ.toSnsPlatform().mPlatform)) {
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ.toSnsPlatform().mPlatform, authListener);
        }
        if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform)) {
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform, authListener);
        }
        if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.SINA.toSnsPlatform().mPlatform)) {
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA.toSnsPlatform().mPlatform, authListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Read once before the switch. Sending a code and opening the terms page need no
        // agreement; registering and the three social logins do.
        boolean loginAgree = AppPrefs.isLoginAgree();
        switch (v.getId()) {
            case R.id.btn_send_code:
                requestSmsCode();
                break;
            case R.id.btn_register:
                if (!loginAgree) {
                    showToast(R.string.login_check_box);
                } else {
                    doRegister();
                }
                break;
            case R.id.ruleTv:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", UrlConstants.termsOfServiceUrl);
                intent.putExtra("article_title", "隐私及服务条款");
                intent.putExtra("isShare", false);
                startActivity(intent);
                break;
            case R.id.btn_login_qq:
                if (!loginAgree) {
                    showToast(R.string.login_check_box);
                } else {
                    // A tap while the platform is already authorized only deletes the
                    // authorization. The user must tap again to fetch platform info and log in.
                    if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.QQ.toSnsPlatform().mPlatform)) {
                        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ.toSnsPlatform().mPlatform, authListener);
                    } else {
                        // Authorizes and fetches the profile. The result arrives in
                        // authListener.onComplete.
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                    }
                }
                break;
            case R.id.btn_login_weixin:
                if (!loginAgree) {
                    showToast(R.string.login_check_box);
                } else {
                    if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform)) {
                        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform, authListener);
                    } else {
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                    }
                }
                break;
            case R.id.btn_login_weibo:
                if (!loginAgree) {
                    showToast(R.string.login_check_box);
                } else {
                    if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.SINA.toSnsPlatform().mPlatform)) {
                        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA.toSnsPlatform().mPlatform, authListener);
                    } else {
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                    }
                }
                break;
            case R.id.checkBox:
                // The check box only ever sets agreement to true; tapping it again does not clear
                // it.
                AppPrefs.setLoginAgree(true);
                break;
        }
    }

    private void requestSmsCode() {
        String phone = phoneView.getText().toString();// 手机号
        // Only an empty number is rejected here.
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.register_phone_not_null);
            return;
        }
        // 发送按钮置为不可点击
        btnSendCode.setEnabled(false);
        // The button is locked and shows 59 at once, so further taps cannot start a second
        // countdown.
        btnSendCode.setClickable(false);
        btnSendCode.setText(String.format(getString(R.string.register_resend_time), 59));
        // While this stays false the worker keeps counting. Anything that sets it true ends the
        // worker at its next check.
        canResend = false;

        //在另一个线程发送消息
        new Thread() {
            public void run() {
                // Counts from 59 down to 0 and posts one message per second, so the button reads
                // 59, 58, and so on. At 0 the handler enables it again, about a minute later. View
                // changes go through the handler because this thread must not touch views.
                for (int count = 59; count >= 0; count--) {
                    if (canResend) {// 是否可以重新发送，是：退出发送线程，否：发送重新倒数的消息
                        break;
                    }
                    try {
                        // 发送消息
                        Message message = handler.obtainMessage();
                        message.what = resendMessageWhat;
                        message.arg1 = count;
                        handler.sendMessage(message);
                        //等待1秒
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();


        // The code request is sent right after the countdown starts, so the button stays locked
        // while the request is in flight.
        YataoApiClient.getInstance().sendCode(phone, 1, new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
                // A failed request cancels the countdown and posts a zero, so the user can ask for
                // a code again right away.
                canResend = true;
                handler.obtainMessage(resendMessageWhat, 0, 0).sendToTarget();
            }

            @Override
            protected void onSuccess(Object bean, String message) {
                showToast(message);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                canResend = true;
                handler.obtainMessage(resendMessageWhat, 0, 0).sendToTarget();
            }

            @Override
            protected void onUnauthorized(String message) {
                // Opens the login screen unless a LoginActivity is already on top, so login
                // screens do not pile up.
                if (!TopActivityChecker.isActivityOnTop(RegisterActivity.this, "LoginActivity")) {
                    //让用户重新登录
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 执行注册
     */
    private void doRegister() {
        String phone = phoneView.getText().toString();
        String pwd = pwdView.getText().toString();//密码
        String code = codeView.getText().toString();
        // All three fields must be non-empty; nothing else is checked before sending.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(code)) {
            showToast(R.string.register_phone_pwd_code_not_null);
            return;
        }
        // Each value is Base64 encoded with DEFAULT flags, which appends a newline. For example,
        // "123" becomes "MTIz" followed by a newline.
        phone = Base64.encodeToString(phone.getBytes(), Base64.DEFAULT);
        pwd = Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT);
        code = Base64.encodeToString(code.getBytes(), Base64.DEFAULT);
        showLoadingDialog(getString(R.string.register_registing));
        // Disabled while the request runs; onComplete and onException enable it again.
        btnRegister.setEnabled(false);
        YataoApiClient.getInstance().registerUser(phone, pwd, code, new HttpSubscriber<User>() {
            @Override
            protected void onFailure(String message) {
                dismissLoadingDialog();
                showToast(message);
            }

            @Override
            protected void onSuccess(User bean, String message) {
                dismissLoadingDialog();
                // A success callback without a user counts as a refusal: the server message is
                // shown and the screen stays open.
                if (bean == null) {
                    showToast(message);
                } else {
                    showToast("注册成功");
                    // Registers the push alias "user-" plus the user id under alias type
                    // "yatao_home"; the callback result is ignored.
                    PushAgent.getInstance(RegisterActivity.this).addAlias("user-" + bean.id, "yatao_home", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                        }
                    });
                    // The new user is saved as the logged-in user before the screen is left.
                    AppPrefs.saveLoginUser(bean);
                    // In recovery mode the user is posted as a UserHolder event on the default
                    // EventBus; otherwise the flow continues to PerfectModifyActivity. The screen
                    // closes in both cases.
                    if (isForGet) {
                        UserHolder user = new UserHolder();
                        user.user = bean;
                        EventBus.getDefault().post(user);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(RegisterActivity.this, PerfectModifyActivity.class);
                        startActivity(intent);
                    }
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
                dismissLoadingDialog();
                if (!TopActivityChecker.isActivityOnTop(RegisterActivity.this, "LoginActivity")) {
                    //让用户重新登录
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                btnRegister.setEnabled(true);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown worker within about a second, so it does not keep posting to the
        // handler of a destroyed screen.
        canResend = true;
        super.onDestroy();
    }

    /**
     * Receives the share SDK's authorization results for all three platforms. It keeps
     * loadingDialog3 up while the SDK works and, after a real authorization, logs the user in on
     * the server with the profile it received.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(loadingDialog3);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(loadingDialog3);
            // Deletions started by noteFragmentStateNotSaved, or by tapping a button that is
            // already authorized, end here without logging in.
            if (action == UMAuthListener.ACTION_DELETE) {
                return;
            }
            showToast("成功登录");
            if (data != null) {
                // type becomes wx, qq or weibo depending on the platform. wid comes from unionid,
                // except on Sina, where uid is used. Any other platform leaves type null.
                String type = null;
                String wid = data.get("unionid");
                String headImgUrl = data.get("iconurl");
                String nickName = data.get("name");
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    type = "wx";
                } else if (platform.equals(SHARE_MEDIA.QQ)) {
                    type = "qq";
                } else if (platform.equals(SHARE_MEDIA.SINA)) {
                    type = "weibo";
                    wid = data.get("uid");
                }
                String openId = data.get("openid");
                //登录
                YataoApiClient.getInstance().updateUserInfo(type, wid, openId, headImgUrl, nickName, new HttpSubscriber<User>() {
                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(User bean, String message) {
                        onLoginSuccess(bean, message);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(R.string.request_error);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });

            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(loadingDialog3);
            showToast("失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(loadingDialog3);
            showToast("取消了");
        }

    };

    /**
     * 登录成功
     *
     * @param message
     */
    private void onLoginSuccess(User user, String message) {
        // A null user from the server counts as a failed login, and the screen stays open.
        if (user == null) {
            showToast("登录失败。");
        } else {
            showToast("登录成功");
            // Saves the user and sets the same push alias as a normal registration.
            AppPrefs.saveLoginUser(user);
            if (user != null) {
                PushAgent.getInstance(this).addAlias("user-" + user.id, "yatao_home", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                    }
                });
            }
            // After a social login the user is sent to bind a phone number, with isRegester set to
            // true, and this screen closes.
            Intent intent = new Intent();
            intent.putExtra("isRegester", true);
            intent.setClass(this, BindPhoneActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the share SDK, which needs it to finish authorizations started
        // by getPlatformInfo and report them to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
