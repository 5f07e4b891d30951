/*
 * Shows one countdown event passed in the launching intent, with its title, remark, target date, a
 * day count toward or since that date and a background image, and lets the user edit it, change
 * its text colour or delete it. init reads the intent and fills the views through updateDayCount,
 * which also stores the unsigned day count that refreshCountdown shows; tapping the count switches
 * between that number and a year, month and day breakdown. A text-colour change is sent to the
 * server and written to the local row with a location marker: "U" when the request fails, empty on
 * success. Deleting first sends any "U" or "I" row to the server, then deletes it remotely and
 * locally. The activity registers on the EventBus in onStart, listens for event updates,
 * background changes and a page event, and posts HintHolder when it closes itself or is backed out
 * of.
 */
package com.zalvatec.zalvatec.activity.daysmatter;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.HintHolder;
import com.zalvatec.zalvatec.event.PageHolder;
import com.zalvatec.zalvatec.event.TimerEventLabelHolder;
import com.zalvatec.zalvatec.event.TimerEventRangeHolder;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.dbmodle.CacheDaoSession;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEvent;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventDao;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zalvatec.zalvatec.util.ValueAnimatorHelper;
import com.zalvatec.zalvatec.entity.TimmerEvent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ButterKnife binds the view fields in onCreate. The plain fields below hold the displayed event,
 * the breakdown toggle, and the popup and window-dimming state that the handlers share.
 */
public class DaysMatterDetailActivity extends BaseActivity {
	@BindView(R.id.backLin) LinearLayout backLin;
	@BindView(R.id.back) ImageView back;
	@BindView(R.id.rightIg) ImageView rightIg;
	@BindView(R.id.moreLin) LinearLayout moreLin;
	@BindView(R.id.more) ImageView more;
	@BindView(R.id.folderTv) TextView folderTv;
	@BindView(R.id.date) TextView dateTv;
	@BindView(R.id.state) TextView state;
	@BindView(R.id.time) TextView time;
	@BindView(R.id.contentTv) TextView contentTv;
	@BindView(R.id.dateState) TextView dateState;
	@BindView(R.id.caculateLin) LinearLayout caculateLin;
	@BindView(R.id.monthLin) LinearLayout monthLin;
	@BindView(R.id.yearLin) LinearLayout yearLin;
	@BindView(R.id.weekLin) LinearLayout weekLin;
	@BindView(R.id.yearTv) TextView yearTv;
	@BindView(R.id.monthTv) TextView monthTv;
	@BindView(R.id.weekTv) TextView weekTv;
	@BindView(R.id.yearValue) TextView yearValue;
	@BindView(R.id.monthValue) TextView monthValue;
	@BindView(R.id.weekValue) TextView weekValue;
	@BindView(R.id.remark) TextView remark;
	@BindView(R.id.holdRl) RelativeLayout holdRl;
	@BindView(R.id.holdBackgroupIg) ImageView holdBackgroupIg;
	@BindView(R.id.bottomRl) RelativeLayout bottomRl;
	@BindView(R.id.status) View status;

	/**
	 * Lowest window alpha reached by startAlphaAnimation; MIN_ALPHA + MAX_ALPHA = 1.7 is the
	 * mirror constant used there.
	 */
	private static final float MIN_ALPHA = 0.7f;

	private static final float MAX_ALPHA = 1.0f;

	private static final long ANIMATION_DURATION = 500L;

	/**
	 * Last alpha written by the animation listener; it starts fully opaque.
	 */
	private float alpha = 1.0f;

	private ValueAnimatorHelper alphaAnimator;

	/**
	 * Direction of the next alpha pass: false dims from 1.0 toward 0.7, true brightens back; it
	 * flips at each animation end.
	 */
	private boolean alphaReversed = false;

	/**
	 * Placeholder sizes until init reads the display metrics; the popup is built a third of
	 * screenWidth wide.
	 */
	private int screenWidth = 200;

	private int screenHeight = 200;

	/**
	 * Path of the background image last loaded from a local file, set by the two EventBus handlers
	 * that take a path.
	 */
	private String backgroundPath;

	/**
	 * List position received as the "pos" extra, -1 when absent, and passed back unchanged to the
	 * edit screen.
	 */
	private int position;

	private int textColorMode = 0;  //0代表黑色 1代表白色

	/**
	 * Unsigned day difference as text, written by updateDayCount and shown by refreshCountdown
	 * while the breakdown is off.
	 */
	private String dayCount = "0";

	/**
	 * True while the year/month/day breakdown replaces the single day count; tapping the count or
	 * the breakdown flips it.
	 */
	private boolean calculating = false;

	/**
	 * Event being shown. The EventBus handlers and saveTextColor's fallback paths replace it, and
	 * it stays null if the intent carried no "timmer" extra.
	 */
	private TimmerEvent event;

	private CacheDaoSession daoSession;

	private DaysMatterEventDao eventDao;

	/**
	 * Created once in init at a fixed size; showPopupMenu gives it new content each time it opens.
	 */
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout and ButterKnife binding come before super.onCreate, so views are already bound
		// for whatever the base class runs during creation.
		setContentView(R.layout.days_matter_detail);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		// initDao runs first because the click and EventBus handlers read eventDao.
		super.init();
		initDao();
		setClickListeners();
		Intent intent = getIntent();
		if(intent != null) {
			// The event arrives serialized under "timmer" and its list position under "pos". Views
			// are filled only when an event was sent; otherwise they keep their layout defaults.
			event = (TimmerEvent) intent.getSerializableExtra("timmer");
			position = intent.getIntExtra("pos",-1);
			if(event != null) {
				noteFragmentStateNotSaved();
			}
		}

		// Screen size from the default display; the width sizes the popup below.
		DisplayMetrics outMetrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;

		int itemHeight = getResources().getDimensionPixelOffset(
				R.dimen.popupwindow_height);
		// The arrow starts pointing up, the same icon toggleFolder sets for the folded state.
		rightIg.setImageResource(R.drawable.countdown_icon_up);
		popupWindow = new PopupWindow(screenWidth / 3, itemHeight);
		alphaAnimator = new ValueAnimatorHelper();

		setTitleHigh(status);
	}

	/**
	 * Fills the views from event once at startup. It sets title and remark, picks colours by
	 * text_color (1 gives white with the count at 0.85 alpha, anything else dark grey #444444),
	 * shows the date and day count, and loads the background from bg_url with bg_3 as placeholder.
	 */
	private void noteFragmentStateNotSaved() {
		contentTv.setText(event.title);
		remark.setText(event.remark);
		int time =  event.time;
		if(event.text_color == 1) {
			dateTv.setTextColor(Color.WHITE);
			this.time.setTextColor(Color.WHITE);
			this.time.setAlpha(0.85f);
			state.setTextColor(Color.WHITE);
			contentTv.setTextColor(Color.WHITE);
			dateState.setTextColor(Color.WHITE);
		}else {
			dateTv.setTextColor(Color.parseColor("#444444"));
			this.time.setTextColor(Color.parseColor("#444444"));
			this.time.setAlpha(1.0f);
			state.setTextColor(Color.parseColor("#444444"));
			contentTv.setTextColor(Color.parseColor("#444444"));
			dateState.setTextColor(Color.parseColor("#444444"));
		}

		// event.time goes through DateUtils.formatSeconds into a yyyy-MM-dd string, which dateTv
		// shows and updateDayCount parses back. Any failure is printed and leaves the date and
		// count unchanged.
		try {
			String date = DateUtils.formatSeconds(time,"yyyy-MM-dd");
			dateTv.setText(date);
			updateDayCount(date,state,this.time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Glide.with(this).load(event.bg_url).placeholder(R.drawable.bg_3).into(holdBackgroupIg);
	}

	/**
	 * Counts whole days from today to the given yyyy-MM-dd date, and the sign picks the labels.
	 * Negative shows "已经" with the unsigned count and "起始日：", zero hides state and shows "今日", and
	 * positive shows "还有" and "目标日：". A parse failure is printed and leaves the views and dayCount
	 * as they were.
	 */
	private void updateDayCount(String date, TextView state, TextView time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date2 = new Date(System.currentTimeMillis());
		String today = simpleDateFormat.format(date2);
		Calendar c = Calendar.getInstance();
		try {
			// Formatting now and parsing it back with the same pattern cuts today to local
			// midnight, the same as the parsed target, so the time of day drops out of the
			// difference.
			c.setTime(simpleDateFormat.parse(today));

			long time1 = c.getTimeInMillis();
			c.setTime(simpleDateFormat.parse(date));
			long time2 = c.getTimeInMillis();
			// 86,400,000 ms per day, rounded as a day across a daylight-saving change lasts 23 or 25
			// hours; a target three days ahead gives 259,200,000 / 86,400,000 = 3.
			long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
			state.setVisibility(View.VISIBLE);
			if( between_days < 0 ) {
				state.setText("已经");
				time.setText(Math.abs(between_days)+"");
				dateState.setText("起始日：");
			}
			// dateState keeps whatever label it had when the count is zero.
			if( between_days == 0 ) {
				state.setVisibility(View.GONE);
				time.setText("今日");
			}
			if( between_days > 0 ) {
				state.setText("还有");
				time.setText(between_days+"");
				dateState.setText("目标日：");
			}

			// Stored without sign for refreshCountdown, which shows this text whenever the
			// breakdown is off.
			dayCount = Math.abs(between_days)+"";
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows either dayCount alone or a breakdown into years, months and days between today and the
	 * date in dateTv. The breakdown starts from field-by-field absolute differences and then
	 * borrows: a year becomes 11 or 12 months, and a month becomes a month length of 31, 30, or
	 * 28/29 for February. Rows whose value ends at zero are hidden. Colours follow the event's
	 * text_color, 1 meaning white at 0.85 alpha.
	 */
	private void refreshCountdown() {
		// Defaults to the dark colour scheme when no event was loaded.
		int text_crlor = 0;
		if(event != null)
			text_crlor = event.text_color;

		if(!calculating) {
			time.setVisibility(View.VISIBLE);
			caculateLin.setVisibility(View.INVISIBLE);
			time.setText(dayCount);
		}else {
			caculateLin.setVisibility(View.VISIBLE);
			time.setVisibility(View.INVISIBLE);
			Calendar ca = Calendar.getInstance();
			int currentYear = ca.get(Calendar.YEAR);
			int currentMonth = ca.get(Calendar.MONTH) + 1;
			int currentDay = ca.get(Calendar.DATE);
			// Reads the target back from the displayed text, so dateTv must hold a yyyy-MM-dd date
			// before the breakdown is requested, or parseInt and the array index throw.
			String [] dates = dateTv.getText().toString().split("-");
			int yearLocal = Integer.parseInt(dates[0]);
			int monthLocal = Integer.parseInt(dates[1]);
			int dayLocal = Integer.parseInt(dates[2]);
			// Raw differences before borrowing. With today the 10th of month 3 and a target on the
			// 15th of month 5 next year, they are 1, 2 and 5, and no branch below changes them.
			int yearResult = Math.abs(yearLocal - currentYear);
			int monthResult = Math.abs(monthLocal - currentMonth);
			int dayResult = Math.abs(dayLocal - currentDay);
			// Gregorian leap rule applied to the target year; it decides whether February counts
			// 29 or 28 days in every borrow below.
			boolean isLeap = false;
			if((yearLocal%4 == 0 && yearLocal%100 != 0 || yearLocal%400 == 0)){
				isLeap = true;
			}

			// All rows are reset to visible each time, so rows hidden by an earlier breakdown can
			// reappear.
			yearLin.setVisibility(View.VISIBLE);
			monthLin.setVisibility(View.VISIBLE);
			weekLin.setVisibility(View.VISIBLE);

			if(yearResult != 0) {
				if((yearLocal - currentYear) > 0) {  //向后
					if(monthLocal > currentMonth) {
						// A target day below today's borrows one month, and the day total uses the
						// current month's length from Calendar.
						if(dayLocal < currentDay) {
							monthResult = monthResult - 1;
							dayResult = ca.getActualMaximum(Calendar.DAY_OF_MONTH) - currentDay + dayLocal;
						}
					}else if(monthLocal == currentMonth) {
						if(dayLocal >= currentDay) {

						}else {
							yearResult = yearResult - 1;
							if(yearResult == 0)
								yearLin.setVisibility(View.GONE);
							monthResult = 11 - monthResult;
							if(monthLocal == 1 || monthLocal == 3 || monthLocal == 5 || monthLocal == 7
									|| monthLocal == 8 || monthLocal == 10 || monthLocal == 12) {
								dayResult = 31 - dayResult;
							}else if(monthLocal == 4 || monthLocal == 6 || monthLocal == 9 || monthLocal == 11) {
								dayResult = 30 - dayResult;
							}else if(monthLocal == 2) {
								if(isLeap) {
									dayResult = 29 - dayResult;
								}else {
									dayResult = 28 - dayResult;
								}
							}
						}
					}else {
						// A target month and day both earlier than today's borrow a year, and the
						// month and day differences flip. With today the 10th of month 3 and a
						// target on the 5th of month 1 next year, yearResult 1 becomes 0 and hides
						// the year row, monthResult 2 becomes 11 - 2 = 9, and dayResult 5 becomes
						// 31 - 5 = 26, showing 9 months 26 days.
						if(dayLocal < currentDay) {
							yearResult = yearResult - 1;
							if(yearResult == 0)
								yearLin.setVisibility(View.GONE);
							monthResult = 11 - monthResult;
							if(monthLocal == 1 || monthLocal == 3 || monthLocal == 5 || monthLocal == 7
									|| monthLocal == 8 || monthLocal == 10 || monthLocal == 12) {
								dayResult = 31 - dayResult;
							}else if(monthLocal == 4 || monthLocal == 6 || monthLocal == 9 || monthLocal == 11) {
								dayResult = 30 - dayResult;
							}else if(monthLocal == 2) {
								if(isLeap) {
									dayResult = 29 - dayResult;
								}else {
									dayResult = 28 - dayResult;
								}
							}
						}else {
							// Only the year is borrowed here, so the month difference becomes 12
							// minus itself and the day difference stands.
							yearResult = yearResult - 1;
							if(yearResult == 0)
								yearLin.setVisibility(View.GONE);
							monthResult = 12 - monthResult;
						}
					}
				}else {
					// Target in an earlier year: the same borrowing runs with every comparison
					// mirrored.
					if(monthLocal < currentMonth) {
						if(dayLocal > currentDay) {
							monthResult = monthResult - 1;
							if(monthLocal == 1 || monthLocal == 3 || monthLocal == 5 || monthLocal == 7
									|| monthLocal == 8 || monthLocal == 10 || monthLocal == 12) {
								dayResult = 31 - dayResult;
							}else if(monthLocal == 4 || monthLocal == 6 || monthLocal == 9 || monthLocal == 11) {
								dayResult = 30 - dayResult;
							}else if(monthLocal == 2) {
								if(isLeap) {
									dayResult = 29 - dayResult;
								}else {
									dayResult = 28 - dayResult;
								}
							}
						}
					}else if(monthLocal == currentMonth) {
						if(dayLocal <= currentDay) {

						}else {
							yearResult = yearResult - 1;
							if(yearResult == 0)
								yearLin.setVisibility(View.GONE);
							monthResult = 11 - monthResult;
							if(monthLocal == 1 || monthLocal == 3 || monthLocal == 5 || monthLocal == 7
									|| monthLocal == 8 || monthLocal == 10 || monthLocal == 12) {
								dayResult = 31 - dayResult;
							}else if(monthLocal == 4 || monthLocal == 6 || monthLocal == 9 || monthLocal == 11) {
								dayResult = 30 - dayResult;
							}else if(monthLocal == 2) {
								if(isLeap) {
									dayResult = 29 - dayResult;
								}else {
									dayResult = 28 - dayResult;
								}
							}
						}
					}else {
						if(dayLocal > currentDay) {
							yearResult = yearResult - 1;
							if(yearResult == 0)
								yearLin.setVisibility(View.GONE);
							monthResult = 11 - monthResult;
							if(monthLocal == 1 || monthLocal == 3 || monthLocal == 5 || monthLocal == 7
									|| monthLocal == 8 || monthLocal == 10 || monthLocal == 12) {
								dayResult = 31 - dayResult;
							}else if(monthLocal == 4 || monthLocal == 6 || monthLocal == 9 || monthLocal == 11) {
								dayResult = 30 - dayResult;
							}else if(monthLocal == 2) {
								if(isLeap) {
									dayResult = 29 - dayResult;
								}else {
									dayResult = 28 - dayResult;
								}
							}
						}else {
							yearResult = yearResult - 1;
							if(yearResult == 0)
								yearLin.setVisibility(View.GONE);
							monthResult = 12 - monthResult;
						}
					}
				}
				// The year value is written even when borrowing dropped it to zero; the row is
				// already hidden in that case.
				yearValue.setText(yearResult+"");
				if(text_crlor == 1) {
					yearValue.setAlpha(0.85f);
					yearTv.setAlpha(0.85f);
					yearValue.setTextColor(Color.WHITE);
					yearTv.setTextColor(Color.WHITE);
				}else {
					yearValue.setAlpha(1.0f);
					yearTv.setAlpha(1.0f);
					yearValue.setTextColor(Color.parseColor("#444444"));
					yearTv.setTextColor(Color.parseColor("#444444"));
				}
			}else {
				// Same year: only months and days can borrow, and yearLin stays hidden.
				yearLin.setVisibility(View.GONE);
				// Earlier month with a later day borrows one month. The day count runs from the
				// target day to the end of the target month, plus today's day.
				if(monthLocal < currentMonth && dayLocal > currentDay) {
					monthResult = monthResult - 1;
					if(monthLocal == 1 || monthLocal == 3 || monthLocal == 5 || monthLocal == 7
							|| monthLocal == 8 || monthLocal == 10 || monthLocal == 12) {
						dayResult = 31 - dayLocal + currentDay;
					}else if(monthLocal == 4 || monthLocal == 6 || monthLocal == 9 || monthLocal == 11) {
						dayResult = 30 - dayLocal + currentDay;
					}else if(monthLocal == 2) {
						if(isLeap) {
							dayResult = 29 - dayLocal + currentDay;
						}else {
							dayResult = 28 - dayLocal + currentDay;
						}
					}
				}else if(monthLocal > currentMonth && dayLocal < currentDay) {
					// Later month with an earlier day borrows one month, using the current month's
					// length. With today the 10th of month 3 and a target on the 3rd of month 5,
					// monthResult 2 becomes 1 and dayResult becomes 31 - 10 + 3 = 24.
					monthResult = monthResult - 1;
					if(currentMonth == 1 || currentMonth == 3 || currentMonth == 5 || currentMonth == 7
							|| currentMonth == 8 || currentMonth == 10 || currentMonth == 12) {
						dayResult = 31 - currentDay + dayLocal;
					}else if(currentMonth == 4 || currentMonth == 6 || currentMonth == 9 || currentMonth == 11) {
						dayResult = 30 - currentDay + dayLocal;
					}else if(currentMonth == 2) {
						if(isLeap) {
							dayResult = 29 - currentDay + dayLocal;
						}else {
							dayResult = 28 - currentDay + dayLocal;
						}
					}
				}
			}
			if(monthResult !=0 ) {
				monthValue.setText(monthResult+"");
				if(text_crlor == 1) {
					monthValue.setAlpha(0.85f);
					monthTv.setAlpha(0.85f);
					monthValue.setTextColor(Color.WHITE);
					monthTv.setTextColor(Color.WHITE);
				}else {
					monthValue.setAlpha(1.0f);
					monthTv.setAlpha(1.0f);
					monthValue.setTextColor(Color.parseColor("#444444"));
					monthTv.setTextColor(Color.parseColor("#444444"));
				}
			}else {
				monthLin.setVisibility(View.GONE);
			}
			// The day remainder goes into weekValue; zero hides that row.
			if(dayResult !=0 ) {
				weekValue.setText(dayResult+"");
			}else {
				weekLin.setVisibility(View.GONE);
			}
			// When every row ended up hidden, the day row comes back showing 0, so the breakdown
			// never shows nothing.
			if(yearLin.getVisibility() == View.GONE && monthLin.getVisibility() == View.GONE && weekLin.getVisibility() == View.GONE) {
				weekLin.setVisibility(View.VISIBLE);
				weekValue.setText("0");
			}

			if(text_crlor == 1) {
				weekValue.setAlpha(0.85f);
				weekTv.setAlpha(0.85f);
				weekValue.setTextColor(Color.WHITE);
				weekTv.setTextColor(Color.WHITE);
			}else {
				weekValue.setAlpha(1.0f);
				weekTv.setAlpha(1.0f);
				weekValue.setTextColor(Color.parseColor("#444444"));
				weekTv.setTextColor(Color.parseColor("#444444"));
			}
		}
	}

	/**
	 * All taps go to the single clickListener, including the popup rows that showPopupMenu wires
	 * up.
	 */
	private void setClickListeners() {
		time.setOnClickListener(clickListener);
		backLin.setOnClickListener(clickListener);
		moreLin.setOnClickListener(clickListener);
		folderTv.setOnClickListener(clickListener);
		caculateLin.setOnClickListener(clickListener);
	}

	/**
	 * Shared dispatcher keyed on view id; the popup cases also dismiss popupWindow after acting.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Tapping the count or the breakdown flips calculating. While the count reads "今日"
				// the flag still flips, but refreshCountdown is skipped, so nothing redraws.
				case R.id.caculateLin:
				case R.id.time:
					if(!calculating) {
						calculating = true;
					}else {
						calculating = false;
					}
					if(!time.getText().toString().trim().equals("今日"))
						refreshCountdown();
					break;
				case R.id.backLin:
					// HintHolder is posted before finishing, so registered subscribers receive it
					// as this screen closes.
					HintHolder backHolder= new HintHolder();
					EventBus.getDefault().post(backHolder);
					finish();
					break;
				case R.id.moreLin:
					// Opens the editor in "edit" mode with the same event and position this screen
					// received.
					Intent intent  = new Intent();
					intent.setClass(DaysMatterDetailActivity.this, DaysMatterEventActivity.class);
					intent.putExtra("flag", "edit");
					intent.putExtra("timmer", event);
					intent.putExtra("pos", position);
					startActivity(intent);
					break;
				case R.id.folderTv:
					toggleFolder();
					break;
				// Popup row: opens the background picker for this event.
				case R.id.backgroupRl:
					Intent intentBackgroup  = new Intent();
					intentBackgroup.putExtra("timmer", event);
					intentBackgroup.setClass(DaysMatterDetailActivity.this, DaysMatterBackgroupActivity.class);
					startActivity(intentBackgroup);
					popupWindow.dismiss();
					break;
				case R.id.editRl:
					Intent intent1  = new Intent();
					intent1.setClass(DaysMatterDetailActivity.this, DaysMatterEventActivity.class);
					intent1.putExtra("flag", "edit");
					intent1.putExtra("timmer", event);
					intent1.putExtra("pos", position);
					startActivity(intent1);
					popupWindow.dismiss();
					break;
				case R.id.fontRl:
					showFontDialog();
					popupWindow.dismiss();
					break;
				case R.id.delRl:
					// Online, deleteEvent sends any pending local change and deletes on the
					// server. Offline, deleteEventById only marks the local row "D", and this
					// screen stays open.
					if(NetworkUtils.isNetworkAvailable()) {
						deleteEvent();
					}else {
						deleteEventById(event.id);
					}
					popupWindow.dismiss();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The hint is posted after super.onBackPressed has finished the activity, so subscribers
		// get it as the screen closes.
		super.onBackPressed();
		HintHolder backHolder= new HintHolder();
		EventBus.getDefault().post(backHolder);
	}

	/**
	 * Offline delete: finds the one row whose myId equals the event id and sets its location
	 * marker to "D" instead of removing it. A row must exist for that id.
	 */
	private void deleteEventById(long id) {
		DaysMatterEvent localEvent = eventDao.queryBuilder()
				.where(DaysMatterEventDao.Properties.myId.eq(id))
				.build()
				.unique();
		localEvent.setLocation("D");
		eventDao.update(localEvent);
	}

	private void showFontDialog() {
		// The dialog offers two choices. Each sets textColorMode, recolours the top views at once,
		// sends the change with saveTextColor and closes the dialog.
		View view = LayoutInflater.from(DaysMatterDetailActivity.this).inflate(R.layout.dialog_front,null);
		final AlertDialog dialog = new AlertDialog.Builder(DaysMatterDetailActivity.this)
				.setView(view)
				.show();
		TextView whiteFont = (TextView)view.findViewById(R.id.whitefont);
		TextView blackFont = (TextView)view.findViewById(R.id.blackfont);
		whiteFont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				textColorMode = 1;
				applyTextColor();
				saveTextColor();
				dialog.dismiss();
			}
		});
		blackFont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				textColorMode = 0;
				applyTextColor();
				saveTextColor();
				dialog.dismiss();
			}
		});
	}

	private void saveTextColor() {
		// Sends the event with only the text colour replaced by textColorMode. On failure or
		// exception, the colour is stored on event, the local row is updated with marker "U" so
		// deleteEvent can later send it, and the event is posted. Because this activity is
		// registered for TimerEventRangeHolder, each post also runs onUpdateEvent here, which
		// recolours the breakdown rows too.
		YataoApiClient.getInstance().updateTimerEvent(event.id, event.title, event.time, event.bg_url, event.remark, event.type_id, event.is_remind, event.is_cover, textColorMode, new HttpSubscriber<TimmerEvent>() {

			@Override
			protected void onFailure(String message) {
				showToast(message);
				event.text_color = textColorMode;
				event = saveEvent(event,"U");
				TimerEventRangeHolder eventRangeHolder = new TimerEventRangeHolder();
				eventRangeHolder.event = event;
				EventBus.getDefault().post(eventRangeHolder);
			}

			@Override
			protected void onSuccess(TimmerEvent data, String message) {
				// On success the empty marker makes saveEvent look the row up by the returned
				// data.id.
				saveEvent(data,"");
				TimerEventRangeHolder eventRangeHolder = new TimerEventRangeHolder();
				eventRangeHolder.event = data;
				EventBus.getDefault().post(eventRangeHolder);
			}

			@Override
			protected void onException(Throwable t) {
				event.text_color = textColorMode;
				event = saveEvent(event,"U");
				TimerEventRangeHolder eventRangeHolder = new TimerEventRangeHolder();
				eventRangeHolder.event = event;
				EventBus.getDefault().post(eventRangeHolder);
			}

			@Override
			protected void onUnauthorized(String message) {
				// An unauthorized reply opens the login screen unless it is already on top, so
				// repeated replies do not stack login screens.
				if (!TopActivityChecker.isActivityOnTop(DaysMatterDetailActivity.this, "LoginActivity")) {
					Intent intent = new Intent(DaysMatterDetailActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Recolours the five top views for textColorMode. The breakdown rows change colour later, in
	 * onUpdateEvent or the next refreshCountdown.
	 */
	private void applyTextColor() {
		if(textColorMode == 1) {
			dateTv.setTextColor(Color.WHITE);
			time.setTextColor(Color.WHITE);
			state.setTextColor(Color.WHITE);
			contentTv.setTextColor(Color.WHITE);
			dateState.setTextColor(Color.WHITE);
			time.setAlpha(0.85f);
		}else {
			dateTv.setTextColor(Color.parseColor("#444444"));
			time.setTextColor(Color.parseColor("#444444"));
			state.setTextColor(Color.parseColor("#444444"));
			contentTv.setTextColor(Color.parseColor("#444444"));
			dateState.setTextColor(Color.parseColor("#444444"));
			time.setAlpha(1.0f);
		}
	}

	/**
	 * Online delete, driven by the local row's location marker. "U" sends the stored fields as an
	 * update and "I" creates the event remotely; on success the returned id is saved and the
	 * remote delete follows. An empty marker goes straight to the remote delete, and any other
	 * non-empty marker, such as "D", sends no request.
	 */
	private void deleteEvent() {
		final DaysMatterEvent localEvent = eventDao.queryBuilder()
				.where(DaysMatterEventDao.Properties.myId.eq(event.id))
				.build()
				.unique();
		if(!TextUtils.isEmpty(localEvent.getLocation())) {
			if(localEvent.getLocation().equals("U")) {
				// Local columns map back to request fields: ownerId to id, sortOrder to time,
				// content to bg_url, priority to type_id, colorIndex to is_remind, repeatType to
				// is_cover and status to text_color. This matches how saveEvent fills them, except
				// content, which saveEvent does not write.
				YataoApiClient.getInstance().updateTimerEvent(Long.valueOf(localEvent.getOwnerId()), localEvent.getTitle(),
						localEvent.getSortOrder(), localEvent.getContent(), localEvent.getRemark(), localEvent.getPriority(),
						localEvent.getColorIndex(), localEvent.getRepeatType(), localEvent.getStatus(), new HttpSubscriber<TimmerEvent>() {

							@Override
							protected void onFailure(String message) {
								showToast(message);
							}

							@Override
							protected void onSuccess(TimmerEvent data, String message) {
								// The returned id must be stored before deleteRemoteEvent, which
								// reads ownerId as the server id.
								saveSyncedEvent(data, localEvent);
								deleteRemoteEvent(localEvent);
							}

							@Override
							protected void onException(Throwable t) {
								showToast("删除失败");
							}

							@Override
							protected void onUnauthorized(String message) {
								if (!TopActivityChecker.isActivityOnTop(DaysMatterDetailActivity.this, "LoginActivity")) {
									Intent intent = new Intent(DaysMatterDetailActivity.this, LoginActivity.class);
									startActivity(intent);
								}
							}
						});
			}else if(localEvent.getLocation().equals("I")) {
				// No server id is sent for a create; it comes back in data, and saveSyncedEvent
				// stores it.
				YataoApiClient.getInstance().createTimerEvent(localEvent.getTitle(), localEvent.getSortOrder(), localEvent.getContent(), localEvent.getRemark(),
						localEvent.getPriority(), localEvent.getColorIndex(), localEvent.getRepeatType(), localEvent.getStatus(), new HttpSubscriber<TimmerEvent>() {

							@Override
							protected void onFailure(String message) {
								showToast(message);
							}

							@Override
							protected void onSuccess(TimmerEvent data, String message) {
								saveSyncedEvent(data, localEvent);
								deleteRemoteEvent(localEvent);
							}

							@Override
							protected void onException(Throwable t) {
								showToast("删除失败");
							}

							@Override
							protected void onUnauthorized(String message) {
								if (!TopActivityChecker.isActivityOnTop(DaysMatterDetailActivity.this, "LoginActivity")) {
									Intent intent = new Intent(DaysMatterDetailActivity.this, LoginActivity.class);
									startActivity(intent);
								}
							}
						});
			}
		}else {
			deleteRemoteEvent(localEvent);
		}
	}

	/**
	 * Records the server id as ownerId and clears the marker, so the row no longer counts as
	 * pending.
	 */
	private void saveSyncedEvent(TimmerEvent data, DaysMatterEvent localEvent) {
		localEvent.setOwnerId(data.id);
		localEvent.setLocation("");
		eventDao.update(localEvent);
	}

	private void deleteRemoteEvent(final DaysMatterEvent localEvent) {
		// The server delete uses the row's ownerId as the event id.
		YataoApiClient.getInstance().deleteTimerEvent(Long.valueOf(localEvent.getOwnerId()), new HttpSubscriber<Object>() {
			@Override
			protected void onFailure(String message) {
				showToast(message);
			}

			@Override
			protected void onSuccess(Object data, String message) {
				// Only after the server confirms is the local row removed, the hint posted and the
				// screen closed. Failures leave both copies and keep the screen open.
				deleteLocalEvent(localEvent);
				HintHolder eventHolder = new HintHolder();
				EventBus.getDefault().post(eventHolder);
				finish();
			}

			@Override
			protected void onException(Throwable t) {
				showToast(R.string.request_error);
			}

			@Override
			protected void onUnauthorized(String message) {
				if (!TopActivityChecker.isActivityOnTop(DaysMatterDetailActivity.this, "LoginActivity")) {
					Intent intent = new Intent(DaysMatterDetailActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void deleteLocalEvent(final DaysMatterEvent localEvent) {
		eventDao.delete(localEvent);
	}

	private void toggleFolder() {
		// Folder state lives in folderTv's tag, "down" folded and "up" open. A null or unknown tag
		// counts as folded, so the tap opens bottomRl.
		if (folderTv.getTag() != null) {
			if (folderTv.getTag().equals("down")) { //关闭状态
				folderTv.setTag("up");
				folderTv.setText("收起");
				bottomRl.setVisibility(View.VISIBLE);
				rightIg.setImageResource(R.drawable.countdown_icon_down);
			} else if(folderTv.getTag().equals("up")) { //打开状态
				folderTv.setTag("down");
				folderTv.setText("展开");
				bottomRl.setVisibility(View.GONE);
				rightIg.setImageResource(R.drawable.countdown_icon_up);
			}else {
				folderTv.setTag("up");
				folderTv.setText("收起");
				bottomRl.setVisibility(View.VISIBLE);
				rightIg.setImageResource(R.drawable.countdown_icon_down);
			}
		} else {
			folderTv.setTag("up");
			folderTv.setText("收起");
			bottomRl.setVisibility(View.VISIBLE);
			rightIg.setImageResource(R.drawable.countdown_icon_down);
		}
	}

	private void showPopupMenu() {
		// Rebuilds the menu on each call. It inflates pod_add into the shared popupWindow, makes
		// it focusable and closable by an outside touch, and shows it below the more icon, shifted
		// left by dp_100 and down 10 pixels. It then wires the four rows to clickListener, which
		// acts and dismisses the popup.
		popupWindow.setContentView(LayoutInflater.from(DaysMatterDetailActivity.this).inflate(R.layout.pod_add, null));
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		int offsdtY = getResources().getDimensionPixelOffset(
				R.dimen.dp_100);
		popupWindow.showAsDropDown(more, -offsdtY, 10);
		// Window alpha is reset to full, so the screen behind the menu is not left dimmed.
		setWindowAlpha(MAX_ALPHA);

		RelativeLayout editRl = (RelativeLayout) popupWindow.getContentView()
				.findViewById(R.id.editRl);
		RelativeLayout delRl = (RelativeLayout) popupWindow.getContentView()
				.findViewById(R.id.delRl);
		RelativeLayout backgroupRl = (RelativeLayout) popupWindow.getContentView()
				.findViewById(R.id.backgroupRl);
		RelativeLayout fontRl = (RelativeLayout) popupWindow.getContentView()
				.findViewById(R.id.fontRl);
		editRl.setOnClickListener(clickListener);
		delRl.setOnClickListener(clickListener);
		backgroupRl.setOnClickListener(clickListener);
		fontRl.setOnClickListener(clickListener);
	}

	private void startAlphaAnimation() {
		// Runs one pass of the helper from MIN_ALPHA to MAX_ALPHA over ANIMATION_DURATION and
		// feeds each value to setWindowAlpha. Passes alternate through alphaReversed. The first
		// maps each value v to 1.7 - v, so 0.7 gives 1.0 and 1.0 gives 0.7 and the window dims;
		// the next uses v directly and brightens it again.
		alphaAnimator.setRange(MIN_ALPHA, MAX_ALPHA,
				ANIMATION_DURATION);
		alphaAnimator
				.setUpdateListener(new ValueAnimatorHelper.ValueUpdateListener() {

					@Override
					public void onValueChanged(float value) {
						if (alphaReversed) {
							alpha = value;
						} else {
							alpha = 1.7f - value;
						}
						setWindowAlpha(alpha);
					}

				});
		alphaAnimator
				.setEndListener(new ValueAnimatorHelper.AnimationEndListener() {

					@Override
					public void onEnd(Animator animation) {
						alphaReversed = !alphaReversed;
					}

				});
		alphaAnimator.start();
	}

	private void setWindowAlpha(float alpha) {
		// Writes alpha into the window attributes; FLAG_DIM_BEHIND is added on every call and is
		// not cleared here.
		WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground, so the check keeps the subscriber from
		// being registered twice, which EventBus rejects with an exception.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistered only on destroy, so the handlers still run while another activity, such as
		// the editor, covers this one.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReleaseCommonSuccess(TimerEventLabelHolder labelHolder){
		// Takes the event and a background path from the holder. The image changes only if a file
		// exists at that path; otherwise the current background stays.
		event = labelHolder.event;
		backgroundPath = labelHolder.label;
		if(new File(backgroundPath).exists()){
			Glide.with(DaysMatterDetailActivity.this).load(backgroundPath).placeholder(R.drawable.bg_3).into(holdBackgroupIg);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDelCommonSuccess(PageHolder pageHolder){
		// A PageHolder closes this screen the same way the back button does.
		HintHolder backHolder= new HintHolder();
		EventBus.getDefault().post(backHolder);
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateEvent(TimerEventRangeHolder eventRangeHolder) {

		// Reapplies everything from the posted event: title, remark, date and dayCount through
		// updateDayCount, and the background from bg_url_local when that file exists, else from
		// bg_url. It also applies colours to both the top views and the breakdown rows.
		event = eventRangeHolder.event;
		contentTv.setText(event.title);
		remark.setText(event.remark);
		int time = event.time;
		try {
			String date = DateUtils.formatSeconds(time, "yyyy-MM-dd");
			dateTv.setText(date);
			updateDayCount(date, state, this.time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		backgroundPath = event.bg_url_local;
		if(new File(backgroundPath).exists()){
			Glide.with(DaysMatterDetailActivity.this).load(backgroundPath).placeholder(R.drawable.bg_3).into(holdBackgroupIg);
		}else {
			Glide.with(DaysMatterDetailActivity.this).load(event.bg_url).placeholder(R.drawable.bg_3).into(holdBackgroupIg);
		}

		if(event.text_color == 1) {
			dateTv.setTextColor(Color.WHITE);
			this.time.setTextColor(Color.WHITE);
			state.setTextColor(Color.WHITE);
			contentTv.setTextColor(Color.WHITE);
			dateState.setTextColor(Color.WHITE);
			this.time.setAlpha(0.85f);
			yearValue.setTextColor(Color.WHITE);
			yearTv.setTextColor(Color.WHITE);
			monthValue.setTextColor(Color.WHITE);
			monthTv.setTextColor(Color.WHITE);
			weekValue.setTextColor(Color.WHITE);
			weekTv.setTextColor(Color.WHITE);
			yearValue.setAlpha(0.85f);
			yearTv.setAlpha(0.85f);
			monthValue.setAlpha(0.85f);
			monthTv.setAlpha(0.85f);
			weekValue.setAlpha(0.85f);
			weekTv.setAlpha(0.85f);
		}else {
			dateTv.setTextColor(Color.parseColor("#444444"));
			this.time.setTextColor(Color.parseColor("#444444"));
			state.setTextColor(Color.parseColor("#444444"));
			contentTv.setTextColor(Color.parseColor("#444444"));
			dateState.setTextColor(Color.parseColor("#444444"));
			yearValue.setTextColor(Color.parseColor("#444444"));
			yearTv.setTextColor(Color.parseColor("#444444"));
			monthValue.setTextColor(Color.parseColor("#444444"));
			monthTv.setTextColor(Color.parseColor("#444444"));
			weekValue.setTextColor(Color.parseColor("#444444"));
			weekTv.setTextColor(Color.parseColor("#444444"));
			yearValue.setAlpha(1.0f);
			yearTv.setAlpha(1.0f);
			monthValue.setAlpha(1.0f);
			monthTv.setAlpha(1.0f);
			weekValue.setAlpha(1.0f);
			weekTv.setAlpha(1.0f);
		}
	}

	private void initDao() {
		// Must run before any query; every DAO call in this class goes through eventDao.
		daoSession = MyApplication.getInstance().getDaoSession();
		eventDao = daoSession.getDaysMatterEventDao();
	}

	private TimmerEvent saveEvent(final TimmerEvent data, final String location) {
		// Copies data into the local row and returns data unchanged. An empty location means data
		// came from the server, so the row is found by data.id; any other marker means a local
		// fallback, found by the current event's id. The row gets ownerId, the mapped event fields
		// and location as its marker; if no row matches, nothing is written.
		long id = TextUtils.isEmpty(location) ? data.id : event.id;
		DaysMatterEvent localEvent = eventDao.queryBuilder()
				.where(DaysMatterEventDao.Properties.myId.eq(id))
				.limit(1)
				.build()
				.unique();
		if(localEvent != null) {
			localEvent.setOwnerId(data.id);
			localEvent.setTitle(data.title);
			localEvent.setSortOrder(data.time);
			localEvent.setPriority(data.type_id);
			localEvent.setRepeatType(data.is_cover);
			localEvent.setColorIndex(data.is_remind);
			localEvent.setRemark(data.remark);
			localEvent.setLocation(location);
			localEvent.setStatus(data.text_color);
			eventDao.update(localEvent);
		}
		return data;
	}

	private DaysMatterEvent queryEvent() {
		// Returns the first row whose myId equals the current event's id, or null when there is
		// none.
		List<DaysMatterEvent> localEvents = eventDao.queryBuilder()
				.where(DaysMatterEventDao.Properties.myId.eq(event.id))
				.build()
				.list();
		return localEvents.size() == 0 ? null : localEvents.get(0);
	}
}
