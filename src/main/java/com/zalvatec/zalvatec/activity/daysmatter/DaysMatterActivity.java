/*
 * Shows a countdown screen for dated events: a header with one event's title, date and day count
 * (optionally split into years, months and days), a paged event list filtered by type, and a type
 * picker that swaps places with that list. With a network it reads events, types and the header
 * event through YataoApiClient and copies new server rows into the greenDAO tables; without one it
 * builds the same views from those tables. At start-up, if online, local rows flagged "I", "U" or
 * "D" are sent to the server, and remote ids are written back onto the local rows. init() must run
 * after the views are bound, because it fills adapters, sets listeners and triggers the first list
 * and header loads. EventBus posts from other screens make the list and header reload, and they
 * rely on registration in onStart and removal in onDestroy.
 */
package com.zalvatec.zalvatec.activity.daysmatter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.TimerEventAdapter;
import com.zalvatec.zalvatec.adapter.TimmerTypeAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.dbmodle.CacheDaoSession;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEvent;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventDao;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventType;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventTypeDao;
import com.zalvatec.zalvatec.event.HintHolder;
import com.zalvatec.zalvatec.event.ReplyHolder;
import com.zalvatec.zalvatec.event.TimerEventCountHolder;
import com.zalvatec.zalvatec.entity.TimmerEvent;
import com.zalvatec.zalvatec.entity.TimmerEventType;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are injected by ButterKnife in onCreate; every later method assumes these fields are
 * already bound.
 */
public class DaysMatterActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.recycler_view_type)
    LRecyclerView recyclerViewType;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.use_date)
    TextView useDate;
    @BindView(R.id.use_yatao_time)
    TextView useYataoTime;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.monthValue)
    TextView monthValue;
    @BindView(R.id.monthTv)
    TextView monthTv;
    @BindView(R.id.yearValue)
    TextView yearValue;
    @BindView(R.id.yearTv)
    TextView yearTv;
    @BindView(R.id.weekValue)
    TextView weekValue;
    @BindView(R.id.weekTv)
    TextView weekTv;
    @BindView(R.id.dateState)
    TextView dateState;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.monthLin)
    LinearLayout monthLin;
    @BindView(R.id.yearLin)
    LinearLayout yearLin;
    @BindView(R.id.weekLin)
    LinearLayout weekLin;
    @BindView(R.id.noDataLin)
    RelativeLayout noDataLin;
    @BindView(R.id.caculateLin)
    LinearLayout caculateLin;
    @BindView(R.id.dataLinMask)
    LinearLayout dataLinMask;
    @BindView(R.id.recordType)
    TextView recordType;
    @BindView(R.id.backLin)
    LinearLayout backLin;
    @BindView(R.id.recordTypeImg)
    ImageView recordTypeImg;
    @BindView(R.id.typeRl)
    RelativeLayout typeRl;
    @BindView(R.id.recordTypeEventBtn)
    ImageView recordTypeEventBtn;
    @BindView(R.id.holdImage)
    ImageView holdImage;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.holdRl)
    RelativeLayout holdRl;

    /**
     * Each adapter is wrapped in an LRecyclerViewAdapter so the LRecyclerView-based lists can add
     * their refresh header and load-more footer around the plain adapter rows.
     */
    private TimerEventAdapter eventAdapter = null;
    private LRecyclerViewAdapter eventWrapper;
    private TimmerTypeAdapter typeAdapter = null;
    private LRecyclerViewAdapter typeWrapper;
    /**
     * Backing list for the type picker; it is refilled in place by loadEventTypes and read by the
     * type adapter it was handed to.
     */
    private List<TimmerEventType> typeItems = new ArrayList<>();
    /**
     * Rows accumulated across pages for the event list; a refresh clears it and a load-more
     * appends to it.
     */
    private List<TimmerEvent> eventItems = new ArrayList<>();
    /**
     * Type currently used to filter the list, starting at 1, the owner id seeded for the first
     * default type; 0 is the synthetic "全部" entry, which findLocalEvents treats as no type filter.
     */
    private int typeId = 1;
    /**
     * Paging state for loadEvents: pageNum restarts at firstPage on refresh and grows by one per
     * load-more, and it is stepped back when a load-more request fails.
     */
    private final int pageSize = 10;
    private int pageNum = 1;
    /**
     * True while the type picker is showing in place of the event list; typeRl taps and type
     * selection flip it.
     */
    private boolean typeListShown = false;
    private final int firstPage = 1;
    private List<TimmerEventType> eventTypes;
    /**
     * Last event received through a TimerEventCountHolder post; the header is filled from it when
     * it is the cover event.
     */
    private TimmerEvent currentEvent;
    /**
     * Absolute day count last written by updateDateState, shown again when the year/month/day
     * breakdown is collapsed; "0" when no header event exists.
     */
    private String daysText = "0";
    /**
     * Toggled by taps on the counter; true means calculateCountdown shows the year/month/day
     * breakdown instead of the single day count.
     */
    private boolean showCalculate = false;
    /**
     * Set to the activity and nulled on back and in onDestroy; asynchronous callbacks check it
     * before refreshing the header or starting Glide loads.
     */
    private Context activityContext = this;
    /**
     * Folder under external storage where downloaded background images are written; the handler
     * creates it when missing.
     */
    private final String yataoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao";
    private CacheDaoSession daoSession;
    private DaysMatterEventDao eventDao;
    private DaysMatterEventTypeDao eventTypeDao;
    private User user;
    /**
     * Rows waiting to be pushed to the server, refilled by the load methods before each sync pass.
     */
    private List<DaysMatterEvent> pendingUpdateEvents;
    private List<DaysMatterEvent> pendingInsertEvents;
    /**
     * Header event chosen by loadLocalHeader; its status decides whether calculateCountdown
     * colours the breakdown white or dark grey. Only the local header path assigns it.
     */
    private DaysMatterEvent coverEvent;
    private List<DaysMatterEventType> pendingInsertTypes;
    private List<DaysMatterEventType> pendingDeleteTypes;
    private List<DaysMatterEvent> pendingDeleteEvents;
    /**
     * Recorded in confirmDelete before an online delete: true when the deleted row was the cover
     * event.
     */
    private boolean coverChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bindings are set before super.onCreate, so the views are already bound if the
        // base class's onCreate goes on to call init().
        setContentView(R.layout.days_matter);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init() {
        super.init();
        // The dialog is dismissed at the end of this method, once the requests started here have
        // been queued but before any of their responses arrive.
        showLoadingDialog("正在加载...");
        // The logged-in user must be read before migrateUserIds and the local queries, which all
        // use user.id.
        user = AppPrefs.getLoginUser();
        bindClickListeners();
        // DAOs are created before the migration because migrateUserIds and the sync loaders query
        // eventDao and eventTypeDao.
        initDaos();
        migrateUserIds();

        // Runs only when a network is available; offline, flagged rows stay in the tables until a
        // later start with a network.
        syncIfOnline();

        //default type
        recordTypeImg.setImageResource(R.drawable.ico_arrow_down_white);
        // The adapter shares eventItems, and loadEvents later re-hands the same list to it after
        // each load.
        eventAdapter = new TimerEventAdapter(this);
        eventAdapter.setItems(eventItems);

        //为每天的item添加一个删除监听事件
        eventAdapter.setOnDeleteListener(new TimerEventAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final int position) {
                // Deletion goes through a confirmation dialog first; the position is the adapter
                // row that was tapped.
                confirmDelete(position);
            }
        });
        eventWrapper = new LRecyclerViewAdapter(eventAdapter);
        recyclerView.setAdapter(eventWrapper);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);

        recyclerView.setLoadMoreEnabled(true);
        // Pull-to-refresh reloads from the first page; load-more asks for the next page (see
        // loadEvents).
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEvents(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadEvents(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.transparent);
        //type list View
        typeAdapter = new TimmerTypeAdapter(typeItems);
        typeWrapper = new LRecyclerViewAdapter(typeAdapter);
        recyclerViewType.setAdapter(typeWrapper);
        recyclerViewType.setLayoutManager(new MyLinearLayoutManager(this));
        // Picking a type stores its id, closes the picker, reloads the header and refreshes the
        // list with the new filter.
        typeAdapter.setListener(new TimmerTypeAdapter.TypeClickListener() {
            @Override
            public void onTypeClick(TimmerEventType type) {
                //将当前的id给全局的typeId
                if (type != null) {
                    // A null type keeps the current typeId, but the picker is still closed and the
                    // list still reloaded.
                    typeId = type.id;
                    recordType.setText(type.name);
                }
                recordTypeImg.setImageResource(R.drawable.ico_arrow_down_white);
                refreshHeader();
                typeListShown = false;
                recyclerView.setVisibility(View.VISIBLE);

                recyclerViewType.setVisibility(View.GONE);

                // refresh() on the LRecyclerView runs the refresh listener set above, which calls
                // loadEvents(true) with the new typeId.
                recyclerView.refresh();

            }
        });

        recyclerViewType.setFooterViewColor(R.color.main, R.color.main, R.color.transparent);
        // First list load for the screen, using the default typeId of 1.
        recyclerView.refresh();

        // The type picker has no pull-to-refresh; it is reloaded each time it is opened through
        // typeRl.
        recyclerViewType.setPullRefreshEnabled(false);//禁止下拉刷新
        refreshHeader();

        //更新事件类型插入到表里面
        seedDefaultTypes();
        //关闭加载框
        dismissLoadingDialog();
        // Passes the status placeholder view to the base class helper that sizes it for the title
        // area.
        setTitleHigh(status);
    }

    /**
     * Runs once per install, guarded by the "1" preference written before the loop, so a crash
     * mid-loop will not repeat the work. Every event row whose remindMinutes has more than nine
     * digits when printed gets user.id stored there instead; for example a ten-digit value is
     * replaced while 123456 is left alone.
     */
    private void migrateUserIds() {
        if (!"1".equals(AppPrefs.getFirstUpdateDb())) {
            AppPrefs.setFirstUpdateDb("1");

            //遍历：DaysMatterEvent表，把remindMinutes超过9位的，把他location改成当前登录Id， 保存更新
            if (daoSession == null) {
                initDaos();
            }
            // Loads the whole event table with no filter, so rows of every user are checked.
            List<DaysMatterEvent> events = eventDao.queryBuilder().build().list();
            for (DaysMatterEvent item : events) {
                if (("" + item.getRemindMinutes()).length() > 9) {
                    item.setRemindMinutes(user.id);
                    eventDao.update(item);
                }
            }
        }
    }

    private void syncIfOnline() {
        if (NetworkUtils.isNetworkAvailable()) {
            syncEvents();
            syncEventTypes();
        }
    }

    //下面上传　远端数据库没有的数据
    private void syncEventTypes() {
        // The two loaders refill pendingInsertTypes and pendingDeleteTypes from rows flagged "I"
        // and "D"; the loops below need them filled first.
        pendingInsertTypesLoad();
        pendingDeleteTypesLoad();
        // Each new local type is sent by name; on success bindRemoteType writes the returned
        // remote id onto the local row. Failures and exceptions are silent, so the row keeps its
        // flag for the next sync.
        for (final DaysMatterEventType item : pendingInsertTypes) {
            YataoApiClient.getInstance().getTimerEventType(item.getName(), new HttpSubscriber<TimmerEventType>() {
                @Override
                protected void onSuccess(TimmerEventType data, String msg) {
                    bindRemoteType(item, data);
                }

                @Override
                protected void onFailure(String msg) {
                }

                @Override
                protected void onException(Throwable e) {
                }

                @Override
                protected void onUnauthorized(String msg) {
                    // Opens the login screen on an unauthorized response unless it is already on
                    // top, which avoids stacking one login screen per failing request.
                    if (!TopActivityChecker.isActivityOnTop(DaysMatterActivity.this,
                            "LoginActivity")) {
                        Intent intent = new Intent(DaysMatterActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
        //删除远程的
        for (final DaysMatterEventType item : pendingDeleteTypes) {
            // The type's ownerId is passed to cancelTimerEvent; the local row is deleted only
            // after the server confirms, so a failed call leaves it flagged for a later pass.
            YataoApiClient.getInstance().cancelTimerEvent(item.getOwnerId(), new HttpSubscriber<Object>() {

                @Override
                protected void onFailure(String msg) {

                }

                @Override
                protected void onSuccess(Object data, String msg) {
                    eventTypeDao.delete(item);
                }

                @Override
                protected void onException(Throwable e) {

                }

                @Override
                protected void onUnauthorized(String s) {
                    if (!TopActivityChecker.isActivityOnTop(DaysMatterActivity.this,
                            "LoginActivity")) {
                        Intent intent = new Intent(DaysMatterActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * The three loaders must run first to fill the pending lists. All requests are asynchronous,
     * so the refresh at the end starts before their responses arrive.
     */
    private void syncEvents() {
        loadPendingInsertEvents();
        loadPendingUpdateEvents();
        loadPendingDeleteEvents();
        //上传本地新增的事件，完成后，更新本地数据的标记和ownerId
        for (final DaysMatterEvent item : pendingInsertEvents) {
            // Uploads each locally created event; on success bindRemoteId stores the server id and
            // clears the location field so the row is not picked up again by its old flag value.
            YataoApiClient.getInstance().createTimerEvent(item.getTitle(), item.getSortOrder(),
                    item.getContent(), item.getRemark(), item.getPriority(), item.getColorIndex(),
                    item.getRepeatType(), item.getStatus(), new HttpSubscriber<TimmerEvent>() {

                        @Override
                        protected void onFailure(String msg) {
                            showToast(msg);
                        }

                        @Override
                        protected void onSuccess(TimmerEvent timmerEvent, String msg) {
                            bindRemoteId(item, timmerEvent);
                        }

                        @Override
                        protected void onException(Throwable e) {
                            showToast(R.string.request_error);
                        }

                        @Override
                        protected void onUnauthorized(String s) {
                            if (!TopActivityChecker.isActivityOnTop(DaysMatterActivity.this,
                                    "LoginActivity")) {
                                Intent intent = new Intent(DaysMatterActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
        }

        //修改本地修改过的事件内容
        //修改远程的
        for (final DaysMatterEvent item : pendingUpdateEvents) {
            // Sends each locally edited event under its stored ownerId; the response is handled
            // like an insert, re-binding the server id onto the row.
            YataoApiClient.getInstance().updateTimerEvent(item.getOwnerId(), item.getTitle(),
                    item.getSortOrder(), item.getContent(), item.getRemark(), item.getPriority(),
                    item.getColorIndex(), item.getRepeatType(), item.getStatus(),
                    new HttpSubscriber<TimmerEvent>() {

                        @Override
                        protected void onFailure(String msg) {
                            showToast(msg);
                        }

                        @Override
                        protected void onSuccess(TimmerEvent timmerEvent, String msg) {
                            bindRemoteId(item, timmerEvent);
                        }

                        @Override
                        protected void onException(Throwable e) {
                            showToast(R.string.request_error);
                        }

                        @Override
                        protected void onUnauthorized(String s) {
                            if (!TopActivityChecker.isActivityOnTop(DaysMatterActivity.this,
                                    "LoginActivity")) {
                                Intent intent = new Intent(DaysMatterActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
        }

        //删除远程的
        for (final DaysMatterEvent item : pendingDeleteEvents) {
            // The local row is removed on both a server success and a server failure response;
            // only a thrown exception keeps it for the next sync.
            YataoApiClient.getInstance().deleteTimerEvent(item.getOwnerId(), new HttpSubscriber<Object>() {

                @Override
                protected void onFailure(String msg) {
                    eventDao.delete(item);
                }

                @Override
                protected void onSuccess(Object data, String msg) {
                    eventDao.delete(item);
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String s) {
                    if (!TopActivityChecker.isActivityOnTop(DaysMatterActivity.this,
                            "LoginActivity")) {
                        Intent intent = new Intent(DaysMatterActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        // Reloads the list right away; it does not wait for the uploads above, so their effect can
        // show up only on a later refresh.
        recyclerView.refresh();
    }

    /**
     * With a network, pages through getTimerEvents for the current typeId and caches any new rows;
     * without one, rebuilds the whole list from findLocalEvents, so offline there is no paging and
     * a load-more reloads everything.
     */
    private void loadEvents(final boolean refresh) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (refresh) {
                // Example: after pages 1 and 2 are loaded, a load-more requests page 3; if it
                // fails, onFailure or onException steps pageNum back to 2 so the next attempt asks
                // for page 3 again.
                pageNum = firstPage;
            } else {
                pageNum++;
            }
            YataoApiClient.getInstance().getTimerEvents(pageNum, pageSize, typeId, new HttpSubscriber<List<TimmerEvent>>() {
                @Override
                protected void onFailure(String msg) {
                    if (!refresh) {
                        pageNum--;
                    }
                    showToast(msg);
                }

                @Override
                protected void onSuccess(List<TimmerEvent> data, String msg) {
                    // A refresh clears the old rows only once the first page has arrived, so a
                    // failed refresh keeps the previous list on screen.
                    if (refresh) {
                        eventItems.clear();
                    }

                    // An empty page switches to the empty view only when nothing was loaded
                    // before; an empty load-more leaves the existing rows showing.
                    if (data != null && data.size() > 0) {
                        //加载列表
                        noDataLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        dataLinMask.setVisibility(View.VISIBLE);
                        eventItems.addAll(data);
                    } else {
                        if (eventItems.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            dataLinMask.setVisibility(View.GONE);
                            noDataLin.setVisibility(View.VISIBLE);
                        }

                    }
                    //事件插入缓存中
                    if (data != null) {
                        // Server rows are copied into the local table so the list and header can
                        // be built offline later.
                        cacheEvents(data);
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    if (!refresh) {
                        pageNum--;
                    }
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String s) {
                    if (!TopActivityChecker.isActivityOnTop(DaysMatterActivity.this,
                            "LoginActivity")) {
                        Intent intent = new Intent(DaysMatterActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // onComplete runs after success or failure; recyclerView can be null once the
                    // views are unbound. The adapter is re-handed eventItems and redrawn, and the
                    // header is reloaded only while the activity has not been left through back or
                    // destroyed.
                    if (recyclerView != null) {
                        recyclerView.refreshComplete(1);
                        eventAdapter.setItems(eventItems);
                        eventAdapter.notifyDataSetChanged();
                        if (activityContext != null) {
                            refreshHeader();
                        }
                    }
                }
            });
        } else {
            //加载本地数据库的数据
            eventItems.clear();
            // Offline path: rows for the current user and type that are not flagged "D", newest
            // first.
            List<DaysMatterEvent> list = findLocalEvents();
            if (list != null && list.size() > 0) {
                noDataLin.setVisibility(View.GONE);
                dataLinMask.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                for (DaysMatterEvent item : list) {
                    TimmerEvent event = new TimmerEvent();
                    event.id = item.getOwnerId();
                    event.title = item.getTitle();
                    event.time = item.getSortOrder();
                    event.bg_url = item.getContent();
                    event.bg_url_local = item.getEventDate();
                    event.remark = item.getRemark();
                    event.is_cover = item.getRepeatType();
                    event.is_remind = item.getColorIndex();
                    // The offline row gets the current typeId, not a value read from the stored
                    // row, so with the "全部" filter it is 0.
                    event.type_id = typeId;
                    event.text_color = item.getStatus();
                    // Each TimmerEvent field is filled from a differently named DaysMatterEvent
                    // getter; this mapping must stay the mirror of the one in cacheEvents for rows
                    // to round-trip.
                    event.user_id = item.getRemindMinutes();//tips:remindMinutes保存user_id
                    eventItems.add(event);
                }
                // Ends the refresh or load-more indicator that the pull or scroll started.
                recyclerView.refreshComplete(1);
                eventAdapter.setItems(eventItems);
                eventAdapter.notifyDataSetChanged();
            } else {
                noDataLin.setVisibility(View.VISIBLE);
                dataLinMask.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }

            if (activityContext != null) {
                refreshHeader();
            }
        }
    }

    /**
     * 事件二次缓存
     */
    private void cacheEvents(List<TimmerEvent> data) {
        for (TimmerEvent item : data) {
            // A server event is inserted only when no local row already has its id in myId;
            // existing rows are not updated from the server copy.
            List<DaysMatterEvent> list = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.myId.eq(item.id)).build().list();
            if (list.size() == 0) {
                // The local background path stays empty when the event has no background URL.
                String eventPath = "";
                if (!TextUtils.isEmpty(item.bg_url)) {
                    // Builds the local path from the last path segment of the URL, slash included;
                    // for example a URL ending in "/img/a.jpg" gives the external storage root
                    // plus "/yatao/a.jpg". downloadBackground later writes the image to this path.
                    eventPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                            File.separator + "yatao" + item.bg_url.substring(item.bg_url.lastIndexOf("/"));
                }

                // Positional constructor: the server's id, time, URLs, remark, type, flags and
                // text colour go into the matching slots, user.id marks the owner and the flag
                // slot is left empty.
                DaysMatterEvent event = new DaysMatterEvent(null, item.id, item.title, item.time, item.bg_url
                        , eventPath, item.remark, item.type_id, item.is_remind, item.is_cover,
                        user.id, "", item.text_color);
                eventDao.insert(event);
            }
        }
    }

    /**
     * Inserts each server type that has no local row with the same mId; existing rows are left
     * unchanged.
     */
    private void cacheTypes(List<TimmerEventType> data) {
        for (TimmerEventType item : data) {
            DaysMatterEventType type = eventTypeDao.queryBuilder()
                    .where(DaysMatterEventTypeDao.Properties.mId.eq(item.id)).build().unique();
            if (type == null) {
                // The server id is stored as a Long in the owner id slot; the two trailing fields
                // are left empty.
                DaysMatterEventType eventType = new DaysMatterEventType(null, Long.valueOf(item.id), item.name, item.created_at,
                        item.updated_at, item.user_id, "", "");
                eventTypeDao.insert(eventType);
            }
        }
    }

    /**
     * All five clickable views share one listener that switches on the view id.
     */
    private void bindClickListeners() {
        recordTypeEventBtn.setOnClickListener(clickListener);
        backLin.setOnClickListener(clickListener);
        typeRl.setOnClickListener(clickListener);
        useYataoTime.setOnClickListener(clickListener);
        caculateLin.setOnClickListener(clickListener);
    }

    /**
     * One listener for back, counter toggles, the type picker switch and the add button; unknown
     * ids fall through with no action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.backLin:
                    // Clearing activityContext first stops callbacks still in flight from
                    // reloading the header or starting Glide on a finishing activity; ReplyHolder
                    // tells EventBus subscribers the screen is closing.
                    activityContext = null;
                    EventBus.getDefault().post(new ReplyHolder());
                    finish();
                    break;
                case R.id.use_yatao_time:
                    // The counter and the breakdown row both flip the same flag, so tapping either
                    // one switches between the two views.
                    if (showCalculate) {
                        showCalculate = false;
                    } else {
                        showCalculate = true;
                    }

                    // When the header date is today the counter reads "今日", and the breakdown is
                    // never computed or shown.
                    if (!useYataoTime.getText().toString().trim().equals("今日")) {
                        calculateCountdown();
                    }
                    break;
                case R.id.caculateLin: {
                    if (showCalculate) {
                        showCalculate = false;
                    } else {
                        showCalculate = true;
                    }

                    if (!useYataoTime.getText().toString().trim().equals("今日")) {
                        calculateCountdown();
                    }
                    break;
                }
                case R.id.typeRl: {
                    // Closing the picker shows the list again and reloads it; opening it hides the
                    // list and the empty view and loads the types.
                    if (typeListShown) {
                        recyclerViewType.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recordTypeImg.setImageResource(R.drawable.ico_arrow_down_white);
                        typeListShown = false;
                        recyclerView.refresh();
                    } else {
                        // The mask stays visible while the picker is open, even when the list had
                        // shown the empty view.
                        recyclerViewType.setVisibility(View.VISIBLE);
                        dataLinMask.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        noDataLin.setVisibility(View.GONE);
                        recordTypeImg.setImageResource(R.drawable.ico_arrow_down_white_rl);
                        typeListShown = true;
                        loadEventTypes();
                    }
                    break;
                }
                case R.id.recordTypeEventBtn:
                    // Logs an analytics event keyed by a string resource, then opens the editor
                    // for a new event.
                    MobclickAgent.onEvent(DaysMatterActivity.this, getResources().getString(R.string.brace_time_add));
                    Intent intent = new Intent();
                    intent.setClass(DaysMatterActivity.this, DaysMatterEventActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };


    /**
     * Either restores the single day count from daysText or shows the difference between today and
     * the date in useDate as years, months and days. It expects useDate to hold "yyyy-MM-dd", as
     * updateDateState and the header loaders write it.
     */
    private void calculateCountdown() {
        if (!showCalculate) {
            caculateLin.setVisibility(View.INVISIBLE);
            useYataoTime.setVisibility(View.VISIBLE);
            useYataoTime.setText(daysText);
        } else {
            useYataoTime.setVisibility(View.INVISIBLE);
            caculateLin.setVisibility(View.VISIBLE);
            Calendar now = Calendar.getInstance();
            int yearNow = now.get(Calendar.YEAR);
            //Java 月份比现实月份小1
            int monthNow = now.get(Calendar.MONTH) + 1;
            int dayNow = now.get(Calendar.DAY_OF_MONTH);

            // The date is split on "-", so index 0 is the year, 1 the month and 2 the day.
            String[] myUsedTime = useDate.getText().toString().split("-");

            int year = Integer.parseInt(myUsedTime[0]);
            int month = Integer.parseInt(myUsedTime[1]);
            int day = Integer.parseInt(myUsedTime[2]);
            int yearCal = 0, monthCal = 0, dayCal = 0;

            //计算间隔的年月日
            yearCal = Math.abs(year - yearNow);
            monthCal = Math.abs(month - monthNow);
            dayCal = Math.abs(day - dayNow);
            boolean isLeap = false;

            // Gregorian leap rule applied to the target year; only a February borrow uses it.
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                isLeap = true;
            }

            // All three groups start visible; groups whose value comes out 0 are hidden below.
            yearLin.setVisibility(View.VISIBLE);
            monthLin.setVisibility(View.VISIBLE);
            weekLin.setVisibility(View.VISIBLE);

            // Example, future case: target 2026-03-10 and today 2024-05-20 give yearCal 2,
            // monthCal 2 and dayCal 10; month 3 is not after 5 and day 10 is before 20, so months
            // become 11 - 2 = 9, years drop to 1 and days become 31 - 10 = 21, shown as 1 year 9
            // months 21 days.
            if (yearCal != 0) {
                if (year - yearNow > 0) {
                    //未来
                    if (month <= monthNow) {
                        if (day < dayNow) {
                            monthCal = 11 - monthCal;
                            yearCal--;
                            if (yearCal == 0) {
                                yearLin.setVisibility(View.GONE);
                            }
                            switch (month) {
                                case 1:
                                case 3:
                                case 5:
                                case 7:
                                case 8:
                                case 10:
                                case 12:
                                    dayCal = 31 - dayCal;
                                    break;
                                case 4:
                                case 6:
                                case 9:
                                case 11:
                                    dayCal = 30 - dayCal;
                                    break;
                                case 2:
                                    if (isLeap) {
                                        dayCal = 29 - dayCal;
                                    } else {
                                        dayCal = 28 - dayCal;
                                    }
                                    break;
                            }
                        } else if (day >= dayNow && month != monthNow) {
                            // Target day on or after today's but in an earlier month: one year is
                            // borrowed and the month gap becomes 12 minus the raw gap.
                            yearCal--;
                            if (yearCal == 0) {
                                yearLin.setVisibility(View.GONE);
                            }
                            monthCal = 12 - monthCal;
                        }
                    } else if (day < dayNow) {
                        // Example: target 2026-07-05 and today 2024-05-20 keep 2 years, months
                        // drop from 2 to 1, and the borrowed month is June 2026 with 30 days, so
                        // days are 30 - 20 + 5 = 15.
                        monthCal--;
                        // The days are borrowed from the month before the target month, in the
                        // target year.
                        Calendar borrowed = Calendar.getInstance();
                        borrowed.set(year, month - 2, 1);
                        dayCal = borrowed.getActualMaximum(Calendar.DAY_OF_MONTH) - dayNow + day;
                    }


                } else {
                    //过去
                    if (month >= monthNow) {
                        // Past case, mirroring the future one: the target day after today's within
                        // a later or equal month means a full year has not passed, so a year and a
                        // month are borrowed and days count back from the target month's length.
                        if (day > dayNow) {
                            yearCal--;
                            if (yearCal == 0) {
                                yearLin.setVisibility(View.GONE);
                            }
                            // Example: target 2022-08-25 and today 2024-05-10 give yearCal 2,
                            // monthCal 3 and dayCal 15; year becomes 1, months 11 - 3 = 8 and days
                            // 31 - 15 = 16.
                            monthCal = 11 - monthCal;

                            switch (month) {
                                case 1:
                                case 3:
                                case 5:
                                case 7:
                                case 8:
                                case 10:
                                case 12:
                                    dayCal = 31 - dayCal;
                                    break;
                                case 4:
                                case 6:
                                case 9:
                                case 11:
                                    dayCal = 30 - dayCal;
                                    break;
                                case 2:
                                    if (isLeap) {
                                        dayCal = 29 - dayCal;
                                    } else {
                                        dayCal = 28 - dayCal;
                                    }
                                    break;
                            }

                        } else if (day <= dayNow && month != monthNow) {
                            // Target day on or before today's in a later month: one year is
                            // borrowed and the month gap becomes 12 minus the raw gap.
                            yearCal--;
                            if (yearCal == 0) {
                                yearLin.setVisibility(View.GONE);
                            }
                            monthCal = 12 - monthCal;
                        }
                    } else {
                        // Earlier month with a later day: only a month is borrowed, and days count
                        // back from the target month's length.
                        if (day > dayNow) {
                            monthCal--;
                            switch (month) {
                                case 1:
                                case 3:
                                case 5:
                                case 7:
                                case 8:
                                case 10:
                                case 12:
                                    dayCal = 31 - dayCal;
                                    break;
                                case 4:
                                case 6:
                                case 9:
                                case 11:
                                    dayCal = 30 - dayCal;
                                    break;
                                case 2:
                                    if (isLeap) {
                                        dayCal = 29 - dayCal;
                                    } else {
                                        dayCal = 28 - dayCal;
                                    }
                                    break;
                            }
                        }
                    }

                }

                // The year value is written only when the two years differ; in the same year the
                // group stays hidden.
                yearValue.setText(yearCal + "");
                // White text follows the cover event's status of 1, matching the header colours
                // set by loadLocalHeader.
                if (coverEvent != null && coverEvent.getStatus() == 1) {
                    yearValue.setTextColor(Color.WHITE);
                    yearTv.setTextColor(Color.WHITE);
                } else {
                    yearValue.setTextColor(Color.parseColor("#444444"));
                    yearTv.setTextColor(Color.parseColor("#444444"));
                }
            } else {

                // Same year: only months and days can differ.
                yearLin.setVisibility(View.GONE);

                //没有年份计算年标签
                if (month < monthNow && day > dayNow) {
                    // Example: target 2024-03-25 and today 2024-05-10 give monthCal 2 and dayCal
                    // 15; a month is borrowed, giving 1, and days become 31 - 25 + 10 = 16.
                    monthCal--;
                    switch (month) {
                        case 1:
                        case 3:
                        case 5:
                        case 7:
                        case 8:
                        case 10:
                        case 12:
                            dayCal = 31 - day + dayNow;
                            break;
                        case 4:
                        case 6:
                        case 9:
                        case 11:
                            dayCal = 30 - day + dayNow;
                            break;
                        case 2:
                            if (isLeap) {
                                dayCal = 29 - day + dayNow;
                            } else {
                                dayCal = 28 - day + dayNow;
                            }
                            break;
                    }
                } else if (month > monthNow && day < dayNow) {
                    // Future month with an earlier day: a month is borrowed and the day count
                    // spans the rest of the current month, so the current month's length is used
                    // here.
                    monthCal--;

                    // Example: target 2024-07-05 and today 2024-05-20 give 1 month and 31 - 20 + 5
                    // = 16 days.
                    switch (monthNow) {
                        case 1:
                        case 3:
                        case 5:
                        case 7:
                        case 8:
                        case 10:
                        case 12:
                            dayCal = 31 - dayNow + day;
                            break;
                        case 4:
                        case 6:
                        case 9:
                        case 11:
                            dayCal = 30 - dayNow + day;
                            break;
                        case 2:
                            if (isLeap) {
                                dayCal = 29 - dayNow + day;
                            } else {
                                dayCal = 28 - dayNow + day;
                            }
                            break;
                    }
                }
            }

            // A zero month gap hides the month group instead of showing "0".
            if (monthCal != 0) {

                monthValue.setText(monthCal + "");
                if (coverEvent != null && coverEvent.getStatus() == 1) {
                    monthValue.setTextColor(Color.WHITE);
                    monthTv.setTextColor(Color.WHITE);
                } else {
                    monthValue.setTextColor(Color.parseColor("#444444"));
                    monthTv.setTextColor(Color.parseColor("#444444"));
                }
            } else {
                monthLin.setVisibility(View.GONE);
            }


            // The day figure goes into the view named week, which here holds days.
            if (dayCal != 0) {
                weekValue.setText(dayCal + "");
            } else {
                weekLin.setVisibility(View.GONE);
            }

            // When every group would be hidden the day group is shown with "0", so the row is
            // never empty.
            if (yearLin.getVisibility() == View.GONE && monthLin.getVisibility() == View.GONE && weekLin.getVisibility() == View.GONE) {
                weekLin.setVisibility(View.VISIBLE);
                weekValue.setText("0");
            }
            if (coverEvent != null && coverEvent.getStatus() == 1) {
                weekValue.setTextColor(Color.WHITE);
                weekTv.setTextColor(Color.WHITE);
            } else {
                weekValue.setTextColor(Color.parseColor("#444444"));
                weekTv.setTextColor(Color.parseColor("#444444"));
            }
        }
    }


    /**
     * 事件类型
     */
    private void loadEventTypes() {
        // With a network, replaces typeItems with a synthetic "全部" entry of id 0 followed by the
        // server types and caches new ones locally; offline, builds the same list from every local
        // type row, including the four seeded defaults.
        if (NetworkUtils.isNetworkAvailable()) {
            YataoApiClient.getInstance().getTimerEventTypes(new HttpSubscriber<List<TimmerEventType>>() {
                @Override
                protected void onFailure(String msg) {
                    showToast(msg);
                }

                @Override
                protected void onSuccess(List<TimmerEventType> data, String msg) {
                    // A null response leaves the previous picker contents in place; only a
                    // non-null list replaces them.
                    if (data != null) {
                        typeItems.clear();
                        TimmerEventType all = new TimmerEventType();
                        all.id = 0;
                        all.name = "全部";
                        typeItems.add(all);
                        typeItems.addAll(data);
                    }
                    if (data != null) {
                        cacheTypes(data);
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String s) {
                    if (!TopActivityChecker.isActivityOnTop(DaysMatterActivity.this,
                            "LoginActivity")) {
                        Intent intent = new Intent(DaysMatterActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                // Runs after success or failure, ending the picker's loading state and redrawing
                // through the wrapper so its header and footer positions are counted.
                @Override
                public void onComplete() {
                    super.onComplete();
                    recyclerViewType.refreshComplete(1);
                    typeWrapper.notifyDataSetChanged();
                }
            });
        } else {
            //加载本地数据
            typeItems.clear();
            // Offline, an empty table leaves typeItems cleared and the picker is not redrawn.
            List<DaysMatterEventType> list = findLocalTypes();
            if (list != null && list.size() > 0) {
                noDataLin.setVisibility(View.GONE);
                dataLinMask.setVisibility(View.VISIBLE);
                recyclerViewType.setVisibility(View.VISIBLE);
                TimmerEventType all = new TimmerEventType();
                all.id = 0;
                all.name = "全部";
                typeItems.add(all);
                for (DaysMatterEventType item : list) {
                    TimmerEventType type = new TimmerEventType();
                    // The local owner id, a long, is narrowed to the int id the picker and typeId
                    // use.
                    type.id = new Long(item.getOwnerId()).intValue();
                    type.name = item.getName();
                    typeItems.add(type);
                }

                recyclerViewType.refreshComplete(1);
                typeWrapper.notifyDataSetChanged();
            }
        }
    }

    /**
     * 远程删除事件
     */
    private void deleteEventRemote(long remoteId, final int position) {
        // Deletes the event on the server and, on success, removes the matching local row and the
        // list row at position. onComplete then refreshes the whole list whatever the outcome.
        YataoApiClient.getInstance().deleteTimerEvent(remoteId, new HttpSubscriber<Object>() {

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(Object obj, String msg) {
                showToast("删除成功");
                // The local row is found by its remote id in myId; when none matches, only a toast
                // is shown and the list row is still removed.
                deleteLocalByRemoteId(remoteId);
                // The row is taken out of the adapter's list and of eventItems, then the adapter
                // is told about the removal.
                eventAdapter.getItems().remove(position);
                eventItems.remove(position);
                eventAdapter.notifyItemRemoved(position);
                // Rows after the removed one are rebound so their stored positions match again;
                // for example, with 4 rows left after removing position 1, rows 1 to 3 are
                // rebound. Nothing follows a removed last row, so it is skipped.
                if (position != eventAdapter.getItems().size()) {
                    eventAdapter.notifyItemRangeChanged(position, eventAdapter.getItems().size() - position);
                }

                refreshHeader();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String s) {
                if (!TopActivityChecker.isActivityOnTop(DaysMatterActivity.this,
                        "LoginActivity")) {
                    Intent intent = new Intent(DaysMatterActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
            @Override
            public void onComplete() {
                super.onComplete();
                // Reloads from the first page after success or failure, replacing the locally
                // edited list with server data.
                recyclerView.refresh();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is checked first because onStart runs again each time the screen returns to
        // the foreground, and registering twice would fail.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityContext = null;
        // Unregisters only here, so posts still arrive while the activity is stopped in the
        // background.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread whenever a TimerEventCountHolder is posted; the list is reloaded,
     * the event's background is fetched when missing, and the header is filled from the event if
     * it is the cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(TimerEventCountHolder holder) {
        currentEvent = holder.event;
        recyclerViewType.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        dataLinMask.setVisibility(View.VISIBLE);
        noDataLin.setVisibility(View.GONE);
        recyclerView.refreshComplete(1);
        // The refresh is ended first so the following refresh() starts a new load instead of being
        // ignored while one is marked running.
        recyclerView.refresh();

        //检查本地是否有背景图片
        File image = new File(currentEvent.bg_url_local);

        if (image != null) {
            // The background is fetched only when the local file is missing or empty and a network
            // is available.
            if (!image.exists() || image.length() == 0) {
                if (NetworkUtils.isNetworkAvailable()) {
                    downloadBackground(holder.event);
                }
            }
        }


        // Only a cover event replaces the header contents; a non-cover event just triggers the
        // list reload.
        if (currentEvent.is_cover == 1) {
            titleTv.setText(currentEvent.title);
            try {
                // The event time is formatted as a date string, and updateDateState derives
                // "已经"/"还有" and the day count from it; the breakdown is collapsed back to the
                // single counter.
                String str = DateUtils.formatSeconds(currentEvent.time, "yyyy-MM-dd");
                useDate.setText(str);
                //如果当天不能显示倒计时
                caculateLin.setVisibility(View.INVISIBLE);
                useYataoTime.setVisibility(View.VISIBLE);
                updateDateState(str, state, useYataoTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // text_color 1 means white header text, any other value dark grey, the same rule the
            // header loaders use.
            if (currentEvent.text_color == 1) {
                titleTv.setTextColor(Color.WHITE);
                useDate.setTextColor(Color.WHITE);
                state.setTextColor(Color.WHITE);
                useYataoTime.setTextColor(Color.WHITE);
                dateState.setTextColor(Color.WHITE);
            } else {
                titleTv.setTextColor(Color.parseColor("#444444"));
                useDate.setTextColor(Color.parseColor("#444444"));
                state.setTextColor(Color.parseColor("#444444"));
                useYataoTime.setTextColor(Color.parseColor("#444444"));
                dateState.setTextColor(Color.parseColor("#444444"));
            }
        }
    }

    /**
     * Starts a background download only when the event has a local path and the file there has no
     * content; File.length() is 0 for a missing file, so that case is included.
     */
    private void downloadBackground(TimmerEvent event) {
        String bgUrl = event.bg_url_local;
        if (!TextUtils.isEmpty(bgUrl)) {
            File bgFile = new File(bgUrl);
            if (bgFile != null) {
                if (bgFile.length() == 0) {
                    final String url = event.bg_url;
                    final String path = bgUrl;
                    // Network access runs on a new thread; the result is passed back to
                    // imageHandler with what = 1 and the target path in the message data.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            message.what = 1;
                            // fetchBitmap returns null on any failure, and the handler skips null
                            // bitmaps, so a failed download writes nothing.
                            message.obj = fetchBitmap(url);
                            message.getData().putString("path", path);
                            imageHandler.sendMessage(message);
                        }
                    }).start();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelCommonSuccess(HintHolder hint) {
        recyclerView.refresh();

        caculateLin.setVisibility(View.INVISIBLE);
        useYataoTime.setVisibility(View.VISIBLE);
        refreshHeader();
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs on the main thread and
     * writes the downloaded bitmap to the path carried in the message.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The yatao folder is created on demand since the download path points inside
                    // it; mkdir creates only that last folder.
                    File yataoFile = new File(yataoDir);
                    if (!yataoFile.exists()) {
                        yataoFile.mkdir();
                    }

                    File backgroudFile = new File(msg.getData().getString("path"));
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // A null bitmap means the download failed; no file is created.
                    if (bitmap == null) {
                        break;
                    }
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(backgroudFile);

                        // Saves as JPEG at quality 60, replacing the empty or missing file that
                        // triggered the download.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 获取网络图片
     *
     * @param imageUrl 图片的URL地址
     * @return 返回的bitmap对象
     */
    public Bitmap fetchBitmap(String imageUrl) {
        // Downloads and decodes an image, returning null if anything throws; it does network I/O
        // and must not run on the main thread.
        Bitmap bitmap = null;
        try {

            URL myFileURL = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
            // Connection setup may take at most 6000 ms; no read timeout is set.
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, a sixteenth of the pixels, keeping
            // memory low for a background image.
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes "已经" or "还有" into tips, the day count or "今日" into value, and "起始日：" or "目标日：" into
     * dateState, all from the yyyy-MM-dd string. On a parse error the views are left unchanged.
     */
    private void updateDateState(String useDate, TextView tips, TextView value) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();
        try {
            // Today is formatted and parsed again to drop the time of day, so both instants are
            // midnight in the same format.
            calendar.setTime(simpleDateFormat.parse(currentDate));
            long currentMillis = calendar.getTimeInMillis();

            calendar.setTime(simpleDateFormat.parse(useDate));
            long timeMillis = calendar.getTimeInMillis();

            // Both dates were formatted and re-parsed to midnight; the difference is rounded as a
            // day across a daylight-saving change lasts 23 or 25 hours. Example: a target 3 days
            // ahead gives 3, shown as "还有" 3 with "目标日：".
            long times = Math.round((timeMillis - currentMillis) / (24.0 * 60 * 60 * 1000));
            // On the day itself dateState keeps whatever label it had before; only past and future
            // dates set it.
            if (times < 0) {
                tips.setVisibility(View.VISIBLE);
                tips.setText("已经");
                value.setText(Math.abs(times) + "");
                dateState.setText("起始日：");
            }
            if (times == 0) {
                tips.setVisibility(View.GONE);
                value.setText("今日");
            }
            if (times > 0) {
                tips.setVisibility(View.VISIBLE);
                tips.setText("还有");
                value.setText(times + "");
                dateState.setText("目标日：");
            }

            // Stored without sign so the collapsed counter can show it again; for example, 5 days
            // ago and 5 days ahead both store "5".
            daysText = Math.abs(times) + "";

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询本地的事件
     */
    private List<DaysMatterEvent> findLocalEvents() {
        // Returns the current user's event rows not flagged "D", newest createDate first; typeId 0
        // returns every type, any other value only that type.
        if (daoSession == null) {
            initDaos();
        }
        List<DaysMatterEvent> list = null;
        if (typeId == 0) {
            list = eventDao.queryBuilder()
                    //过滤删除的数据
                    .where(DaysMatterEventDao.Properties.serviceFlag.notEq("D")
                            //当前用户登录的id
                            , DaysMatterEventDao.Properties.serviceUpdateTime.eq(user.id))
                    .orderDesc(DaysMatterEventDao.Properties.createDate)
                    .build().list();
        } else {

            list = eventDao.queryBuilder()
                    //过滤删除的数据
                    .where(DaysMatterEventDao.Properties.typeId.eq(typeId)
                            //当前用户登录的id
                            , DaysMatterEventDao.Properties.serviceUpdateTime.eq(user.id),
                            DaysMatterEventDao.Properties.serviceFlag.notEq("D"))
                    .orderDesc(DaysMatterEventDao.Properties.createDate)
                    .build().list();
        }
        return list;
    }

    /**
     * Returns every stored type row unfiltered, including the seeded defaults.
     */
    private List<DaysMatterEventType> findLocalTypes() {
        if (daoSession == null) {
            initDaos();
        }
        List<DaysMatterEventType> list = eventTypeDao.queryBuilder()
                .build().list();
        return list;
    }

    /**
     * 加载待新增的事件
     */
    private List<DaysMatterEvent> loadPendingInsertEvents() {
        // The list is cleared before the field is reassigned to the fresh query result of rows
        // flagged "I".
        if (pendingInsertEvents != null) {
            pendingInsertEvents.clear();
        }
        if (daoSession == null) {
            initDaos();
        }
        pendingInsertEvents = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.serviceFlag.eq("I")).build().list();
        return pendingInsertEvents;
    }

    /**
     * 加载待修改的事件
     */
    private List<DaysMatterEvent> loadPendingUpdateEvents() {
        // Refills the update queue with all rows flagged "U".
        if (pendingUpdateEvents != null) {
            pendingUpdateEvents.clear();
        }
        if (daoSession == null) {
            initDaos();
        }
        pendingUpdateEvents = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.serviceFlag.eq("U")).build().list();
        return pendingUpdateEvents;
    }

    /**
     * 加载待删除的事件
     */
    private List<DaysMatterEvent> loadPendingDeleteEvents() {
        // Refills pendingDeleteEvents with rows flagged "D"; syncEvents reads that field after the
        // call.
        if (pendingDeleteEvents != null) {
            pendingDeleteEvents.clear();
        }
        if (daoSession == null) {
            initDaos();
        }
        pendingDeleteEvents = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.serviceFlag.eq("D")).build().list();
        return pendingUpdateEvents;
    }

    /**
     * Writes the server id onto a local event after upload and clears its location field, then
     * saves the row.
     */
    private void bindRemoteId(DaysMatterEvent localEvent, TimmerEvent dayEvent) {
        if (daoSession == null) {
            initDaos();
        }
        localEvent.setOwnerId(dayEvent.id);
        localEvent.setLocation("");
        eventDao.update(localEvent);
    }

    /**
     * Refills pendingInsertTypes with type rows flagged "I".
     */
    private void pendingInsertTypesLoad() {
        if (pendingInsertTypes != null) {
            pendingInsertTypes.clear();
        }
        if (daoSession == null) {
            initDaos();
        }
        pendingInsertTypes = eventTypeDao.queryBuilder().where(DaysMatterEventTypeDao.Properties.flag.eq("I")).build().list();
    }

    /**
     * Refills pendingDeleteTypes with type rows flagged "D".
     */
    private void pendingDeleteTypesLoad() {
        if (pendingDeleteTypes != null) {
            pendingDeleteTypes.clear();
        }
        if (daoSession == null) {
            initDaos();
        }
        pendingDeleteTypes = eventTypeDao.queryBuilder().where(DaysMatterEventTypeDao.Properties.flag.eq("D")).build().list();
    }

    /**
     * Stores the server id returned for a type on the local row and clears its description before
     * saving.
     */
    private void bindRemoteType(DaysMatterEventType localEvent, TimmerEventType type) {
        if (daoSession == null) {
            initDaos();
        }
        localEvent.setOwnerId(new Long(type.id));
        localEvent.setDescription("");
        eventTypeDao.update(localEvent);
    }

    /**
     * Chooses the header source by network state each time it is called.
     */
    private void refreshHeader() {
        if (NetworkUtils.isNetworkAvailable()) {
            loadRemoteHeader();
        } else {
            loadLocalHeader();
        }
    }

    /**
     * 获取远端数据库数据
     */
    private void loadRemoteHeader() {
        // Asks the server for the current header event; a null result falls back to a default
        // title, today's date, "0" and the bundled background. This path never sets coverEvent.
        YataoApiClient.getInstance().getCurrentTimerEvent(new HttpSubscriber<TimmerEvent>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(TimmerEvent data, String msg) {
                //加载图片
                if (data != null) {
                    // Glide is skipped once the activity has been left or the image view is gone;
                    // Glide rejects loads for a destroyed activity.
                    if (activityContext != null && holdImage != null) {
                        Glide.with(activityContext).load(data.bg_url).placeholder(R.drawable.bg_3).into(holdImage);
                    }
                    titleTv.setText(data.title);
                    String str = DateUtils.formatSeconds(data.time, "yyyy-MM-dd");
                    useDate.setText(str);
                    updateDateState(str, state, useYataoTime);
                    // Recolours the header and all three breakdown groups together so they stay in
                    // one colour.
                    if (data.text_color == 1) {
                        titleTv.setTextColor(Color.WHITE);
                        useDate.setTextColor(Color.WHITE);
                        state.setTextColor(Color.WHITE);
                        useYataoTime.setTextColor(Color.WHITE);
                        dateState.setTextColor(Color.WHITE);
                        yearValue.setTextColor(Color.WHITE);
                        yearTv.setTextColor(Color.WHITE);
                        monthValue.setTextColor(Color.WHITE);
                        monthTv.setTextColor(Color.WHITE);
                        weekValue.setTextColor(Color.WHITE);
                        weekTv.setTextColor(Color.WHITE);
                    } else {
                        titleTv.setTextColor(Color.parseColor("#444444"));
                        useDate.setTextColor(Color.parseColor("#444444"));
                        state.setTextColor(Color.parseColor("#444444"));
                        useYataoTime.setTextColor(Color.parseColor("#444444"));
                        dateState.setTextColor(Color.parseColor("#444444"));
                        yearValue.setTextColor(Color.parseColor("#444444"));
                        yearTv.setTextColor(Color.parseColor("#444444"));
                        monthValue.setTextColor(Color.parseColor("#444444"));
                        monthTv.setTextColor(Color.parseColor("#444444"));
                        weekValue.setTextColor(Color.parseColor("#444444"));
                        weekTv.setTextColor(Color.parseColor("#444444"));
                    }
                } else {
                    // Without a header event the counter reads "0" and the date is today, so
                    // updateDateState is not needed.
                    titleTv.setText("戴牙套");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date curDate = new Date(System.currentTimeMillis());
                    useDate.setText(sdf.format(curDate));
                    useYataoTime.setText("0");
                    if (activityContext != null && holdImage != null) {
                        Glide.with(activityContext).load(Integer.valueOf(R.drawable.countdown_bg)).placeholder(R.drawable.bg_3).into(holdImage);
                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String s) {
                showToast(s);
            }
        });
    }

    /**
     * 获取本地数据库数据
     */
    private void loadLocalHeader() {
        // Builds the header from local rows: first a cover row of the current user not flagged
        // "D", else the first such row of any kind, else defaults.
        if (daoSession == null) {
            initDaos();
        }
        // Cover rows are those with isCover equal to 1; when several match, the first returned is
        // used.
        List<DaysMatterEvent> events = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.isCover.eq(1),
                DaysMatterEventDao.Properties.serviceUpdateTime.eq(user.id),
                DaysMatterEventDao.Properties.serviceFlag.notEq("D")).build().list();
        if (events == null || events.size() == 0) {
            //可能没用联网更新过，获取文件夹的缓存
            events = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.serviceFlag.notEq("D"),
                    DaysMatterEventDao.Properties.serviceUpdateTime.eq(user.id)).build().list();
            // Fallback row: no ordering is requested, so it is whichever row the query yields
            // first; coverEvent is left as it was.
            if (events.size() != 0) {
                DaysMatterEvent event = events.get(0);
                if (event != null) {
                    File image = new File(event.getEventDate());
                    if (image != null) {
                        if (image.exists() && image.length() != 0) {
                            if (activityContext != null && holdImage != null) {
                                Glide.with(activityContext).load(event.getEventDate()).placeholder(R.drawable.bg_3).into(holdImage);
                            }
                        }
                    }
                    titleTv.setText(event.getTitle());
                    String str = DateUtils.formatSeconds(event.getSortOrder(), "yyyy-MM-dd");
                    useDate.setText(str);
                    updateDateState(str, state, useYataoTime);
                    if (event.getStatus() == 1) {
                        titleTv.setTextColor(Color.WHITE);
                        useDate.setTextColor(Color.WHITE);
                        state.setTextColor(Color.WHITE);
                        useYataoTime.setTextColor(Color.WHITE);
                        dateState.setTextColor(Color.WHITE);
                        yearValue.setTextColor(Color.WHITE);
                        yearTv.setTextColor(Color.WHITE);
                        monthValue.setTextColor(Color.WHITE);
                        monthTv.setTextColor(Color.WHITE);
                        weekValue.setTextColor(Color.WHITE);
                        weekTv.setTextColor(Color.WHITE);
                    } else {
                        titleTv.setTextColor(Color.parseColor("#444444"));
                        useDate.setTextColor(Color.parseColor("#444444"));
                        state.setTextColor(Color.parseColor("#444444"));
                        useYataoTime.setTextColor(Color.parseColor("#444444"));
                        dateState.setTextColor(Color.parseColor("#444444"));
                        yearValue.setTextColor(Color.parseColor("#444444"));
                        yearTv.setTextColor(Color.parseColor("#444444"));
                        monthValue.setTextColor(Color.parseColor("#444444"));
                        monthTv.setTextColor(Color.parseColor("#444444"));
                        weekValue.setTextColor(Color.parseColor("#444444"));
                        weekTv.setTextColor(Color.parseColor("#444444"));
                    }
                }
            } else {
                // With no rows at all, coverEvent and daysText are reset so calculateCountdown and
                // the collapsed counter show defaults.
                coverEvent = null;
                daysText = "0";
                titleTv.setText("戴牙套");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());
                useDate.setText(sdf.format(curDate));
                useYataoTime.setText("0");
                if (activityContext != null && holdImage != null) {
                    Glide.with(activityContext).load(Integer.valueOf(R.drawable.countdown_bg)).placeholder(R.drawable.bg_3).into(holdImage);
                }
            }
        } else {
            // The local background is shown only if the cached file exists and is non-empty;
            // otherwise the view keeps its previous image.
            coverEvent = events.get(0);
            File image = new File(coverEvent.getEventDate());
            if (image != null) {
                if (image.exists() && image.length() != 0) {
                    if (activityContext != null && holdImage != null) {
                        Glide.with(activityContext).load(coverEvent.getEventDate()).placeholder(R.drawable.bg_3).into(holdImage);
                    }
                }
            }
            titleTv.setText(coverEvent.getTitle());
            String str = DateUtils.formatSeconds(coverEvent.getSortOrder(), "yyyy-MM-dd");
            useDate.setText(str);
            updateDateState(str, state, useYataoTime);
            if (coverEvent.getStatus() == 1) {
                titleTv.setTextColor(Color.WHITE);
                useDate.setTextColor(Color.WHITE);
                state.setTextColor(Color.WHITE);
                useYataoTime.setTextColor(Color.WHITE);
                dateState.setTextColor(Color.WHITE);
                yearValue.setTextColor(Color.WHITE);
                yearTv.setTextColor(Color.WHITE);
                monthValue.setTextColor(Color.WHITE);
                monthTv.setTextColor(Color.WHITE);
                weekValue.setTextColor(Color.WHITE);
                weekTv.setTextColor(Color.WHITE);
            } else {
                titleTv.setTextColor(Color.parseColor("#444444"));
                useDate.setTextColor(Color.parseColor("#444444"));
                state.setTextColor(Color.parseColor("#444444"));
                useYataoTime.setTextColor(Color.parseColor("#444444"));
                dateState.setTextColor(Color.parseColor("#444444"));
                yearValue.setTextColor(Color.parseColor("#444444"));
                yearTv.setTextColor(Color.parseColor("#444444"));
                monthValue.setTextColor(Color.parseColor("#444444"));
                monthTv.setTextColor(Color.parseColor("#444444"));
                weekValue.setTextColor(Color.parseColor("#444444"));
                weekTv.setTextColor(Color.parseColor("#444444"));
            }
        }
    }

    /**
     * 远程删除，确认本地删除
     */
    private void deleteLocalByRemoteId(long remoteId) {
        // Removes the local row whose myId equals the server id once the server delete has
        // succeeded.
        if (daoSession == null) {
            initDaos();
        }
        List<DaysMatterEvent> events = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.myId.eq(remoteId)).build().list();
        if (events == null || events.size() == 0) {
            showToast("数据库删除失败");
            return;
        }
        // Only the first matching row is removed, by its local primary key.
        eventDao.deleteByKey(events.get(0).getId());
    }

    /**
     * 根据远程id标记为删除
     */
    private void markLocalDeleted(long remoteId) {
        // Offline delete: the row is kept but marked, so findLocalEvents and the header queries
        // skip it until it can be synced.
        if (daoSession == null) {
            initDaos();
        }
        // No matching row means the event was never cached; nothing is marked.
        List<DaysMatterEvent> events = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.myId.eq(remoteId)).build().list();
        if (events == null || events.size() == 0) {

            return;
        }
        DaysMatterEvent event = events.get(0);
        //标记删除
        event.setLocation("D");
        // The mark is saved right away so it survives a restart before the next sync.
        eventDao.update(event);
    }

    /**
     * 插入
     */
    private void seedDefaultTypes() {
        {
            // Each block writes one default type with a fixed owner id, 1 to 4. If a row with that
            // id already exists its primary key is reused, so insertOrReplace overwrites it
            // instead of adding a duplicate on every start.
            DaysMatterEventType eventType = new DaysMatterEventType();
            DaysMatterEventType temp = findTypeById(1);
            if (temp != null) {
                eventType.setId(temp.getId());
            }
            eventType.setOwnerId(new Long(1));
            eventType.setName("戴牙套");
            eventType.setSortOrder(1522222159);
            eventType.setColorIndex(1522222159);
            eventType.setDescription("base");
            // Reapplied on every init, so the defaults' names and description are restored even if
            // they were changed.
            eventTypeDao.insertOrReplace(eventType);
        }
        {
            DaysMatterEventType eventType = new DaysMatterEventType();
            DaysMatterEventType temp = findTypeById(2);
            if (temp != null) {
                eventType.setId(temp.getId());
            }
            eventType.setOwnerId(new Long(2));
            eventType.setName("生活");
            eventType.setSortOrder(1522222159);
            eventType.setColorIndex(1522222159);
            eventType.setDescription("base");
            eventTypeDao.insertOrReplace(eventType);
        }
        {
            DaysMatterEventType eventType = new DaysMatterEventType();
            DaysMatterEventType temp = findTypeById(3);
            if (temp != null) {
                eventType.setId(temp.getId());
            }
            eventType.setOwnerId(new Long(3));
            eventType.setName("工作");
            eventType.setSortOrder(1522222159);
            eventType.setColorIndex(1522222159);
            eventType.setDescription("base");
            eventTypeDao.insertOrReplace(eventType);
        }
        {
            DaysMatterEventType eventType = new DaysMatterEventType();
            DaysMatterEventType temp = findTypeById(4);
            if (temp != null) {
                eventType.setId(temp.getId());
            }
            eventType.setOwnerId(new Long(4));
            eventType.setName("纪念日");
            eventType.setSortOrder(1522222159);
            eventType.setColorIndex(1522222159);
            eventType.setDescription("base");
            eventTypeDao.insertOrReplace(eventType);
        }
    }

    /**
     * Looks up a type by the id stored in mId; unique() returns null when none matches.
     */
    private DaysMatterEventType findTypeById(long cid) {
        //可以根据id查询出对应的事件类型
        return eventTypeDao.queryBuilder()
                //本地保存的数据
                .where(DaysMatterEventTypeDao.Properties.mId.eq(cid))
                .build().unique();
    }

    /**
     * 初始化本地数据库的表，增也好删也罢
     */
    private void initDaos() {
        // The DAOs come from the application's shared session, so every screen works on the same
        // tables.
        daoSession = MyApplication.getInstance().getDaoSession();
        eventDao = daoSession.getDaysMatterEventDao();
        eventTypeDao = daoSession.getDaysMatterEventTypeDao();
    }

    /**
     * Asks before deleting the tapped row; with a network the delete goes to the server, otherwise
     * the local row is only marked and the row is removed from the list at once.
     */
    private void confirmDelete(final int position) {
        final CommonBackDialog dialog = new CommonBackDialog(DaysMatterActivity.this, "是否删除事件", "删除后，此事件内容将会丢失", "取消", "删除");
        dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {

            @Override
            public void onSave() {

                // The event is read when the user confirms, from the adapter's current list at
                // that position.
                final TimmerEvent event = eventAdapter.getItems().get(position);
                //远程或者本地移除
                if (NetworkUtils.isNetworkAvailable()) {
                    // The cover flag is recorded before the request because the row is gone from
                    // the list once the delete succeeds.
                    if (event.is_cover == 1) {
                        coverChanged = true;
                    } else {
                        coverChanged = false;
                    }
                    deleteEventRemote(event.id, position);
                } else {
                    //本地修改Service Flag： D，删除完后修改此标记
                    markLocalDeleted(event.id);
                    // The header is reloaded before the list row is removed, since the marked row
                    // may have been the one shown in the header.
                    refreshHeader();
                    // The same removal and rebinding as the online path, done immediately because
                    // no server response is awaited.
                    eventAdapter.getItems().remove(position);
                    eventAdapter.notifyItemRemoved(position);
                    eventItems.remove(position);
                    if (position != eventAdapter.getItems().size()) {
                        eventAdapter.notifyItemRangeChanged(position, eventAdapter.getItems().size() - position);
                    }
                }
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
