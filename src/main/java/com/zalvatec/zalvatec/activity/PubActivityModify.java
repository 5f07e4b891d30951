/*
 * Shows a nearly opaque full-screen publishing menu whose four items slide out from the centre
 * button and slide back before the activity closes. onCreate loads the stored user, runs a
 * one-time rewrite of stored day-matter events, and fills the countdown views from the first
 * matching event, or shows today's date. onPostCreate rotates the button and expands the items. A
 * click opens the chosen screen, most of them only after a login check, then collapses the menu;
 * the activity finishes when the button's return rotation ends. It also finishes when a
 * PreActivityFinish event arrives on EventBus, which it joins in onStart and leaves in onDestroy.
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
import com.zalvatec.zalvatec.activity.minepage.DoctorDetialActivity;
import com.zalvatec.zalvatec.activity.minepage.DoctorFindBackActivity2;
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

/***
 *发布页面
 ***/

public class PubActivityModify extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields through PubActivityModify_ViewBinding, so
     * they must stay non-private and keep their ids.
     */
    @BindView(R.id.ll_pub_search_doctor)
    LinearLayout llPubSearchDoctor;
    @BindView(R.id.ll_pub_send)
    LinearLayout llPubsend;
    @BindView(R.id.btn_pub)
    ImageView btnPub;
    @BindView(R.id.rl_public)
    RelativeLayout rlPublic;
    @BindView(R.id.ll_pub_talk)
    LinearLayout llPubTalk;
    @BindView(R.id.ll_pub_doctor_in)
    LinearLayout llPubDoctorIn;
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
     * Kept so the anonymous click listener can build intents, where `this` would be the listener.
     */
    private Context context = this;
    /**
     * Index order is the num used by expandItem and collapseItem: 0 doctor-in, 1 search doctor, 2
     * talk, 3 send.
     */
    private LinearLayout[] layouts = new LinearLayout[4];
    /**
     * Overwritten in onCreate with the display width in pixels.
     */
    private int screenWidth = 45;  //屏幕宽度

    /**
     * Starts this activity with no extras.
     */
    public static void start3(Context context) {
        Intent intent = new Intent(context, PubActivityModify.class);
        context.startActivity(intent);
    }
    private User currentUser;
    private DaysMatterEventDao daysMatterDao;
    private CacheDaoSession daoSession;
    /**
     * Set by updateCountdown and prepended to the date text in refreshDate; it starts empty, so a
     * target of today shows no prefix.
     */
    private String datePrefix = "";
    private GuideController guide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_modify);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        currentUser = AppPrefs.getLoginUser();
        // Runs before migrateUserIds and refreshDate, which both use daysMatterDao.
        initDao();
        // Both the migration and the event query read currentUser.id, so they run only when a user
        // is stored.
        if (currentUser != null) {
//            数据库迁移初始化
            migrateUserIds();
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Makes the window fill the screen so rlPublic's backdrop covers everything behind the
        // menu.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layouts[0] = llPubDoctorIn;
        layouts[1] = llPubSearchDoctor;
        layouts[2] = llPubTalk;
        layouts[3] = llPubsend;
        // An alpha of 240 out of 255 leaves the backdrop nearly opaque.
        rlPublic.getBackground().setAlpha(240);
        rlPublic.setOnClickListener(clickListener);
        llPubSearchDoctor.setOnClickListener(clickListener);
        llPubsend.setOnClickListener(clickListener);
        llPubTalk.setOnClickListener(clickListener);
        llPubDoctorIn.setOnClickListener(clickListener);
        frMatter.setOnClickListener(clickListener);
        caseInto.setOnClickListener(clickListener);
//        刷新对应的天数事件
        if (currentUser != null) {
            refreshDate();
        } else {
            // With no user, only the date line is set, and the type and datelast views keep their
            // layout text.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = new Date(System.currentTimeMillis());
            String format = format1.format(date1);
            dateTv.setText(format);
        }
    }

    /**
     * Highlights mastterIg with a guide overlay: automatic, touch and outside dismissal are off,
     * but setCancelable(true) is applied after build.
     */
    public void showGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mastterIg)
                .setRadius(150)
                .setPadding(20)
                .setOffset(10)
                .setAutoDismiss(false)
                .setDismissOnTouch(false)
                .setOutsideCancel(false);
        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addHighlightItem(new HighlightItem(0, 0, R.layout.layer_add_pub_detail, 4, "matter", this));
        guide = builder.build();
        guide.setCancelable(true);
        guide.show(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Uses the first row from queryMatters, in the order the database returns it; sortOrder is
     * formatted through DateUtils.formatSeconds as yyyy-MM-dd.
     */
    private void refreshDate() {
        List<DaysMatterEvent> daysMatterEvents = queryMatters();
        if (daysMatterEvents.size() == 0) {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = new Date(System.currentTimeMillis());
            String format = format1.format(date1);
            dateTv.setText(format);
        } else {
            DaysMatterEvent daysMatterEvent = daysMatterEvents.get(0);
            type.setText(daysMatterEvent.getTitle());
            String dateStr = DateUtils.formatSeconds(daysMatterEvent.getSortOrder(), "yyyy-MM-dd");
            // Must run before the next line, because it sets the datePrefix that the line uses.
            updateCountdown(dateStr, type, datelast, daysMatterEvent.getTitle());
           dateTv.setText(datePrefix + dateStr);
        }
    }

    /**
     * 更新倒数日
     *
     * @param settingDate YYYY-MM-DD
     */
    private void updateCountdown(String settingDate, TextView typeView, TextView last, String title) {
        // Both dates are parsed from yyyy-MM-dd strings, so each is a local midnight; the gap is
        // divided by 86,400,000 ms and rounded, so a 23- or 25-hour day still counts as one.
        // Example: a target three days ahead gives 259,200,000 / 86,400,000 = 3, shown as
        // title+"还有" and "3" with prefix "目标日：". Two days back gives -2, shown as title+"已经" and
        // "2" with prefix "起始日：". Zero shows "今日" and leaves datePrefix unchanged. On a
        // ParseException the stack trace is printed and no view changes.
        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
        String currDate = dateSdf.format(new Date(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();
        try {
            // Formatting and then parsing today drops the time of day, so the two stamps are
            // compared at midnight.
            calendar.setTime(dateSdf.parse(currDate));
            long todayStamp = calendar.getTimeInMillis();
            calendar.setTime(dateSdf.parse(settingDate));
            long targetDayStamp = calendar.getTimeInMillis();
            long resultDay = Math.round((targetDayStamp - todayStamp) / (1000.0 * 3600 * 24));
            if (resultDay < 0) {
                typeView.setText(title + "已经");
                last.setText(Math.abs(resultDay) + "");
                datePrefix = "起始日：";
            }
            if (resultDay == 0) {
                typeView.setText(title);
                last.setText("今日");
            }
            if (resultDay > 0) {
                typeView.setText(title + "还有");
                last.setText(resultDay + "");
                datePrefix = "目标日：";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /*点击*/
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                // A tap on the backdrop closes the menu without opening anything.
                case R.id.rl_public:
                    collapseMenu();
                    break;
                case R.id.ll_pub_search_doctor:
                    // Searching for a dentist needs no login.
                    Intent dentist = new Intent(context, DentistryActivity.class);
                    startActivity(dentist);
                    collapseMenu();
                    break;
                case R.id.ll_pub_send:
                    // Returning here skips collapseMenu, so the menu stays open under
                    // LoginActivity.
                    if (redirectToLoginIfNeeded()) {
                        return;
                    }
                    Intent pub = new Intent(context, AddForumActivity.class);  //发布帖子
                    startActivity(pub);
                    collapseMenu();
                    break;
                case R.id.ll_pub_talk:
                    if (redirectToLoginIfNeeded()) {
                        return;
                    }
                    Intent talk = new Intent(context, AddTalkActivity2.class);
                    startActivity(talk);
                    collapseMenu();
                    break;
                case R.id.ll_pub_doctor_in:
                    if (redirectToLoginIfNeeded()) {
                        return;
                    }
                    // Reads the stored user fresh, like the login check above.
                    currentUser = AppPrefs.getLoginUser();
                    // A user with a doctor record goes to the detail page with a toast; anyone
                    // else goes to DoctorFindBackActivity2.
                    if (currentUser != null && currentUser.doctor != null) {
                        intent.setClass(context, DoctorDetialActivity.class);
                        startActivity(intent);
                        showToast("已经注册了医生无需再注册！");
                    } else {
                        //去注册
                        intent.setClass(context, DoctorFindBackActivity2.class);
                        startActivity(intent);
                    }
                    collapseMenu();
                    break;
                case R.id.fr_matter:
                    // The analytics event is logged before the login check, so taps by logged-out
                    // users are counted too.
                    MobclickAgent.onEvent(PubActivityModify.this, getResources().getString(R.string.add_brace_time));
                    if (redirectToLoginIfNeeded()) {
                        return;
                    }
                    intent.setClass(context, DaysMatterActivity.class);
                    startActivity(intent);
                    // Finishes straight away, with no collapse animation; the finish override
                    // still suppresses the exit transition.
                    finish();
                    break;
                case R.id.case_into:
                    MobclickAgent.onEvent(context, getResources().getString(R.string.main_add_case_entrance));
                    // The flag is cleared before the first launch, so only the first tap shows the
                    // introduction and later taps open CaseBaseInfoActivity with isPub=true; this
                    // entry has no login check.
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
            }
        }
    };

    /**
     * Reads AppPrefs on each call rather than the cached currentUser; it returns true after
     * starting LoginActivity so the caller can stop.
     */
    private boolean redirectToLoginIfNeeded() {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }

    //动画
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate follows onCreate, so btnPub is bound and layouts is filled before the 135°
        // turn and the item expansion, all lasting 180 ms.
        btnPub.animate().rotation(135f).setDuration(180).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }).start();
        expandItem(0);
        expandItem(1);
        expandItem(2);
        expandItem(3);
    }

    private void collapseMenu() {
        // The 180 ms button rotation and the 180 ms item collapses start together, so the finish
        // at the end of the rotation coincides with the items reaching home.
        resetButtonAndFinish();
        collapseItem(0);
        collapseItem(1);
        collapseItem(2);
        collapseItem(3);
    }

    private void resetButtonAndFinish() {
        btnPub.clearAnimation();
        // A ViewPropertyAnimator holds one listener, so this replaces the no-op listener from
        // onPostCreate with one that finishes the activity.
        btnPub.animate().rotation(0).setDuration(180).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
            }
        }).start();
    }

    /**
     * num must be 0–3, because layouts has four entries. The target is 80 dp along the angle plus
     * a per-item offset in dp, with each length passed through WindowUtils.dpToPx. Example: item 0
     * at 45° gives about (56.6, -56.6), plus (50, 0), ending near (106.6, -56.6); item 2 ends near
     * (46.6, -116.6); items 1 and 3 mirror these with negative x.
     */
    private void expandItem(int num) {
        int startAngle = 0;
        int offset_x = 0;
        int offset_y = 0;
        if (num == 0) {  //第一个
            startAngle = 45;
            offset_x = 50;
            offset_y = 0;
        } else if (num == 1) {  //第二个
            startAngle = 135;
            offset_x = -50;
            offset_y = 0;
        } else if (num == 2) {  //第3个
            startAngle = 45;
            offset_x = -10;
            offset_y = -60;
        } else if (num == 3) {  //第4个
            startAngle = 135;
            offset_x = 10;
            offset_y = -60;
        }
        float distX = (float) Math.cos(Math.PI * startAngle / 180) * WindowUtils.dpToPx(this, 80);
        // The sine is negated because screen y grows downward, so these angles move items upward.
        float distY = (float) -Math.sin(Math.PI * startAngle / 180) * WindowUtils.dpToPx(this, 80);
        ObjectAnimator ObjectAnimator_X = ObjectAnimator.ofFloat(layouts[num], "translationX", 0, distX + WindowUtils.dpToPx(this, offset_x));
        ObjectAnimator ObjectAnimator_Y = ObjectAnimator.ofFloat(layouts[num], "translationY", 0, distY + WindowUtils.dpToPx(this, offset_y));
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(180);
        animSet.play(ObjectAnimator_X).with(ObjectAnimator_Y);
        animSet.start();
    }

    /**
     * Uses the same angle and offset table as expandItem and runs the translation back to 0; the
     * two tables must match or items jump when the collapse starts.
     */
    private void collapseItem(int num) {
        int startAngle = 0;
        int offset_x = 0;
        int offset_y = 0;
        if (num == 0) {  //第一个
            startAngle = 45;
            offset_x = 50;
            offset_y = 0;
        } else if (num == 1) {
            startAngle = 135;
            offset_x = -50;
            offset_y = 0;
        } else if (num == 2) {
            startAngle = 45;
            offset_x = -10;
            offset_y = -60;
        } else if (num == 3) {
            startAngle = 135;
            offset_x = 10;
            offset_y = -60;
        }
        float distX = (float) Math.cos(Math.PI * startAngle / 180) * WindowUtils.dpToPx(this, 80);
        float distY = (float) -Math.sin(Math.PI * startAngle / 180) * WindowUtils.dpToPx(this, 80);
        ObjectAnimator ObjectAnimator_X = ObjectAnimator.ofFloat(layouts[num], "translationX", distX + WindowUtils.dpToPx(this, offset_x), 0);
        ObjectAnimator ObjectAnimator_Y = ObjectAnimator.ofFloat(layouts[num], "translationY", distY + WindowUtils.dpToPx(this, offset_y), 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(180);
        animSet.play(ObjectAnimator_X).with(ObjectAnimator_Y);
        animSet.start();
    }

    @Override
    public void finish() {
        super.finish();
        // Called on every finish path, so the activity always closes without a window transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run again after onStop while the activity is still registered, since
        // unregistering happens only in onDestroy; the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The MAIN thread mode makes finish run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(PreActivityFinish event) {
        finish();
    }

    /**
     * Filters for isCover equal to 1, serviceUpdateTime equal to the current user's id and
     * serviceFlag not "D", with no ordering. It dereferences currentUser, so callers must ensure a
     * user is stored.
     */
    private List<DaysMatterEvent> queryMatters() {
        List<DaysMatterEvent> daysMatterEvents = daysMatterDao.queryBuilder().
                where(DaysMatterEventDao.Properties.isCover.eq(1),
                        DaysMatterEventDao.Properties.serviceUpdateTime.eq(currentUser.id), DaysMatterEventDao.Properties.serviceFlag.notEq("D")).
                build().list();
        return daysMatterEvents;
    }

    private void initDao() {
        daoSession = MyApplication.getInstance().getDaoSession();
        daysMatterDao = daoSession.getDaysMatterEventDao();
    }

    /**
     * 数据库迁移
     */
    private void migrateUserIds() {
        String mFirstUpdateDb = AppPrefs.getFirstUpdateDb();
        // The flag is set to "1" before any update, so the rewrite runs at most once even if an
        // update throws. Each event whose remindMinutes prints as more than nine characters gets
        // currentUser.id and is saved: 1234567890 (ten characters) is replaced, while 30 is kept.
        if (!"1".equals(mFirstUpdateDb)) {
            AppPrefs.setFirstUpdateDb("1");
//            更新数据库
            if (daoSession == null) {
                initDao();
            }
            List<DaysMatterEvent> matterEvents = daysMatterDao.queryBuilder().build().list();
            for (DaysMatterEvent matterEvent : matterEvents) {
                String s = "" + matterEvent.getRemindMinutes();
                if (s.length() > 9) {
                    matterEvent.setRemindMinutes((currentUser.id));
                    daysMatterDao.update(matterEvent);
                }
            }
        }
    }
}
