/*
 * Runs the daily sign-in dialog: a horizontal strip of sign days, a rank figure, and buttons to
 * sign in, open IntergrationActivity or open SignRulesDialog. The constructor starts
 * loadSignDates, which fills the signDates list that the adapter draws. signIn replaces that same
 * list with the server's reply after signing. The sign button's text doubles as state: once it
 * shows the already-signed label, further taps are ignored. An unauthorized reply from either
 * request closes the dialog and opens LoginActivity.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationActivity;
import com.zalvatec.zalvatec.adapter.SignDateAdapter;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.EnabledHolder;
import com.zalvatec.zalvatec.entity.SignDate;
import com.zalvatec.zalvatec.entity.SignDate2;
import com.zalvatec.zalvatec.entity.SignDate3;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class SignInDialog extends Dialog implements
		View.OnClickListener{
	/**
	 * Shared by reference with SignDateAdapter, so it is cleared and refilled in place. Assigning
	 * a new list would leave the adapter drawing the old one.
	 */
	private List<SignDate> signDates = new ArrayList<SignDate>();
	private boolean firstShow = true;
	private RecyclerView dateRecycler;
	private TextView signButton,signDayText,giftText;
	private ImageView closeView;
	private LinearLayout rulesLayout;
	private Context context;
	private SignDateAdapter adapter;
	private OnSignChangedListener listener;
	
	public SignInDialog(Context ct) {
		super(ct, R.style.tag_dialog_stly);
		View v = View.inflate(ct, R.layout.home_sign_dialog, null);
		dateRecycler = (RecyclerView)v.findViewById(R.id.dateRy);
		signButton = (TextView)v.findViewById(R.id.signTv);
		signDayText = (TextView)v.findViewById(R.id.signDay);
		giftText = (TextView)v.findViewById(R.id.giftTv);
		closeView = (ImageView)v.findViewById(R.id.close);
		rulesLayout = (LinearLayout)v.findViewById(R.id.intrtructionLin);
		setContentView(v);
		context = ct;
		LinearLayoutManager layoutManager=new LinearLayoutManager(ct);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		dateRecycler.setLayoutManager(layoutManager);
		adapter = new SignDateAdapter(signDates);
		dateRecycler.setAdapter(adapter);
		// The request starts before the click listeners are set. Its callback writes to the views
		// directly whenever the reply arrives.
		loadSignDates();

		closeView.setOnClickListener(this);
		signButton.setOnClickListener(this);
		rulesLayout.setOnClickListener(this);
		giftText.setOnClickListener(this);
	}
	
	private void loadSignDates() {
		YataoApiClient.getInstance().getSignInfo3(new HttpSubscriber<SignDate3>() {
			
			@Override
			protected void onUnauthorized(String message) {
				dismiss();
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
			
			@Override
			protected void onSuccess(SignDate3 data, String message) {
				signDates.clear();
				signDates.addAll(data.sign_list);
				int signDatem = 0;
				// The loop stops at the first entry that is both signed and today, and greys the
				// button there. If no entry matches, the button keeps its layout text and stays
				// active.
				for(SignDate sign : signDates){
					if(sign.has_sign == 1){
						signDatem = sign.day;
					}
					if(sign.has_sign == 1 && sign.is_today == 1){
						signButton.setText("今日已签到");
						signButton.setBackgroundResource(R.drawable.points_btn_signin_gray);
						break;
					}
				}
				// A sign_rank of 0 shows the not-signed label at the sp_30 size, and any other
				// value shows the number at sp_48. The dimensions are read as pixels, so
				// COMPLEX_UNIT_PX keeps them from being scaled a second time.
				if(data.sign_rank == 0){
					signDayText.setText("未签到");
					signDayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_30));
				}else {
					signDayText.setText(data.sign_rank+"");
					signDayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_48));
				}
				adapter.notifyDataSetChanged();
			}
			
			@Override
			protected void onFailure(String message) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT)
				.show();
			}
			
			@Override
			protected void onException(Throwable e) {
				Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT)
				.show();	
			}
		});
	}

	@Override
	public void show() {
		super.show();
		if (firstShow) {
			// 设置窗口弹出动画
			applyAnimation();
			firstShow = false;
		}
	}	
	
	public void applyAnimation() {
		WindowUtils.setDialogSize(getWindow(), Gravity.CENTER,R.style.dialog_from_bottom_anim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			 dismiss();
			break;
		case R.id.signTv://签到
			String signButtonStr = signButton.getText().toString();
			// Comparing against the label keeps a greyed button from sending a second sign-in
			// request.
			if(!"今日已签到".equals(signButtonStr)){
				signIn();
			}
			break;
		case R.id.giftTv://礼品
			Intent pointMain = new Intent();
			pointMain.setClass(context, IntergrationActivity.class);
			context.startActivity(pointMain);
			dismiss();
			break;
		case R.id.intrtructionLin://积分规则介绍
			SignRulesDialog signRulesDialog = new SignRulesDialog(context);
			signRulesDialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the sign-in through getSignInfo2 and takes the returned list as the new state of the
	 * strip.
	 */
	private void signIn() {
		YataoApiClient.getInstance().getSignInfo2(new HttpSubscriber<SignDate2>() {
			@Override
			protected void onUnauthorized(String message) {
				dismiss();
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
			
			@Override
			protected void onSuccess(SignDate2 data, String message) {
				signDates.clear();
				signDates.addAll(data.sign_list);
				adapter.enableAnimation();
				adapter.notifyDataSetChanged();
				int signDay = 1;
				for(SignDate sign : signDates){
					if(sign.has_sign == 1){
						signDay = sign.day;
					}
					if(sign.has_sign == 1 && sign.is_today == 1){
						signButton.setText("今日已签到");
						signButton.setBackgroundResource(R.drawable.points_btn_signin_gray);
						break;
					}
				}
				// Unlike loadSignDates, the rank is shown as a number even when it is 0, and the
				// text size is left as it was.
				signDayText.setText(data.sign_rank+"");
				// The same compact date is stored in AppPrefs and passed to the listener as a
				// string. An EnabledHolder event with enabled set to true is then posted.
				AppPrefs.setSignDate(DateUtils.getCurrentCompactDate());	
				if (listener != null) {
					listener.onSignChanged(String.valueOf(DateUtils.getCurrentCompactDate()));
				}
				EnabledHolder enabledHolder = new EnabledHolder();
				enabledHolder.enabled = true;
				org.greenrobot.eventbus.EventBus.getDefault().post(enabledHolder);
			}
			
			@Override
			protected void onFailure(String message) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT)
				.show();
			}
			
			@Override
			protected void onException(Throwable e) {
				Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT)
				.show();	
			}
		});
	}
	
	/**
	 * Receives today's compact date as text after each successful sign-in. It is optional and is
	 * skipped when it is null.
	 */
	public interface OnSignChangedListener{
		void onSignChanged(String signDate);
	}
	
	public void setListener(OnSignChangedListener listener) {
		this.listener = listener;
	}
}
