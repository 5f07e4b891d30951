/*
 * Runs the settings screen: it shows the installed version name, asks the server for the latest
 * app version, and handles sharing, manual update checks and logout. initView shows the logout
 * button only when a user is stored, makes this activity the click listener and starts the update
 * request. A successful reply stores apkInfo, which the share and version clicks depend on, and
 * compareVersions orders version strings. Logout goes through a confirmation dialog, then removes
 * the push alias, clears the stored user and revokes the QQ, WeChat and Sina authorizations before
 * posting LoadingHolder and closing.
 */
package com.zalvatec.zalvatec.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taobao.accs.ACCSManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.LoadingHolder;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.util.VersionUtils;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.ApkInfo;
import com.zalvatec.zalvatec.entity.ShareModel;
import com.zalvatec.zalvatec.entity.User;

import org.greenrobot.eventbus.EventBus;

/**
 * <br/>Description: 设置页面<br/>
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    protected static final String TAG = SettingActivity.class.getSimpleName();

    @BindView(R.id.rl_security)
    View rlSecurity;
    @BindView(R.id.rl_share)
    View rlShare;
    @BindView(R.id.version)
    TextView  version;
    @BindView(R.id.btn_unlogin)
    View btnUnlogin;
    @BindView(R.id.rl_version)
    View rlVersion;
    @BindView(R.id.newPic)
    TextView newPic;

    private ShareDialog shareDialog;

    /**
     * Stays null until the update check succeeds. Until then, sharing shows an error toast and the
     * version row reports the app as up to date.
     */
    private ApkInfo apkInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        MyApplication.getInstance().getPackageName();
        String versionName = VersionUtils.getVersionName(this);
        // The label has to be set before checkApkUpdate, because the success callback compares
        // against this text.
        version.setText(versionName);
        // Logout is offered only when a user is stored, and logout relies on this when it reads
        // the user id.
        if (AppPrefs.getLoginUser() != null) {
            btnUnlogin.setVisibility(View.VISIBLE);
        }else {
            btnUnlogin.setVisibility(View.GONE);
        }
        rlSecurity.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        btnUnlogin.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        checkApkUpdate();
    }

    private void checkApkUpdate(){
        loadApkInfo();
    }

    /**
     * Splits both strings on dots, pads the shorter one with 0 segments and compares segment by
     * segment. A segment pair is compared numerically when both parse as longs, and by
     * String.compareTo otherwise. For 1.2 against 1.10 the second segments give 2 < 10, so the
     * result is -1, and 1.0 against 1 gives 0. A compareTo result may be any negative or positive
     * int, and callers only test for below zero.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                long x = Long.parseLong(sa);
                long y = Long.parseLong(sb);
                c = x < y ? -1 : (x == y ? 0 : 1);
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 获取描述api应用信息
     */
    private void loadApkInfo(){
        YataoApiClient.getInstance().checkUpdate(new HttpSubscriber<ApkInfo>() {
            @Override
            protected void onFailure(String errorInfo) {
                showToast(errorInfo);
            }

            @Override
            protected void onSuccess(ApkInfo data, String tips) {
                // The displayed version is compared segment by segment, numerically where possible.
                String versionName = (String) version.getText();
                // newPic is shown only when the installed version is older than the server's
                // app_version.
                if (compareVersions(versionName, data.app_version)<0){
                    //小于最新版本，需要升级
                    newPic.setVisibility(View.VISIBLE);
                }else {
                    newPic.setVisibility(View.GONE);
                }
                apkInfo = data;
            }

            @Override
            protected void onException(Throwable e) {
                // Exceptions show the generic request-error string, while onFailure shows the
                // server's own message.
                showToastRes(R.string.request_error);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_share:
                // Each share tap is recorded as an analytics event named by the setting_share
                // string.
                MobclickAgent.onEvent(ACCSManager.mContext, getResources().getString(R.string.setting_share));
                if (apkInfo != null) {
                    // The dialog is built once from the first apkInfo url and reused on later
                    // taps.
                    if (shareDialog==null){
                        ShareModel shareModel = new ShareModel();
                        shareModel.shareType = 1;
                        shareModel.url = apkInfo.url;
                        shareDialog = new ShareDialog(this, shareModel);
                    }
                    shareDialog.show();
                }else {
                    showToast("分享数据有误");
                }
                break;
            case R.id.rl_version:
                // The version is read from the package again here instead of from the label. The
                // update dialog opens only when apkInfo is present and newer, and it receives
                // apkInfo as an intent extra, so ApkInfo must be Parcelable or Serializable.
                String versionName = VersionUtils.getVersionName(this);
                if (null != apkInfo && compareVersions(versionName, apkInfo.app_version)<0) {
                    Intent intent = new Intent();
                    intent.putExtra("apkInfo", apkInfo);
                    intent.setClass(SettingActivity.this, UpdateActivityDialog.class);
                    startActivity(intent);
                }else {
                    //提示现在已经是最新版本，无需更新
                    showToast("已经是最新版本，无需更新");
                }
                break;
            case R.id.btn_unlogin:
                MobclickAgent.onEvent(ACCSManager.mContext, getResources().getString(R.string.setting_quit));
                showLogoutConfirm();
                break;
        }
    }

    /**
     * For each of QQ, WeChat and Sina, revokes the stored authorization only when one exists. It
     * passes no listener, so the outcome is not observed.
     */
    private void clearOauthAuthorizations() {
        //解除第三方登录绑定
        if (UMShareAPI.get(this).isAuthorize(SettingActivity.this, SHARE_MEDIA.QQ.toSnsPlatform().mPlatform) ){
            UMShareAPI.get(this).deleteOauth(SettingActivity.this, SHARE_MEDIA.QQ.toSnsPlatform().mPlatform, null);
        }
        if (UMShareAPI.get(this).isAuthorize(SettingActivity.this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform) ){
            UMShareAPI.get(this).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform, null);
        }
        if (UMShareAPI.get(this).isAuthorize(SettingActivity.this, SHARE_MEDIA.SINA.toSnsPlatform().mPlatform) ){
            UMShareAPI.get(this).deleteOauth(SettingActivity.this, SHARE_MEDIA.SINA.toSnsPlatform().mPlatform, null);
        }
    }

    private void showLogoutConfirm() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        dialog.setMessage("是否确定退出？");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", exitDialogListener);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", exitDialogListener);
        dialog.show();
    }
    DialogInterface.OnClickListener exitDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Only the confirm button acts; cancel falls to default, and the dialog just
                // closes.
                case DialogInterface.BUTTON_POSITIVE:
                    // Order matters here: logout reads the stored user before clearing it, and
                    // LoadingHolder is posted only after the user is gone.
                    logout();
                    EventBus.getDefault().post(new LoadingHolder());
                    btnUnlogin.setVisibility(View.GONE);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    private void logout() {
        /*去掉对UID的监听*/
        PushAgent.getInstance(this).removeAlias("user-" + AppPrefs.getLoginUser().id, "yatao_home", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String s) {
                if (Boolean.TRUE.equals(isSuccess)) {
                    Log.i(TAG, "delet alias was set successfully.");
                }
            }
        });
        // The user is cleared without waiting for the alias-removal callback.
        AppPrefs.saveLoginUser((User)null);
        //退出前把绑定在第三方的解绑
        clearOauthAuthorizations();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so its authorization and share callbacks can be
        // delivered.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }
}
