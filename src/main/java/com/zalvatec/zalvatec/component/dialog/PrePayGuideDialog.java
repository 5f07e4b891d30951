/*
 * Centered notice shown before a prepayment. When closed, it saves a preference from its checkbox
 * and dismisses. The checkbox state is read only at that moment, so toggling it has no effect
 * until close is tapped.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.util.WindowUtils;

public class PrePayGuideDialog extends Dialog {
    ImageView closeButton;
    CheckBox agreeCheckBox;
    TextView knowButton;
    private boolean firstShow = true;

    public PrePayGuideDialog(@NonNull Context context) {
        super(context, R.style.tag_dialog_stly);
        View root = View.inflate(context, R.layout.pre_pay_dialog_guide, null);
        this.closeButton = root.findViewById(R.id.close);
        this.agreeCheckBox = root.findViewById(R.id.checkBox);
        this.knowButton = root.findViewById(R.id.knowTv);
        setContentView(root);
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the opposite of the checkbox: checked saves false and unchecked saves
                // true. The value is written on every close, so closing with the box unchecked
                // sets the flag back to true.
                if (agreeCheckBox.isChecked()) {
                    AppPrefs.setFirstPrepayNotice(false);
                } else {
                    AppPrefs.setFirstPrepayNotice(true);
                }
                dismiss();
            }
        });
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (firstShow) {
            applyCenterAnimation();
            firstShow = false;
        }
    }

    /**
     * The dialog is centered, but it reuses the slide-from-bottom animation, applied on the first
     * show only.
     */
    public void applyCenterAnimation() {
        WindowUtils.setDialogSize(getWindow(), Gravity.CENTER, R.style.dialog_from_bottom_anim);
    }
}
