package com.zalvatec.zalvatec.activity.guide;

import android.os.Bundle;
import android.view.View;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;

/**
 * One-time overlay over the doctor's publish menu that points out the video article entry. The
 * caller clears the first-time flag before starting it; "knowIg" closes it.
 */
public class PubVideoGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_pub_video);
        View knowIg = findViewById(R.id.knowIg);
        knowIg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
