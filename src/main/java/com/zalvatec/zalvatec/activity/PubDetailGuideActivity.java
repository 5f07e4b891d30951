/*
 * Shows a guide screen that counts the days to or from one stored countdown event and, when the
 * image is tapped, sends a logged-in user on to DaysMatterActivity. onCreate binds the views and
 * opens the event DAO. refreshDateView then reads the single event that matches the query and lets
 * updateCountdown fill in the title, the day count and the date label. updateCountdown writes
 * dateLabelPrefix, and refreshDateView reads it right after the call, so the two must run in that
 * order. Leaving through the image or through Back posts a PreActivityFinish event, and the image
 * path also clears the first-matter flag in AppPrefs.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.dbmodle.CacheDaoSession;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEvent;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventDao;
import com.zalvatec.zalvatec.entity.PreActivityFinish;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class PubDetailGuideActivity extends BaseActivity {
	
	@BindView(R.id.type)
	TextView type;
	@BindView(R.id.datelast)
	TextView datelast;
	@BindView(R.id.date)
	TextView dateTv;

	@BindView(R.id.mastterIg)
	ImageView mastterIg;

	private CacheDaoSession daoSession;
	private DaysMatterEventDao daysMatterDao;

	/**
	 * Set by updateCountdown to the start-day or target-day label. It stays empty on first display
	 * when the event is today or its date fails to parse.
	 */
	private String dateLabelPrefix = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_add_pub_detail);
		ButterKnife.bind(this);
		// The DAO has to exist before refreshDateView queries it below.
		initDao();
		mastterIg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				// isNotLoggedIn already opens LoginActivity when no user is stored, so only a
				// logged-in user moves on, and this screen stays open otherwise.
				if (!isNotLoggedIn()){
					intent.setClass(PubDetailGuideActivity.this,DaysMatterActivity.class);
					startActivity(intent);
					finish();
					AppPrefs.setFirstMatter(false);
					PreActivityFinish finishInfo = new PreActivityFinish();
					EventBus.getDefault().post(finishInfo);
				}
			}
		});

		refreshDateView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		PreActivityFinish finishInfo = new PreActivityFinish();
		EventBus.getDefault().post(finishInfo);
	}

	/**
	 * 跳转到登录页的逻辑
	 */
	private boolean isNotLoggedIn() {
		boolean isNotLogin = false;
		if (AppPrefs.getLoginUser() == null) {
			startActivity(new Intent(PubDetailGuideActivity.this, LoginActivity.class));
			isNotLogin = true;
		}
		return isNotLogin;
	}


	/**
	 * 比较时间，配置文字
	 * @param dateContent
	 */
	private void updateCountdown(String dateContent,TextView event, TextView days,String matterDate) {
		
		// Today is formatted and parsed back so that both instants sit at midnight in the default
		// time zone, which makes the difference a whole number of days.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = format.format(date);
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(time));
			long a = calendar.getTimeInMillis();
			calendar.setTime(format.parse(dateContent));
			long b = calendar.getTimeInMillis();
			// Rounding instead of truncating absorbs a daylight-saving hour: a two-day gap of 47
			// hours gives 47/24 ≈ 1.96, which rounds to 2. An event three days back gives c = -3,
			// and the count view shows 3 after the title followed by 已经.
			long c = Math.round((b-a)/(double)(1000*60*60*24));

			if (c < 0) {
				event.setText(matterDate + "已经");
				days.setText("" + (-c));
				dateLabelPrefix = "起始日：";
			}
			// On the day itself the title view is hidden, the count view carries the title
			// followed by 今日, and dateLabelPrefix is not changed.
			if (c == 0) {
				event.setVisibility(View.GONE);
				days.setText(matterDate + "今日");
			}
			if (c > 0) {
				event.setText(matterDate + "还有");
				days.setText("" + (c));
				dateLabelPrefix = "目标日：";
			}
			
		} catch (ParseException e) {
			// A date that cannot be parsed leaves both views and the prefix as they were.
			e.printStackTrace();
		}
	}

	/**
	 * 刷新日期显示
	 */
	private void refreshDateView() {
		DaysMatterEvent daysEvent = queryMatterEvent();
		if (daysEvent != null) {
			type.setText(daysEvent.getTitle());
			// DateUtils formats the event's sort order value as yyyy-MM-dd, and that string serves
			// as the event date for both the countdown and the label.
			String date = DateUtils.formatSeconds(daysEvent.getSortOrder(),"yyyy-MM-dd");
			updateCountdown(date, type, datelast, daysEvent.getTitle());
			dateTv.setText(dateLabelPrefix + date);//大事件设置的日期
		}else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(System.currentTimeMillis());
			dateTv.setText(format.format(date));
		}
	}
	
	/**
	 * 查询符合条件的事件
	 * @return
	 */
	private DaysMatterEvent queryMatterEvent(){
		// Picks the event with isCover equal to 1 whose serviceFlag is not D. greenDAO's unique()
		// returns null when nothing matches, which refreshDateView handles by showing today's
		// date, and it throws when more than one row matches.
		return daysMatterDao.queryBuilder()
				.where(DaysMatterEventDao.Properties.isCover.eq(1),
						DaysMatterEventDao.Properties.serviceFlag.notEq("D"))
				.build()
				.unique();
	}
	/**
	 * 初始化一些数据
	 */
	private void initDao(){
		daoSession = MyApplication.getInstance().getDaoSession();
		daysMatterDao = daoSession.getDaysMatterEventDao();
		
	}
}
