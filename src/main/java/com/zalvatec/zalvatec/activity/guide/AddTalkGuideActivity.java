/*
 * Shows a talk guide layer. Its acknowledge image stores false for one of two first-time
 * preferences, chosen by the intent's "type" extra, and then closes the screen.
 */
package com.zalvatec.zalvatec.activity.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;

public class AddTalkGuideActivity extends BaseActivity {
    @BindView(R.id.knowIg)
    ImageView knowIg;
    /**
     * Replaced in onCreate by the intent's "type" extra, which is null when the extra is absent;
     * the isEmpty check below covers that case.
     */
    private String talkType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_add_talk_detail);
        ButterKnife.bind(this);
        talkType = getIntent().getStringExtra("type");
        knowIg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "doing" and "thread" change a preference. An empty, missing or other type
                // just closes the screen, and pressing back leaves both preferences unchanged.
                if (!TextUtils.isEmpty(talkType)) {
                    if ("doing".equals(talkType)) {
                        AppPrefs.setFirstTalk(false);
                    } else if ("thread".equals(talkType)) {
                        AppPrefs.setFirstThread(false);
                    }
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
