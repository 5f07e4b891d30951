/*
 * Centered dialog with a single OK button that forwards the tap to a ConfirmListener. The dialog
 * never dismisses itself, so the caller decides what happens after confirming. The listener must
 * be set before the user can tap OK.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.util.WindowUtils;

public class GiftApplyDialog extends Dialog implements View.OnClickListener{
    private TextView okButton;
    private boolean firstShow = true;
    private ConfirmListener confirmListener;

    public GiftApplyDialog(Context context) {
        super(context, R.style.tag_dialog_70_stly);
        View root = View.inflate(context, R.layout.dialog_gift_apply, null);
        this.okButton = root.findViewById(R.id.okTv);
        setContentView(root);
        this.okButton.setOnClickListener(this);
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
     * The dialog is centered, but it reuses the slide-from-bottom animation style.
     */
    public void applyCenterAnimation() {
        WindowUtils.setDialogSize(getWindow(), Gravity.CENTER, R.style.dialog_from_bottom_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okTv:
                // Only notifies the listener; the dialog stays open.
                confirmListener.onConfirm();
                break;
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
