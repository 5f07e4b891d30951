/*
 * Bottom payment dialog whose pay button shows the total price. Close and pay taps are forwarded
 * to CloseListener and PayListener. Neither tap dismisses the dialog, so the caller handles that.
 * Both listeners must be set before the user can tap, because the click handlers call them
 * directly.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.util.WindowUtils;

public class PayWayDialog extends Dialog {
    ImageView closeButton;
    TextView payButton;
    private boolean firstShow = true;
    private CloseListener closeListener;
    private PayListener payListener;

    public PayWayDialog(@NonNull Context context, String totalPrice) {
        super(context, R.style.tag_dialog_stly);
        View root = View.inflate(context, R.layout.pay_way_dialog, null);
        this.closeButton = root.findViewById(R.id.close);
        this.payButton = root.findViewById(R.id.payBtn);
        setContentView(root);
        // The price string is appended unchanged to the button label: "12.50" shows as 确认支付¥12.50.
        payButton.setText("确认支付¥"+totalPrice);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap; the dialog stays open until the caller dismisses it.
                closeListener.onClose();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap so the caller can start payment.
                payListener.onPay();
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

    /**
     * Anchored at the bottom with the slide-from-bottom animation, applied on the first show only.
     */
    public void applyBottomAnimation() {
        WindowUtils.setDialogSize(getWindow(), Gravity.BOTTOM, R.style.dialog_from_bottom_anim);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public interface CloseListener {
        void onClose();
    }
    public interface PayListener {
        void onPay();
    }
}
