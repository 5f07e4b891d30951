/*
 * A bottom-anchored picker that offers take-photo, choose-photo, an optional third option and a
 * cancel row, all inflated from one layout. Each constructor stores its custom labels before
 * calling bindViews, so bindViews overwrites a row's default layout text only when that label is
 * non-empty. Taps on the option rows go through onClick to whichever listener the caller
 * registered, and these taps leave the dialog open. Only the cancel row dismisses. The first show
 * applies the window size and the slide-from-bottom animation style through WindowUtils.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.util.WindowUtils;

/**
 * 选择图片上传对话框
 *
 */
public class ChoosePicDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private TextView takePhotoView;
    private TextView choosePhotoView;
    private TextView calView;
    private TextView thirdView;
    private LinearLayout thirdLayout;
    private TakePhotoListener takePhotoListener;
    private ChoosePhotoListener choosePhotoListener;
    private ThirdOptionListener thirdListener;
    private boolean firstShow = true;
    private String takePhotoText = "";
    private String choosePhotoText = "";
    private String thirdText = "";
    /**
     * With no labels given, every row keeps its layout text, and the third row's visibility is
     * left as the layout declares it.
     */
    public ChoosePicDialog(Activity activity){
        super(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.context = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_choose_pic, null);
        takePhotoText = "";
        choosePhotoText = "";
        // The label fields must already be assigned at this point, because bindViews reads them to
        // decide which texts to replace.
        bindViews(view);
        setContentView(view);
    }
    public ChoosePicDialog(Activity activity, String takePhotoText, String choosePhotoText){

        super(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.context = activity;
        this.takePhotoText = takePhotoText;
        this.choosePhotoText = choosePhotoText;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_choose_pic, null);
        bindViews(view);
        setContentView(view);
        // The two-label variant hides the whole third-option row, so its listener can never fire.
        thirdLayout.setVisibility(View.GONE);

    }
    public ChoosePicDialog(Activity activity, String takePhotoText, String choosePhotoText, String thirdText){
        super(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.context = activity;
        this.takePhotoText = takePhotoText;
        this.choosePhotoText = choosePhotoText;
        this.thirdText = thirdText;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_choose_pic, null);
        bindViews(view);
        setContentView(view);
        // The three-label variant forces the third row visible even if thirdText is empty; in that
        // case it shows the layout's default text.
        thirdLayout.setVisibility(View.VISIBLE);
    }

    private void bindViews(View view){
        takePhotoView = (TextView) view.findViewById(R.id.takePhoto);
        choosePhotoView = (TextView) view.findViewById(R.id.choosePhoto);
        calView = (TextView) view.findViewById(R.id.cal);
        thirdView = (TextView) view.findViewById(R.id.thirdTv);
        thirdLayout = (LinearLayout) view.findViewById(R.id.thirdLin);

        // A null or empty label keeps the text from the layout, so passing "" means "use the
        // default".
        if(!TextUtils.isEmpty(takePhotoText)){
            takePhotoView.setText(takePhotoText);
        }
        if(!TextUtils.isEmpty(choosePhotoText)){
            choosePhotoView.setText(choosePhotoText);
        }
        if(!TextUtils.isEmpty(thirdText)){
            thirdView.setText(thirdText);
        }
        takePhotoView.setOnClickListener(this);
        choosePhotoView.setOnClickListener(this);
        calView.setOnClickListener(this);
        // The third row's listener is attached in every variant, but the row only receives taps
        // when thirdLayout is visible.
        thirdView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An option whose listener was never set is silently ignored, and choosing an option does
        // not dismiss the dialog.
        switch(view.getId()){
            case R.id.takePhoto:
                if(takePhotoListener != null){
                    takePhotoListener.onTakePhoto();
                }
                break;
            case R.id.choosePhoto:
                if(choosePhotoListener != null){
                    choosePhotoListener.onChoosePhoto();
                }
                break;
            case R.id.thirdTv:
                if(thirdListener != null){
                    thirdListener.onThirdOption();
                }
                break;
            case R.id.cal:
                dismiss();
                break;
        }
    }

    @Override
    public void show(){
        super.show();
        // Sizing and animation are applied once, right after the first super.show(); later shows
        // reuse the window settings.
        if(firstShow){
            showFromBottom();
            firstShow = false;
        }
    }

    public void showFromBottom(){
        // This method is public, so callers can reapply the bottom sizing and animation style at
        // any time.
        WindowUtils.setDialogSize(getWindow(), 80, R.style.dialog_from_bottom_anim);
    }

    /**
     * 拍照监听器
     */
    public interface TakePhotoListener{
        void onTakePhoto();
    }

    /**
     * 选择相册监听器
     */
    public interface ChoosePhotoListener{
        void onChoosePhoto();
    }

    /**
     * 第三个选项监听器
     */
    public interface ThirdOptionListener{
        void onThirdOption();
    }

    /**
     * Passing null makes the take-photo row do nothing.
     */
    public void setTakePhotoListener(TakePhotoListener listener){
        this.takePhotoListener = listener;
    }

    public void setChoosePhotoListener(ChoosePhotoListener listener){
        this.choosePhotoListener = listener;
    }

    public void setThirdListener(ThirdOptionListener listener){
        this.thirdListener = listener;
    }
}
