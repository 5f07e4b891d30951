/*
 * Creates a new dated event or edits an existing one, depending on the "flag" extra, and keeps it
 * both on the server through YataoApiClient and in a local DaysMatterEventDao table. saveEvent
 * validates the form, clears the cover flag on another local cover row if this event takes it,
 * then does one of two things. If a background image is chosen but not yet uploaded, it uploads it
 * through OssUploader and the save continues in onComplete2 or onError. Otherwise it goes straight
 * to createRemote or update. With no network, or when a request fails, the row is written locally
 * with a mark of "I" (inserted) or "U" (updated); after a server success the mark is "". Outcomes
 * are posted on EventBus: TimerEventCountHolder after a creation, TimerEventRangeHolder after an
 * edit, and PageHolder after a deletion. Shared state comes from several places: timmerEvent from
 * the launching intent, typeId and the background fields from EventBus subscribers, and textColor
 * from the color buttons.
 */
package com.zalvatec.zalvatec.activity.daysmatter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.ItemTypeHolder;
import com.zalvatec.zalvatec.event.PageHolder;
import com.zalvatec.zalvatec.event.TimerEventCountHolder;
import com.zalvatec.zalvatec.event.TimerEventRangeHolder;
import com.zalvatec.zalvatec.event.TimerEventStateHolder;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.dbmodle.CacheDaoSession;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEvent;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventDao;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventType;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventTypeDao;
import com.zalvatec.zalvatec.util.AlarmHelper;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.util.IdGenerator;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zalvatec.zalvatec.entity.ItemType;
import com.zalvatec.zalvatec.entity.TimmerEvent;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 事件添加、编辑页面
 */
public class DaysMatterEventActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.backgroupBtn)
    SwitchButton backgroupBtn;
    @BindView(R.id.warningBtn)
    SwitchButton warningBtn;
    @BindView(R.id.chooseBackgroupRl)
    RelativeLayout chooseBackgroupRl;
    @BindView(R.id.remark)
    EditText remarkEt;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.date)
    TextView dateTv;
    @BindView(R.id.del)
    TextView delTv;
    @BindView(R.id.typeRl)
    RelativeLayout typeRl;
    @BindView(R.id.btn_baclk)
    LinearLayout btnBaclk;
    @BindView(R.id.btn_white)
    LinearLayout btnWhite;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.titleEt)
    EditText titleEt;

    /**
     * Set by initDaos; findEventType and the cover check call initDaos again when it is still
     * null.
     */
    private CacheDaoSession daoSession;
    private DaysMatterEventDao eventDao;
    private DaysMatterEventTypeDao eventTypeDao;
    /**
     * Only the exact value "edit" selects the edit paths; any other value, including a missing
     * extra, takes the create paths.
     */
    private String mode;
    /**
     * Null when the caller passes no "timmer" extra; the edit-only paths read its fields without a
     * null check.
     */
    private TimmerEvent timmerEvent;//编辑事件时 传递过来的事件
    private TimePickerView datePicker;
    /**
     * Narrowed from timmerEvent.id to int in noteFragmentStateNotSaved, and sent as the event id
     * by update.
     */
    private int eventId;     //编辑事件的id
    /**
     * Starts at 1, and is replaced by the stored category's ownerId when editing or by any
     * ItemTypeHolder received.
     */
    private int typeId = 1;  //编辑事件的分类
    /**
     * saveEvent recomputes this from the two color buttons before any upload starts, so the upload
     * callbacks reuse the value it set.
     */
    private int textColor = 0; //0是黑色字体，1是白色字体
    /**
     * List position from the "pos" extra, -1 when absent; it is posted back in a PageHolder after
     * a successful deletion.
     */
    private int position;
    /**
     * Seconds since the epoch for the day chosen in the picker; it stays 0 until a date is picked,
     * and only the create paths send it.
     */
    private long eventTime;
    /**
     * Path of a locally chosen background image, filled by the TimerEventStateHolder subscriber;
     * empty means none was chosen.
     */
    private String localBgUrl = "";
    /**
     * When true, saveEvent skips the upload and sends bgUrl as it is.
     */
    private boolean bgUploaded = false;
    /**
     * Already-uploaded background URL from the TimerEventStateHolder subscriber; update falls back
     * to the event's stored bg_url when this is empty.
     */
    private String bgUrl = "";
    private final int maxSize = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate runs, so the bound fields
        // are already filled during the base class's onCreate.
        this.setContentView(R.layout.days_matter_event_add);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    private OssUploader uploader;
    private User user;

    @Override
    protected void init() {
        // Loads the DAOs and the logged-in user first, because the save and delete paths read
        // user.id and eventDao.
        super.init();
        initDaos();
        user = AppPrefs.getLoginUser();
        Intent intent = getIntent();
        // The launching screen passes the mode as "flag", the event being edited as "timmer" and
        // its list position as "pos".
        mode = intent.getStringExtra("flag");
        timmerEvent = (TimmerEvent) intent.getSerializableExtra("timmer");
        position = intent.getIntExtra("pos", -1);

        // The title label is looked up inside the custom TitleView rather than bound, since it
        // belongs to that view's own layout.
        TextView title = (TextView) titleView.findViewById(R.id.title);

        if ("edit".equals(mode)) {
            //编辑模式
            delTv.setOnClickListener(this);
            title.setText("编辑事件");
            // An edit launch without an event leaves the form empty, although delete is still
            // wired.
            if (timmerEvent != null) {
                //备注 名称 日期等信息的回显
                noteFragmentStateNotSaved();
            }
        } else {
            //新建模式
            btnWhite.setSelected(false);
            // A new event starts with black text selected, matching textColor 0.
            btnBaclk.setSelected(true);
            title.setText("添加事件");
            // Delete is hidden in create mode and its listener is never set there.
            delTv.setVisibility(View.GONE);
        }
        //初始化监听
        typeRl.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        ok.setOnClickListener(this);
        btnBaclk.setOnClickListener(this);
        btnWhite.setOnClickListener(this);
        chooseBackgroupRl.setOnClickListener(this);
        uploader = OssUploader.getInstance();
        // This activity becomes the upload listener, so the progress, failure, completion and
        // error callbacks below resume the save after an upload.
        uploader.setListener(this);
    }

    /**
     * Used only to show the picked day in dateTv; saveEvent and onError parse the text back with
     * their own formatter of the same pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 备注 名称 日期等信息的回显
     */
    private void noteFragmentStateNotSaved() {
        titleEt.setText(timmerEvent.title);
        remarkEt.setText(timmerEvent.remark);
        // is_cover and is_remind use 1 for on; any other value shows the switch off.
        boolean isBackgroup = timmerEvent.is_cover == 1 ? true : false;
        backgroupBtn.setChecked(isBackgroup);
        boolean isWarning = timmerEvent.is_remind == 1 ? true : false;
        warningBtn.setChecked(isWarning);
        //日期条目
        String time = DateUtils.formatSeconds(timmerEvent.time, "yyyy-MM-dd");
        dateTv.setText(time);

        //事件分类
        DaysMatterEventType eventType = findEventType();
        // The category is looked up locally by the event's type_id. If there is no match, typeId
        // keeps its default of 1 and typeTv keeps its layout text.
        if (eventType != null) {
            typeTv.setText(eventType.getName());
            typeId = new Long(eventType.getOwnerId()).intValue();
        }

        eventId = new Long(timmerEvent.id).intValue();
        // text_color 1 selects the white button; every other value falls back to black.
        if (timmerEvent.text_color == 1) {
            btnWhite.setSelected(true);
            btnBaclk.setSelected(false);
        } else {
            btnWhite.setSelected(false);
            btnBaclk.setSelected(true);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times for one instance, and EventBus throws when the same
        // subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onStart, so the subscribers stop receiving holders
        // once the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择分类后 更新分类显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(ItemTypeHolder holder) {
        //从EventBus中获取type对象
        ItemType type = holder.itemType;
        //置于UI，告知使用者
        String content = type.content;
        // Any ItemTypeHolder posted while this screen is registered replaces the category. Its id
        // goes into typeId, which is used by the saves and passed as the "typeid" extra to the
        // classify screen.
        typeTv.setText(content);
        typeId = type.id;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(TimerEventStateHolder holder) {
        //从EventBus中获取背景图信息
        this.localBgUrl = holder.title;
        this.bgUploaded = holder.expired;
        this.bgUrl = holder.description;

    }

    private void showDatePicker() {
        // The keyboard is hidden first so it does not cover the picker.
        hideKeyboard();
        if (datePicker == null) {
            // The picker is built once and reused; the listener writes both the shown text and
            // eventTime.
            datePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    dateTv.setText(dateFormat.format(date));
                    // Milliseconds are divided by 1000 to get seconds, so 86,400,000 ms becomes
                    // 86,400.
                    eventTime = date.getTime() / 1000;
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitColor(getResources().getColor(R.color.main))
                    .setCancelColor(getResources().getColor(R.color.main))
                    .setContentSize(16)
                    .build();
        }
        //将当前时间赋值给选择器
        Calendar calendar = Calendar.getInstance();
        // Each opening starts from today, not from the date already shown.
        datePicker.setDate(calendar);
        datePicker.show();
    }

    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Using the decor view's window token hides the keyboard whichever field has focus.
        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 保存事件
     */
    private void saveEvent() {
        // Stays 0 when the date text fails to parse, since the exception is only printed.
        long time = 0;
        // Trailing and leading spaces are trimmed and newlines stripped, so a title made only of
        // spaces counts as empty.
        String title = titleEt.getText().toString().trim().replace("\n", "");
        String date = dateTv.getText().toString();
        String remark = remarkEt.getText().toString();
        String type = typeTv.getText().toString();
        int isWarning = warningBtn.isChecked() ? 1 : 0;
        int isBackgroup = backgroupBtn.isChecked() ? 1 : 0;
        // If any of title, date or category is empty, all three hints turn opaque red (0xffff0000)
        // and nothing is saved or uploaded.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(date) || TextUtils.isEmpty(type)) {
            titleEt.setHintTextColor(0xffff0000);
            dateTv.setHintTextColor(0xffff0000);
            typeTv.setHintTextColor(0xffff0000);
            return;
        }
        // When neither button is selected, textColor keeps its previous value.
        if (btnBaclk.isSelected()) {
            textColor = 0;
        } else if (btnWhite.isSelected()) {
            textColor = 1;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The shown day parses to local midnight and is converted to seconds; this value is
            // used only by the edit paths.
            time = sdf.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Only one local event per user may carry the cover flag, so switching it on clears it on
        // an existing cover row first.
        if (isBackgroup == 1) {
            //判断设置大背景的数量  只能设置一个 如果有 取消原先的，指定新的
            if (daoSession == null) {
                initDaos();
            }

            // Matches rows whose isCover property is 1 and whose serviceUpdateTime property equals
            // the logged-in user's id; only the first match is changed.
            List<DaysMatterEvent> eventList = eventDao.queryBuilder().where(
                    DaysMatterEventDao.Properties.isCover.eq(1), DaysMatterEventDao.Properties.serviceUpdateTime.eq(user.id))
                    .build().list();
            if ((eventList != null && eventList.size() != 0)) {
                DaysMatterEvent event = eventList.get(0);
                if ("edit".equals(mode)) {
                    // When editing the event that already holds the cover, its flag is left alone.
                    // setRepeatType is the setter that updateLocal uses for is_cover.
                    if (timmerEvent.id != event.getOwnerId()) {
                        event.setRepeatType(0);
                        eventDao.update(eventList.get(0));
                    }
                } else {
                    event.setRepeatType(0);
                    eventDao.update(eventList.get(0));
                }

            }
        }

        File bgUrlfile = new File(localBgUrl);
        // Uploading happens only when the image is not already uploaded and the local path names
        // an existing, non-empty file; otherwise the save goes straight on with bgUrl.
        if (!bgUploaded && !TextUtils.isEmpty(localBgUrl) && bgUrlfile != null && bgUrlfile.exists() && bgUrlfile.length() != 0) {
            showLoadingDialog("加载图片中");
            //选了照片但还没上传时 先上传照片
            List<String> list = new ArrayList<>();
            list.add(localBgUrl);
            // The save continues asynchronously in onComplete2 or onError, which rebuild the form
            // values themselves.
            uploader.upload("braceTime", list, 2160, 2160);
        } else {
            if ("edit".equals(mode)) {
                // Online edits go to the server; the local row is written in update's callbacks.
                if (NetworkUtils.isNetworkAvailable()) {
                    //针对编辑模式
                    //添加数据
                    showLoadingDialog("创建数据ing");
                    update(title, time, remark, isWarning, isBackgroup, bgUrl);
                } else {
                    //经过sqlite处理
                    DaysMatterEvent instance = findLocalEvent();
                    TimmerEvent newTimmerEvent = new TimmerEvent();
                    newTimmerEvent.id = instance.getOwnerId();
                    newTimmerEvent.title = title;
                    newTimmerEvent.time = (int) time;
                    newTimmerEvent.bg_url = instance.getContent();
                    if (!TextUtils.isEmpty(localBgUrl)) {
                        newTimmerEvent.bg_url_local = localBgUrl;
                    } else {
                        // Without a newly chosen image, the row's existing local image path (kept
                        // in eventDate) is carried over.
                        newTimmerEvent.bg_url_local = instance.getEventDate();
                    }

                    newTimmerEvent.is_remind = isWarning;
                    newTimmerEvent.is_cover = isBackgroup;
                    newTimmerEvent.type_id = typeId;
                    newTimmerEvent.remark = remark;
                    newTimmerEvent.text_color = this.textColor;

                    if (isWarning == 1) {
                        scheduleReminder(newTimmerEvent.id, newTimmerEvent.time, title);
                    }
                    newTimmerEvent.user_id = user.id;
                    TimmerEvent timmerEvent = updateLocal(newTimmerEvent, "U");
                    TimerEventRangeHolder holder = new TimerEventRangeHolder();
                    holder.event = timmerEvent;
                    EventBus.getDefault().post(holder);
                    // The offline paths finish here, because no request callback will do it.
                    finish();
                }
            } else {
                if (NetworkUtils.isNetworkAvailable()) {
                    //针对创建模式
                    //添加数据
                    showLoadingDialog("创建数据ing");
                    // The create path sends eventTime from the picker, not the parsed date text
                    // used by the edit path.
                    createRemote(title, this.eventTime, remark, isWarning, isBackgroup, bgUrl);
                } else {
                    //创建模式经过sqlite处理
                    TimmerEvent newTimmerEvent = new TimmerEvent();
                    // A locally generated id stands in until the row is sent to the server; the
                    // "I" mark records that it has not been created there yet.
                    newTimmerEvent.id = IdGenerator.generateId();
                    newTimmerEvent.title = title;
                    newTimmerEvent.time = (int) eventTime;
                    newTimmerEvent.bg_url = "";
                    if (!TextUtils.isEmpty(localBgUrl)) {
                        newTimmerEvent.bg_url_local = localBgUrl;
                    } else {
                        newTimmerEvent.bg_url_local = "" ;
                    }
                    newTimmerEvent.is_remind = isWarning;
                    newTimmerEvent.is_cover = isBackgroup;
                    newTimmerEvent.type_id = typeId;
                    newTimmerEvent.remark = remark;
                    newTimmerEvent.text_color = this.textColor;
                    newTimmerEvent.user_id = user.id;
                    if (isWarning == 1) {
                        scheduleReminder(newTimmerEvent.id, newTimmerEvent.time, title);
                    }
                    TimmerEvent timmerEvent = saveLocal(newTimmerEvent, "I");
                    TimerEventCountHolder countHolder = new TimerEventCountHolder();
                    countHolder.event = timmerEvent;

                    // Listeners learn of a new event through TimerEventCountHolder, whereas edits
                    // use TimerEventRangeHolder.
                    EventBus.getDefault().post(countHolder);
                    finish();
                }
            }
        }
    }

    /**
     * Sets one alarm at 20:00 on the event's day. The event's seconds are formatted to yyyy-MM-dd
     * and then split back into year, month and day.
     */
    private void scheduleReminder(long id, int time, String title) {
        String date = DateUtils.formatSeconds(time, "yyyy-MM-dd");
        if (!TextUtils.isEmpty(date)) {
            String[] dates = date.split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The zone is fixed to GMT+8 before the fields are set, so 20:00 is read in that zone
            // whatever the device zone is.
            TimeZone tz = TimeZone.getTimeZone("GMT+8");
            calendar.setTimeZone(tz);
            // Calendar months start at 0, so a month text of "03" parses to 3 and is stored as 2.
            // The seconds and milliseconds of the current time are kept, because set does not
            // clear them.
            calendar.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1,
                    Integer.parseInt(dates[2]), 20, 0);
            // The id is narrowed to int for the alarm.
            AlarmHelper.setAlarm(
                    this,
                    calendar.getTimeInMillis(),
                    "timmer_remind",
                    0,
                    calendar,
                    ((int) id), title);
        }
    }

    private void update(final String title, final long time, final String remark, final int isWarning, final int isBackgroup, final String bgUrl) {

        // An empty bgUrl keeps the event's current remote background, so editing without choosing
        // a new image does not clear it.
        String bg_url = TextUtils.isEmpty(bgUrl) ? this.timmerEvent.bg_url : bgUrl;
        //添加数据
        YataoApiClient.getInstance().updateTimerEvent(eventId, title, time, bg_url, remark, typeId, isWarning, isBackgroup, this.textColor, new HttpSubscriber<TimmerEvent>() {
            @Override
            protected void onFailure(String message) {
                DaysMatterEvent instance = findLocalEvent();
                TimmerEvent newTimmerEvent = new TimmerEvent();
                newTimmerEvent.id = instance.getOwnerId();
                newTimmerEvent.title = title;
                newTimmerEvent.time = (int) time;
                newTimmerEvent.bg_url = timmerEvent.bg_url;
                newTimmerEvent.bg_url_local = TextUtils.isEmpty(localBgUrl) ? instance.getEventDate() : localBgUrl;
                newTimmerEvent.is_remind = isWarning;
                newTimmerEvent.is_cover = isBackgroup;
                newTimmerEvent.type_id = typeId;
                newTimmerEvent.remark = remark;
                newTimmerEvent.text_color = textColor;
                newTimmerEvent.user_id = user.id;
                if (isWarning == 1) {
                    scheduleReminder(newTimmerEvent.id, newTimmerEvent.time, title);
                }
                TimmerEvent timmerEvent = updateLocal(newTimmerEvent, "U");
                TimerEventRangeHolder holder = new TimerEventRangeHolder();
                holder.event = timmerEvent;
                EventBus.getDefault().post(holder);
                dismissLoadingDialog();
            }

            @Override
            protected void onSuccess(TimmerEvent data, String message) {
                dismissLoadingDialog();

                if (isWarning == 1) {
                    scheduleReminder(data.id, data.time, title);
                }
                // The server copy carries no local path, so the path chosen on this screen is
                // attached before storing.
                data.bg_url_local = localBgUrl;
                data.user_id = user.id;
                updateLocal(data, "");
                TimerEventRangeHolder holder = new TimerEventRangeHolder();
                holder.event = data;
                EventBus.getDefault().post(holder);
            }

            @Override
            protected void onException(Throwable obj) {
                dismissLoadingDialog();
                DaysMatterEvent instance = findLocalEvent();
                TimmerEvent newTimmerEvent = new TimmerEvent();
                newTimmerEvent.id = instance.getOwnerId();
                newTimmerEvent.title = title;
                newTimmerEvent.time = (int) time;
                newTimmerEvent.bg_url = timmerEvent.bg_url;
                newTimmerEvent.bg_url_local = TextUtils.isEmpty(localBgUrl) ? instance.getEventDate() : localBgUrl;
                newTimmerEvent.is_remind = isWarning;
                newTimmerEvent.is_cover = isBackgroup;
                newTimmerEvent.type_id = typeId;
                newTimmerEvent.remark = remark;
                newTimmerEvent.text_color = textColor;
                newTimmerEvent.user_id = user.id;
                if (isWarning == 1) {
                    scheduleReminder(newTimmerEvent.id, newTimmerEvent.time, title);
                }
                TimmerEvent timmerEvent = updateLocal(newTimmerEvent, "U");
                TimerEventRangeHolder holder = new TimerEventRangeHolder();
                holder.event = timmerEvent;
                EventBus.getDefault().post(holder);
            }

            @Override
            protected void onUnauthorized(String message) {

            }

            // The screen finishes here rather than in the success or failure callbacks.
            @Override
            public void onComplete() {
                super.onComplete();
                finish();
            }
        });
    }

    private void createRemote(final String title, final long time, final String remark, final int isWarning, final int isBackgroup, final String bgUrl) {
        //添加数据
        String bg_url = TextUtils.isEmpty(bgUrl) ? "" : bgUrl;
        YataoApiClient.getInstance().createTimerEvent(title, time, bg_url, remark, typeId, isWarning, isBackgroup, this.textColor, new HttpSubscriber<TimmerEvent>() {
            @Override
            protected void onFailure(String message) {
                dismissLoadingDialog();
                showToast(message);

                TimmerEvent newTimmerEvent = new TimmerEvent();
                newTimmerEvent.id = IdGenerator.generateId();
                newTimmerEvent.title = title;
                newTimmerEvent.time = (int) time;

                // In create mode timmerEvent is normally null, so the remote background is empty
                // unless a caller passed an event.
                if(timmerEvent!=null) {
                    newTimmerEvent.bg_url = timmerEvent.bg_url;
                } else {
                    newTimmerEvent.bg_url = "" ;
                }

                if (!TextUtils.isEmpty(localBgUrl)) {
                    newTimmerEvent.bg_url_local = localBgUrl;
                } else {
                    newTimmerEvent.bg_url_local = "" ;
                }
                newTimmerEvent.is_remind = isWarning;
                newTimmerEvent.is_cover = isBackgroup;
                newTimmerEvent.type_id = typeId;
                newTimmerEvent.remark = remark;
                newTimmerEvent.text_color = textColor;
                newTimmerEvent.user_id = user.id;
                saveLocal(newTimmerEvent, "I");

                if (isWarning == 1) {
                    scheduleReminder(newTimmerEvent.id, newTimmerEvent.time, title);
                }
                TimerEventCountHolder countHolder = new TimerEventCountHolder();
                countHolder.event = newTimmerEvent;

                EventBus.getDefault().post(countHolder);
            }

            @Override
            protected void onSuccess(TimmerEvent data, String message) {
                dismissLoadingDialog();

                if (data != null) {
                    TimmerEvent newTimmerEvent = new TimmerEvent();
                    newTimmerEvent.id = data.id;
                    newTimmerEvent.title = title;
                    newTimmerEvent.time = (int) time;
                    newTimmerEvent.bg_url = data.bg_url;
                    if (!TextUtils.isEmpty(localBgUrl)) {
                        newTimmerEvent.bg_url_local = localBgUrl;
                    } else if (!TextUtils.isEmpty(data.bg_url)) {
                        // With no local path, the local path is derived from the URL's last
                        // segment under cacheDir. For a URL ending in "/a.jpg", the substring
                        // keeps the slash, giving cacheDir + "/a.jpg".
                        String photoName = data.bg_url.substring(data.bg_url.lastIndexOf("/"), data.bg_url.length());
                        newTimmerEvent.bg_url_local = cacheDir + photoName;
                    } else {
                        newTimmerEvent.bg_url_local = "";
                    }
                    newTimmerEvent.is_remind = isWarning;
                    newTimmerEvent.is_cover = isBackgroup;
                    newTimmerEvent.type_id = typeId;
                    newTimmerEvent.remark = remark;
                    newTimmerEvent.text_color = textColor;
                    newTimmerEvent.user_id = user.id;
                    // Mark "" means this row matches the server and needs no later sync.
                    saveLocal(newTimmerEvent, "");
                    if (isWarning == 1) {
                        scheduleReminder(newTimmerEvent.id, newTimmerEvent.time, title);
                    }
                    TimerEventCountHolder countHolder = new TimerEventCountHolder();
                    countHolder.event = newTimmerEvent;

                    EventBus.getDefault().post(countHolder);
                }
            }

            @Override
            protected void onUnauthorized(String message) {

            }

            @Override
            protected void onException(Throwable obj) {
                dismissLoadingDialog();
                showToast(R.string.request_error);
                TimmerEvent newTimmerEvent = new TimmerEvent();
                newTimmerEvent.id = IdGenerator.generateId();
                newTimmerEvent.title = title;
                newTimmerEvent.time = (int) time;
                newTimmerEvent.bg_url = "";
                if (!TextUtils.isEmpty(localBgUrl)) {
                    newTimmerEvent.bg_url_local = localBgUrl;
                } else {
                    newTimmerEvent.bg_url_local = "" ;
                }
                // This overrides the empty bg_url set above, so the remote background comes from
                // timmerEvent when one exists.
                if(timmerEvent!=null) {
                    newTimmerEvent.bg_url = timmerEvent.bg_url;
                } else {
                    newTimmerEvent.bg_url = "" ;
                }
                newTimmerEvent.is_remind = isWarning;
                newTimmerEvent.is_cover = isBackgroup;
                newTimmerEvent.type_id = typeId;
                newTimmerEvent.remark = remark;
                newTimmerEvent.text_color = textColor;
                newTimmerEvent.user_id = user.id;
                // saveLocal returns the same object it was given, so the reminder and holder use
                // the values just stored.
                TimmerEvent timmerEvent = saveLocal(newTimmerEvent, "I");
                if (isWarning == 1) {
                    scheduleReminder(timmerEvent.id, timmerEvent.time, title);
                }
                TimerEventCountHolder countHolder = new TimerEventCountHolder();
                countHolder.event = timmerEvent;

                EventBus.getDefault().post(countHolder);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date://选择日期
                showDatePicker();
                break;
            case R.id.del:
                // Offline deletion flags the local row "D"; the list's next online sync deletes it on the server.
                if (NetworkUtils.isNetworkAvailable()) {
                    deleteEvent();
                } else {
                    //经过sqlite处理
                    deleteLocalEvent(timmerEvent.id);
                }

                break;

            case R.id.ok://确定
                saveEvent();
                break;
            case R.id.typeRl://选择分类
                Intent typeIt = new Intent();
                // The current category id is passed so the classify screen can mark it; the choice
                // comes back through the ItemTypeHolder subscriber.
                typeIt.putExtra("typeid", typeId);
                typeIt.setClass(this, DaysMatterClassifyActivity.class);
                startActivity(typeIt);
                break;

            case R.id.chooseBackgroupRl:
                Intent backgroupIt = new Intent();
                // The event (null in create mode) is passed to the background screen; background
                // choices arrive through the TimerEventStateHolder subscriber.
                backgroupIt.putExtra("timmer", timmerEvent);
                backgroupIt.setClass(this, DaysMatterBackgroupActivity.class);
                startActivity(backgroupIt);
                break;
            case R.id.btn_baclk:
                // The two color buttons act as one choice: selecting one clears the other, and
                // saveEvent reads which is selected.
                btnBaclk.setSelected(true);
                btnWhite.setSelected(false);
                break;
            case R.id.btn_white:
                btnBaclk.setSelected(false);
                btnWhite.setSelected(true);
                break;

        }
    }

    /**
     * Offline deletion only marks the row "D" and keeps it. The screen stays open, because nothing
     * here calls finish.
     */
    private void deleteLocalEvent(long id) {
        DaysMatterEvent event = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.myId.eq(id)).build().unique();
        event.setLocation("D");
        eventDao.update(event);
    }

    /**
     * Before deleting on the server, any unsynced local change is pushed first, so the delete
     * targets a server id that exists.
     */
    private void deleteEvent() {
        final DaysMatterEvent event = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.myId.eq(timmerEvent.id)).build().unique();
        if (event != null) {
            // The mark decides the order. "U" updates the server and then deletes, "I" creates on
            // the server to get a real id and then deletes, and "" deletes at once. Any other mark
            // sends no request.
            if (!TextUtils.isEmpty(event.getLocation())) {
                if (event.getLocation().equals("U")) {
                    // The stored columns map back to the update arguments in the same order
                    // updateLocal stores them: sortOrder is time, content is bg_url, priority is
                    // type_id, colorIndex is is_remind, repeatType is is_cover, and status is
                    // text_color.
                    YataoApiClient.getInstance().updateTimerEvent(event.getOwnerId(), event.getTitle(),
                            event.getSortOrder(), event.getContent(), event.getRemark(),
                            event.getPriority(), event.getColorIndex(),
                            event.getRepeatType(), event.getStatus(), new HttpSubscriber<TimmerEvent>() {
                                @Override
                                protected void onFailure(String message) {
                                    showToast(message);
                                }

                                @Override
                                protected void onSuccess(TimmerEvent data, String message) {
                                    // The row takes the server id and a cleared mark before the
                                    // delete, so a failed delete leaves a row that matches the
                                    // server.
                                    event.setOwnerId(data.id);
                                    event.setLocation("");
                                    eventDao.update(event);
                                    deleteEventRemote(event);
                                }

                                @Override
                                protected void onException(Throwable obj) {
                                    showToast("删除失败");
                                }

                                @Override
                                protected void onUnauthorized(String message) {
                                    if (!TopActivityChecker.isActivityOnTop(DaysMatterEventActivity.this, "LoginActivity")) {
                                        Intent intent = new Intent(DaysMatterEventActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });

                } else if (event.getLocation().equals("I")) {
                    // A row never created on the server is created first, so deleteEventRemote has
                    // a server id to delete.
                    YataoApiClient.getInstance().createTimerEvent(event.getTitle(),
                            event.getSortOrder(), event.getContent(), event.getRemark(),
                            event.getPriority(), event.getColorIndex(),
                            event.getRepeatType(), event.getStatus(), new HttpSubscriber<TimmerEvent>() {
                                @Override
                                protected void onFailure(String message) {
                                    showToast(message);
                                }

                                @Override
                                protected void onSuccess(TimmerEvent data, String message) {
                                    event.setOwnerId(data.id);
                                    event.setLocation("");
                                    eventDao.update(event);
                                    deleteEventRemote(event);
                                }

                                @Override
                                protected void onException(Throwable obj) {
                                    showToast("删除失败");
                                }

                                @Override
                                protected void onUnauthorized(String message) {
                                    if (!TopActivityChecker.isActivityOnTop(DaysMatterEventActivity.this, "LoginActivity")) {
                                        Intent intent = new Intent(DaysMatterEventActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                }

            } else {
                // An empty mark means the row already matches the server.
                deleteEventRemote(event);
            }

        }
    }

    private void deleteEventRemote(final DaysMatterEvent entity) {
        // Deletion on the server uses the row's ownerId, the server-side id.
        YataoApiClient.getInstance().deleteTimerEvent(entity.getOwnerId(), new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(Object data, String message) {
                // The local row is removed only after the server confirms. The list is then told
                // which position changed, and the screen closes.
                deleteLocal(entity);
                PageHolder holder = new PageHolder();
                holder.page = position;
                EventBus.getDefault().post(holder);

                finish();
            }

            @Override
            protected void onException(Throwable obj) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                // An expired login opens LoginActivity, unless it is already the top screen, so it
                // is not stacked twice.
                if (!TopActivityChecker.isActivityOnTop(DaysMatterEventActivity.this, "LoginActivity")) {
                    Intent intent = new Intent(DaysMatterEventActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void deleteLocal(DaysMatterEvent entity) {
        eventDao.delete(entity);
    }

    private void initDaos() {
        // All DAOs come from the one session held by the application object.
        daoSession = MyApplication.getInstance().getDaoSession();
        eventDao = daoSession.getDaysMatterEventDao();
        eventTypeDao = daoSession.getDaysMatterEventTypeDao();
    }

    private TimmerEvent saveLocal(TimmerEvent newTimmerEvent, String locationMark) {
        if (newTimmerEvent != null) {
            // Builds a new row from the event; the status column takes this.textColor, which every
            // caller also copies into text_color.
            DaysMatterEvent daysMatterEvent = new DaysMatterEvent(null, newTimmerEvent.id, newTimmerEvent.title,
                    newTimmerEvent.time, newTimmerEvent.bg_url, newTimmerEvent.bg_url_local, newTimmerEvent.remark,
                    newTimmerEvent.type_id, newTimmerEvent.is_remind, newTimmerEvent.is_cover,
                    newTimmerEvent.user_id, locationMark, this.textColor);
            // Always inserts, so it is called only for events not yet stored locally.
            eventDao.insert(daysMatterEvent);
        }
        return newTimmerEvent;
    }

    private TimmerEvent updateLocal(TimmerEvent newTimmerEvent, String locationMark) {
        // The row to change is found by a different id depending on the mark.
        long serverId = 0;
        if (TextUtils.isEmpty(locationMark)) {
            // An empty mark comes from a server response, whose id matches the stored row; a
            // non-empty mark uses the id of the event this screen was opened with.
            serverId = newTimmerEvent.id;
        } else {
            serverId = timmerEvent.id;
        }
        List<DaysMatterEvent> daysMatterEventList = eventDao.queryBuilder().where(DaysMatterEventDao
                .Properties.myId.eq(serverId)).build().list();

        if (daysMatterEventList != null) {
            // Only the first matching row is rewritten.
            DaysMatterEvent daysMatterEvent = daysMatterEventList.get(0);
            daysMatterEvent.setOwnerId(newTimmerEvent.id);
            daysMatterEvent.setTitle(newTimmerEvent.title);
            daysMatterEvent.setContent(newTimmerEvent.bg_url);
            daysMatterEvent.setSortOrder(newTimmerEvent.time);
            daysMatterEvent.setPriority(newTimmerEvent.type_id);
            daysMatterEvent.setRepeatType(newTimmerEvent.is_cover);
            daysMatterEvent.setColorIndex(newTimmerEvent.is_remind);
            daysMatterEvent.setRemark(newTimmerEvent.remark);
            daysMatterEvent.setStatus(newTimmerEvent.text_color);
            // The mark is overwritten with the caller's value, so a server success clears an
            // earlier "I" or "U".
            daysMatterEvent.setLocation(locationMark);
            daysMatterEvent.setRemindMinutes(newTimmerEvent.user_id);
            // The stored local image path changes only when a new one was chosen on this screen.
            if (!TextUtils.isEmpty(localBgUrl)) {
                daysMatterEvent.setEventDate(localBgUrl);
            }
            eventDao.update(daysMatterEvent);
        }
        return newTimmerEvent;
    }

    private void deleteLocalByKey(long serverId) {
        if (daoSession == null) {
            initDaos();
        }
        eventDao.deleteByKey(serverId);
    }

    private DaysMatterEventType findEventType() {
        if (daoSession == null) {
            initDaos();
        }
        DaysMatterEventType eventType = eventTypeDao.queryBuilder().where(DaysMatterEventTypeDao
                .Properties.mId.eq(timmerEvent.type_id)).build().unique();
        return eventType;
    }

    private DaysMatterEvent findLocalEvent() {
        // The row is found by the id of the event this screen was opened with.
        DaysMatterEvent daysMatterEvent = eventDao.queryBuilder().where(DaysMatterEventDao
                .Properties.myId.eq(timmerEvent.id)).build().unique();
        return daysMatterEvent;
    }

    /**
     * Root under external storage where downloaded backgrounds are expected; createRemote builds
     * local paths from it.
     */
    private final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "appdata";
    /**
     * Created on the activity's thread, so posted runnables run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onProgress2(int currentUpload, int totalUpload) {
        // The loading dialog text is replaced on each progress report, for example "上传图片 1/1...".
        showLoadingDialog("上传图片 " + currentUpload + "/" + totalUpload + "...");
    }

    @Override
    public void onFailure2(int currentUpload, int totalUpload) {
        showLoadingDialog("上传第" + currentUpload + "个图片失败。");
        // The failure text stays visible for 500 ms before the dialog is dismissed.
        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                }
                            },
                500);
    }

    @Override
    public void onComplete2(List<String> imageUrl) {
        // Success text is shown only for a non-empty list, but the save goes on either way; an
        // empty or null list saves with an empty URL.
        if (imageUrl != null && imageUrl.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }
        saveUploadedImages(imageUrl);
    }

    /**
     * When the upload cannot finish, the event is saved locally with its local image only, and
     * marked so it is synced later.
     */
    @Override
    public void onError() {
        dismissLoadingDialog();
        showToast("上传图片失败,缓存于本地");

        // The title here is taken untrimmed, unlike saveEvent, and the form is not validated
        // again.
        final String title = titleEt.getText().toString();
        final String date = dateTv.getText().toString();
        final String remark = remarkEt.getText().toString();
        int isWarning = warningBtn.isChecked() ? 1 : 0;
        int isBackgroup = backgroupBtn.isChecked() ? 1 : 0;

        long time = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parsed the same way as in saveEvent, and left at 0 on a parse failure.
            time = sdf.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if ("edit".equals(mode)) {
            // The edit branch updates the row with mark "U" and keeps the remote background. It
            // schedules no reminder and does not finish, so the screen stays open.
            DaysMatterEvent instance = findLocalEvent();
            TimmerEvent newTimmerEvent = new TimmerEvent();
            newTimmerEvent.id = instance.getOwnerId();
            newTimmerEvent.title = title;
            newTimmerEvent.time = (int) time;
            newTimmerEvent.bg_url = timmerEvent.bg_url;
            newTimmerEvent.bg_url_local = localBgUrl;
            newTimmerEvent.is_remind = isWarning;
            newTimmerEvent.is_cover = isBackgroup;
            newTimmerEvent.type_id = typeId;
            newTimmerEvent.remark = remark;
            newTimmerEvent.text_color = textColor;
            newTimmerEvent.user_id = user.id;
            TimmerEvent timmerEvent = updateLocal(newTimmerEvent, "U");
            TimerEventRangeHolder holder = new TimerEventRangeHolder();
            holder.event = timmerEvent;
            EventBus.getDefault().post(holder);
        } else {
            TimmerEvent newTimmerEvent = new TimmerEvent();
            // The create branch stores a new row under a generated id with mark "I", then closes
            // the screen.
            newTimmerEvent.id = IdGenerator.generateId();
            newTimmerEvent.title = title;
            newTimmerEvent.time = (int) this.eventTime;
            newTimmerEvent.bg_url = "";
            newTimmerEvent.bg_url_local = localBgUrl;
            newTimmerEvent.is_remind = isWarning;
            newTimmerEvent.is_cover = isBackgroup;
            newTimmerEvent.type_id = typeId;
            newTimmerEvent.remark = remark;
            newTimmerEvent.text_color = textColor;
            newTimmerEvent.user_id = user.id;
            TimmerEvent timmerEvent = saveLocal(newTimmerEvent, "I");
            TimerEventCountHolder countHolder = new TimerEventCountHolder();
            countHolder.event = timmerEvent;

            EventBus.getDefault().post(countHolder);
            finish();
        }

    }

    private void saveUploadedImages(List<String> imageUrl) {

        // The uploaded URLs are joined with commas and no trailing comma.
        StringBuffer bf = new StringBuffer();
        if (imageUrl != null && imageUrl.size() > 0) {
            int i = 0;
            int size = imageUrl.size();
            for (String str : imageUrl) {
                bf.append(str);
                // The comma is skipped after the last item, because i reaches size - 1 there; for
                // two items, "a" and "b" give "a,b".
                if (i < size - 1) {
                    bf.append(",");
                }
                i++;
            }
        }

        String title = titleEt.getText().toString().trim().replace("\n", "");
        String date = dateTv.getText().toString();
        final String remark = remarkEt.getText().toString();
        final int isWarning = warningBtn.isChecked() ? 1 : 0;
        boolean backgroupSelect = backgroupBtn.isChecked();

        //没有任何本地事件时 默认设为大背景
        int defaultRepeat = 0;
        // This decides the cover flag sent below in place of the switch: on if the switch is on,
        // and also on when the local table has no rows at all.
        if (!backgroupSelect) {
            List<DaysMatterEvent> eventList = eventDao.queryBuilder().build().list();
            if (eventList.size() == 0) {
                defaultRepeat = 1;
            }
        } else {
            defaultRepeat = 1;
        }

        // The edit paths use this parsed time, and the create paths use eventTime from the picker.
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            time = sdf.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The joined URLs are the cover as served. With none the result is "".
        String url = bf.toString();
        if ("edit".equals(mode)) {
            // Online saves go through update or createRemote, which finish in onComplete; neither
            // offline branch below calls finish.
            if (NetworkUtils.isNetworkAvailable()) {
                //针对编辑模式
                //添加数据
                update(title, time, remark, isWarning, defaultRepeat, url);
            } else {
                //经过sqlite处理
                DaysMatterEvent instance = findLocalEvent();
                TimmerEvent newTimmerEvent = new TimmerEvent();
                newTimmerEvent.id = instance.getOwnerId();
                newTimmerEvent.title = title;
                newTimmerEvent.time = (int) time;
                // Offline edits keep the uploaded URL in the row, so it is not lost when the
                // change syncs.
                newTimmerEvent.bg_url = url;
                newTimmerEvent.bg_url_local = localBgUrl;

                newTimmerEvent.is_remind = isWarning;
                newTimmerEvent.is_cover = defaultRepeat;
                newTimmerEvent.type_id = typeId;
                newTimmerEvent.remark = remark;
                newTimmerEvent.text_color = textColor;
                newTimmerEvent.user_id = user.id;
                if (isWarning == 1) {
                    scheduleReminder(newTimmerEvent.id, newTimmerEvent.time, title);
                }
                TimmerEvent timmerEvent = updateLocal(newTimmerEvent, "U");
                TimerEventRangeHolder holder = new TimerEventRangeHolder();
                holder.event = timmerEvent;
                EventBus.getDefault().post(holder);
            }
        } else {
            if (NetworkUtils.isNetworkAvailable()) {
                //针对创建模式
                //添加数据
                createRemote(title, this.eventTime, remark, isWarning, defaultRepeat, url);
            } else {
                //创建模式经过sqlite处理
                TimmerEvent newTimmerEvent = new TimmerEvent();
                newTimmerEvent.id = IdGenerator.generateId();
                newTimmerEvent.title = title;
                newTimmerEvent.time = (int) this.eventTime;
                // The offline create stores an empty remote background and only the local path.
                newTimmerEvent.bg_url = "";
                if (!TextUtils.isEmpty(localBgUrl)) {
                    newTimmerEvent.bg_url_local = localBgUrl;
                } else {
                    newTimmerEvent.bg_url_local = "" ;
                }
                newTimmerEvent.is_remind = isWarning;
                newTimmerEvent.is_cover = defaultRepeat;
                newTimmerEvent.type_id = typeId;
                newTimmerEvent.remark = remark;
                newTimmerEvent.text_color = textColor;
                newTimmerEvent.user_id = user.id;
                if (isWarning == 1) {
                    scheduleReminder(newTimmerEvent.id, newTimmerEvent.time, title);
                }
                TimmerEvent timmerEvent = saveLocal(newTimmerEvent, "I");
                TimerEventCountHolder countHolder = new TimerEventCountHolder();
                countHolder.event = timmerEvent;
                EventBus.getDefault().post(countHolder);
            }
        }

    }
}
