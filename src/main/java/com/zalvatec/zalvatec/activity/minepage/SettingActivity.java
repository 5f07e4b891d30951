/*
 * Runs the settings screen: it shows the installed version, asks the server for the latest APK,
 * and uses that result to flag a newer version, open the update dialog or share the download link.
 * Logout goes through a confirm dialog and clears the push alias, saved user, social logins and IM
 * signature. It then broadcasts state events and finishes after the IM logout callback. Storage
 * permissions go through a PermissionPresenter, which this activity feeds its permission list and
 * rationale dialog. latestApk is the state shared between the update check and the click handlers.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UpdateActivityDialog;
import com.zalvatec.zalvatec.activity.im.ImFlags;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.ApkInfo;
import com.zalvatec.zalvatec.entity.ShareModel;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.LoadingHolder;
import com.zalvatec.zalvatec.event.MessageStateHolder;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.util.PermissionCallback;
import com.zalvatec.zalvatec.util.PermissionChecker;
import com.zalvatec.zalvatec.util.PermissionPresenter;
import com.zalvatec.zalvatec.util.VersionUtils;

import org.greenrobot.eventbus.EventBus;

import java.math.BigInteger;

public class SettingActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {

    protected static final String TAG = SettingActivity.class.getSimpleName();

    @BindView(R.id.rl_security)
    View rlSecurity;

    @BindView(R.id.rl_share)
    View rlShare;

    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.btn_unlogin)
    View btnUnlogin;

    @BindView(R.id.rl_version)
    View rlVersion;
    @BindView(R.id.newPic)
    TextView newPic;

    @BindView(R.id.status)
    View status;

    /**
     * Built on the first share click and reused afterwards, so it keeps the URL of the latestApk
     * seen at that time.
     */
    private ShareDialog shareDialog;

    /**
     * Null until checkAppVersion succeeds; the share and version rows both test it before use.
     */
    private ApkInfo latestApk = null;
    private PermissionPresenter presenter;
    /**
     * Not final: showPermissionRationale replaces it with only the still-denied entries, and
     * getPermissions hands out the current array.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,//存储权限,读取权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Created after super.onCreate; onRequestPermissionsResult and the share error listener
        // dereference it.
        presenter = new PermissionPresenter(this, this);

    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        MyApplication instance = MyApplication.getInstance();
        String packageName = instance.getPackageName();

        String version1 = VersionUtils.getVersionName(this);
        version.setText(version1);

        // The logout button is shown only when a user is saved, which logout2 relies on when it
        // reads the user id.
        if (AppPrefs.getLoginUser() != null) {
            btnUnlogin.setVisibility(View.VISIBLE);
        } else {
            btnUnlogin.setVisibility(View.GONE);
        }

        rlSecurity.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        btnUnlogin.setOnClickListener(this);
        rlVersion.setOnClickListener(this);



        Intent intent = getIntent();

        if(intent!=null){
           boolean  isGuide =  intent.getBooleanExtra("isGuide",false);

            // With isGuide true, the share row is clicked programmatically, running the rl_share
            // branch of onClick at once.
            if(isGuide){
                rlShare.performClick();
            }

        }




        initViews();


    }


    private void initViews() {
        checkAppVersion();

        setTitleHigh(status);

    }

    /**
     * 检查APP更新
     */
    private void checkAppVersion() {
        // The request is asynchronous; the callbacks below run later, and only onSuccess updates
        // latestApk and the new-version marker.
        YataoApiClient.getInstance().checkUpdate(new HttpSubscriber<ApkInfo>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(ApkInfo data, String msg) {
                // The versions compare part by part, numeric parts as numbers: "1.2.0" sorts
                // before "1.3.0", and "1.9.0" sorts before "1.10.0".
                if (compareVersions((String) version.getText(), data.app_version) < 0) {
                    newPic.setVisibility(View.VISIBLE);
                } else {
                    newPic.setVisibility(View.GONE);
                }
                // Stored whether or not it is newer; the version-row click repeats the comparison
                // before offering an update.
                latestApk = data;
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                // Opens login on top of this screen without finishing it.
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                SettingActivity.this.startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }


    /**
     * Splits both strings on dots and walks the longer length, treating a missing part as "0", so
     * "1.2" equals "1.2.0". A pair of all-digit parts compares as BigInteger, so long digit runs
     * cannot overflow. Any other pair compares as strings, so "2a" against "10" is positive
     * because '2' sorts after '1'. The first nonzero difference is returned as is, so callers test
     * only its sign. A null argument throws NullPointerException at split.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                c = new BigInteger(x).compareTo(new BigInteger(y));
            } else {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_share:
                if (latestApk != null) {
                    if (shareDialog == null) {
                        ShareModel model = new ShareModel();
                        model.shareType = 1;
                        model.url = latestApk.url;
                        model.object_name = "app";
                        model.object_id = 0;
                        shareDialog = new ShareDialog(this, model);
                    }
                    // The listener is set again on every click; on a share error it asks the
                    // presenter for the storage permissions.
                    shareDialog.setShareErrorListener(new ShareDialog.OnShareErrorListener() {
                        @Override
                        public void onShareError() {
                            presenter.requestPermissions();
                        }
                    });
                    shareDialog.show();
                } else {
                    showToast("分享数据有误");
                }
                break;
            case R.id.rl_version:
                // Compares the name read from the package, not the text view, and only opens
                // UpdateActivityDialog when latestApk is known and newer, passing it as the
                // apkInfo extra.
                String versionName = VersionUtils.getVersionName(this);
                if (latestApk != null && compareVersions(versionName, latestApk.app_version) < 0) {
                    Intent intent = new Intent();
                    intent.putExtra("apkInfo", latestApk);
                    intent.setClass(this, UpdateActivityDialog.class);
                    startActivity(intent);
                } else {
                    showToast("已经是最新版本，无需更新");
                }
                break;
            case R.id.btn_unlogin:
                showLogoutDialog();
                break;

        }
    }

    /**
     * Serves both dialog buttons; only the positive one acts, and the negative one just lets the
     * dialog close.
     */
    DialogInterface.OnClickListener logoutListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // logout2 must run first: it reads the saved user's id for the push alias
                    // before clearing that user.
                    logout2();
                    AppPrefs.setImSig("");
                    // LoadingHolder, a MessageStateHolder with null state and VisibleHolder are
                    // posted to EventBus in that order.
                    EventBus.getDefault().post(new LoadingHolder());
                    MessageStateHolder state = new MessageStateHolder();
                    state.state = null;
                    EventBus.getDefault().post(state);
                    EventBus.getDefault().post(new VisibleHolder());

                    btnUnlogin.setVisibility(View.GONE);

                    // The activity finishes in either callback; the IM flag is cleared only when
                    // the IM logout succeeds.
                    TIMManager.getInstance().logout(new TIMCallBack(){

                        @Override
                        public void onError(int i, String s) {
                            SettingActivity.this.finish();
                        }

                        @Override
                        public void onSuccess() {

                            ImFlags.setFlag(false);

                            SettingActivity.this.finish();


                        }
                    });



                    break;
            }
        }
    };

    /**
     * 取消分享授权
     */
    private void logoutSocialAccounts() {
        // Each of QQ, WeChat and Sina is revoked only if currently authorized; the null listener
        // means revocation results are not observed.
        if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.QQ.toSnsPlatform().mPlatform)) {
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ.toSnsPlatform().mPlatform, null);
        }
        if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform)) {
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform, null);
        }
        if (UMShareAPI.get(this).isAuthorize(this, SHARE_MEDIA.SINA.toSnsPlatform().mPlatform)) {
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA.toSnsPlatform().mPlatform, null);
        }
    }


    private void showLogoutDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage("是否确定退出？");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", logoutListener);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", logoutListener);
        alertDialog.show();
    }

    private void logout2() {

        PushAgent mPushAgent = PushAgent.getInstance(this);

        // The alias is "user-" plus the saved user id, with type yatao_home. Removal is
        // asynchronous and its callback only logs success, so failures are silent.
        mPushAgent.removeAlias("user-"+ AppPrefs.getLoginUser().id, "yatao_home", new UTrack.ICallBack() {

            @Override
            public void onMessage(boolean isSuccess, String message) {

                if (Boolean.TRUE.equals(isSuccess)) {
                    Log.i(TAG, "delet alias was set successfully.");
                }

            }

        });


        // The saved user is cleared right after the alias request is sent, without waiting for its
        // callback.
        AppPrefs.saveLoginUser((User) null);

        logoutSocialAccounts();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so UMShareAPI can finish share and authorization flows started from
        // this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance tied to this activity.
        UMShareAPI.get(this).release();

    }

    @Override
    public int noteFragmentStateNotSaved() {

        return 0;
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public void onCameraPermitted() {


    }

    @Override
    public void showPermissionRationale() {

        // Rebuilds the list from the permissions still denied, so the message names only what is
        // missing; each denied permission adds one line, and the two storage permissions share the
        // same text.
        StringBuilder str = new StringBuilder();
        permissions = PermissionChecker.getDeniedPermissions(this,permissions);
        for (String p : permissions) {
            if (p.equals(Manifest.permission.CAMERA)) {
                str.append("相机权限(用于拍照，视频聊天);\n");
            } else if (p.equals(Manifest.permission.RECORD_AUDIO)) {
                str.append("麦克风权限(用于发语音，语音及视频聊天);\n");
            } else if (p.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                str.append("存储,读取权限(用于存储必要信息，缓存数据);\n");
            } else if (p.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                str.append("存储,读取权限(用于存储必要信息，缓存数据);\n");
            }
        }

        String message = "程序运行需要如下权限：\n" + str.toString() + "请在应用权限管理进行设置！";
        PermissionChecker.showPermissionDialog(this, message);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The presenter gets the first look; when it reports the request as handled, the base
        // class is skipped.
        if (presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
