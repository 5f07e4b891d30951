/*
 * Shows a status screen whose only exit is the text on the right of the title bar. The back button
 * is hidden, and tapping that text posts a DoctorUserHolder event on the EventBus before the
 * activity finishes.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.DoctorUserHolder;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.entity.Doctor;

import org.greenrobot.eventbus.EventBus;

public class DoctorInScuessState extends BaseActivity {

    private Doctor doctor;

    @BindView(R.id.title_view)
    TitleView titleView;


    /**
     * The layout and bindings come before super.onCreate so titleView is set for whatever the
     * superclass runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.doctorin_state);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        // Null when the extra is absent.
        doctor = (Doctor) intent.getSerializableExtra("doctor");
        View view = titleView.findViewById(R.id.btn_back);

        // Hiding back leaves the right-hand title text as the way out of this screen.
        view.setVisibility(View.GONE);

        titleView.setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorUserHolder holder = new DoctorUserHolder();
                // Posted before finish so subscribers receive the event as the screen closes.
                EventBus.getDefault().post(holder);

                finish();
            }
        });
    }
}
