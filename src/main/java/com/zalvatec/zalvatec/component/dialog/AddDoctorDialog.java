/*
 * Collects one line of text for a new doctor and hands it back to the caller as a Doctor object.
 * The constructor inflates the layout, wires the release button, and adds a text watcher that
 * recolors that button as the field empties or fills. A release tap with text builds a Doctor
 * whose id is 0 and whose nickname is the text, then passes it to the listener set with
 * setOnDoctorAddedListener. The dialog does not dismiss itself.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.util.WindowUtils;

public class AddDoctorDialog extends Dialog implements View.OnClickListener {

    private TextView releaseButton;
    private EditText commentEdit;
    /**
     * Holds the last Doctor built on release, replaced on each successful tap.
     */
    private Doctor doctor;
    private OnDoctorAddedListener doctorAddedListener;

    public AddDoctorDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);

        View view = View.inflate(getContext(), R.layout.dialog_add_doctor, null);
        releaseButton = (TextView) view.findViewById(R.id.btn_release);
        commentEdit = (EditText) view.findViewById(R.id.comment_et);
        setContentView(view);
        releaseButton.setOnClickListener(this);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only the color changes here; the button stays clickable while the field is
                // empty, and onClick checks for empty text again.
                if (TextUtils.isEmpty(s)) {
                    releaseButton.setTextColor(getContext().getResources().getColor(R.color.f_DDDDDD));
                } else {
                    releaseButton.setTextColor(getContext().getResources().getColor(R.color.main));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Makes the window setup in show run on the first call only.
     */
    private boolean firstShow = true;

    @Override
    public void show() {
        super.show();
        if (firstShow) {
            setBottomAnimation();
            firstShow = false;
        }
    }

    public void setBottomAnimation() {
        Window w = getWindow();
        WindowUtils.setDialogSize(w, Gravity.BOTTOM, R.style.dialog_from_bottom_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_release:
                String content = commentEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling the button stops a second tap from sending another Doctor while
                    // the caller handles the first one.
                    releaseButton.setEnabled(false);
                    doctor = new Doctor();
                    doctor.id = 0;
                    doctor.nickname = content;

                    // With no listener set, the text is accepted but goes nowhere.
                    if (doctorAddedListener != null) {
                        doctorAddedListener.onDoctorAdded(doctor);
                    }

                }
                break;
        }

    }

    public void setOnDoctorAddedListener(OnDoctorAddedListener listener) {
        this.doctorAddedListener = listener;
    }

    public interface OnDoctorAddedListener {
        void onDoctorAdded(Doctor doctor);
    }
}
