/*
 * Shows a fading splash image, asks the user to agree to the terms if they have not yet, then
 * moves on after a delay. init starts a 3-second fade-in. If agreement is stored it goes straight
 * to navigateToNext; otherwise it shows the terms dialog, whose click also calls navigateToNext.
 * navigateToNext stores agreement, initialises the Umeng SDK and clears the first-run flag. It
 * then posts a 3-second delayed switch to the intro screen on first run, or to the main screen
 * otherwise. onDestroy cancels that pending switch.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.umeng.commonsdk.UMConfigure;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.term.TermServiceDialogFragment;
import com.zalvatec.zalvatec.data.AppPrefs;

public class SplashActivity extends BaseActivity {
    /**
     * Application context kept when the SDK is initialised. It is static, so it outlives this
     * activity.
     */
    static Context appContext;
    /**
     * Runs the delayed navigation; onDestroy empties its queue.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // 获得当前窗体对象
        Window window = SplashActivity.this.getWindow();
        // 设置当前窗体为全屏显示
        window.setFlags(flag, flag);

        // Must come before setContentView, which follows, because the platform rejects window
        // features requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.splash);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        View splashLayout = findViewById(R.id.splashLin);
        ImageView  ig = (ImageView) findViewById(R.id.splashIg);
        Glide.with(this).load(R.drawable.splash).placeholder(R.drawable.default_img).into(ig);

        // 创建渐现动画
        final AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
        // 设置动画持续时长
        animation.setDuration(3000);
        // 启动渐现动画
        splashLayout.startAnimation(animation);
        boolean isAgree = AppPrefs.isAgree();
        if (!isAgree) {
            noteFragmentStateNotSaved();
        } else {
            navigateToNext();
        }
    }

    private void noteFragmentStateNotSaved() {
        TermServiceDialogFragment.show(getSupportFragmentManager(),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToNext();
            }
        });
    }

    private void navigateToNext() {
        AppPrefs.setAgree(true);
        //初始化Um
        appContext = getApplicationContext();
        UMConfigure.init(appContext, 51, "YOUR_UMENG_PUSH_SECRET");
        // isFirst is read before the flag is cleared, so the delayed runnable still treats this
        // launch as the first one.
        final boolean isFirst = AppPrefs.isFirst();
        if (isFirst) {
            AppPrefs.setFirst(false);
        }
        //利用Handler延迟使用户进入主界面
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // 如果是第一次启动这个应用 就进入引导页
                // 跳转的是MainActivity
                if (isFirst) {
                    intent.setClass(SplashActivity.this, IntroActivity.class);
                } else {
                    intent.setClass(SplashActivity.this, MainActivity.class);
                }
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigation so that no screen is started after the splash is gone, for
        // example if the user leaves within the 3 seconds.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
