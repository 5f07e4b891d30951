/*
 * Bottom dialog that shows a piece of text fixed at construction and closes when OK is tapped.
 * Window gravity and animation are applied on the first show only.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.util.WindowUtils;

public class IllustrateDialog extends Dialog implements View.OnClickListener {

    private Activity activity = null;
    private TextView illustrateText;
    private TextView okButton;
    private String content="";
    
    private boolean firstShow = true;

    public IllustrateDialog(Activity activity, String content) {
        super(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.activity = activity;
        // content must be assigned before bindViews, because bindViews copies it into the text
        // view; otherwise the view would show the initial empty string.
        this.content = content;
        // Inflated with the activity's inflater and no parent; setContentView then attaches the
        // view to the dialog window.
        View rootView = activity.getLayoutInflater().inflate(R.layout.illustrate_dialog, null);
        bindViews(rootView);
        setContentView(rootView);
    }

    private void bindViews(View rootView) {
        illustrateText = rootView.findViewById(R.id.illustrateTv);
        okButton = rootView.findViewById(R.id.ok);
        illustrateText.setText(content);
        okButton.setOnClickListener(this);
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
            case R.id.ok:
                dismiss();
                break;
        }
    }
}
