/*
 * Shows a fixed status screen with no back button. Tapping the title's right-hand text closes the
 * screen and posts a DoctorUserHolder event on the default EventBus for subscribers elsewhere.
 */
package com.zalvatec.zalvatec.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.event.DoctorUserHolder;

import org.greenrobot.eventbus.EventBus;

public class DoctorAlreadyState extends BaseActivity {
	@BindView(R.id.title_view)
	TitleView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.doctoralready_state);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		super.init();

		titleView.findViewById(R.id.btn_back).setVisibility(View.GONE);
		titleView.setTvRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoctorUserHolder user = new DoctorUserHolder();
				// finish runs before the post, but the event still goes out, because finish only
				// schedules the close and the rest of this handler still runs.
				finish();
				EventBus.getDefault().post(user);
			}
		});
	}
}
