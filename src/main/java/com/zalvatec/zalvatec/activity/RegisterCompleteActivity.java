/*
 * Shows the screen after sign-up with two ways forward. Both publish the stored login user as a
 * UserHolder event on the default EventBus and close this screen, and the register_doc button
 * first opens DoctorFindBackActivity2. The Back key is swallowed, so these buttons are the only
 * way to leave.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.minepage.DoctorFindBackActivity2;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.UserHolder;

import org.greenrobot.eventbus.EventBus;

public class RegisterCompleteActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.register_doc)
    TextView registerDoc;
    @BindView(R.id.viewStub)
    View viewStub;
    private User user;

    @Override
    protected void onCreate(final Bundle savedState) {
        setContentView(R.layout.activity_register_complete);
        ButterKnife.bind(this);
        // Views are bound before super.onCreate, so the fields are filled by the time the base
        // class code runs.
        super.onCreate(savedState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        // The user posted by both buttons is the one saved in AppPrefs when the screen opened.
        user = AppPrefs.getLoginUser();
        start.setOnClickListener(this);
        registerDoc.setOnClickListener(this);
        //集成状态栏
        setTitleHigh(viewStub);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start://立刻开始
                UserHolder holder = new UserHolder();
                holder.user = user;
                EventBus.getDefault().post(holder);
                finish();
                break;
            case R.id.register_doc:
                // Posts the same event as the start button before opening the next screen.
                UserHolder holder1 = new UserHolder();
                holder1.user = user;
                EventBus.getDefault().post(holder1);
                Intent intent = new Intent();
                intent.setClass(this, DoctorFindBackActivity2.class);
                startActivity(intent);
                finish();
                break;

        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes every Back key event, both press and release, so the screen cannot be dismissed
        // that way. Other keys follow the normal path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //nothing to do
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
}
