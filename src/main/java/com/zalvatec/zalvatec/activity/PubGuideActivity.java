/*
 * Shows a guide screen whose single image opens the publish screen through
 * PubActivityModify.start3. Back posts a SpacerHolder event. onResume closes the screen once
 * AppPrefs reports the first-matter flag as cleared, so after that the guide is not shown again on
 * return.
 */
package com.zalvatec.zalvatec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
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
		SpacerHolder pubEvent = new SpacerHolder();
		EventBus.getDefault().post(pubEvent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared by other code, for example by PubDetailGuideActivity's image click.
		if (!AppPrefs.isFirstMatter()) {
			finish();
		}
	}
}
