/*
 * Shows a full-window, semi-transparent publish menu whose three option buttons fan out from a
 * plus button when the page opens and fold back when it closes. onCreate binds views, loads the
 * logged-in user and the database session, runs a one-time data pass over countdown events, and
 * fills the countdown card from the first matching event or with today's date. Tapping one of the
 * three publishing options sends a logged-out user to LoginActivity; otherwise it opens the chosen
 * screen and then runs the collapse animation, whose end finishes the activity. The page also
 * closes when a PreActivityFinish event arrives on EventBus while it is registered.
 */
package com.zalvatec.zalvatec.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.casenew.CaseBaseInfoActivity;
import com.zalvatec.zalvatec.activity.casenew.CaseIntroducation;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterActivity;
import com.zalvatec.zalvatec.activity.guide.PubVideoGuideActivity;
import com.zalvatec.zalvatec.activity.minepage.DoctorMyArticleActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.guideview.GuideBuilder;
import com.zalvatec.zalvatec.component.guideview.GuideController;
import com.zalvatec.zalvatec.component.guideview.HighlightItem;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.dbmodle.CacheDaoSession;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEvent;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventDao;
import com.zalvatec.zalvatec.entity.PreActivityFinish;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PubDoctorActivity extends BaseActivity {

    /**
     * Held so the anonymous click listener and redirectIfNotLoggedIn can build intents without
     * qualifying this.
     */
    private Context context = this;

    @BindView(R.id.ll_pub_video)
    LinearLayout llPubVideo;
    @BindView(R.id.ll_pub_send)
    LinearLayout llPubsend;
    @BindView(R.id.btn_pub)
    ImageView btnPub;
    @BindView(R.id.rl_public)
    RelativeLayout rlPublic;
    @BindView(R.id.ll_pub_talk)
    LinearLayout llPubTalk;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.datelast)
    TextView datelast;
    @BindView(R.id.date)
    TextView dateTv;
    @BindView(R.id.fr_matter)
    FrameLayout frMatter;
    @BindView(R.id.mastterIg)
    ImageView mastterIg;
    @BindView(R.id.case_into)
    ImageView caseInto;

    /**
     * Set by showGuide each time the highlight guide is built.
     */
    private GuideController guideController;
    /**
     * Read once in onCreate; null means logged out, in which case the migration and the countdown
     * query are skipped because both use its id.
     */
    private User currentUser;
    private CacheDaoSession daoSession;
    private DaysMatterEventDao daysMatterDao;
    /**
     * Slots 0, 1 and 2 hold the talk, send and video buttons; expandItem and collapseItem pick
     * each slot's fan direction by this index, so reordering here moves buttons to other
     * positions.
     */
    private LinearLayout[] menuButtons = new LinearLayout[4];
    private int screenWidth = 45;
    /**
     * Prefix for the date line, set by updateCountdown to the start-day label for past dates or
     * the target-day label for future dates; it keeps its earlier value, initially empty, when the
     * date is today.
     */
    private String dateLabel = "";

    /**
     * Launches this page from the given context with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PubDoctorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_doctor);
        ButterKnife.bind(this);

        // The user must be loaded and the DAO ready before the migration and countdown query
        // below, which read both.
        currentUser = AppPrefs.getLoginUser();
        initDaoSession();

        if(currentUser != null) {
            migrateEventDates();
        }

        //设置dialog的样式和高度
        DisplayMetrics metrics = new DisplayMetrics();
        // The measured width goes into screenWidth, and the window is then stretched to the full
        // screen in both directions.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        menuButtons[0] = llPubTalk;
        menuButtons[1] = llPubsend;
        menuButtons[2] = llPubVideo;

        // Alpha 240 out of 255 keeps the backdrop nearly opaque while the page beneath shows
        // faintly.
        rlPublic.getBackground().setAlpha(240);
        // Tapping the backdrop itself routes to the same listener, which collapses the menu.
        rlPublic.setOnClickListener(clickListener);
        llPubVideo.setOnClickListener(clickListener);
        llPubsend.setOnClickListener(clickListener);
        llPubTalk.setOnClickListener(clickListener);
        frMatter.setOnClickListener(clickListener);
        caseInto.setOnClickListener(clickListener);

        if(currentUser != null) {
            //刷新倒数日显示
            refreshDaysMatter();
        } else {
            // Logged out: no query can run, so only today's date is shown.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            dateTv.setText(sdf.format(curDate));
        }

        //首次进入时跳到视频引导页
        if (AppPrefs.isFirstVideoClick()) {
            // The flag is cleared before the guide starts, so it appears only on the first visit.
            AppPrefs.setFirstVideoClick(false);
            Intent intent = new Intent();
            intent.setClass(this, PubVideoGuideActivity.class);
            startActivity(intent);
        }
    }

    //这个是引导的创建
    public void showGuide() {
        // Builds a one-step highlight over the countdown image drawn from layer_add_pub_detail;
        // taps outside do not cancel it and it does not dismiss itself.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mastterIg)
                .setRadius(150)
                .setPadding(20)
                .setBorderWidth(10)
                .setOutsideCancel(false)
                .setAutoDismiss(false)
                .setShowArrow(false);

        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });

        builder.addHighlightItem(new HighlightItem(0, 0, R.layout.layer_add_pub_detail, 4, "matter", this));

        guideController = builder.build();
        guideController.setCancelable(true);
        guideController.show(this);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared intent for the branches that use setClass; the send and talk branches build
            // their own.
            Intent intent = new Intent();

            switch (v.getId()){
                case R.id.rl_public:
                    collapseMenu();
                    break;
                case R.id.ll_pub_video:
                    // If the user is logged out, the login screen opens and the menu stays open,
                    // so the choice can be made after returning.
                    if (!redirectIfNotLoggedIn()) {
                        intent.setClass(context, DoctorMyArticleActivity.class);
                        startActivity(intent);
                        collapseMenu();
                    }
                    break;
                case R.id.ll_pub_send:
                    if (!redirectIfNotLoggedIn()) {
                        //发动态
                        Intent in = new Intent(context, AddForumActivity.class);
                        startActivity(in);
                        collapseMenu();
                    }
                    break;
                case R.id.ll_pub_talk:
                    if (!redirectIfNotLoggedIn()) {
                        //发布讨论
                        Intent intent2 = new Intent(context, AddTalkActivity2.class);
                        startActivity(intent2);
                        collapseMenu();
                    }
                    break;
                case R.id.case_into:
                    //歪友案列
                    MobclickAgent.onEvent(context, getResources().getString(R.string.main_add_case_entrance));
                    // No login check in this branch. The first tap ever shows the introduction and
                    // clears the flag; later taps go straight to the case form with isPub set to
                    // true.
                    if (AppPrefs.isFirstCase()) {
                        AppPrefs.setFirstCase(false);
                        intent.setClass(context, CaseIntroducation.class);
                    } else {
                        intent.putExtra("isPub", true);
                        intent.setClass(context, CaseBaseInfoActivity.class);
                    }
                    startActivity(intent);
                    collapseMenu();
                    break;
                case R.id.fr_matter:
                    //倒数日
                    MobclickAgent.onEvent(PubDoctorActivity.this, getResources().getString(R.string.add_brace_time));
                    if (!redirectIfNotLoggedIn()) {
                        intent.setClass(context, DaysMatterActivity.class);
                        startActivity(intent);
                        // Finishes at once instead of calling collapseMenu, so the menu closes
                        // without the fold-back animation.
                        finish();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 未登录时跳转登录页
     * @return 是否跳转了登录页
     */
    private boolean redirectIfNotLoggedIn() {
        // Reads the stored user again rather than currentUser, so a login completed after onCreate
        // is seen here. Returns true when it redirected, and callers then skip their own
        // navigation.
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Opening animation: the plus button turns 135 degrees over 180 ms while the three items
        // move from their layout positions to their fan positions in the same time.
        btnPub.animate().rotation(135f).setDuration(180).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }).start();
        expandItem(0);
        expandItem(1);
        expandItem(2);
    }

    /**
     * Reverses the opening: the plus button turns back and the items return to translation 0, all
     * over 180 ms. The plus button's end callback finishes the activity, so every caller of this
     * method closes the page.
     */
    private void collapseMenu() {
        collapsePlusButton();
        collapseItem(0);
        collapseItem(1);
        collapseItem(2);
    }

    private void collapsePlusButton() {
        btnPub.clearAnimation();
        btnPub.animate().rotation(0f).setDuration(180).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Finishing here rather than in collapseMenu lets the fold-back play before the
                // page closes.
                finish();
            }
        }).start();
    }

    private void expandItem(int index) {
        int angle = 0;
        int offsetX = 0;   //解决Item三个内容宽度不一的问题
        int offsetY = 0;

        // Each index has a fixed direction and nudge: 0 points at 45 degrees (up-right) with +50
        // in x, 1 at 135 degrees (up-left) with -50 in x, and 2 at 90 degrees (straight up) with
        // -20 in y.
        if (index == 0) {
            angle = 45;
            offsetX = 50;
            offsetY = 0;
        } else if (index == 1) {
            angle = 135;
            offsetX = -50;
            offsetY = 0;
        } else if (index == 2) {
            angle = 90;
            offsetX = 0;
            offsetY = -20;
        }

        // The item travels 80 along its direction, and y is negated because screen y grows
        // downward. For index 0, cos 45° and sin 45° are about 0.707, so x ends near 56.6 + 50 =
        // 106.6 and y near -56.6, all passed through dpToPx. For index 2, x is about 0 and y is
        // -80 - 20 = -100.
        float translateX = (float) Math.cos(angle * (Math.PI / 180)) * WindowUtils.dpToPx(this, 80);    //计算Item展开后的位置
        float translateY = (float) -Math.sin(angle * (Math.PI / 180)) * WindowUtils.dpToPx(this, 80);
        // Both axes start from 0 and run together, so each expansion begins at the laid-out
        // position.
        ObjectAnimator oa = ObjectAnimator.ofFloat(menuButtons[index], "translationX", 0f, translateX + WindowUtils.dpToPx(this, offsetX));
        ObjectAnimator ob = ObjectAnimator.ofFloat(menuButtons[index], "translationY", 0f, translateY + WindowUtils.dpToPx(this, offsetY));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(180);
        set.play(oa).with(ob);
        set.start();
    }

    /**
     * Mirror of expandItem: it uses the same angle and offset table and animates from the
     * fanned-out position back to 0. The two tables must match, or the item jumps when the
     * collapse begins.
     */
    private void collapseItem(int index) {
        int angle = 0;
        int offsetX = 0;
        int offsetY = 0;

        if (index == 0) {
            angle = 45;
            offsetX = 50;
            offsetY = 0;
        } else if (index == 1) {
            angle = 135;
            offsetX = -50;
            offsetY = 0;
        } else if (index == 2) {
            angle = 90;
            offsetX = 0;
            offsetY = -20;
        }
        float translateX = (float) Math.cos(angle * (Math.PI / 180)) * WindowUtils.dpToPx(this, 80);
        float translateY = (float) -Math.sin(angle * (Math.PI / 180)) * WindowUtils.dpToPx(this, 80);
        ObjectAnimator oa = ObjectAnimator.ofFloat(menuButtons[index], "translationX", translateX + WindowUtils.dpToPx(this, offsetX), 0f);
        ObjectAnimator ob = ObjectAnimator.ofFloat(menuButtons[index], "translationY", translateY + WindowUtils.dpToPx(this, offsetY), 0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(180);
        set.play(oa).with(ob);
        set.start();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources disable the window transition, so every finish path closes the page
        // without a system exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * 在onStart()注册EventBus订阅者，在onDestroy()注销。
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times over the activity's life; the check keeps a repeated
        // register call from throwing in EventBus.
        if (!EventBus.getDefault().isRegistered(PubDoctorActivity.this)) {
            EventBus.getDefault().register(PubDoctorActivity.this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到关闭事件时结束页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(PreActivityFinish event) {
        // Any PreActivityFinish posted on the default bus closes this page; delivery happens on
        // the main thread.
        finish();
    }

    private void refreshDaysMatter() {
        // Only the first returned event is shown; no ordering is set on the query.
        List<DaysMatterEvent> daysMatterEvents = queryDaysMatter();
        //有倒数日时显示第一条
        if (daysMatterEvents.size() != 0) {
            DaysMatterEvent daysMatters = daysMatterEvents.get(0);
            type.setText(daysMatters.getTitle());
            // DateUtils.formatSeconds turns the event's sort-order value into a yyyy-MM-dd string,
            // and that string serves as both the countdown target and the shown date.
            String dateString = DateUtils.formatSeconds(daysMatters.getSortOrder(), "yyyy-MM-dd");
            updateCountdown(dateString, type, datelast, daysMatters.getTitle());
            // dateLabel is read after updateCountdown has set it for this event, so the two calls
            // must stay in this order.
            dateTv.setText(dateLabel + dateString);
        } else {
            //如果木有，获取当前日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            dateTv.setText(sdf.format(curDate));
        }
    }

    private void updateCountdown(String afterDay, TextView type, TextView lastDate,String typeText) {
        // Formatting now and parsing it back drops the time of day, so both timestamps fall at
        // midnight of their dates and their difference is whole days. For example, a target three
        // days ahead gives 3 × 86,400,000 ms, which divides to 3 and is shown as the title with
        // its remaining-days suffix and the number 3.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String curDate = sdf.format(new Date(System.currentTimeMillis()));//获取当前日期
        Calendar cal = Calendar.getInstance();
        long currentDay = 0;
        long afterDays = 0;
        try {
            cal.setTime(sdf.parse(curDate));
            currentDay = cal.getTimeInMillis();
            cal.setTime(sdf.parse(afterDay));
            afterDays = cal.getTimeInMillis();
            long betweenDay = (afterDays - currentDay) / (1000L * 3600 * 24);

            // Past dates show the day count as a positive number: a date one day ago yields -1,
            // which is shown as 1.
            if (betweenDay < 0) {
                type.setText(typeText + "已经");
                lastDate.setText(Math.abs(betweenDay) + "");
                dateLabel = "起始日：";
            }

            // Today shows the plain title and the today label and leaves dateLabel unchanged.
            if (betweenDay == 0) {
                type.setText(typeText );
                lastDate.setText("今日");
            }

            if (betweenDay > 0) {
                type.setText(typeText + "还有");
                lastDate.setText(betweenDay + "");
                dateLabel = "目标日：";
            }

        } catch (ParseException e) {
            // On a parse failure the views keep what the caller set, which is the plain title and
            // the earlier count.
            e.printStackTrace();
        }

    }

    private List<DaysMatterEvent> queryDaysMatter() {
        // Matches events with isCover equal to 1, serviceUpdateTime equal to the current user's
        // id, and serviceFlag other than D. It needs currentUser to be non-null, and it is reached
        // only through refreshDaysMatter when a user is logged in.
        return daysMatterDao.queryBuilder()
                .where(DaysMatterEventDao.Properties.isCover.eq(1),
                        DaysMatterEventDao.Properties.serviceUpdateTime.eq(currentUser.id),
                        DaysMatterEventDao.Properties.serviceFlag.notEq("D"))
                .build()
                .list();
    }

    private void initDaoSession(){
        // Takes the application-wide session; onCreate calls this before any query.
        daoSession = MyApplication.getInstance().getDaoSession();
        daysMatterDao = daoSession.getDaysMatterEventDao();
    }

    private void migrateEventDates() {
        // The stored flag is set to 1 before the pass, so the pass runs only while the flag is not
        // yet 1, and later launches skip it even if this one stops partway.
        if(!"1".equals(AppPrefs.getFirstUpdateDb())) {
            AppPrefs.setFirstUpdateDb("1");
            if (daoSession == null) {
                initDaoSession();
            }
            // Loads every countdown event for all users, not only the current one.
            List<DaysMatterEvent> daysMatterEventList = daysMatterDao.queryBuilder().build().list();
            for (DaysMatterEvent event : daysMatterEventList) {
                // Events whose remind-minutes value prints longer than nine characters are given
                // the current user's id instead. For example, 1234567890 (ten digits) is replaced
                // and 123456789 is kept; a minus sign counts toward the length.
                String eventId = "" + event.getRemindMinutes();
                if (eventId.length() > 9) {
                    event.setRemindMinutes(currentUser.id);
                    daysMatterDao.update(event);
                }
            }
        }
    }

}
