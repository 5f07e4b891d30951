/*
 * Centered dialog with a background image, an optional title and two text buttons whose clicks go
 * to separate left and right listeners. The constructor sizes the bottom button bar to the image's
 * measured width, and the first show sets the window's gravity and animation. Clicks do not
 * dismiss the dialog, and each listener must be set before its button is tapped.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.util.WindowUtils;

public class TwoButtonDialog extends Dialog {
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    private ImageView backgroundImage;
    private RelativeLayout bottomLayout;
    private boolean firstShow = true;
    private LeftClickListener leftListener;
    private RightClickListener rightListener;

    public TwoButtonDialog(@NonNull Context context, int bgResId, String title, String leftTitle, String rightTitle) {
        super(context, R.style.tag_dialog_stly);
        View dialogView = View.inflate(context, R.layout.relese_towbutton_dialog, null);
        titleView = dialogView.findViewById(R.id.title);
        leftButton = dialogView.findViewById(R.id.leftTv);
        rightButton = dialogView.findViewById(R.id.rightTv);
        backgroundImage = dialogView.findViewById(R.id.backgroupIg);
        bottomLayout = dialogView.findViewById(R.id.bottomRl);
        backgroundImage.setImageResource(bgResId);

        // An empty or null title hides the title view instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        leftButton.setText(leftTitle);
        rightButton.setText(rightTitle);
        setContentView(dialogView);
        // AT_MOST with (1 << 30) - 1, the largest size a MeasureSpec holds, lets the image report
        // its natural width. That width then becomes the bottom bar's width, so the buttons span
        // the image.
        backgroundImage.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        int bgWidth = backgroundImage.getMeasuredWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        params.width = bgWidth;
        bottomLayout.setLayoutParams(params);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftListener.onLeftClick();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightListener.onRightClick();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Gravity and animation are applied once, after the first super.show() has created the
        // window.
        if (firstShow) {
            setCenterAnimation();
            firstShow = false;
        }
    }

    public void setCenterAnimation() {
        WindowUtils.setDialogSize(getWindow(), Gravity.CENTER, R.style.dialog_from_bottom_anim2);
    }

    public void setLeftListener(LeftClickListener mListener) {
        this.leftListener = mListener;
    }

    public void setRightListener(RightClickListener mListener) {
        this.rightListener = mListener;
    }

    public interface LeftClickListener {
        void onLeftClick();
    }

    public interface RightClickListener {
        void onRightClick();
    }
}
