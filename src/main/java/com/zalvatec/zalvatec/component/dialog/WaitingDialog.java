/*
 * Loading dialog whose frame animation starts as soon as it is built, before it is shown. Its
 * message can be changed at any time through setLoadingText.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;

public class WaitingDialog extends Dialog {
    private TextView loadingText;

    /**
     * 创建进度框
     *
     * @param context 上下文
     */
    public WaitingDialog(Context context) {
        super(context, R.style.my_dialog_stly);
        initView();
    }

    /**
     * 初始化进度框
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_waitting, null);
        setContentView(view);

        loadingText = view.findViewById(R.id.loadTv);
        ImageView loading = view.findViewById(R.id.loading_ig);
        // The layout's image background must be an AnimationDrawable (an animation-list); any
        // other drawable makes this cast throw.
        AnimationDrawable animationDrawable = (AnimationDrawable) loading.getBackground();
        animationDrawable.start();
    }

    /**
     * 当window焦点改变时触发
     * @param hasFocus 是否获得焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * Updates the message while the dialog is showing or before it is shown.
     */
    public void setLoadingText(String content){
        loadingText.setText(content);
    }
}
