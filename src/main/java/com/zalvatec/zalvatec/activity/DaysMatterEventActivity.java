/*
 * Lets the user add a new event or edit an existing one, and delete it from the edit screen,
 * saving it both to the server and to the local event table. The intent extra "flag" picks the
 * mode. In edit mode the passed TimmerEvent fills the form, and its ids drive every lookup and
 * update. On OK, saveEvent validates the form and either saves at once or first uploads the chosen
 * background image, then continues in onComplete2 or onError. Each save path writes the event to
 * the server when the network is up and to the local table otherwise, or when the request fails,
 * marking offline rows "I" (added) or "U" (updated). It then sets the 20:00 reminder if asked and
 * posts an EventBus message so the list screen can refresh. Event type and background choices come
 * back through EventBus subscriptions, and upload progress comes back through the uploader
 * listener.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterBackgroupActivity;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterClassifyActivity;
import com.zalvatec.zalvatec.event.TimerEventCountHolder;
import com.zalvatec.zalvatec.event.TimerEventStateHolder;
import com.zalvatec.zalvatec.event.PageHolder;
import com.zalvatec.zalvatec.event.TimerEventRangeHolder;
import com.zalvatec.zalvatec.event.ItemTypeHolder;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.util.AlarmHelper;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.util.IdGenerator;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.dbmodle.CacheDaoSession;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEvent;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventDao;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventType;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventTypeDao;
import com.zalvatec.zalvatec.entity.ItemType;
import com.zalvatec.zalvatec.entity.TimmerEvent;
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
 * Receives clicks on every tappable view through one onClick switch, and image upload results
 * through the OssUploader.UploadListener callbacks (onProgress2, onFailure2, onComplete2,
 * onError).
 */
public class DaysMatterEventActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.backgroupBtn)
    SwitchButton backgroupBtn;
    @BindView(R.id.warningBtn)
    SwitchButton warningBtn;
    @BindView(R.id.btn_baclk)
    LinearLayout btnBaclk;
    @BindView(R.id.btn_white)
    LinearLayout btnWhite;
    @BindView(R.id.date)
    TextView dateTv;
    @BindView(R.id.chooseBackgroupRl)
    RelativeLayout chooseBackgroupRl;
    @BindView(R.id.typeRl)
    RelativeLayout typeRl;
    @BindView(R.id.del)
    TextView delTv;

    @BindView(R.id.titleEt)
    EditText titleEt;

    @BindView(R.id.remark)
    EditText remarkEt;

    @BindView(R.id.typeTv)
    TextView typeTv;

    /**
     * Built on the first showDatePicker call and reused for later openings.
     */
    private TimePickerView datePicker;

    /**
     * Only the exact value "edit" selects edit mode. Any other value, including a missing extra,
     * gives add mode.
     */
    private String flag;
    /**
     * Defaults to 1 for a new event. It is replaced by fillEventData or by an ItemTypeHolder
     * message, and is sent with every save.
     */
    private int typeId = 1;
    /**
     * 0 means black text and 1 means white. saveEvent sets it from the selected button, and the
     * upload callbacks and saveLocalEvent read it later.
     */
    private int textColor = 0;

    private DaysMatterEventDao daysMatterEventDao;
    private DaysMatterEventTypeDao daysMatterEventTypeDao;
    private CacheDaoSession daoSession;
    /**
     * The event passed in under "timmer". It may be null in add mode, and is passed on to the
     * background chooser.
     */
    private TimmerEvent timmerEvent;
    private OssUploader imageUploader;
    /**
     * timmerEvent.id narrowed to int and used as the id for updateTimerEvent. It stays 0 in add
     * mode.
     */
    private int eventId;

    // 要上传的图片路径。为空则不上传图片。
    private String bgUrlLocal = "";
    /**
     * When true, saveEvent skips the image upload even if bgUrlLocal names a file.
     */
    private boolean isCustomBg = false;
    private final int maxImageCount = 5;
    /**
     * List position from the "pos" extra, -1 when absent. It is posted in a PageHolder after a
     * successful delete.
     */
    private int position;
    /**
     * Set only by the date picker. Add paths send this value, while edit paths parse the date text
     * instead, so an edit whose date was never picked still keeps its date.
     */
    private long timestampSeconds;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Local folder for background images, named "yatao" under external storage. addEventRemote
     * uses it to build a local path from the server image name.
     */
    private final String localImageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao";
    /**
     * Created with the activity on the main thread, so posted runnables such as the delayed
     * dismissProgress run there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the @BindView fields are already
        // set when the base class's onCreate runs.
        setContentView(R.layout.days_matter_event_add);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        super.initData();
        initDao();

        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        // The event arrives serialized, so edits made here do not reach the caller's object.
        // Changes flow back only through the EventBus messages.
        timmerEvent = (TimmerEvent) intent.getSerializableExtra("timmer");
        position = intent.getIntExtra("pos", -1);
        TextView tv = (TextView) titleView.findViewById(R.id.title);
        if ("edit".equals(flag)) {
            delTv.setOnClickListener(this);
            tv.setText("编辑事件");
            // Edit mode without an event leaves the form empty but still shows the delete button.
            if (timmerEvent != null) {
                fillEventData();
            }

        } else {
            // A new event starts with black text selected, which matches textColor 0.
            btnWhite.setSelected(false);
            btnBaclk.setSelected(true);
            tv.setText("添加事件");
            delTv.setVisibility(View.GONE);
        }

        typeRl.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        ok.setOnClickListener(this);
        btnBaclk.setOnClickListener(this);
        btnWhite.setOnClickListener(this);
        chooseBackgroupRl.setOnClickListener(this);

        // The uploader is a shared instance. Setting this activity as its listener routes the
        // upload callbacks below to this screen.
        imageUploader = OssUploader.getInstance();
        imageUploader.setListener(this);
    }

    /**
     * Copies the passed event into the form. is_cover and is_remind map to the two switches, time
     * in seconds maps to the date text, type_id maps to the type row's name, and text_color maps
     * to the colour buttons.
     */
    private void fillEventData() {
        titleEt.setText(timmerEvent.title);
        remarkEt.setText(timmerEvent.remark);
        // Only 1 checks a switch. Any other value leaves it off.
        boolean isCover = timmerEvent.is_cover == 1 ? true : false;
        backgroupBtn.setChecked(isCover);

        boolean isRemind = timmerEvent.is_remind == 1 ? true : false;
        warningBtn.setChecked(isRemind);

        String date = DateUtils.formatSeconds(timmerEvent.time, "yyyy-MM-dd");
        dateTv.setText(date);

        // Looks up the type row by type_id and copies its id into typeId, so saving without
        // touching the type keeps it.
        DaysMatterEventType eventType = queryEventType();
        typeTv.setText(eventType.getName());
        typeId = eventType.getId().intValue();

        eventId = new Long(timmerEvent.id).intValue();

        // Uses the same coding as saveEvent: 1 selects white, and anything else selects black.
        if (timmerEvent.text_color == 1){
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
        // onStart can run several times per instance, and EventBus throws when a subscriber
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(ItemTypeHolder message) {
        ItemType type = message.itemType;
        String typeName = type.content;
        typeTv.setText(typeName);
        typeId = type.id;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(TimerEventStateHolder message) {
        // A TimerEventStateHolder arrives from the background screen. Its url becomes the file
        // to upload, and isCustom stops the upload in saveEvent.
        bgUrlLocal = message.title;
        // message.title becomes the local image path. A false message.expired sets isCustomBg, and
        // saveEvent then saves without uploading that path.
        isCustomBg = !message.expired;
    }

    private void showDatePicker() {
        hideSoftInput();
        if (datePicker == null) {
            // The boolean array shows only year, month and day columns, with no hour, minute or
            // second.
            datePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {// 选中事件回调
                    dateTv.setText(dateFormat.format(date));
                    // The picked Date is converted from milliseconds to whole seconds, the unit
                    // the server and the local time column use.
                    timestampSeconds = date.getTime() / 1000;
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setSubmitColor(getResources().getColor(R.color.main)).setCancelColor(getResources().getColor(R.color.main))
                    .setContentSize(16).build();
        }
        // Each opening resets the wheel to the current date, not to the date already shown.
        datePicker.setDate(Calendar.getInstance());
        datePicker.show();
    }

    private void hideSoftInput() {
        // Hides the keyboard first so it does not sit over the picker.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private void saveEvent() {
        // 整理参数
        final String title = titleEt.getText().toString().trim().replace("\n", "");
        final String date = dateTv.getText().toString();
        final String remark = remarkEt.getText().toString();
        String type = typeTv.getText().toString();
        final int isRemind = warningBtn.isChecked() ? 1 : 0;
        final int isCover = backgroupBtn.isChecked() ? 1 : 0;
        // A missing title, date or type only turns the hints red and returns. Nothing is saved and
        // the screen stays open.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(date) || TextUtils.isEmpty(type)) {
            titleEt.setHintTextColor(Color.RED);
            dateTv.setHintTextColor(Color.RED);
            typeTv.setHintTextColor(Color.RED);
            return;
        } else {
            // If neither colour button is selected, textColor keeps its previous value.
            if (btnBaclk.isSelected()) {
                textColor = 0;
            } else if (btnWhite.isSelected()) {
                textColor = 1;
            }

            // A parse failure is only logged and leaves timestamp at 0, which the edit paths then
            // send as the event time.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            long timestamp = 0;
            try {
                Date dt = formatter.parse(date);
                timestamp = dt.getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 如果设置了置顶
            if (isCover == 1) {
                if (daoSession == null) {
                    initDao();
                }
                // repeatType holds the cover flag, as updateLocalEvent shows, so setting it to 0
                // un-pins a row. Only the first pinned row found is changed.
                List<DaysMatterEvent> coverList = daysMatterEventDao.queryBuilder().where(DaysMatterEventDao.Properties.isCover.eq(1)).build().list();
                if (coverList != null && coverList.size() != 0) {
                    DaysMatterEvent coverEvent = coverList.get(0);
                    // When editing, the current event is left alone if it is already the pinned
                    // one. When adding, any pinned row is always un-pinned.
                    if ("edit".equals(flag)) {
                        if (timmerEvent.id != coverEvent.getId()) {
                            coverEvent.setRepeatType(0);
                            daysMatterEventDao.update(coverList.get(0));
                        }
                    } else {
                        coverEvent.setRepeatType(0);
                        daysMatterEventDao.update(coverList.get(0));
                    }

                }
            }
            File f = new File(bgUrlLocal);
            // The image is uploaded only when this is not a custom background and bgUrlLocal names
            // an existing, non-empty file. Every other case saves at once, with no upload. After a
            // successful upload, saving continues in onComplete2, not here.
            if (isCustomBg || TextUtils.isEmpty(bgUrlLocal) || f == null || !f.exists() || f.length() == 0) {
                // No-upload path. Edits keep the server background, and adds send an empty
                // background url.
                if ("edit".equals(flag)) {
                    // 如果没选择自定义背景时，把服务器图片的url传过去。
                    if (NetworkUtils.isNetworkAvailable()) {
                        // Passing "" makes updateEventRemote reuse timmerEvent.bg_url.
                        updateEventRemote(title, timestamp, remark, isRemind, isCover, "");
                    } else {
                        // 修改事件的时候也可以离线操作
                        DaysMatterEvent dbEvent = queryEvent();
                        TimmerEvent newEvent = new TimmerEvent();
                        newEvent.id = dbEvent.getId();
                        newEvent.title = title;
                        newEvent.time = new Long(timestamp).intValue();
                        newEvent.bg_url = dbEvent.getContent();
                        newEvent.bg_url_local = !TextUtils.isEmpty(bgUrlLocal) ? bgUrlLocal : dbEvent.getEventDate();
                        newEvent.is_remind = isRemind;
                        newEvent.is_cover = isCover;
                        newEvent.type_id = typeId;
                        newEvent.remark = remark;
                        newEvent.text_color = textColor;
                        // The alarm is set before the row is written, so it is set even if the
                        // update finds no row.
                        if (isRemind == 1) {
                            scheduleReminder(newEvent.id, newEvent.time, title);
                        }
                        // "U" marks the row as edited offline, unless it is still "I", which
                        // updateLocalEvent keeps.
                        TimmerEvent timmerEvent = updateLocalEvent(newEvent, "U");
                        // Edits post a TimerEventRangeHolder, while adds post a
                        // TimerEventCountHolder.
                        TimerEventRangeHolder message = new TimerEventRangeHolder();
                        message.event = timmerEvent;
                        EventBus.getDefault().post(message);
                        finish();
                    }

                } else {
                    if (NetworkUtils.isNetworkAvailable()) {
                        // Add mode sends timestampSeconds from the picker rather than the parsed
                        // date text.
                        addEventRemote(title, timestampSeconds, remark, isRemind, isCover, "");
                    } else {
                        // 离线状态下离线保存事件。
                        TimmerEvent newEvent = new TimmerEvent();
                        // With no server id yet, the row gets a locally generated id and the "I"
                        // state, so deleteEvent can create it on the server later.
                        newEvent.id = IdGenerator.generateId();
                        newEvent.title = title;
                        newEvent.time = new Long(timestampSeconds).intValue();
                        newEvent.bg_url = "";
                        newEvent.bg_url_local = !TextUtils.isEmpty(bgUrlLocal) ? bgUrlLocal : "";
                        newEvent.is_remind = isRemind;
                        newEvent.is_cover = isCover;
                        newEvent.type_id = typeId;
                        newEvent.remark = remark;
                        newEvent.text_color = textColor;
                        if (isRemind == 1) {
                            scheduleReminder(newEvent.id, newEvent.time, title);
                        }
                        TimmerEvent timmerEvent = saveLocalEvent(newEvent, "I");
                        TimerEventCountHolder message = new TimerEventCountHolder();
                        message.event = timmerEvent;
                        // 通知列表界面，回到列表界面时会显示这条新添加的事件
                        EventBus.getDefault().post(message);
                        finish();
                    }
                }
            } else {
                showMessage("正在加载图片请稍等");
                // Upload path. Only this one file is queued, and saving resumes in onComplete2 on
                // success or in onError on failure.
                List<String> files = new ArrayList<>();
                files.add(bgUrlLocal);
                // 上传成功后，保存事件
                imageUploader.upload("braceTime", files, 2160, 2160);
            }
        }

    }

    /**
     * 设置闹钟提醒
     */
    private void scheduleReminder(long id, int time, String title) {
        // Takes year, month and day from the event's seconds and sets an alarm for 20:00 that day
        // in GMT+8. Hour and minute are fixed, while seconds and milliseconds keep the values of
        // the current moment.
        String date = DateUtils.formatSeconds(time, "yyyy-MM-dd");
        if (!TextUtils.isEmpty(date)) {
            String[] dates = date.split("-");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            // The zone is switched before the fields are set, so 20:00 is read as GMT+8 wall time
            // whatever the device zone is.
            c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // Calendar months start at 0, so the parsed month has 1 taken off.
            c.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]), 20, 0);
            long timeTo = c.getTimeInMillis();
            // The event id, cast to int, is passed as the alarm's id. Events whose ids agree in
            // the low 32 bits share that value.
            AlarmHelper.setAlarm(this, timeTo, "timmer_remind", 0, c, (int) id, title);
        }
    }

    /**
     * 存储远程数据库并使用返回值修改本地数据库
     *
     * @param title  标题
     * @param time   时间
     * @param remark 描述
     */
    private void updateEventRemote(final String title, final long time, final String remark, final int isRemind, final int isCover, String bgUlrNew) {
        // Sends the edit to the server. An empty new url keeps the event's current server
        // background.
        if (TextUtils.isEmpty(bgUlrNew)) {
            bgUlrNew = timmerEvent.bg_url;
        }
        YataoApiClient.getInstance()
                .updateTimerEvent(eventId, title, time, bgUlrNew, remark, typeId, isRemind, isCover, textColor, new HttpSubscriber<TimmerEvent>() {
                    @Override
                    protected void onFailure(String msg) {
                        // 更新失败，离线同步事件
                        DaysMatterEvent dbEvent = queryEvent();
                        TimmerEvent newEvent = new TimmerEvent();
                        newEvent.id = dbEvent.getId();
                        newEvent.title = title;
                        newEvent.time = new Long(time).intValue();
                        // The background url comes from the original event here, not from the
                        // stored content column.
                        newEvent.bg_url = timmerEvent.bg_url;
                        // A newly chosen local image wins, otherwise the path already stored in
                        // eventDate is kept.
                        newEvent.bg_url_local = !TextUtils.isEmpty(bgUrlLocal) ? bgUrlLocal : dbEvent.getEventDate();
                        newEvent.is_remind = isRemind;
                        newEvent.is_cover = isCover;
                        newEvent.type_id = typeId;
                        newEvent.remark = remark;
                        newEvent.text_color = textColor;
                        if (isRemind == 1) {
                            scheduleReminder(newEvent.id, newEvent.time, title);
                        }
                        TimmerEvent timmerEvent = updateLocalEvent(newEvent, "U");
                        TimerEventRangeHolder message = new TimerEventRangeHolder();
                        message.event = timmerEvent;
                        EventBus.getDefault().post(message);
                    }

                    @Override
                    protected void onSuccess(final TimmerEvent result, String tip) {
                        // The reminder uses the time and id from the server result, not the values
                        // sent.
                        if (isRemind == 1) {
                            scheduleReminder(result.id, result.time, title);
                        }

                        // The server result has no local image path, so the chosen one is attached
                        // before the row is written.
                        result.bg_url_local = bgUrlLocal;
                        // 更新 DB
                        updateLocalEvent(result, "");
                        TimerEventRangeHolder message = new TimerEventRangeHolder();
                        message.event = result;
                        EventBus.getDefault().post(message);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // 更新失败，离线同步事件
                        DaysMatterEvent dbEvent = queryEvent();
                        TimmerEvent newEvent = new TimmerEvent();
                        newEvent.id = dbEvent.getId();
                        newEvent.title = title;
                        newEvent.time = new Long(time).intValue();
                        newEvent.bg_url = timmerEvent.bg_url;
                        newEvent.bg_url_local = !TextUtils.isEmpty(bgUrlLocal) ? bgUrlLocal : dbEvent.getEventDate();
                        newEvent.is_remind = isRemind;
                        newEvent.is_cover = isCover;
                        newEvent.type_id = typeId;
                        newEvent.remark = remark;
                        newEvent.text_color = textColor;
                        if (isRemind == 1) {
                            scheduleReminder(newEvent.id, newEvent.time, title);
                        }
                        TimmerEvent timmerEvent = updateLocalEvent(newEvent, "U");
                        TimerEventRangeHolder message = new TimerEventRangeHolder();
                        message.event = timmerEvent;
                        EventBus.getDefault().post(message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The screen closes in onComplete, not in the success or failure
                        // callbacks.
                        finish();
                    }
                });
    }

    /**
     * 添加事件。存储远程数据库并使用返回值修改本地数据库
     *
     * @param title  标题
     * @param time   时间
     * @param remark 描述
     */
    private void addEventRemote(final String title, final long time, final String remark, final int isRemind, final int isCover, String url) {
        // Creates the event on the server. A null url is sent as "".
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        YataoApiClient.getInstance().createTimerEvent(title, time, url, remark, typeId, isRemind, isCover, textColor, new HttpSubscriber<TimmerEvent>() {
            @Override
            protected void onFailure(String msg) {
                // Server refused the create. The event is stored as a local "I" row with a
                // generated id, and the list is still told about it.
                showToast(msg);
                // 离线保存事件
                TimmerEvent newEvent = new TimmerEvent();
                newEvent.id = IdGenerator.generateId();
                newEvent.title = title;
                newEvent.time = new Long(time).intValue();
                // Add mode may have no passed event, so the background url falls back to "".
                newEvent.bg_url = timmerEvent != null ? timmerEvent.bg_url : "";
                newEvent.bg_url_local = !TextUtils.isEmpty(bgUrlLocal) ? bgUrlLocal : "";
                newEvent.is_remind = isRemind;
                newEvent.is_cover = isCover;
                newEvent.type_id = typeId;
                newEvent.remark = remark;
                newEvent.text_color = textColor;
                saveLocalEvent(newEvent, "I");
                if (isRemind == 1) {
                    scheduleReminder(newEvent.id, newEvent.time, title);
                }
                TimerEventCountHolder message = new TimerEventCountHolder();
                message.event = newEvent;
                EventBus.getDefault().post(message);
            }

            @Override
            protected void onSuccess(TimmerEvent result, String tip) {
                // A null result saves nothing and posts nothing, but onComplete still closes the
                // screen.
                if (result != null) {
                    TimmerEvent changetime = new TimmerEvent();
                    // id bgUrl 使用服务端返回的json
                    // eventName memo 使用编辑内容。
                    changetime.id = result.id;
                    // The server supplies the id and bg_url, while the other fields come from the
                    // form.
                    changetime.title = title;
                    changetime.time = new Long(time).intValue();
                    changetime.bg_url = result.bg_url;
                    // With no chosen local image, the path is derived from the server url's last
                    // segment, "/" included. For example, "x/y/pic.jpg" gives localImageDir +
                    // "/pic.jpg". A url that is empty or has no "/" gives "".
                    changetime.bg_url_local = !TextUtils.isEmpty(bgUrlLocal) ? bgUrlLocal : (TextUtils.isEmpty(result.bg_url) || result.bg_url.lastIndexOf("/") < 0) ? "" : localImageDir + result.bg_url.substring(result.bg_url.lastIndexOf("/"), result.bg_url.length());
                    changetime.is_remind = isRemind;
                    changetime.is_cover = isCover;
                    changetime.type_id = typeId;
                    changetime.remark = remark;
                    changetime.text_color = textColor;
                    // Saved with an empty sync state because the server already has it.
                    saveLocalEvent(changetime, "");
                    if (isRemind == 1) {
                        scheduleReminder(changetime.id, changetime.time, title);
                    }
                    TimerEventCountHolder message = new TimerEventCountHolder();
                    message.event = changetime;
                    EventBus.getDefault().post(message);
                }

            }

            @Override
            protected void onException(Throwable e) {
                // Network or parse error. It falls back to the same local "I" save as onFailure.
                showError(R.string.request_error);
                // 离线保存事件
                TimmerEvent newEvent = new TimmerEvent();
                newEvent.id = IdGenerator.generateId();
                newEvent.title = title;
                newEvent.time = new Long(time).intValue();
                // 离线发贴的图片url为空
                newEvent.bg_url = "";
                newEvent.bg_url_local = !TextUtils.isEmpty(bgUrlLocal) ? bgUrlLocal : "";
                // Overrides the "" set above with the passed event's url when one exists.
                if (timmerEvent != null) {
                    newEvent.bg_url = timmerEvent.bg_url;
                } else {
                    newEvent.bg_url = "";
                }
                newEvent.is_remind = isRemind;
                newEvent.is_cover = isCover;
                newEvent.type_id = typeId;
                newEvent.remark = remark;
                newEvent.text_color = textColor;
                saveLocalEvent(newEvent, "I");
                if (isRemind == 1) {
                    scheduleReminder(newEvent.id, newEvent.time, title);
                }
                TimerEventCountHolder message = new TimerEventCountHolder();
                message.event = newEvent;
                EventBus.getDefault().post(message);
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
        // All bound clickables share this switch. The delete case is live only in edit mode, where
        // initData attaches its listener.
        switch (v.getId()) {
            case R.id.ok:
                saveEvent();
                break;
            case R.id.date:
                showDatePicker();
                break;
            case R.id.typeRl:
                Intent intent = new Intent();
                // Passes the current type id to the type screen. The new choice returns as an
                // ItemTypeHolder.
                intent.putExtra("typeid", typeId);
                intent.setClass(this, DaysMatterClassifyActivity.class);
                startActivity(intent);
                break;
            case R.id.chooseBackgroupRl:
                intent = new Intent();
                // The chooser receives the event, or null in add mode. Its choice returns as a
                // TimerEventStateHolder.
                intent.putExtra("timmer", timmerEvent);
                intent.setClass(this, DaysMatterBackgroupActivity.class);
                startActivity(intent);
                break;
            // The two colour buttons are exclusive. saveEvent reads the one that is selected.
            case R.id.btn_baclk:
                btnBaclk.setSelected(true);
                btnWhite.setSelected(false);
                break;
            case R.id.btn_white:
                btnBaclk.setSelected(false);
                btnWhite.setSelected(true);
                break;
            case R.id.del:
                // Online deletes go through the server first, and the local row is removed only
                // after the server confirms.
                if (NetworkUtils.isNetworkAvailable()) {
                    deleteEvent();
                } else {
                    // When offline, only the local row is marked deleted. No delete message is posted and
                    // the screen stays open.
                    deleteEventById(timmerEvent.id);
                }
                break;

        }
    }

    /**
     * This marks only the local row found by the event id as deleted.
     */
    private void deleteEventById(long id) {
        // Finds the row by event id. Unlike deleteEventRemote, this neither finishes the screen
        // nor posts a message.
        DaysMatterEvent dbEvent = daysMatterEventDao.queryBuilder().where(DaysMatterEventDao.Properties.id.eq(id)).build().unique();
        // "D" marks the row as deleted offline.
        dbEvent.setLocation("D");
        daysMatterEventDao.update(dbEvent);
    }

    /**
     * 删除事件本地 + 远程
     */
    private void deleteEvent() {
        // Deletes the event, first bringing the server in line with any offline change. A "U" row
        // is pushed as an update and an "I" row is created, and each then gets the server id and
        // is deleted. An empty state deletes directly. Any other state, such as "D", sends
        // nothing.
        final DaysMatterEvent dbEvent = daysMatterEventDao.queryBuilder().where(DaysMatterEventDao.Properties.id.eq(timmerEvent.id)).build()
                .unique();
        // 本地添加更新删除事项删除和本地添加事项删除分开进行处理
        if (!TextUtils.isEmpty(dbEvent.getLocation())) {// 现在本地的同步状态字段，U为离线状态下更新事件项，I为添加
            if (dbEvent.getLocation().equals("U")) {// /本地如果是修改的状态，首先把本地事件通知服务器，服务器的更新为更新之后，就可以删除了
                // Uses the column mapping from updateLocalEvent: sortOrder is the time, content
                // the server url, priority the type, colorIndex the remind flag, repeatType the
                // cover flag and status the text colour.
                YataoApiClient.getInstance()
                        .updateTimerEvent(dbEvent.getId(), dbEvent.getTitle(), dbEvent.getSortOrder(), dbEvent.getContent(), dbEvent.getRemark(),
                                dbEvent.getPriority(), dbEvent.getColorIndex(), dbEvent.getRepeatType(), dbEvent.getStatus(),
                                new HttpSubscriber<TimmerEvent>() {

                                    @Override
                                    protected void onFailure(String msg) {
                                        showToast(msg);
                                    }

                                    @Override
                                    protected void onSuccess(TimmerEvent result, String tip) {
                                        // The id from the server replaces the local one and the
                                        // state is cleared before the delete request uses that id.
                                        dbEvent.setId(result.id);
                                        dbEvent.setLocation("");
                                        daysMatterEventDao.update(dbEvent);
                                        deleteEventRemote(dbEvent);
                                    }

                                    @Override
                                    protected void onException(Throwable e) {
                                        showToast("删除失败");
                                    }
                                });
            } else if (dbEvent.getLocation().equals("I")) {// syncState为I说明客户端在断网的时候添加了一条ID在服务器没有的数据
                // The row was never on the server, so it is created there first to get a server id
                // that can be deleted.
                YataoApiClient.getInstance()
                        .createTimerEvent(dbEvent.getTitle(), dbEvent.getSortOrder(), dbEvent.getContent(), dbEvent.getRemark(), dbEvent.getPriority(),
                                dbEvent.getColorIndex(), dbEvent.getRepeatType(), dbEvent.getStatus(), new HttpSubscriber<TimmerEvent>() {

                                    @Override
                                    protected void onFailure(String msg) {
                                        showToast(msg);
                                    }

                                    @Override
                                    protected void onSuccess(TimmerEvent result, String tip) {
                                        dbEvent.setId(result.id);
                                        dbEvent.setLocation("");
                                        daysMatterEventDao.update(dbEvent);
                                        deleteEventRemote(dbEvent);
                                    }

                                    @Override
                                    protected void onException(Throwable e) {
                                        showToast("删除失败");
                                    }
                                });
            }
        } else {// 本地没如果本地没有同步状态说明本地为保存为编辑状态，删除的时候做和在线删除一样的操作
            // An empty state means the server already has this event under the same id.
            deleteEventRemote(dbEvent);
        }
    }

    /**
     * Deletes on the server, and only on success deletes the local row, posts the list position in
     * a PageHolder and closes the screen. Failures show a message and leave the row and the screen
     * in place.
     */
    private void deleteEventRemote(final DaysMatterEvent dbEvent) {
        // 针对删除事件，首先要删除远程的。
        YataoApiClient.getInstance().deleteTimerEvent(dbEvent.getId(), new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(Object result, String tip) {
                deleteLocalEvent(dbEvent);
                PageHolder deleteEvent = new PageHolder();
                deleteEvent.page = position;
                EventBus.getDefault().post(deleteEvent);
                finish();
            }

            @Override
            protected void onException(Throwable e) {
                showError(R.string.request_error);
            }
        });
    }

    /**
     * 刪除本地事件
     */
    private void deleteLocalEvent(DaysMatterEvent dbEvent) {
        // Removes the row entity itself, which must be the one loaded from the table.
        daysMatterEventDao.delete(dbEvent);
    }

    private void initDao() {
        // The DAOs come from the application's shared session, and later null checks on daoSession
        // call this again.
        daoSession = MyApplication.getInstance().getDaoSession();
        daysMatterEventDao = daoSession.getDaysMatterEventDao();
        daysMatterEventTypeDao = daoSession.getDaysMatterEventTypeDao();
    }

    /**
     * 将事件插入本地数据库。
     *
     * @param newEvent 需要保存到本地的事件
     * @param syncState 事件同步状态。
     *            如果事件是从服务器同步来的，不要设置该值；如果是离线条件下添加或更新事件，请根据实际情况标注同步状态为I或U。
     */
    private TimmerEvent saveLocalEvent(TimmerEvent newEvent, String syncState) {
        // Inserts a new row, with the sync state given as-is. The text colour stored is the
        // textColor field, not newEvent.text_color. A null event inserts nothing and is returned
        // unchanged.
        if (newEvent != null) {
            // save to database
            DaysMatterEvent dbEvent = new DaysMatterEvent(null, newEvent.id, newEvent.title, newEvent.time, newEvent.bg_url, newEvent.bg_url_local,
                    newEvent.remark, newEvent.type_id, newEvent.is_remind, newEvent.is_cover, newEvent.time, syncState, textColor);
            daysMatterEventDao.insert(dbEvent);
        }
        return newEvent;
    }

    /**
     * 更新本地数据库中的事件。
     *
     * @param newEvent 需要更新到本地的事件
     * @param syncState 同步事件。
     *            如果事件是从服务器同步来的，不要设置该值；如果是离线条件下添加或更新事件，请根据实际情况标注同步状态为I或U。
     */
    private TimmerEvent updateLocalEvent(TimmerEvent newEvent, String syncState) {
        // Rewrites the stored row for an event. An online update, with an empty state, finds the
        // row by the new event's id. An offline one finds it by timmerEvent.id. The state becomes
        // syncState, except that a row still marked "I" stays "I" on an offline update. For
        // example, an offline add then an offline edit stays "I", while an online update clears
        // the state to "".
        long id;
        if (TextUtils.isEmpty(syncState)) {// 在线更新
            id = newEvent.id;
        } else {// 脱机更新的话就根据上一次保存的ID
            id = timmerEvent.id;
        }

        DaysMatterEvent dbEvent = daysMatterEventDao.queryBuilder().where(DaysMatterEventDao.Properties.id.eq(id)).build().unique();
        // No matching row means nothing is written, yet the event is still returned and posted by
        // the caller.
        if (dbEvent != null) {
            // Also overwrites the id, which is how a local id turns into the server id after an
            // online update.
            dbEvent.setId(newEvent.id);
            dbEvent.setTitle(newEvent.title);
            // Columns are reused: sortOrder holds the time, priority the type, repeatType the
            // cover flag, colorIndex the remind flag, and status the text colour.
            dbEvent.setSortOrder(newEvent.time);
            dbEvent.setPriority(newEvent.type_id);
            dbEvent.setRepeatType(newEvent.is_cover);
            dbEvent.setColorIndex(newEvent.is_remind);
            dbEvent.setRemark(newEvent.remark);
            dbEvent.setStatus(newEvent.text_color);
            // 本地选择了其他事件背景，则更新。
            dbEvent.setLocation("I".equals(dbEvent.getLocation()) && !TextUtils.isEmpty(syncState) ? "I" : syncState);
            // The stored local image path changes only when a new one was chosen. An empty
            // bgUrlLocal keeps the old one.
            if (!TextUtils.isEmpty(bgUrlLocal)) {
                dbEvent.setEventDate(bgUrlLocal);
            }
            daysMatterEventDao.update(dbEvent);
        }
        return newEvent;
    }

    /**
     * 按主键删除本地事件
     */
    private void deleteLocalEventByKey(long key) {
        // Deletes by the table's own key, which differs from the event id that the other queries
        // match.
        if (daoSession == null) {
            initDao();
        }
        daysMatterEventDao.deleteByKey(key);
    }

    /**
     * 查询数据库中事件类型
     *
     * @return 当前事件的类型
     */
    private DaysMatterEventType queryEventType() {
        if (daoSession == null) {
            initDao();
        }
        // Looks up by the passed event's type_id, so timmerEvent must be set. unique() gives a
        // single row, or null when none matches.
        DaysMatterEventType daysMatterEventType = daysMatterEventTypeDao.queryBuilder().where(DaysMatterEventTypeDao.Properties.id.eq(timmerEvent.type_id)).build()
                .unique();
        return daysMatterEventType;
    }

    private DaysMatterEvent queryEvent() {
        // Finds the stored row for the edited event by its event id. The offline edit paths read
        // its id, content and eventDate.
        DaysMatterEvent dbEvent = daysMatterEventDao.queryBuilder().where(DaysMatterEventDao.Properties.id.eq(timmerEvent.id)).build().unique();
        return dbEvent;
    }

    @Override
    public void onProgress2(int successCount, int total) {
        // Shows a count such as "1/1" for the single image that saveEvent queues.
        showMessage("上传图片 " + successCount + "/" + total + "...");
    }

    @Override
    public void onFailure2(int index, int size) {
        showMessage("上传第" + index + "个图片失败。");
        // The message stays visible for 500 ms before the progress view closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        }, 500);
    }

    @Override
    public void onComplete2(List<String> serverPaths) {
        // The success message is shown only when paths came back, but saving continues either way.
        if (serverPaths != null && serverPaths.size() > 0) {
            showMessage("上传图片成功。");
        }
        // Continues the save that saveEvent stopped when it started the upload.
        saveEventWithImages(serverPaths);
    }

    /**
     * When the upload fails, the event is stored only on this device, marked "U" when editing (a
     * row still waiting to be added keeps "I") and "I" when adding, and no request is sent.
     */
    @Override
    public void onError() {
        // Upload failed. The event is stored only on this device, marked "U" when editing (a row
        // still waiting to be added keeps "I") and "I" when adding. No request is sent and the
        // screen closes.
        dismissProgress();
        showToast("上传图片失败,缓存于本地");
        // The title is taken as typed, without the trimming and line-break removal that saveEvent
        // applies.
        final String title = titleEt.getText().toString();
        final String date = dateTv.getText().toString();
        final String remark = remarkEt.getText().toString();
        final int isRemind = warningBtn.isChecked() ? 1 : 0;
        final int isCover = backgroupBtn.isChecked() ? 1 : 0;
        // A parse failure leaves the time at 0, as in saveEvent.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long timestamp = 0;
        try {
            Date dt = formatter.parse(date);
            timestamp = dt.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if ("edit".equals(flag)) {
            DaysMatterEvent dbEvent = queryEvent();
            TimmerEvent newEvent = new TimmerEvent();
            newEvent.id = dbEvent.getId();
            newEvent.title = title;
            newEvent.time = new Long(timestamp).intValue();
            // The server url stays the old one because the new image never reached the server.
            newEvent.bg_url = timmerEvent.bg_url;
            newEvent.bg_url_local = bgUrlLocal;
            newEvent.is_remind = isRemind;
            newEvent.is_cover = isCover;
            newEvent.type_id = typeId;
            newEvent.remark = remark;
            // textColor still holds the value saveEvent set before starting the upload.
            newEvent.text_color = textColor;
            if (isRemind == 1) {
                scheduleReminder(newEvent.id, newEvent.time, title);
            }
            TimmerEvent timmerEvent = updateLocalEvent(newEvent, "U");
            TimerEventRangeHolder message = new TimerEventRangeHolder();
            message.event = timmerEvent;
            EventBus.getDefault().post(message);
        } else {
            // 离线保存事件
            TimmerEvent newEvent = new TimmerEvent();
            newEvent.id = IdGenerator.generateId();
            newEvent.title = title;
            // Add mode uses the picker's timestampSeconds, as in saveEvent.
            newEvent.time = new Long(timestampSeconds).intValue();
            newEvent.bg_url = "";
            newEvent.bg_url_local = bgUrlLocal;
            newEvent.is_remind = isRemind;
            newEvent.is_cover = isCover;
            newEvent.type_id = typeId;
            newEvent.remark = remark;
            newEvent.text_color = textColor;
            if (isRemind == 1) {
                scheduleReminder(newEvent.id, newEvent.time, title);
            }
            TimmerEvent timmerEvent = saveLocalEvent(newEvent, "I");
            TimerEventCountHolder message = new TimerEventCountHolder();
            message.event = timmerEvent;
            EventBus.getDefault().post(message);
        }
        finish();
    }

    private void saveEventWithImages(List<String> serverPaths) {
        // Joins the server paths with commas, with no trailing comma. For example, ["a", "b"]
        // gives "a,b", and one path gives just that path. A null or empty list gives "".
        StringBuffer subPath = new StringBuffer();
        if (serverPaths != null && serverPaths.size() > 0) {
            int size = serverPaths.size();
            int index = 0;
            for (String s : serverPaths) {
                subPath.append(s);
                if (index < (size - 1)) {
                    subPath.append(",");
                }
                index++;
            }
        }

        // The form is read again here, since the upload callback carries no form values.
        final String title = titleEt.getText().toString().trim().replace("\n", "");
        final String date = dateTv.getText().toString();
        final String remark = remarkEt.getText().toString();
        final int isRemind = warningBtn.isChecked() ? 1 : 0;
        final int isCover = backgroupBtn.isChecked() ? 1 : 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long timestamp = 0;
        try {
            Date dt = formatter.parse(date);
            timestamp = dt.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The image url is the fixed image host, a "/", then the joined paths. An empty list
        // leaves only the host and the "/".
        String imageUrl = "http://image.example" + "/" + subPath.toString();

        if ("edit".equals(flag)) {
            if (NetworkUtils.isNetworkAvailable()) {
                // Sends the new url, so updateEventRemote does not fall back to the old
                // background.
                updateEventRemote(title, timestamp, remark, isRemind, isCover, imageUrl);
            } else {
                // 修改事件的时候也可以离线操作
                DaysMatterEvent dbEvent = queryEvent();
                TimmerEvent newEvent = new TimmerEvent();
                newEvent.id = dbEvent.getId();
                newEvent.title = title;
                newEvent.time = new Long(timestamp).intValue();
                // Offline, the stored row still gets the uploaded image's url, since the upload
                // itself succeeded.
                newEvent.bg_url = imageUrl;
                newEvent.bg_url_local = bgUrlLocal;
                newEvent.is_remind = isRemind;
                newEvent.is_cover = isCover;
                newEvent.type_id = typeId;
                newEvent.remark = remark;
                newEvent.text_color = textColor;
                if (isRemind == 1) {
                    scheduleReminder(newEvent.id, newEvent.time, title);
                }
                TimmerEvent timmerEvent = updateLocalEvent(newEvent, "U");
                TimerEventRangeHolder message = new TimerEventRangeHolder();
                message.event = timmerEvent;
                EventBus.getDefault().post(message);
                finish();
            }

        } else {
            if (NetworkUtils.isNetworkAvailable()) {
                // The uploaded url is sent with the create. The local path is then kept from
                // bgUrlLocal in addEventRemote's success handler.
                addEventRemote(title, timestampSeconds, remark, isRemind, isCover, imageUrl);
            } else {
                // 离线保存事件
                TimmerEvent newEvent = new TimmerEvent();
                newEvent.id = IdGenerator.generateId();
                newEvent.title = title;
                newEvent.time = new Long(timestampSeconds).intValue();
                // 离线发贴的图片url为空
                newEvent.bg_url = "";
                // Even though an image was uploaded, the offline add stores no server url, only
                // the local path.
                newEvent.bg_url_local = !TextUtils.isEmpty(bgUrlLocal) ? bgUrlLocal : "";
                newEvent.is_remind = isRemind;
                newEvent.is_cover = isCover;
                newEvent.type_id = typeId;
                newEvent.remark = remark;
                newEvent.text_color = textColor;
                if (isRemind == 1) {
                    scheduleReminder(newEvent.id, newEvent.time, title);
                }
                TimmerEvent timmerEvent = saveLocalEvent(newEvent, "I");
                TimerEventCountHolder message = new TimerEventCountHolder();
                message.event = timmerEvent;
                // 通知列表界面，回到列表界面时会显示这条新添加的事件
                EventBus.getDefault().post(message);
                finish();
            }
        }
    }

}
