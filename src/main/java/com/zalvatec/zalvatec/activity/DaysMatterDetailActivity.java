/*
 * Shows one countdown event passed in through the intent, counts whole days between today and the
 * event's date, and lets the user switch between a plain day count and a year/month/day breakdown.
 * A popup menu opens the edit and background screens, changes the text colour, or deletes the
 * event. Colour changes and deletes go to the server through YataoApiClient and are copied into a
 * local DAO table, where the location column marks local changes not yet on the server ("I" or
 * "U", "D" after an offline delete, empty once synced). EventBus links this screen to others: it
 * posts HintHolder when it closes and TimerEventRangeHolder after a colour change, and it listens
 * for TimerEventRangeHolder, TimerEventLabelHolder and PageHolder to redraw or close.
 */
package com.zalvatec.zalvatec.activity;

import android.animation.Animator;
import android.app.AlertDialog;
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
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterBackgroupActivity;
import com.zalvatec.zalvatec.event.HintHolder;
import com.zalvatec.zalvatec.event.PageHolder;
import com.zalvatec.zalvatec.event.TimerEventRangeHolder;
import com.zalvatec.zalvatec.event.TimerEventLabelHolder;
import com.zalvatec.zalvatec.util.ValueAnimatorHelper;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.dbmodle.CacheDaoSession;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEvent;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventDao;
import com.zalvatec.zalvatec.entity.TimmerEvent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DaysMatterDetailActivity extends BaseActivity {
    @BindView(R.id.backLin)
    LinearLayout backLin;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.moreLin)
    LinearLayout moreLin;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.folderTv)
    TextView folderTv;
    @BindView(R.id.holdBackgroupIg)
    ImageView holdBackgroupIg;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.date)
    TextView dateTv;
    @BindView(R.id.dateState)
    TextView dateState;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rightIg)
    ImageView rightIg;
    @BindView(R.id.holdRl)
    RelativeLayout holdRl;
    @BindView(R.id.bottomRl)
    RelativeLayout bottomRl;
    @BindView(R.id.caculateLin)
    LinearLayout caculateLin;
    @BindView(R.id.yearTv)
    TextView yearTv;
    @BindView(R.id.yearValue)
    TextView yearValue;
    @BindView(R.id.monthTv)
    TextView monthTv;
    @BindView(R.id.monthValue)
    TextView monthValue;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.weekValue)
    TextView weekValue;
    @BindView(R.id.yearLin)
    LinearLayout yearLin;
    @BindView(R.id.monthLin)
    LinearLayout monthLin;
    @BindView(R.id.weekLin)
    LinearLayout weekLin;
    @BindView(R.id.state)
    TextView state;
    /**
     * Created once in initData with a width of one third of the screen; showPopupMenu inflates
     * fresh content into it each time it opens.
     */
    private PopupWindow popupWindow;
    private static final float MIN_SCALE = 0.7f;
    /**
     * Placeholder sizes, replaced by the real display metrics in initData before the popup is
     * built.
     */
    private int screenWidth = 200;
    private int screenHeight = 200;
    private static final long ANIM_DURATION = 500;
    /**
     * Drives startAnimation, which moves the window alpha between MIN_SCALE and FULL_SCALE.
     */
    private ValueAnimatorHelper animHelper;
    // 当前背景透明度
    private float currentScale = 1.0f;
    private static final float FULL_SCALE = 1.0f;
    // 是否反向执行动画
    private boolean scaleReversed = false;
    private TimmerEvent event;
    private String backgroundPath;
    /**
     * Colour picked in the font dialog, 1 for white and 0 for dark grey; it is sent to the server,
     * and the save callbacks copy it into event.text_color.
     */
    private int textColorMode = 0;
    /**
     * List position from the "pos" extra, -1 when absent, passed on unchanged to the edit screen.
     */
    private int position;
    /**
     * Absolute day difference as a decimal string, written by updateCountdown and parsed by
     * refreshDayDisplay; it starts as "0" so parsing works before any date is computed.
     */
    private String dayCount = "0";
    private DaysMatterEventDao eventDao;
    private CacheDaoSession daoSession;
    /**
     * True while the year/month/day breakdown is shown in place of the plain day count.
     */
    private boolean calculating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound fields already
        // exist while the superclass's onCreate runs.
        setContentView(R.layout.days_matter_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Must come before bindEvent, which reads the background path through eventDao via
        // queryEntity.
        initDao();
        bindClickListeners();
        Intent intent = getIntent();
        if (intent != null) {
            event = (TimmerEvent) intent.getSerializableExtra("timmer");
            // The position and the "timmer" event are optional; without an event nothing is bound,
            // and the views keep their layout defaults.
            position = intent.getIntExtra("pos", -1);
            if (event != null) {
                bindEvent();
            }
        }

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        int popHeight = getResources().getDimensionPixelOffset(R.dimen.popupwindow_height);
        rightIg.setImageResource(R.drawable.countdown_icon_up);
        // The popup height comes from a dimension resource, and its width is a third of the
        // measured screen width.
        popupWindow = new PopupWindow(screenWidth / 3, popHeight);
        animHelper = new ValueAnimatorHelper();
    }

    /**
     * Fills the header from event: title, remark, text colour, formatted date and countdown, then
     * the locally stored background image, if there is one.
     */
    private void bindEvent() {
        contentTv.setText(event.title);
        remark.setText(event.remark);
        int time = event.time;
        // text_color 1 gives white text with the day count at 85% alpha; any other value gives
        // dark grey at full alpha.
        if (event.text_color == 1) {
            dateTv.setTextColor(Color.WHITE);
            this.time.setTextColor(Color.WHITE);
            this.time.setAlpha(0.85f);
            state.setTextColor(Color.WHITE);
            contentTv.setTextColor(Color.WHITE);
            dateState.setTextColor(Color.WHITE);
        } else {
            dateTv.setTextColor(Color.parseColor("#444444"));
            this.time.setTextColor(Color.parseColor("#444444"));
            this.time.setAlpha(1f);
            state.setTextColor(Color.parseColor("#444444"));
            contentTv.setTextColor(Color.parseColor("#444444"));
            dateState.setTextColor(Color.parseColor("#444444"));
        }
        // Any failure in formatting or in the countdown is only logged, so the date and count
        // views keep their previous text.
        try {
            //时间戳转换成字符串
            String dateStr = DateUtils.formatSeconds(time, "yyyy-MM-dd");
            dateTv.setText(dateStr);
            updateCountdown(dateStr, state, this.time);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The local row is found by myId equal to event.id, and its eventDate column holds the
        // background image path. The image loads only when that path names an existing, non-empty
        // file, so missing or empty files leave the current image in place.
        DaysMatterEvent daysMatterEvent = queryEntity();
        if (daysMatterEvent != null) {//查看数据库中的数据
            //获取本地背景图路径
            String imgPath = daysMatterEvent.getEventDate();
            //路径不为空且文件存在则加载图片
            if (!TextUtils.isEmpty(imgPath)) {
                File imgFile = new File(imgPath);
                if (imgFile.exists() && imgFile.length() != 0) {
                    Glide.with(this)
                            .load(imgPath)
                            .placeholder(R.drawable.bg_3)
                            .into(holdBackgroupIg);
                }
            }
        }
    }


    /**
     * 更新倒计时时间
     */
    private void updateCountdown(String inputTime, TextView statetv, TextView timetv) {
        String currentTime;
        // Today and the target are both parsed from "yyyy-MM-dd" strings, so both sit at local
        // midnight. The difference is rounded to whole days, since a day across a daylight-saving
        // change lasts 23 or 25 hours. For example, a target three days ahead gives 3.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        currentTime = sdf.format(curDate);
        Calendar cl = Calendar.getInstance();
        try {
            cl.setTime((sdf.parse(currentTime)));
            long time1 = cl.getTimeInMillis();
            cl.setTime(sdf.parse(inputTime));
            long time2 = cl.getTimeInMillis();
            long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
            statetv.setVisibility(View.VISIBLE);
            // Exactly one branch runs. For a date two days past, between_days is -2, which shows
            // "已经" and "2" with the "起始日：" label. For today the state view is hidden, the count
            // reads "今日", and dateState keeps its old text.
            if (between_days < 0) {
                statetv.setText("已经");
                timetv.setText("" + Math.abs(between_days));
                dateState.setText("起始日：");
            }
            if (between_days == 0) {
                statetv.setVisibility(View.GONE);
                timetv.setText("今日");
            }
            if (between_days > 0) {
                statetv.setText("还有");
                timetv.setText("" + between_days);
                dateState.setText("目标日：");
            }
            // The sign is dropped here because the direction is already shown by the state text;
            // today stores "0".
            dayCount = "" + Math.abs(between_days);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 给时间赋值天数具体
     */
    private void refreshDayDisplay() {
        int text_color_model = 0;
        int timeCount = 0;
        if (event != null) {
            text_color_model = event.text_color;
        }
        // With the flag off, the plain count is shown and the breakdown row is kept invisible, but
        // it still takes up layout space.
        if (!calculating) {
            time.setVisibility(View.VISIBLE);
            caculateLin.setVisibility(View.INVISIBLE);
            time.setText(dayCount);
        } else {
            caculateLin.setVisibility(View.VISIBLE);
            time.setVisibility(View.INVISIBLE);
            timeCount = Integer.parseInt(dayCount);
            // Years are blocks of 365 days and months are blocks of 30. For 400 days: 400/365
            // gives 1 year with 35 left, 35/30 gives 1 month with 5 left, and the last row shows
            // 5.
            if (timeCount / 365 != 0) {
                yearValue.setText("" + timeCount / 365);
                yearLin.setVisibility(View.VISIBLE);
                if (event.text_color == 1) {
                    yearValue.setAlpha(0.85f);
                    yearTv.setAlpha(0.85f);
                    yearValue.setTextColor(Color.WHITE);
                    yearTv.setTextColor(Color.WHITE);
                } else {
                    yearValue.setAlpha(1f);
                    yearTv.setAlpha(1f);
                    yearValue.setTextColor(Color.parseColor("#444444"));
                    yearTv.setTextColor(Color.parseColor("#444444"));
                }
                timeCount = timeCount % 365;
            } else {
                yearLin.setVisibility(View.GONE);
            }
            // A row is hidden when its quotient is zero; 365 days shows only the year row, because
            // both remainders are 0.
            if (timeCount / 30 != 0) {
                monthValue.setText("" + timeCount / 30);
                monthLin.setVisibility(View.VISIBLE);
                if (event.text_color == 1) {
                    monthValue.setAlpha(0.85f);
                    monthTv.setAlpha(0.85f);
                    monthValue.setTextColor(Color.WHITE);
                    monthTv.setTextColor(Color.WHITE);
                } else {
                    monthValue.setAlpha(1f);
                    monthTv.setAlpha(1f);
                    monthValue.setTextColor(Color.parseColor("#444444"));
                    monthTv.setTextColor(Color.parseColor("#444444"));
                }
                timeCount = timeCount % 30;
            } else {
                monthLin.setVisibility(View.GONE);
            }
            // The remainder below 30 is shown as is in the week row and is not divided by 7.
            if (timeCount != 0) {
                weekValue.setText("" + timeCount);
                weekLin.setVisibility(View.VISIBLE);
            } else {
                weekLin.setVisibility(View.GONE);
            }
            // When all three rows are hidden, which happens only for a count of 0, the last row is
            // shown with "0" so the breakdown is never blank.
            if (yearLin.getVisibility() == View.GONE && monthLin.getVisibility() == View.GONE && weekLin.getVisibility() == View.GONE) {
                weekLin.setVisibility(View.VISIBLE);
                weekValue.setText("0");
            }
            // The week row is coloured in both cases, while the year and month rows are coloured
            // only when they are shown.
            if (text_color_model == 1) {
                weekValue.setAlpha(0.85f);
                weekTv.setAlpha(0.85f);
                weekValue.setTextColor(Color.WHITE);
                weekTv.setTextColor(Color.WHITE);
            } else {
                weekValue.setAlpha(1f);
                weekTv.setAlpha(1f);
                weekValue.setTextColor(Color.parseColor("#444444"));
                weekTv.setTextColor(Color.parseColor("#444444"));
            }
        }
    }

    private void bindClickListeners() {
        // One shared listener serves these header views and the popup rows bound in showPopupMenu,
        // and it tells them apart by view id.
        time.setOnClickListener(clickListener);
        backLin.setOnClickListener(clickListener);
        moreLin.setOnClickListener(clickListener);
        folderTv.setOnClickListener(clickListener);
        caculateLin.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.time:
                    // Tapping either the count or the breakdown flips the mode.
                    if (calculating) {
                        calculating = false;
                    } else {
                        calculating = true;
                    }
                    // While the count reads "今日", the flag still flips, but the display is not
                    // redrawn.
                    if (!time.getText().toString().trim().equals("今日")) {
                        refreshDayDisplay();
                    }
                    break;
                case R.id.caculateLin:
                    if (calculating) {
                        calculating = false;
                    } else {
                        calculating = true;
                    }
                    if (!time.getText().toString().trim().equals("今日")) {
                        refreshDayDisplay();
                    }
                    break;
                case R.id.backLin:
                    // HintHolder is posted before finishing so that subscribers can react to the
                    // detail screen closing.
                    HintHolder close = new HintHolder();
                    EventBus.getDefault().post(close);
                    DaysMatterDetailActivity.this.finish();
                    break;
                case R.id.moreLin:
                    showPopupMenu();
                    break;
                case R.id.folderTv:
                    toggleFolder();
                    break;
                case R.id.backgroupRl:
                    Intent intent = new Intent();
                    intent.putExtra("timmer", event);
                    intent.setClass(DaysMatterDetailActivity.this, DaysMatterBackgroupActivity.class);
                    DaysMatterDetailActivity.this.startActivity(intent);
                    popupWindow.dismiss();
                    break;
                case R.id.editRl:
                    Intent intentEdit1 = new Intent();
                    intentEdit1.setClass(DaysMatterDetailActivity.this, DaysMatterEventActivity.class);
                    intentEdit1.putExtra("flag", "edit");
                    intentEdit1.putExtra("timmer", event);
                    intentEdit1.putExtra("pos", position);
                    DaysMatterDetailActivity.this.startActivity(intentEdit1);
                    popupWindow.dismiss();
                    break;
                case R.id.fontRl:
                    showFontColorDialog();
                    popupWindow.dismiss();
                    break;
                case R.id.delRl:
                    // Online, deleteEvent first pushes any pending local change and then deletes
                    // on the server. Offline, the local row is only marked "D" and the screen
                    // stays open.
                    if (NetworkUtils.isNetworkAvailable()) {
                        deleteEvent();
                    } else {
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
        super.onBackPressed();
        // Back navigation posts the same HintHolder as the back button in the header.
        HintHolder close = new HintHolder();
        EventBus.getDefault().post(close);
    }

    private void deleteEventById(long id) {
        // Looks up the local row by myId and sets its location to "D" without removing it.
        DaysMatterEvent unique = eventDao.queryBuilder().where(
                DaysMatterEventDao.Properties.myId.eq(id)).build().unique();
        unique.setLocation("D");
        eventDao.update(unique);
    }

    private void showFontColorDialog() {
        AlertDialog dialog;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_front, null);
        // The dialog reference is kept so that each option can dismiss it after saving.
        dialog = new AlertDialog.Builder(this).setView(view).show();
        TextView whiteFont = (TextView) view.findViewById(R.id.whitefont);
        TextView blackFont = (TextView) view.findViewById(R.id.blackfont);
        whiteFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options set the mode, recolour the header right away, send the change to
                // the server, then close the dialog.
                textColorMode = 1;
                applyTextColor();
                saveTextColor();
                dialog.dismiss();
            }
        });
        blackFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textColorMode = 0;
                applyTextColor();
                saveTextColor();
                dialog.dismiss();
            }
        });
    }

    /**
     * 把字体颜色状态保存到服务器
     */
    private void saveTextColor() {
        // Sends the event's current fields with the new colour; the argument order is the one
        // deleteEvent mirrors from the stored columns.
        YataoApiClient.getInstance().updateTimerEvent(event.id, event.title, event.time, event.bg_url, event.remark, event.type_id, event.is_remind, event.is_cover,
                textColorMode, new HttpSubscriber<TimmerEvent>() {
                    @Override
                    protected void onFailure(String msg) {
                        DaysMatterDetailActivity.this.showToast(msg);
                        // When the server rejects or cannot be reached, the colour is kept locally
                        // and the row is marked "U" as pending. Because this activity is itself a
                        // subscriber, the posted message reaches onUpdateEvent, which redraws the
                        // whole screen.
                        event.text_color = textColorMode;
                        event = syncEvent(event, "U");
                        TimerEventRangeHolder message = new TimerEventRangeHolder();
                        message.event = event;
                        EventBus.getDefault().post(message);
                    }

                    @Override
                    protected void onSuccess(TimmerEvent model, String msg) {
                        // An empty status makes syncEvent look up the row by the returned model's
                        // id and clear the pending mark; the event field is then replaced when
                        // onUpdateEvent receives the posted model.
                        syncEvent(model, "");
                        TimerEventRangeHolder message = new TimerEventRangeHolder();
                        message.event = model;
                        EventBus.getDefault().post(message);
                    }

                    @Override
                    protected void onException(Throwable error) {
                        event.text_color = textColorMode;
                        event = syncEvent(event, "U");
                        TimerEventRangeHolder message = new TimerEventRangeHolder();
                        message.event = event;
                        EventBus.getDefault().post(message);
                    }
                });
    }

    /**
     * Recolours only the header views; the breakdown rows take their colour from event.text_color
     * in refreshDayDisplay and onUpdateEvent.
     */
    private void applyTextColor() {
        if (textColorMode == 1) {
            dateTv.setTextColor(Color.WHITE);
            time.setTextColor(Color.WHITE);
            state.setTextColor(Color.WHITE);
            contentTv.setTextColor(Color.WHITE);
            dateState.setTextColor(Color.WHITE);
            time.setAlpha(0.85f);
        } else {
            dateTv.setTextColor(Color.parseColor("#444444"));
            time.setTextColor(Color.parseColor("#444444"));
            state.setTextColor(Color.parseColor("#444444"));
            contentTv.setTextColor(Color.parseColor("#444444"));
            dateState.setTextColor(Color.parseColor("#444444"));
            time.setAlpha(1f);
        }
    }


    private void deleteEvent() {
        // The local row for the event is read first, because a change still pending on the server
        // must be pushed before the server delete can use a valid id.
        DaysMatterEvent entity = eventDao.queryBuilder()
                .where(DaysMatterEventDao.Properties.myId.eq(event.id)).build().unique();
        // "U" pushes an update and "I" creates the event, and each then deletes on success; an
        // empty location deletes at once. Any other non-empty value, such as "D", starts no
        // request.
        if (!TextUtils.isEmpty(entity.getLocation())) {
            if (entity.getLocation().equals("U")) {
                // The columns map back to the update fields as syncEvent stored them: sortOrder
                // holds time, content sits in the bg_url slot, priority holds type_id, colorIndex
                // holds is_remind, repeatType holds is_cover and status holds text_color.
                YataoApiClient.getInstance().updateTimerEvent(entity.getOwnerId(), entity.getTitle(), entity.getSortOrder(), entity.getContent(), entity.getRemark(), entity.getPriority(), entity.getColorIndex(),
                        entity.getRepeatType(), entity.getStatus(), new HttpSubscriber<TimmerEvent>() {
                            @Override
                            protected void onFailure(String msg) {
                                DaysMatterDetailActivity.this.showToast(msg);
                            }

                            @Override
                            protected void onSuccess(TimmerEvent model, String msg) {
                                fillEntity(model, entity);
                                deleteRemote(entity);
                            }

                            @Override
                            protected void onException(Throwable error) {
                                showToast("删除失败");
                            }
                        });
            } else if (entity.getLocation().equals("I")) {
                // A row not yet created on the server is created first, so that the delete can
                // target the id the server returns.
                YataoApiClient.getInstance().createTimerEvent(entity.getTitle(), entity.getSortOrder(), entity.getContent(), entity.getRemark(), entity.getPriority(), entity.getColorIndex(),
                        entity.getRepeatType(), entity.getStatus(), new HttpSubscriber<TimmerEvent>() {
                            @Override
                            protected void onFailure(String msg) {
                                DaysMatterDetailActivity.this.showToast(msg);
                            }

                            @Override
                            protected void onSuccess(TimmerEvent model, String msg) {
                                fillEntity(model, entity);
                                deleteRemote(entity);
                            }

                            @Override
                            protected void onException(Throwable error) {
                                showToast("删除失败");
                            }
                        });
            }
        } else {
            // Nothing is pending, so ownerId already holds the server id.
            deleteRemote(entity);
        }
    }

    private void fillEntity(TimmerEvent model, DaysMatterEvent entity) {
        // Storing the server id and clearing the pending mark before deleteRemote means that call
        // reads the id it needs from ownerId.
        entity.setOwnerId(model.id);
        entity.setLocation("");
        eventDao.update(entity);
    }

    private void deleteRemote(final DaysMatterEvent entity) {
        // The local row is removed only after the server confirms. On failure or exception a toast
        // is shown, and the row and the screen stay.
        YataoApiClient.getInstance().deleteTimerEvent(entity.getOwnerId(), new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String msg) {
                DaysMatterDetailActivity.this.showToast(msg);
            }

            @Override
            protected void onSuccess(Object model, String msg) {
                // After the delete the screen closes, posting the same HintHolder as the back
                // button.
                deleteEntity(entity);
                HintHolder close = new HintHolder();
                EventBus.getDefault().post(close);
                DaysMatterDetailActivity.this.finish();
            }

            @Override
            protected void onException(Throwable error) {
                DaysMatterDetailActivity.this.showToastRes(R.string.request_error);
            }
        });
    }

    private void deleteEntity(DaysMatterEvent entity) {
        eventDao.delete(entity);
    }

    private void toggleFolder() {
        // The tag "up" means expanded and "down" means collapsed. A null or unknown tag expands,
        // so the first tap always opens the bottom section.
        if (folderTv.getTag() != null) {
            if (folderTv.getTag().equals("down")) {
                folderTv.setTag("up");
                folderTv.setText("收起");
                bottomRl.setVisibility(View.VISIBLE);
                rightIg.setImageResource(R.drawable.countdown_icon_down);
            } else if (folderTv.getTag().equals("up")) {
                folderTv.setTag("down");
                folderTv.setText("展开");
                bottomRl.setVisibility(View.GONE);
                rightIg.setImageResource(R.drawable.countdown_icon_up);
            } else {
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
        View view = LayoutInflater.from(this).inflate(R.layout.pod_add, null);
        popupWindow.setContentView(view);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        int popWidth = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        // The popup is shifted left by dp_100 and down by 10 pixels from the more icon.
        popupWindow.showAsDropDown(more, -popWidth, 10);
        // Alpha stays at 1.0, so the window is not faded, though setWindowAlpha also adds the
        // dim-behind flag.
        setWindowAlpha(1.0f);
        // Listeners are attached again on every show, because the content view is newly inflated
        // each time.
        RelativeLayout eitlRL = (RelativeLayout) popupWindow.getContentView().findViewById(R.id.editRl);
        RelativeLayout delRL = (RelativeLayout) popupWindow.getContentView().findViewById(R.id.delRl);
        RelativeLayout backgroupRL = (RelativeLayout) popupWindow.getContentView().findViewById(R.id.backgroupRl);
        RelativeLayout fontColor = (RelativeLayout) popupWindow.getContentView().findViewById(R.id.fontRl);
        eitlRL.setOnClickListener(clickListener);
        delRL.setOnClickListener(clickListener);
        backgroupRL.setOnClickListener(clickListener);
        fontColor.setOnClickListener(clickListener);
    }


    private void startAnimation() {
        // The helper runs from 0.7 to 1.0 over 500 ms.
        animHelper.setRange(MIN_SCALE, FULL_SCALE, ANIM_DURATION);
        animHelper.setUpdateListener(new ValueAnimatorHelper.ValueUpdateListener() {
            @Override
            public void onValueChanged(float value) {
                if (!scaleReversed) {
                    // In forward runs the value is mirrored, so alpha falls from 1.0 to 0.7; a
                    // value of 0.8 gives 0.9. In reversed runs alpha follows the value back up to
                    // 1.0.
                    currentScale = FULL_SCALE + MIN_SCALE - value;
                } else {
                    currentScale = value;
                }
                setWindowAlpha(currentScale);
            }
        });
        animHelper.setEndListener(new ValueAnimatorHelper.AnimationEndListener() {
            @Override
            public void onEnd(Animator animator) {
                // Each finished run flips the direction, so the next start reverses the previous
                // fade.
                scaleReversed = !scaleReversed;
            }
        });
        animHelper.start();
    }

    /**
     * 设置窗口背景透明度
     *
     * @param alpha 0.0 ~ 1.0
     */
    private void setWindowAlpha(float alpha) {
        // The alpha applies to the whole activity window; the params are read, changed, then
        // written back so they take effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    @Override
    public void onStart() {
        // The isRegistered check stops a second register call when onStart runs again after
        // onStop, since EventBus rejects a subscriber registered twice.
        super.onStart();
        // 此处注册接收消息的处理器
        if (!(EventBus.getDefault().isRegistered(this)))//加上判断
        {
            EventBus.getDefault().register(this);//订阅者、观察者在此登记、注册订阅
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until destroy, so events posted while the screen is stopped are still
        // delivered.
        EventBus.getDefault().unregister(this);
    }


    // MAIN线程意思是接收到eventbus的Post后，运行于UI线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(TimerEventLabelHolder event) {

        // Takes the event and its background path from the message; the image loads only if that
        // file exists.
        this.event = event.event;
        backgroundPath = event.label;

        File imgFile = new File(backgroundPath);
        if (imgFile.exists()) {
            Glide.with(this)
                    .load(backgroundPath)
                    .placeholder(R.drawable.bg_3)
                    .into(holdBackgroupIg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelCommonSuccess(PageHolder event) {
        // Any PageHolder closes this screen, and it first posts HintHolder in the same way as the
        // back button.
        HintHolder close = new HintHolder();
        EventBus.getDefault().post(close);
        this.finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(TimerEventRangeHolder message) {
        // Replaces the shown event and redraws the title, remark, date, countdown, background and
        // every text colour, including the breakdown rows.
        event = message.event;
        contentTv.setText(event.title);
        remark.setText(event.remark);
        int time = event.time;
        try {
            //时间戳转换成字符串
            String dateStr = DateUtils.formatSeconds(time, "yyyy-MM-dd");
            dateTv.setText(dateStr);
            // dayCount and the plain count are refreshed here, but the year/month/day values are
            // only rebuilt on the next mode toggle.
            updateCountdown(dateStr, state, this.time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The background path comes from bg_url_local, and the image loads only when that file
        // exists.
        backgroundPath = event.bg_url_local;
        //本地背景图
        File imgFile = new File(backgroundPath);
        //文件存在则加载图片
        if (imgFile.exists()) {
            Glide.with(this)
                    .load(backgroundPath)
                    .placeholder(R.drawable.bg_3)
                    .into(holdBackgroupIg);
        }
        if (event.text_color == 1) {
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
        } else {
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
            yearValue.setAlpha(1f);
            yearTv.setAlpha(1f);
            monthValue.setAlpha(1f);
            monthTv.setAlpha(1f);
            weekValue.setAlpha(1f);
            weekTv.setAlpha(1f);
        }
    }

    private void initDao() {
        daoSession = MyApplication.getInstance().getDaoSession();
        eventDao = daoSession.getDaysMatterEventDao();
    }

    /**
     * @param status I D U ""
     */
    private TimmerEvent syncEvent(TimmerEvent model, String status) {
        // An empty status means model came from the server, so its id locates the row; otherwise
        // the row of the event on screen is used.
        long id = TextUtils.isEmpty(status) ? model.id : event.id;
        DaysMatterEvent unique = eventDao.queryBuilder().where(
                DaysMatterEventDao.Properties.myId.eq(id)).build().unique();
        if (unique != null) {
            // Copies the model into the columns that deleteEvent reads back, and status "U", "D"
            // or "" sets the pending mark. If no row matches, nothing is written.
            unique.setOwnerId(model.id);
            unique.setTitle(model.title);
            unique.setSortOrder(model.time);
            unique.setPriority(model.type_id);
            unique.setRepeatType(model.is_cover);
            unique.setColorIndex(model.is_remind);
            unique.setRemark(model.remark);
            unique.setLocation(status);
            unique.setStatus(model.text_color);
            eventDao.update(unique);
        }
        // The model is returned as is, so failure callbacks can assign it straight back to event.
        return model;
    }


    private DaysMatterEvent queryEntity() {
        // Returns null when no local row has myId equal to the shown event's id; bindEvent then
        // skips loading the background.
        return eventDao.queryBuilder().where(
                DaysMatterEventDao.Properties.myId.eq(event.id)).build().unique();
    }
}
