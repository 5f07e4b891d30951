/*
 * Shows an image with an optional title and subtitle as a centered tip that closes itself one
 * second after each show. The constructor hides each text view whose string is empty, and sizes
 * the bottom layout to the image's measured width. When built with post set to true, closing first
 * posts a ContentHolder on the default EventBus. That ContentHolder carries the message from
 * setEventMessage if one was given.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.event.ContentHolder;
import com.zalvatec.zalvatec.util.WindowUtils;

import org.greenrobot.eventbus.EventBus;

public class ReleaseTipDialog extends Dialog{
    private TextView titleView;
    private TextView subTitleView;
    private ImageView backgroundView;
    private RelativeLayout bottomLayout;
    private boolean postEvent = false;
    /**
     * Copied into the posted ContentHolder only when it is non-empty. It is read when the delayed
     * task runs, so setting it before that second passes is enough.
     */
    private String eventMessage = "";
    public ReleaseTipDialog(@NonNull Context context, int imageRes, String titleTxt, String subtitileTxt, boolean post) {
        super(context, R.style.tag_dialog_stly);
        View view = View.inflate(context, R.layout.relese_auto_dialog, null);
        titleView = (TextView) view.findViewById(R.id.title);
        subTitleView = (TextView) view.findViewById(R.id.subTitle);
        backgroundView = (ImageView) view.findViewById(R.id.backgroupIg);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.bottomRl);
        backgroundView.setImageResource(imageRes);
        if(!TextUtils.isEmpty(titleTxt)){
            titleView.setText(titleTxt);
        }else{
            titleView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(subtitileTxt)){
            subTitleView.setText(subtitileTxt);
        }else{
            subTitleView.setVisibility(View.GONE);
        }
        setContentView(view);

        // measure with the largest size a measure spec can hold
        backgroundView.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        // AT_MOST with (1 << 30) - 1 = 1073741823 lets the image report its own width, and the
        // bottom layout is then given exactly that width.
        int bImageWidth = backgroundView.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParams.width = bImageWidth;
        bottomLayout.setLayoutParams(layoutParams);
        this.postEvent = post;
    }

    public void setEventMessage(String message){
        this.eventMessage = message;
    }

    private boolean firstShow = true;
    @Override
    public void show() {
        super.show();
        if(firstShow){
            setBottomAnimation();
            firstShow = false;
        }
        // new Handler() binds to the calling thread's looper, so show must be called on a thread
        // that has one, normally the main thread. Each show schedules its own dismiss after 1000
        // ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(postEvent){
                    ContentHolder contentHolder = new ContentHolder();
                    if(!TextUtils.isEmpty(eventMessage)){
                        contentHolder.content= eventMessage;
                    }
                    EventBus.getDefault().post(contentHolder);
                }
                dismiss();
            }
        },1000);
    }
    public void setBottomAnimation() {
        Window w = getWindow();
        WindowUtils.setDialogSize(w, Gravity.CENTER, R.style.dialog_from_bottom_anim2);
    }
}
