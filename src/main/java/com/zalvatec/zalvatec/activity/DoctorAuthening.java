/*
 * Shows an in-review status screen without a back button. Tapping the title's right-hand text
 * posts a TitleHolder whose title is 审核中 and then closes the screen.
 */
package com.zalvatec.zalvatec.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.event.TitleHolder;

import org.greenrobot.eventbus.EventBus;

public class DoctorAuthening extends BaseActivity {
	@BindView(R.id.title_view)
	TitleView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.doctorauthening);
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
				TitleHolder title = new TitleHolder();
				title.title = "审核中";
				// Here the event is posted before finish, so subscribers receive the title text
				// set on the line above while this screen is still open.
				EventBus.getDefault().post(title);
				finish();
			}
		});
	}
}
