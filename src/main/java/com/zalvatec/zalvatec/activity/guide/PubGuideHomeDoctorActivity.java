/*
 * Shows the home doctor guide layer with an animated finger image. Tapping the highlighted image
 * closes the layer and opens the doctor publish screen.
 */
package com.zalvatec.zalvatec.activity.guide;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.PubDoctorActivity;
import com.zalvatec.zalvatec.base.BaseActivity;

public class PubGuideHomeDoctorActivity extends BaseActivity {

    @BindView(R.id.nav_item_tweet_pub)
    ImageView navItemTweetPub;
    @BindView(R.id.imgFinger)
    ImageView imgFinger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_add_pub_home_doctor);
        ButterKnife.bind(this);
        navItemTweetPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only marks this activity to close, so the start call below can still use
                // it as the launching context.
                finish();
                PubDoctorActivity.start(PubGuideHomeDoctorActivity.this);
            }
        });

        // The cast requires imgFinger's background to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgFinger.getBackground();
        animationDrawable.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
