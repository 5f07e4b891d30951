/*
 * Runs the sign-in screen: username and password, phone number with SMS code, or QQ, WeChat or
 * Weibo through UMShareAPI, and each login path is gated by the agreement checkbox. Every
 * successful login hands the returned User to onLoginResult. That method saves the user, registers
 * a push alias, and either opens a follow-up screen or posts current-user events, then finishes.
 * The SMS resend button is driven by a background thread that posts per-second ticks to a
 * main-thread Handler, and the two share the countdownStopped flag so the loop can end early.
 * EventBus registration lasts from onStart to onDestroy, so a UserHolder event can close this
 * screen.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.binddoctor.AddBindDoctorActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.WaitingDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.entity.UserSig;
import com.zalvatec.zalvatec.event.CurrentUserHolder;
import com.zalvatec.zalvatec.event.MarkerHolder;
import com.zalvatec.zalvatec.event.UserHolder;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_pwd)
    EditText userPwd;
    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.user_sms)
    EditText userSms;
    @BindView(R.id.get_sms)
    TextView getSms;
    @BindView(R.id.btn_login)
    View btnLogin;
    @BindView(R.id.btn_register)
    View btnRegister;
    @BindView(R.id.btn_forgot_pwd)
    View btnForgotPwd;
    @BindView(R.id.btn_login_qq)
    View btnLoginQQ;
    @BindView(R.id.btn_login_weixin)
    View btnLoginWeixin;
    @BindView(R.id.btn_login_weibo)
    View btnLoginWeibo;
    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.phoneTv)
    TextView phoneTv;
    @BindView(R.id.ll_user_name)
    RelativeLayout llUserName;
    @BindView(R.id.ll_phone_num)
    RelativeLayout llPhoneNum;
    @BindView(R.id.btn_instructmemt)
    TextView btnInstructmemt;
    @BindView(R.id.accountView)
    View accountView;
    @BindView(R.id.phoneView)
    View phoneView;
    @BindView(R.id.ruleTvLogin)
    TextView ruleTvLogin;
    @BindView(R.id.checkBox)
    View checkBox;

    /**
     * Created in init; the third-party auth callbacks show and close it, while the password flow
     * uses the base class's showLoadingDialog instead.
     */
    private WaitingDialog loadingDialog;
    /**
     * Shared by the countdown thread, which reads it before each tick, and the main thread, which
     * sets it when a countdown ends, is cut short by a failed request, or the screen is destroyed.
     * True means no countdown is running.
     */
    private boolean countdownStopped = true;
    /**
     * Message code the countdown handler acts on; arg1 carries the seconds left.
     */
    private final int smsTickWhat = 1006;
    /**
     * Set by the countTv and phoneTv tabs and read by attemptLogin, which does nothing for any
     * value other than 0 or 1.
     */
    private int loginMode = 0;//0是用户名登录 1是手机号登录
    private String TAG = LoginActivity.class.getSimpleName();

    /**
     * The layout is set and the fields are bound before the base onCreate runs, so they are
     * already in place for whatever the base class does there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login2);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Wires the buttons to onClick, then simulates a tap on countTv so the screen opens in
     * username mode with matching tab highlight and field visibility. It also drops any stored QQ,
     * WeChat or Weibo authorization, so that a first social tap goes to getPlatformInfo rather
     * than to revocation.
     */
    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        loadingDialog = getTipDialog("登录中...");
        btnBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnForgotPwd.setOnClickListener(this);
        btnLoginQQ.setOnClickListener(this);
        btnLoginWeixin.setOnClickListener(this);
        btnLoginWeibo.setOnClickListener(this);
        countTv.setOnClickListener(this);
        phoneTv.setOnClickListener(this);
        getSms.setOnClickListener(this);
        countTv.performClick();
        setTitleHigh(status);
        ruleTvLogin.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        clearAuthorizations();

    }

    /**
     * Revokes a platform only if it is currently authorized. The outcome of each revocation
     * reaches authListener, the same listener used for social sign-in.
     */
    private void clearAuthorizations() {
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

    /**
     * Reads the agreement checkbox once per click. Login and the three social buttons proceed only
     * when it is checked; otherwise a toast asks the user to agree. When the checkbox itself is
     * tapped, it has already toggled, so the value read is the new state, and that state is stored
     * as both the agreement and the checkbox preference.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        AppPrefs.isLoginAgree();
        boolean viewById = ((CheckBox) findViewById(R.id.checkBox)).isChecked();
        switch (id) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Register and forgot-password both open RegisterActivity and differ only in the
            // isForGet extra: false here, true below.
            case R.id.btn_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("isForGet", false);
                startActivity(intent);
                break;
            case R.id.btn_login:
                if (viewById) {
                    attemptLogin();
                } else {
                    showToast(R.string.login_check_box);
                }
                break;
            case R.id.btn_forgot_pwd:
                Intent intent2 = new Intent(this, RegisterActivity.class);
                intent2.putExtra("isForGet", true);
                startActivity(intent2);
                break;
            // If an authorization already exists, this tap only revokes it and a second tap is
            // needed to sign in. Otherwise getPlatformInfo starts sign-in, and the result arrives
            // in authListener.
            case R.id.btn_login_qq:
                if(viewById){
                    if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.QQ.toSnsPlatform().mPlatform)) {
                        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ.toSnsPlatform().mPlatform, authListener);
                    } else {
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                    }
                }else{
                    showToast(R.string.login_check_box);
                }
                break;
            // Same revoke-or-fetch pattern as QQ, for WeChat.
            case R.id.btn_login_weixin:
                if(viewById){
                    if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform)) {
                        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform, authListener);
                    } else {
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                    }
                }else{
                    showToast(R.string.login_check_box);
                }
                break;
            // Same revoke-or-fetch pattern, for Weibo (SHARE_MEDIA.SINA).
            case R.id.btn_login_weibo:
                if(viewById){
                    if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.SINA.toSnsPlatform().mPlatform)) {
                        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA.toSnsPlatform().mPlatform, authListener);
                    } else {
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                    }
                }else{
                    showToast(R.string.login_check_box);
                }
                break;
            // Shows the username and password rows with the forgot-password link; init triggers
            // this case through performClick.
            case R.id.countTv://用户名登录模式
                loginMode = 0;
                countTv.setSelected(true);
                phoneTv.setSelected(false);
                accountView.setVisibility(View.VISIBLE);
                phoneView.setVisibility(View.GONE);
                llUserName.setVisibility(View.VISIBLE);
                llPhoneNum.setVisibility(View.GONE);
                btnInstructmemt.setVisibility(View.GONE);
                btnForgotPwd.setVisibility(View.VISIBLE);
                break;
            // Shows the phone and SMS rows with btnInstructmemt and hides forgot-password; tab
            // highlight is carried by setSelected on the two tab views.
            case R.id.phoneTv://手机号登录
                loginMode = 1;
                countTv.setSelected(false);
                phoneTv.setSelected(true);
                accountView.setVisibility(View.GONE);
                phoneView.setVisibility(View.VISIBLE);
                llUserName.setVisibility(View.GONE);
                llPhoneNum.setVisibility(View.VISIBLE);
                btnInstructmemt.setVisibility(View.VISIBLE);
                btnForgotPwd.setVisibility(View.GONE);
                break;
            case R.id.get_sms://发送验证码
                sendSmsCode();
                break;
            case R.id.checkBox:
                AppPrefs.setLoginAgree(viewById);
                AppPrefs.setCheckbox(viewById);
                break;
            // Opens the terms page in WebviewActivity with sharing turned off.
            case R.id.ruleTvLogin:
                Intent intent3 = new Intent(this, WebviewActivity.class);
                intent3.putExtra("url", UrlConstants.termsOfServiceUrl);
                intent3.putExtra("article_title", "隐私及服务条款");
                intent3.putExtra("isShare", false);
                startActivity(intent3);
                break;
        }
    }

    /**
     * In username mode both fields must be non-empty; each is then Base64-encoded with the DEFAULT
     * flag, which appends a newline (for example "abc" becomes "YWJj\n"), before loginByPassword
     * is called. Phone mode passes the phone and code as typed, unencoded, to loginByThird. In
     * both modes a successful response goes to onLoginResult.
     */
    private void attemptLogin() {
        if (loginMode == 0) {//用户名登录
            String name = userName.getText().toString();
            String pwd = userPwd.getText().toString();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                showToast(R.string.login_name_pwd_not_null);
            } else {
                showLoadingDialog(getString(R.string.login_dologin));

                String finalName = Base64.encodeToString(name.getBytes(), Base64.DEFAULT);
                String finalPwd = Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT);
                // Every outcome dismisses the loading dialog, so a failed or errored request
                // leaves the user back on an interactive form.
                YataoApiClient.getInstance().loginByPassword(finalName, finalPwd, new HttpSubscriber<User>() {
                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onSuccess(User data, String msg) {
                        onLoginResult(data, msg);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        showToast(R.string.request_error);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onUnauthorized(String msg) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                    }
                });
            }
        } else if (loginMode == 1) {//手机号登录
            String phone = userPhone.getText().toString();
            String sms = userSms.getText().toString();
            YataoApiClient.getInstance().loginByThird(phone, sms, new HttpSubscriber<User>() {
                @Override
                protected void onFailure(String msg) {
                    showToast(msg);
                    dismissLoadingDialog();
                }

                @Override
                protected void onSuccess(User data, String msg) {
                    onLoginResult(data, msg);
                    dismissLoadingDialog();
                }

                @Override
                protected void onException(Throwable throwable) {
                    showToast(R.string.request_error);
                    dismissLoadingDialog();
                }

                @Override
                protected void onUnauthorized(String msg) {

                }
            });
        }
    }

    /**
     * A null user only shows a failure toast and keeps the screen open. Otherwise the user is
     * saved, a push alias "user-<id>" is added, and the first matching case decides the next step:
     * no phone opens BindPhoneActivity, is_new 1 opens PerfectModifyActivity, no bound doctor for
     * a non-doctor opens AddBindDoctorActivity, and anything else posts the current-user and
     * marker events. For example, a user with a phone, is_new 0, bind_doctor_count 0 and is_doctor
     * 1 takes the event branch. The screen finishes in every non-null case.
     */
    private void onLoginResult(final User user, String msg) {
        if (user == null) {
            showToast("登录失败。");
        } else {
            showToast("登录成功");
            AppPrefs.saveLoginUser(user);

            if (user != null)
                PushAgent.getInstance(this).addAlias("user-" + String.valueOf(user.id), "yatao_home", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {

                    }
                });

            if (TextUtils.isEmpty(user.phone)) {//未绑定手机号
                Intent intent = new Intent();
                intent.putExtra("isRegester", false);
                intent.setClass(this, BindPhoneActivity.class);
                startActivity(intent);
            } else if (user.is_new == 1) {//完善个人资料
                AppPrefs.saveLoginUser(user);
                Intent intent = new Intent();
                intent.setClass(this, PerfectModifyActivity.class);
                startActivity(intent);
            } else if (user.bind_doctor_count == 0 && user.is_doctor != 1) {//绑定医生
                AppPrefs.saveLoginUser(user);
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, AddBindDoctorActivity.class);
                startActivity(intent);
            } else {
                CurrentUserHolder userHolder = new CurrentUserHolder();
                userHolder.user = user;
                MarkerHolder markerHolder = new MarkerHolder();

                // These go to the default bus; this activity does not subscribe to either type.
                EventBus.getDefault().post(userHolder);
                EventBus.getDefault().post(markerHolder);
            }

            finish();
        }
    }

    /**
     * Shared by the social sign-in taps and clearAuthorizations. onStart shows the loading dialog,
     * and the completion, error and cancel callbacks close it.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(loadingDialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            SocializeUtils.safeCloseDialog(loadingDialog);

            // A non-null data map counts as a successful sign-in. Its openid, unionid, avatar URL
            // and nickname are sent with a platform tag to updateUserInfo, and the resulting User
            // goes through onLoginResult like the other login paths.
            if (data != null) {
                showToast("成功登录");
                String openid = data.get("openid");
                String unionid = data.get("unionid");
                String avatar = data.get("iconurl");
                String nickname = data.get("name");

                // Stays null for any platform other than the three handled below.
                String platform_str = null;
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    platform_str = "wx";
                } else if (platform.equals(SHARE_MEDIA.QQ)) {
                    platform_str = "qq";
                } else if (platform.equals(SHARE_MEDIA.SINA)) {
                    // For Weibo the uid entry is sent in place of unionid.
                    platform_str = "weibo";
                    unionid = data.get("uid");
                }

                YataoApiClient.getInstance().updateUserInfo(platform_str, unionid, openid, avatar, nickname, new HttpSubscriber<User>() {
                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(User data, String msg) {
                        onLoginResult(data, msg);
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        showToast(R.string.request_error);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onUnauthorized(String msg) {
                        showToast(msg);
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
            SocializeUtils.safeCloseDialog(loadingDialog);
            showToast("失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(loadingDialog);
            showToast("取消了");
        }
    };

    /**
     * Hands every activity result to UMShareAPI as well as to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onStart runs on every return to the foreground, but registration lasts until onDestroy, and
     * EventBus throws if the same subscriber registers twice; the check avoids that.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))//加上判断
        {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Setting the flag makes a running countdown thread return at its next check instead of
     * posting ticks to a destroyed screen; the bus subscription and UMShareAPI resources are then
     * released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownStopped = true;
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    /**
     * Lets UMShareAPI save its own state into the same bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Called on the main thread; a holder carrying a user is re-posted as a CurrentUserHolder. The
     * screen finishes even when the holder or its user is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterSuccess(UserHolder holder) {
        if (holder != null && holder.user != null) {
            CurrentUserHolder userHolder = new CurrentUserHolder();
            userHolder.user = holder.user;

            EventBus.getDefault().post(userHolder);
        }
        finish();
    }

    /**
     * With an empty phone only a toast appears. Otherwise the phone is Base64-encoded the same way
     * as the login fields, the countdown starts, and verifyCode is sent with 16 as its second
     * argument.
     */
    private void sendSmsCode() {
        String phoneStr = userPhone.getText().toString();

        if (TextUtils.isEmpty(phoneStr)) {
            showToast(R.string.register_phone_not_null);
        } else {
            final String finalPhoneStr = Base64.encodeToString(phoneStr.getBytes(), Base64.DEFAULT);

            // The button stays disabled until the countdown handler receives 0; a failed request
            // posts 0 at once.
            getSms.setEnabled(false);
            getSms.setClickable(false);
            getSms.setText(String.format(getString(R.string.register_resend_time), 59));
            // Cleared before the thread starts, so the thread's first check does not return at
            // once.
            countdownStopped = false;
            new Thread() {
                @Override
                public void run() {
                    // Posts 59 down to 0, one tick about every second, so the button re-enables
                    // roughly 60 seconds after the tap. If the flag is set before 0 is posted, this
                    // thread does not post 0 itself.
                    for (int i = 59; i >= 0; i--) {
                        if (countdownStopped)
                            return;
                        try {
                            Message message = countdownHandler.obtainMessage();
                            message.what = smsTickWhat;
                            message.arg1 = i;
                            countdownHandler.sendMessage(message);
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();

            // Success leaves the countdown running; failure, exception and unauthorized results
            // end it at once.
            YataoApiClient.getInstance().verifyCode(finalPhoneStr, 16, new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String msg) {
                    showToast(msg);
                    stopSmsCountdown();
                }

                @Override
                protected void onSuccess(Object data, String msg) {
                    showToast(msg);
                }

                @Override
                protected void onException(Throwable throwable) {
                    showToast(R.string.request_error);
                    stopSmsCountdown();
                }

                @Override
                protected void onUnauthorized(String msg) {
                    stopSmsCountdown();
                }
            });
        }
    }

    /**
     * The flag is set before posting 0, so the thread returns at its next check and the handler's
     * 0 branch restores the button.
     */
    private void stopSmsCountdown() {
        countdownStopped = true;
        Message message = countdownHandler.obtainMessage(smsTickWhat, 0, 0);
        countdownHandler.sendMessage(message);
    }

    /**
     * Built without a Looper argument, so it is tied to the thread that creates the activity;
     * handleMessage therefore runs on the UI thread and may update getSms. For example, arg1 30
     * shows the resend text formatted with 30, while arg1 0 sets the flag, re-enables the button
     * and shows the send text.
     */
    private Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case smsTickWhat:
                    int curVal = msg.arg1;
                    if (curVal != 0) {
                        getSms.setText(String.format(getString(R.string.register_resend_time), curVal));
                    } else {
                        countdownStopped = true;
                        getSms.setEnabled(true);
                        getSms.setClickable(true);
                        getSms.setText(getResources().getString(R.string.register_send_sms));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Fetches an IM signature, stores it in AppPrefs as JSON, then logs into TUIKit. A null
     * signature stops after the request, and the error paths only show a toast.
     */
    public void noteFragmentStateNotSaved() {

        YataoApiClient.getInstance().getUserSig(new HttpSubscriber<UserSig>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(UserSig data, String msg) {
                if (data != null) {
                    AppPrefs.setImSig(new Gson().toJson(data));
                    loginWithUserSig(data);
                }
            }

            @Override
            protected void onException(Throwable throwable) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * The IM user id is "user-" plus the id of the login user saved in AppPrefs, so a user must
     * have been saved first.
     */
    private void loginWithUserSig(UserSig userSig) {
        this.loginIm("user-" + AppPrefs.getLoginUser().id, userSig.user_sig);
    }

    /**
     * The outcome is only written to the log under the MyApplication tag; nothing on screen
     * changes.
     */
    private void loginIm(final String userId, final String imsig) {
        TUIKit.login(userId, imsig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.d("MyApplication", "登录im成功");
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                Log.d("MyApplication", "登录im失败" + errMsg + ":" + errCode);
            }
        });
    }
}
