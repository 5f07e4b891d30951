/*
 * Shows an app update prompt in a window sized to the whole display, filled from the ApkInfo
 * passed as the "apkInfo" extra. initView sizes the window, finds the views, attaches the shared
 * click listener and then fills in the text. Confirm opens the update's url with a VIEW intent and
 * closes the prompt; cancel just closes it.
 */
package com.zalvatec.zalvatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.ApkInfo;

public class UpdateActivityDialog extends Activity {
	private ImageButton confirmButton;
	private ImageView cancelView;
	private ApkInfo apkInfo;
	private TextView contentText;
	private TextView versionText;
	private FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_uptade2);
		initView();
	}
	
	protected void initView(){
		Display d = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// The window is stretched to the display size and made slightly see-through at 0.95 alpha.
		p.width = d.getWidth();
		p.height = d.getHeight();
		p.alpha = 0.95f;
		getWindow().setAttributes(p);
		// Touching outside does not close the prompt; only its two buttons do.
		setFinishOnTouchOutside(false);
		contentText = (TextView) findViewById(R.id.upContent);
		versionText = (TextView) findViewById(R.id.verTv);
		cancelView = (ImageView) findViewById(R.id.cancle);
		confirmButton = (ImageButton) findViewById(R.id.img);
		confirmButton.setOnClickListener(clickListener);
		cancelView.setOnClickListener(clickListener);
		bindApkInfo();
	}
	
	private void bindApkInfo(){
		Intent intent = this.getIntent();
		if(intent != null){
			apkInfo = (ApkInfo) intent.getSerializableExtra("apkInfo");
			// Without ApkInfo the content is blanked and the version text keeps its layout
			// default.
			if(apkInfo == null){
				contentText.setText("");
			}else{
				contentText.setText(apkInfo.remark);
				versionText.setText("v"+apkInfo.app_version);
			}
		}else{
			contentText.setText("");
		}
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.img:
					// With no ApkInfo there is no url to open, so confirm just closes the prompt.
					if (apkInfo == null) {
						finish();
						break;
					}
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					// The url is used exactly as received; whichever app handles VIEW for that uri
					// is started before the prompt finishes.
					Uri uri = Uri.parse(apkInfo.url);
					intent.setData(uri);
					startActivity(intent); 
					finish();
					break;
				case R.id.cancle:
					finish();
					break;
			}
		}
	};

}
