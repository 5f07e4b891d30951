/*
 * Shows the publish guide layer. Tapping the highlighted image opens the publish screen through
 * PubActivityModify.start3 while this layer stays open. Each resume closes the layer once the
 * first-matter preference reads false, and pressing back closes it and posts a SpacerHolder event.
 */
package com.zalvatec.zalvatec.activity.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.PubActivityModify;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.SpacerHolder;
import com.zalvatec.zalvatec.data.AppPrefs;

import org.greenrobot.eventbus.EventBus;

public class PubGuideActivity extends BaseActivity {
    @BindView(R.id.nav_item_tweet_pub)
    ImageView navItemTweetPub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_add_pub);
        ButterKnife.bind(this);
        navItemTweetPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PubActivityModify.start3(PubGuideActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        SpacerHolder spacerHolder = new SpacerHolder();
        EventBus.getDefault().post(spacerHolder);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume, so returning here after PubDetailGuideActivity has
        // stored false for the first-matter preference closes the layer.
        if (!AppPrefs.isFirstMatter()) {
            finish();
        }
    }
}
