/*
 * Shows a guide layer that previews the cover days-matter event, read through the app's DAO
 * session, as a day count relative to today. onCreate binds the views, opens the DAO, wires the
 * image click and fills the labels through refreshDateDisplay. refreshDateDisplay fetches the
 * event with findTargetEvent and passes its date to updateDateViews, which sets the dateLabel
 * field that refreshDateDisplay reads right after. Tapping the image stores false for the
 * first-matter preference; with a logged-in user it then opens DaysMatterActivity, closes this
 * screen and posts PreActivityFinish, and with no user the login screen opens and this screen
 * stays.
 */
package com.zalvatec.zalvatec.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.dbmodle.CacheDaoSession;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventDao;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEvent;
import com.zalvatec.zalvatec.entity.PreActivityFinish;
import com.zalvatec.zalvatec.util.DateUtils;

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
  private DaysMatterEventDao daysMatterEventDao;
  /**
   * Prefix for the date line; updateDateViews sets it only for past or future dates, so it stays
   * empty for a date equal to today.
   */
  private String dateLabel = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layer_add_pub_detail);
    ButterKnife.bind(this);
    // initDatabase has to run before refreshDateDisplay, which queries the DAO it sets.
    initDatabase();
    mastterIg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppPrefs.setFirstMatter(false);
        Intent intent = new Intent();
        // The preference is already stored as false at this point, even when the login screen
        // opens instead.
        if (!noteFragmentStateNotSaved()) {
          intent.setClass(PubDetailGuideActivity.this, DaysMatterActivity.class);
          startActivity(intent);
          finish();
          PreActivityFinish finish = new PreActivityFinish();
          EventBus.getDefault().post(finish);
        }
      }
    });
    refreshDateDisplay();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
    // Back posts the same PreActivityFinish event as the logged-in tap path.
    PreActivityFinish finish = new PreActivityFinish();
    EventBus.getDefault().post(finish);
  }

  // Opens the login screen when no user is logged in and returns true in that case.
  private boolean noteFragmentStateNotSaved() {
    boolean noteFragmentStateNotSaved = false;
    if (AppPrefs.getLoginUser() == null) {
      startActivity(new Intent(this, LoginActivity.class));
      noteFragmentStateNotSaved = true;
    }
    return noteFragmentStateNotSaved;
  }

  // Shows the number of days between today and the given date; a negative difference means the date has passed.
  private void updateDateViews(String date, TextView type, TextView datelast, String typeStr) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    String curDate = formatter.format(new Date(System.currentTimeMillis()));
    Calendar cal = Calendar.getInstance();
    try {
      // Both timestamps are parsed from "yyyy-MM-dd" strings, so they are midnight values and the
      // rounded difference counts whole days. An event two days ahead gives 172,800,000 / 86,400,000 = 2.
      cal.setTime(formatter.parse(curDate));
      long currentTimestamp = cal.getTimeInMillis();
      cal.setTime(formatter.parse(date));
      long eventTimestamp = cal.getTimeInMillis();
      // Dividing as a double and rounding keeps a day that is one hour short at 1: 82,800,000 ms
      // gives 0.958, which rounds to 1, where integer division would give 0.
      long dec = Math.round((eventTimestamp - currentTimestamp) / (1000.0 * 60 * 60 * 24));
      if (dec < 0) {
        type.setText(typeStr + "已经");
        datelast.setText("" + Math.abs(dec));
        dateLabel = "起始日：";
      }
      // On the same day the type view is hidden, datelast shows the title with the today wording,
      // and dateLabel is left as it was.
      if (dec == 0) {
        type.setVisibility(View.GONE);
        datelast.setText(typeStr + "今日");
      }
      if (dec > 0) {
        type.setText(typeStr + "还有");
        datelast.setText(dec + "");
        dateLabel = "目标日：";
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  private void refreshDateDisplay() {
    DaysMatterEvent event = findTargetEvent();
    if (event != null) {
      type.setText(event.getTitle());
      // sortOrder is formatted with the same yyyy-MM-dd pattern that updateDateViews parses.
      String date = DateUtils.formatSeconds(event.getSortOrder(), "yyyy-MM-dd");
      updateDateViews(date, type, datelast, event.getTitle());
      // dateLabel is read only after updateDateViews, so it reflects this event's past or future
      // case.
      dateTv.setText(dateLabel + date);
    } else {
      // With no cover event, only today's date is shown, and type and datelast keep their text
      // from the layout.
      SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
      Date date = new Date(System.currentTimeMillis());
      dateTv.setText(dateformat.format(date));
    }
  }

  // The cover event, skipping entries whose status flag is "D".
  private DaysMatterEvent findTargetEvent() {
    // greenDAO's unique returns null when no row matches, which refreshDateDisplay handles, and
    // throws when more than one row matches.
    DaysMatterEvent event = daysMatterEventDao.queryBuilder().where(DaysMatterEventDao.Properties.isCover.eq(1),
        DaysMatterEventDao.Properties.serviceFlag.notEq("D"))
        .build().unique();
    return event;
  }

  private void initDatabase() {
    daoSession = MyApplication.getInstance().getDaoSession();
    daysMatterEventDao = daoSession.getDaysMatterEventDao();
  }
}
