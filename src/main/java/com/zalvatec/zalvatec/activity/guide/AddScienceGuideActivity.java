/*
 * Shows a full-screen guide layer with a single acknowledge image. Tapping that image posts a
 * ReportHolder event on the default EventBus and closes the screen. Pressing back instead stores
 * false for the first-send-science preference and closes it.
 */
package com.zalvatec.zalvatec.activity.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.ReportHolder;
import com.zalvatec.zalvatec.data.AppPrefs;

import org.greenrobot.eventbus.EventBus;

public class AddScienceGuideActivity extends BaseActivity {
    @BindView(R.id.status)
    View status;
    @BindView(R.id.knowIg)
    ImageView knowIg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_add_science_detail);
        ButterKnife.bind(this);
        // setTitleHigh receives the status view bound just above, so it has to run after
        // ButterKnife.bind.
        setTitleHigh(status);
        knowIg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ReportHolder());
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppPrefs.setFirstSendScience(false);
        finish();
    }
}
