/*
 * Bottom dialog where the user types a reason. The confirm button is greyed while the text is
 * empty and takes the main colour once there is text. Confirming empty text shows a toast;
 * otherwise the text goes to the ReasonListener. The dialog never dismisses itself on confirm.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.util.WindowUtils;

public class ReasonDialog extends Dialog implements View.OnClickListener {

    private TextView confirmButton;
    private EditText reasonInput;

    private boolean firstShow = true;
    private ReasonListener reasonListener;

    public ReasonDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        View root = View.inflate(getContext(), R.layout.dialog_reason, null);
        this.confirmButton = root.findViewById(R.id.btn_ok);
        this.reasonInput = root.findViewById(R.id.reason_et);
        setContentView(root);
        confirmButton.setOnClickListener(this);
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The colour follows the text on every change, so deleting back to empty greys the
                // button again.
                if (TextUtils.isEmpty(s)) {
                    confirmButton.setTextColor(getContext().getResources().getColor(R.color.f_DDDDDD));
                } else {
                    confirmButton.setTextColor(getContext().getResources().getColor(R.color.main));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (firstShow) {
            applyBottomAnimation();
            firstShow = false;
        }
    }

    public void applyBottomAnimation() {
        WindowUtils.setDialogSize(getWindow(), Gravity.BOTTOM, R.style.dialog_from_bottom_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String reason = reasonInput.getText().toString();
                // Only a truly empty string is rejected; whitespace-only text passes through to
                // the listener.
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                } else {
                    // If no listener is set, a valid reason is silently dropped.
                    if (reasonListener != null) {
                        reasonListener.onReasonSubmitted(reason);
                    }
                }
                break;
        }
    }

    public void setReasonListener(ReasonListener listener) {
        this.reasonListener = listener;
    }

    /**
     * Receives the entered text, which is never empty.
     */
    public interface ReasonListener {
        void onReasonSubmitted(String message);
    }
}
