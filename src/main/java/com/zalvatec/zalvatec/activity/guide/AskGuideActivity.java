/*
 * Shows the home ask guide layer. Whether the user taps the acknowledge image or presses back, it
 * stores false for the first-home-ask preference and closes.
 */
package com.zalvatec.zalvatec.activity.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;

public class AskGuideActivity extends BaseActivity {
    @BindView(R.id.knowIg)
    ImageView knowIg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_ask_guide);
        ButterKnife.bind(this);
        knowIg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back path below makes the same call, so either way of leaving stores false.
                AppPrefs.setFirstHomeAsk(false);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppPrefs.setFirstHomeAsk(false);
        finish();
    }
}
