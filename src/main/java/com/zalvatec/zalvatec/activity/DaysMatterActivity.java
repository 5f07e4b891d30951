/*
 * Shows a list of countdown events for one event type, with a header card for the event marked as
 * cover, and keeps local greenDAO records and the server in step. When the network is up, initData
 * pushes rows flagged for create, update or delete to the server, and lists then load page by page
 * from the server, with new rows copied into the database. When offline, lists are read from the
 * database and deletions are only flagged locally. The fields events, typeItems, typeId, page,
 * holdEvent, dayCount and showAsCalculated are shared state that the list callbacks, the header
 * refresh and the click handler all read and write. EventBus messages from other screens trigger
 * list and header refreshes, and a worker thread downloads a header background image that the
 * main-thread handler writes to external storage.
 */
package com.zalvatec.zalvatec.activity;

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
import com.zalvatec.zalvatec.adapter.TimerEventAdapter;
import com.zalvatec.zalvatec.adapter.TimmerTypeAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.TimerEventCountHolder;
import com.zalvatec.zalvatec.event.HintHolder;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.dbmodle.CacheDaoSession;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEvent;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventDao;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventType;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventTypeDao;
import com.zalvatec.zalvatec.entity.TimmerEvent;
import com.zalvatec.zalvatec.entity.TimmerEventType;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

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
import org.greenrobot.greendao.query.QueryBuilder;

public class DaysMatterActivity extends BaseActivity {
    private LRecyclerViewAdapter eventWrapperAdapter;
    private LRecyclerViewAdapter typeWrapperAdapter;
    private TimerEventAdapter eventAdapter = null;
    private TimmerTypeAdapter typeAdapter = null;
    private CacheDaoSession daoSession;
    private DaysMatterEventDao eventDao;
    private DaysMatterEventTypeDao eventTypeDao;
    private List<DaysMatterEventType> pendingUpdateTypes; // 待同步类型
    private List<DaysMatterEventType> pendingDeleteTypes; //待删除类型
    private List<DaysMatterEvent> pendingCreateEvents; // 待同步
    private List<DaysMatterEvent> pendingDeleteEvents; // 待删除
    private List<DaysMatterEvent> pendingUpdateEvents; // 待更新
    /**
     * Backs the type list adapter; after loadTypes succeeds its first entry is a synthetic "全部"
     * type with id 0, followed by the fetched or stored types.
     */
    private List<TimmerEventType> typeItems = new ArrayList<>();
    /**
     * Backs the event list. A refresh clears it, load-more appends a page to it, and the delete
     * listener removes rows from it by adapter position.
     */
    private List<TimmerEvent> events = new ArrayList<>();
    private int typeId = 1;  // 当前类型默认为戴牙套
    private final int PAGE_SIZE = 10;
    /**
     * Server page number for getTimerEvents. It is reset to FIRST_PAGE on refresh and advanced by
     * one before each load-more request, so a failed request still leaves it advanced.
     */
    private int page = 1;
    /**
     * Volatile because downloadRunnable reads it on a worker thread while the EventBus handler
     * writes it on the main thread.
     */
    private volatile TimmerEvent currentEvent; //释放时参数
    /**
     * True while the type picker list is showing in place of the event list; the typeRl click and
     * a type pick both flip it back.
     */
    private boolean typeListShown = false;
    private final int FIRST_PAGE = 1;
    private List<TimmerEventType> eventTypes;// 分类列表
    private DaysMatterEvent holdEvent; // 顶部展示的事件
    /**
     * Kept as a string of digits because refreshCountdownView parses it with Integer.parseInt;
     * showDayCount stores the absolute day difference and refreshHeldEvent resets it to "0" when
     * no cover event exists.
     */
    private String dayCount = "0";  //顶部展示事件的天数
    /**
     * Chooses how the header shows the day count: false shows the plain number in useYataoTime,
     * true shows the year/month/remainder breakdown in caculateLin. Each tap on either view flips
     * it.
     */
    private boolean showAsCalculated = false;
    private final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao";

    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.holdImage)
    ImageView holdImage; // 顶部展示事件的图片
    @BindView(R.id.holdRl)
    RelativeLayout holdRl;
    @BindView(R.id.use_date)
    TextView useDate;
    @BindView(R.id.use_yatao_time)
    TextView useYataoTime;
    @BindView(R.id.recordType)
    TextView recordType; //类型文本
    @BindView(R.id.recordTypeImg)
    ImageView recordTypeImg;
    @BindView(R.id.recordTypeEventBtn)
    ImageView recordTypeEventBtn;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLin)
    LinearLayout backLin;
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    @BindView(R.id.recycler_view_type)
    LRecyclerView recyclerViewType;
    @BindView(R.id.typeRl)
    RelativeLayout typeRl;
    @BindView(R.id.noDataLin)
    RelativeLayout noDataLin;
    @BindView(R.id.state)
    TextView state;// 倒计时状态
    @BindView(R.id.dateState)
    TextView dateState;
    @BindView(R.id.dataLinMask)
    LinearLayout dataLinMask;
    @BindView(R.id.caculateLin) //天数计算布局器
    LinearLayout caculateLin;
    @BindView(R.id.yearTv) //年Tv
    TextView yearTv;
    @BindView(R.id.yearValue) //年value
    TextView yearValue;
    @BindView(R.id.yearLin) //年布局器
            LinearLayout yearLin;
    @BindView(R.id.monthTv) //月Tv
    TextView monthTv;
    @BindView(R.id.monthValue) //月value
    TextView monthValue;
    @BindView(R.id.monthLin) //月布局器
            LinearLayout monthLin;
    @BindView(R.id.weekTv) //周Tv
    TextView weekTv;
    @BindView(R.id.weekValue) //周value
    TextView weekValue;
    @BindView(R.id.weekLin) //周布局器
            LinearLayout weekLin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding happen before super.onCreate, so the bound views already exist
        // when the superclass's onCreate runs.
        setContentView(R.layout.days_matter);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The order here matters: listeners need the bound views, syncRemote and every query need
        // the DAOs from initDaos, and the adapters must be attached before recyclerView.refresh
        // triggers loadEvents.
        super.initData();
        bindClickListeners();
        initDaos();
        syncRemote(); // 优先从服务器端同步
        recordTypeImg.setImageResource(R.drawable.ico_arrow_down_white);

        eventAdapter = new TimerEventAdapter(this);
        eventAdapter.setItems(events);
        eventAdapter.setOnDeleteListener(new TimerEventAdapter.OnDeleteListener() {
            // Online, the row is deleted on the server and its local record is removed only after
            // the server confirms. Offline, the local record is only marked, so the next sync can
            // send the delete. Either way the row leaves the visible list at once.
            @Override
            public void onDelete(int pos) {
                final TimmerEvent item = eventAdapter.getItems().get(pos);

                if (NetworkUtils.isNetworkAvailable()) {
                    // 优先从服务器同步
                    syncRemote();

                    deleteEventRemote(item.id);
                }else {
                    markEventDeleted(item.id);
                }

                eventAdapter.getItems().remove(pos);
                eventAdapter.notifyItemRemoved(pos);
                events.remove(pos);
                // When the removed row was not the last, the rows after it shift up and are
                // rebound so their stored positions match the new indexes.
                if (pos != eventAdapter.getItems().size()) {
                    eventAdapter.notifyItemRangeChanged(pos, eventAdapter.getItems().size() - pos);
                }
            }
        });
        eventWrapperAdapter = new LRecyclerViewAdapter(eventAdapter);
        recyclerView.setAdapter(eventWrapperAdapter);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(DaysMatterActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadMoreEnabled(true);

        // Pull-to-refresh reloads the first page; scrolling to the end loads the next page. Both
        // go through loadEvents, which picks server or database by network state.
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

        typeAdapter = new TimmerTypeAdapter(typeItems);
        typeWrapperAdapter = new LRecyclerViewAdapter(typeAdapter);
        recyclerViewType.setAdapter(typeWrapperAdapter);

        MyLinearLayoutManager linearLayoutManaget = new MyLinearLayoutManager(DaysMatterActivity.this);
        recyclerViewType.setLayoutManager(linearLayoutManaget);

        // A type pick stores the type id for later queries, shows its name, hides the picker, and
        // refreshes the event list so it is filtered by the new type. A null item only closes the
        // picker and keeps the previous type.
        typeAdapter.setListener(new TimmerTypeAdapter.TypeClickListener() {
            @Override
            public void onTypeClick(TimmerEventType item) {
                if (item != null) {
                    DaysMatterActivity.this.typeId = item.id;
                    recordType.setText(item.name);
                }
                recordTypeImg.setImageResource(R.drawable.ico_arrow_down_white);
                refreshHeldEvent();
                DaysMatterActivity.this.typeListShown = false;
                recyclerView.setVisibility(View.VISIBLE);
                recyclerViewType.setVisibility(View.GONE);
                recyclerView.refresh();
            }
        });

        recyclerViewType.setFooterViewColor(R.color.main, R.color.main, R.color.transparent);
        // Triggers the first loadEvents(true) through the refresh listener set above; the type
        // list has pull-to-refresh turned off and is only filled by loadTypes.
        recyclerView.refresh();
        recyclerViewType.setPullRefreshEnabled(false);
        refreshHeldEvent();

        //初始化默认类型数据
        seedDefaultTypes();
    }

    /**
     * Pushes pending local changes for events, then types. The requests run asynchronously and are
     * not awaited, so a list load started right after may not yet reflect them.
     */
    private void syncRemote() {
        // 只有网络连接时才向服务器请求数据, 否则用本地数据
        if (NetworkUtils.isNetworkAvailable()) {
            syncRemoteEvents();
            syncRemoteTypes();
        }
    }

    /**
     * Types flagged "I" are looked up on the server by name, and the server's id is written back
     * into the local row. Types flagged "D" are sent to cancelTimerEvent with their owner id, and
     * the local row is removed only on success, so a failed call leaves it for the next sync.
     * Failures and exceptions are ignored silently.
     */
    private void syncRemoteTypes() {
        queryPendingTypeUpdate(); // 待更新分类列表
        queryPendingTypeDelete(); // 待删除分类

        // 待更新类型
        for (final DaysMatterEventType entityType : pendingUpdateTypes) {
            YataoApiClient.getInstance().getTimerEventType(entityType.getName(), new HttpSubscriber<TimmerEventType>() {
                @Override
                protected void onFailure(String errMsg) {
                }

                @Override
                protected void onSuccess(TimmerEventType normalResult, String status) {
                    updateTypeFromRemote(entityType, normalResult);
                }

                @Override
                protected void onException(Throwable e) {
                }
            });
        }

        // 待删除类型
        for (final DaysMatterEventType entityType : pendingDeleteTypes) {
            YataoApiClient.getInstance().cancelTimerEvent(entityType.getOwnerId(), new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String errMsg) {
                }

                @Override
                protected void onSuccess(Object normalResult, String status) {
                    eventTypeDao.delete(entityType);
                }

                @Override
                protected void onException(Throwable e) {
                }
            });
        }
    }

    /**
     * All three pending lists are queried first, then one request is fired per row without
     * waiting. Each callback updates only the row it captured, so the order in which replies
     * arrive does not matter.
     */
    private void syncRemoteEvents() {
        queryPendingCreate();
        queryPendingUpdate();
        queryPendingDelete();

        // 待创建事项
        for (final DaysMatterEvent localEvent : pendingCreateEvents) {
            // A successful create or update returns the server copy, whose id
            // updateEventFromRemote stores as the row's owner id. On failure the row keeps its
            // flag and is sent again on the next sync.
            YataoApiClient.getInstance().createTimerEvent(localEvent.getTitle(), localEvent.getSortOrder(),
                    localEvent.getContent(), localEvent.getRemark(), localEvent.getPriority(), localEvent.getColorIndex(),
                    localEvent.getRepeatType(), localEvent.getStatus(), new HttpSubscriber<TimmerEvent>() {
                        @Override
                        protected void onFailure(String errMsg) {
                            showMessage(errMsg);
                        }

                        @Override
                        protected void onSuccess(TimmerEvent normalResult, String status) {
                            updateEventFromRemote(localEvent, normalResult);
                        }

                        @Override
                        protected void onException(Throwable e) {
                            showMessageRes(R.string.request_error);
                        }
                    });
        }

        // 待更新事项
        for (final DaysMatterEvent localEvent : pendingUpdateEvents) {
            YataoApiClient.getInstance().updateTimerEvent(localEvent.getOwnerId(), localEvent.getTitle(), localEvent.getSortOrder(),
                    localEvent.getContent(), localEvent.getRemark(), localEvent.getPriority(), localEvent.getColorIndex(),
                    localEvent.getRepeatType(), localEvent.getStatus(), new HttpSubscriber<TimmerEvent>() {
                        @Override
                        protected void onFailure(String errMsg) {
                            showMessage(errMsg);
                        }

                        @Override
                        protected void onSuccess(TimmerEvent normalResult, String status) {
                            updateEventFromRemote(localEvent, normalResult);
                        }

                        @Override
                        protected void onException(Throwable e) {
                            showMessageRes(R.string.request_error);
                        }
                    });
        }

        // 待删除事项
        for (final DaysMatterEvent localEvent : pendingDeleteEvents) {
            // The local row is deleted both on success and on a failure reply; only an exception
            // leaves it in the database to be retried.
            YataoApiClient.getInstance().deleteTimerEvent(localEvent.getOwnerId(), new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String errMsg) {
                    eventDao.delete(localEvent);
                }

                @Override
                protected void onSuccess(Object normalResult, String status) {
                    eventDao.delete(localEvent);
                }

                @Override
                protected void onException(Throwable e) {
                    showMessageRes(R.string.request_error);
                }
            });
        }
    }

    /**
     * Online, it requests one page of PAGE_SIZE events of the current typeId, for example page 1
     * on refresh and then 2, 3 and so on for each load-more. Offline, it rebuilds the whole list
     * from the database with no paging. Both paths end by re-rendering the adapter and the header
     * card.
     */
    private void loadEvents(final boolean refresh) {
        //如果有网络，调用接口，没有网络数据库获取数据
        if (NetworkUtils.isNetworkAvailable()) {
            // 有网络状态下，从服务器取数据
            if (refresh) {
                page = FIRST_PAGE;
            } else {
                page += 1;
            }

            YataoApiClient.getInstance().getTimerEvents(page, PAGE_SIZE, typeId, new HttpSubscriber<List<TimmerEvent>>() {
                @Override
                protected void onFailure(String errMsg) {
                    showMessage(errMsg);
                }

                @Override
                protected void onSuccess(List<TimmerEvent> normalResult, String status) {
                    // Clearing only when a refresh succeeds means a failed refresh keeps the list
                    // it already had on screen.
                    if (refresh) {
                        events.clear();
                    }
                    if (normalResult != null && normalResult.size() > 0) {
                        noDataLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        dataLinMask.setVisibility(View.VISIBLE);
                        events.addAll(normalResult);
                    } else {
                        // An empty page during load-more keeps the rows already shown; the no-data
                        // view appears only when nothing at all has been loaded.
                        if (events.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            dataLinMask.setVisibility(View.GONE);
                            noDataLin.setVisibility(View.VISIBLE);
                        }
                    }
                    // 本地存一份数据
                    if (normalResult != null) {
                        saveNewEvents(normalResult);
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    showMessageRes(R.string.request_error);
                }

                // onComplete re-renders the list whatever the outcome, so the pull or load-more
                // indicator is always dismissed.
                @Override
                public void onComplete() {
                    super.onComplete();
                    recyclerView.refreshComplete(1);
                    eventAdapter.setItems(events);
                    eventAdapter.notifyDataSetChanged();

                    refreshHeldEvent(); // 刷新事件
                }
            });
        } else {
            //没有网络,从数据库中获取数据
            events.clear();
            // The local row is mapped field by field onto the server model so the same adapter can
            // render it. type_id is set from typeId because the query already filtered by that
            // type.
            List<DaysMatterEvent> localEvents = queryEventsForType();
            if (localEvents != null && localEvents.size() > 0) {
                noDataLin.setVisibility(View.GONE);
                dataLinMask.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                for (DaysMatterEvent localEvent : localEvents) {
                    TimmerEvent event = new TimmerEvent();
                    event.id = localEvent.getOwnerId();
                    event.title = localEvent.getTitle();
                    event.time = localEvent.getSortOrder();
                    event.bg_url = localEvent.getContent();
                    event.bg_url_local = localEvent.getEventDate();
                    event.remark = localEvent.getRemark();
                    event.is_cover = localEvent.getRepeatType();
                    event.is_remind = localEvent.getColorIndex();
                    event.type_id = typeId;
                    event.text_color = localEvent.getStatus();
                    events.add(event);
                }
                // 本地数据库存在对应类型数据
                recyclerView.refreshComplete(1);
                eventAdapter.setItems(events);
                eventAdapter.notifyDataSetChanged();
            } else {//无网络的情况下，如果数据库没有数据，GONE
                noDataLin.setVisibility(View.VISIBLE);
                dataLinMask.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                recyclerView.refreshComplete(1);
                eventAdapter.setItems(events);
                eventAdapter.notifyDataSetChanged();
            }
            refreshHeldEvent();
        }
    }

    /**
     * Inserts only server events whose id has no local row yet, so loading a page twice adds no
     * duplicates and rows already stored are never overwritten. unique() throws if more than one
     * local row has the same id.
     */
    private void saveNewEvents(List<TimmerEvent> events) {
        // 如果列表为空，数据库不做任何操作
        DaysMatterEvent localEvent;
        for (TimmerEvent event : events) {
            localEvent = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.myId.eq(event.id))
                    .build().unique();
            if (localEvent == null) {
                // The cache path is the external storage root plus "yatao" plus the last path
                // segment of bg_url, slash included. For example ".../img/a.jpg" becomes
                // "<root>/yatao/a.jpg". An event without bg_url gets no cache path.
                String localPath = "";
                if (!TextUtils.isEmpty(event.bg_url)) {
                    localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao" + event.bg_url.substring(event.bg_url.lastIndexOf("/"));
                }
                DaysMatterEvent insertEvent = new DaysMatterEvent(null, event.id, event.title, event.time, event.bg_url
                        , localPath, event.remark, event.type_id
                        , event.is_remind, event.is_cover, event.time, "", event.text_color);
                eventDao.insert(insertEvent);
            }
        }
    }

    /**
     * Same insert-if-absent rule as saveNewEvents, keyed by the server type id, so types already
     * stored locally are left unchanged.
     */
    private void saveNewTypes(List<TimmerEventType> eventTypes) {
        DaysMatterEventType localEntityType;
        for (TimmerEventType timmerEventType : eventTypes) {
            localEntityType = eventTypeDao.queryBuilder().where(DaysMatterEventTypeDao.Properties.mId.eq(timmerEventType.id))
                    .build().unique();
            if (localEntityType == null) {
                DaysMatterEventType insertEntityType = new DaysMatterEventType(null, Long.valueOf(timmerEventType.id), timmerEventType.name,
                        timmerEventType.created_at, timmerEventType.updated_at, timmerEventType.user_id, "", "");
                eventTypeDao.insert(insertEntityType);
            }
        }
    }

    private void bindClickListeners() {
        recordTypeEventBtn.setOnClickListener(DaysMatterActivity.this.clickListener);
        backLin.setOnClickListener(DaysMatterActivity.this.clickListener);
        typeRl.setOnClickListener(DaysMatterActivity.this.clickListener);
        useYataoTime.setOnClickListener(DaysMatterActivity.this.clickListener);
        caculateLin.setOnClickListener(DaysMatterActivity.this.clickListener);
    }

    // 用于刷新倒计时部分展示
    private void refreshCountdownView() {
        // The breakdown peels off whole 365-day years, then whole 30-day months, and shows what is
        // left in the week row as a raw count. For example dayCount "400" gives 1 year (400/365),
        // 35 left, 1 month (35/30), and 5 in the week row. Rows with a zero value are hidden.
        if (!showAsCalculated) {
            caculateLin.setVisibility(View.INVISIBLE);
            useYataoTime.setVisibility(View.VISIBLE);
            // 不显示具体到年月周时界面显示的样子
            useYataoTime.setText(dayCount);
        } else {
            useYataoTime.setVisibility(View.INVISIBLE);
            caculateLin.setVisibility(View.VISIBLE);
            int year = 0;
            int month = 0;
            int week = 0;
            // 显示具体到年月周时界面显示的样子
            int dayCountValue = Integer.parseInt(dayCount);
            // 如果大于365天
            if (dayCountValue / 365 != 0) {
                year = dayCountValue / 365;
                yearLin.setVisibility(View.VISIBLE);
                yearValue.setText(year + "");
                if (holdEvent != null) {
                    if (holdEvent.getStatus() == 1) {
                        // 卡片是亮色的文字显示方式
                        yearValue.setTextColor(Color.WHITE);
                        yearTv.setTextColor(Color.WHITE);
                    } else {
                        // 卡片是灰色的文字显示方式
                        yearValue.setTextColor(Color.parseColor("#444444"));
                        yearTv.setTextColor(Color.parseColor("#444444"));
                    }
                }else {
                    // 卡片是灰色的文字显示方式
                    yearValue.setTextColor(Color.parseColor("#444444"));
                    yearTv.setTextColor(Color.parseColor("#444444"));
                }

                dayCountValue = dayCountValue % 365;
            } else {
                yearLin.setVisibility(View.GONE);
            }

            if (dayCountValue / 30 != 0) {
                month = dayCountValue / 30;
                monthLin.setVisibility(View.VISIBLE);
                monthValue.setText(month + "");
                if (holdEvent != null) {

                    if (holdEvent.getStatus() == 1) {
                        // 卡片是亮色的文字显示方式
                        monthValue.setTextColor(Color.WHITE);
                        monthTv.setTextColor(Color.WHITE);
                    } else {
                        // 卡片是灰色的文字显示方式
                        monthValue.setTextColor(Color.parseColor("#444444"));
                        monthTv.setTextColor(Color.parseColor("#444444"));
                    }
                }else {
                    // 卡片是灰色的文字显示方式
                    monthValue.setTextColor(Color.parseColor("#444444"));
                    monthTv.setTextColor(Color.parseColor("#444444"));
                }
                dayCountValue = dayCountValue % 30;
            } else {
                monthLin.setVisibility(View.GONE);
            }

            if (dayCountValue != 0) {
                week = dayCountValue;
                weekLin.setVisibility(View.VISIBLE);
                weekValue.setText(week + "");
            } else {
                weekLin.setVisibility(View.GONE);
            }

            // When all three rows are hidden, which happens only for a count of 0, the week row is
            // forced visible with 0 so the header never shows an empty breakdown.
            if (yearLin.getVisibility() == View.GONE && monthLin.getVisibility() == View.GONE && weekLin.getVisibility() == View.GONE) {
                weekLin.setVisibility(View.VISIBLE);
                weekValue.setText(0 + "");
            }
            // Text colours follow the cover event's status: 1 means a light card with white text,
            // anything else or no cover event means dark grey text.
            if (holdEvent != null) {

                if (holdEvent.getStatus() == 1) {
                    // 卡片是亮色的文字显示方式
                    weekValue.setTextColor(Color.WHITE);
                    weekTv.setTextColor(Color.WHITE);
                } else {
                    // 卡片是灰色的文字显示方式
                    weekValue.setTextColor(Color.parseColor("#444444"));
                    weekTv.setTextColor(Color.parseColor("#444444"));
                }
            }else {
                // 卡片是灰色的文字显示方式
                weekValue.setTextColor(Color.parseColor("#444444"));
                weekTv.setTextColor(Color.parseColor("#444444"));
            }
        }
    }

    /**
     * Online, a successful reply replaces typeItems with "全部" plus the fetched types, and stores
     * any new types locally. Offline, typeItems is rebuilt from every stored type, and the adapter
     * is notified only when at least one local type exists.
     */
    private void loadTypes() {
        // 如果有网络，调用接口，没有网络数据库获取数据
        if (NetworkUtils.isNetworkAvailable()) {
            YataoApiClient.getInstance().getTimerEventTypes(new HttpSubscriber<List<TimmerEventType>>() {
                @Override
                protected void onFailure(String errMsg) {
                    showMessage(errMsg);
                }

                @Override
                protected void onSuccess(List<TimmerEventType> normalResult, String status) {
                    if (normalResult != null) {
                        DaysMatterActivity.this.typeItems.clear();
                        TimmerEventType timmerEventType = new TimmerEventType();
                        timmerEventType.id = 0;
                        timmerEventType.name = "全部";
                        DaysMatterActivity.this.typeItems.add(timmerEventType);//头部增加一个默认全部种类
                        DaysMatterActivity.this.typeItems.addAll(normalResult);
                    }
                    // 本地存一份数据
                    if (normalResult != null) {
                        saveNewTypes(normalResult);
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    showMessageRes(R.string.request_error);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    recyclerViewType.refreshComplete(1);
                    typeWrapperAdapter.notifyDataSetChanged();
                }
            });
        } else {
            //无网络连接，查询本地数据
            typeItems.clear();
            List<DaysMatterEventType> localTypes = queryTypes();
            if (localTypes != null && localTypes.size() > 0) {
                noDataLin.setVisibility(View.GONE);
                dataLinMask.setVisibility(View.VISIBLE);
                recyclerViewType.setVisibility(View.VISIBLE);
                TimmerEventType timmerEventType = new TimmerEventType();
                timmerEventType.id = 0;
                timmerEventType.name = "全部";
                typeItems.add(timmerEventType);
                for (DaysMatterEventType localType : localTypes) {
                    TimmerEventType item = new TimmerEventType();
                    // The stored owner id is a long and is narrowed to int here to match
                    // TimmerEventType.id.
                    item.id = new Long(localType.getOwnerId()).intValue();
                    item.name = localType.getName();
                    typeItems.add(item);
                }
                recyclerViewType.refreshComplete(1);
                typeWrapperAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One shared listener dispatches on view id for the back button, the add-event button, the
     * type picker toggle, and the two views that switch the day-count display.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backLin:
                    finish();
                    break;
                case R.id.recordTypeEventBtn:
                    //发布计时器事件
                    MobclickAgent.onEvent(DaysMatterActivity.this, getResources().getString(R.string.brace_time_add));
                    Intent intent = new Intent();
                    intent.setClass(DaysMatterActivity.this, DaysMatterEventActivity.class);
                    startActivity(intent);
                    break;
                case R.id.typeRl:
                    // Closing the picker refreshes the event list; opening it hides the event list
                    // and the no-data view, then loads the types into the picker.
                    if (typeListShown) {
                        DaysMatterActivity.this.recyclerViewType.setVisibility(View.GONE);
                        DaysMatterActivity.this.recyclerView.setVisibility(View.VISIBLE);

                        recordTypeImg.setImageResource(R.drawable.ico_arrow_down_white);
                        typeListShown = false;
                        recyclerView.refresh();
                    } else {
                        recyclerViewType.setVisibility(View.VISIBLE);
                        dataLinMask.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        noDataLin.setVisibility(View.GONE);

                        recordTypeImg.setImageResource(R.drawable.ico_arrow_down_white_rl);
                        typeListShown = true;
                        loadTypes();
                    }
                    break;
                case R.id.use_yatao_time:
                    // The flag always flips, but the header is redrawn only when the count text is
                    // not "今日". A zero-day difference shows that word, and the breakdown would
                    // otherwise replace it.
                    if (showAsCalculated) {
                        showAsCalculated = false;
                    } else {
                        showAsCalculated = true;
                    }
                    if (!useYataoTime.getText().toString().trim().equals("今日")){
                        refreshCountdownView();
                    }
                    break;
                case R.id.caculateLin:
                    if (showAsCalculated) {
                        showAsCalculated = false;
                    } else {
                        showAsCalculated = true;
                    }
                    if (!useYataoTime.getText().toString().trim().equals("今日")){
                        refreshCountdownView();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The argument is sent to deleteTimerEvent as the server id. Only after the server confirms is
     * the matching local row removed through deleteLocalEvent, so on failure the local row stays.
     */
    private void deleteEventRemote(final long pos) {
        YataoApiClient.getInstance().deleteTimerEvent(pos, new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String errMsg) {
                //请求失败
                showMessage(errMsg);
            }

            @Override
            protected void onSuccess(Object normalResult, String status) {
                showMessage("删除成功");
                deleteLocalEvent(pos);
            }

            @Override
            protected void onException(Throwable e) {
                showMessageRes(R.string.request_error);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible again, so the check keeps the
        // subscriber from being registered twice; onDestroy unregisters it once.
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
     * Runs on the main thread when another screen posts a TimerEventCountHolder. It brings the
     * event list back into view, reloads it, starts a background image download if the local copy
     * is missing or empty, and redraws the header from this event when it is marked as cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(TimerEventCountHolder message) {
        // The event is kept in currentEvent because downloadRunnable reads it later, on a
        // background thread.
        currentEvent = message.event;

        recyclerViewType.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        dataLinMask.setVisibility(View.VISIBLE);
        noDataLin.setVisibility(View.GONE);
        recyclerView.refreshComplete(1);
        recyclerView.refresh();
        final TimmerEvent event = this.currentEvent;
        File localBgImage = new File(currentEvent.bg_url_local);
        if (localBgImage == null || !localBgImage.exists() || localBgImage.length() == 0) {
            //download bg in background.
            if (NetworkUtils.isNetworkAvailable()) {
                downloadBackground(event);
            }
        }
        // Only a cover event (is_cover == 1) replaces the header title, date, day count and
        // colours; other events only trigger the list refresh above.
        if (currentEvent.is_cover == 1) {

            titleTv.setText(currentEvent.title);
            String dateStr = "";
            try {
                dateStr = DateUtils.formatSeconds(currentEvent.time, "yyyy-MM-dd");
                useDate.setText(dateStr);
                showDayCount(dateStr, state, useYataoTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (currentEvent.text_color == 1) {
                // 卡片是亮色的文字显示方式
                titleTv.setTextColor(Color.WHITE);
                useDate.setTextColor(Color.WHITE);
                state.setTextColor(Color.WHITE);
                useYataoTime.setTextColor(Color.WHITE);
                dateState.setTextColor(Color.WHITE);
            } else {
                // 卡片是灰色的文字显示方式
                titleTv.setTextColor(Color.parseColor("#444444"));
                useDate.setTextColor(Color.parseColor("#444444"));
                state.setTextColor(Color.parseColor("#444444"));
                useYataoTime.setTextColor(Color.parseColor("#444444"));
                dateState.setTextColor(Color.parseColor("#444444"));
            }

        }
    }

    /**
     * Starts the worker thread only when a local path is set and the file at that path has zero
     * length. File.length also returns 0 for a file that does not exist, so a missing file is
     * downloaded as well.
     */
    private void downloadBackground(final TimmerEvent event) {
        //如果文件已经存在，判断文件大小，如果大小大于0，认为已经下载成功，否则重新下载
        String dest_bg_url = event.bg_url_local;
        if (!TextUtils.isEmpty(dest_bg_url)) {
            File file = new File(dest_bg_url);
            if (file != null && file.length() == 0) {
                new Thread(downloadRunnable).start();
            }
        }
    }

    /**
     * Runs on a worker thread. The bitmap and target path are handed to the main-thread handler
     * through a Message with what = 1; the file is written there, not here.
     */
    Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            // This reads currentEvent when the thread runs, not the event passed to
            // downloadBackground. A newer TimerEventCountHolder arriving before then changes which URL
            // is fetched.
            final TimmerEvent event = currentEvent;
            Bitmap bitmap = fetchBitmap(event.bg_url);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = bitmap;
            Bundle data = new Bundle();
            data.putString("path", event.bg_url_local);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };


    /**
     * Created as a field with the no-argument constructor, so it is bound to the looper of the
     * thread that creates the activity, and its messages are handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            File dir;
            File file;
            switch (msg.what) {
                case 1:
                    // mkdir creates only the last directory level, so this relies on the external
                    // storage root already existing.
                    dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao");
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    // The target path is the one the worker read together with the download URL.
                    file = new File(msg.getData().getString("path"));
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // 下载失败时不写文件
                    if (bitmap == null) {
                        break;
                    }

                    try {
                        // The bitmap is saved as a JPEG at quality 60 to the path the worker sent.
                        // That is the same path refreshHeldEvent later checks for a non-empty file
                        // before loading it with Glide.
                        FileOutputStream out = new FileOutputStream(file);
                        //压缩
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A HintHolder message from another screen reloads the list and redraws the header card from
     * the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelCommonSuccess(HintHolder message) {
        recyclerView.refresh();
        refreshHeldEvent();
    }

    /**
     * Returns null on any failure, including a bad URL, a connection error or a decode failure.
     * The caller's handler treats null as "write nothing". It must not be called on the main
     * thread, since it performs blocking network I/O.
     */
    public Bitmap fetchBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection httpConn = null;
        InputStream inputStream = null;
        try {
            URL bitmapUrl = new URL(url);
            httpConn = (HttpURLConnection) bitmapUrl.openConnection();
            httpConn.setConnectTimeout(6000);//设置超时
            httpConn.setDoInput(true);
            httpConn.setUseCaches(false);//不缓存
            inputStream = httpConn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of the width and height, about a sixteenth of
            // the pixels; for example a 2000x1600 image becomes 500x400.
            options.inSampleSize = 4;
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);//设置缩放比例
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * 计算给定日期与今天相差的天数并展示
     *
     * @param date 日期 (yyyy-MM-dd)
     */
    private void showDayCount(String date, TextView state, final TextView count) {
        // Both today and the target are formatted or parsed with yyyy-MM-dd, which drops the time
        // of day, so the millisecond difference divided by 86,400,000 counts whole calendar days.
        // For a target 3 days ahead the result is 3, with "还有" and "目标日："; for 10 days ago it is
        // -10, shown as 10 with "已经" and "起始日："; for 0, state is hidden, "今日" is shown and
        // dateState is left as it was.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date(System.currentTimeMillis());
        String currentTime = dft.format(date1);

        Calendar currentCal = Calendar.getInstance();
        try {
            currentCal.setTime(dft.parse(currentTime));
            long zeroFirst = currentCal.getTimeInMillis();
            Calendar serverCal = Calendar.getInstance();
            serverCal.setTime(dft.parse(date));
            long zeroSecond = serverCal.getTimeInMillis();
            long dayCount = (zeroSecond - zeroFirst) / (24 * 3600 * 1000);
            if (dayCount < 0) {
                state.setVisibility(View.VISIBLE);
                state.setText("已经");
                count.setText(Math.abs(dayCount) + "");
                dateState.setText("起始日：");
            }
            if (dayCount == 0) {
                state.setVisibility(View.GONE);
                count.setText("今日");
            }
            if (dayCount > 0) {
                state.setVisibility(View.VISIBLE);
                state.setText("还有");
                count.setText(dayCount + "");
                dateState.setText("目标日：");
            }

            // The field keeps the unsigned count for refreshCountdownView; if parsing fails, the
            // previous field value and texts are left unchanged.
            this.dayCount = Math.abs(dayCount) + "";

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询当前类别下所有事件
     */
    private List<DaysMatterEvent> queryEventsForType() {
        // initDaos is called lazily here and in the other query helpers, so they also work if
        // invoked before initData has set up the DAOs.
        if (daoSession == null) {
            initDaos();
        }
        QueryBuilder<DaysMatterEvent> builder = eventDao.queryBuilder();
        // Only rows of the current typeId whose serviceFlag is not "D" are returned, newest
        // createDate first, which is the order the offline list shows.
        List<DaysMatterEvent> entityTypes = builder.where(DaysMatterEventDao.Properties.typeId.eq(typeId), DaysMatterEventDao.Properties.serviceFlag.notEq("D"))
                .orderDesc(DaysMatterEventDao.Properties.createDate).build().list();
        return entityTypes;
    }

    /**
     * 查询所有的事件分类列表
     */
    private List<DaysMatterEventType> queryTypes() {
        if (daoSession == null) {
            initDaos();
        }
        QueryBuilder<DaysMatterEventType> builder = eventTypeDao.queryBuilder();
        // Returns every stored type without filtering or ordering, including the four seeded
        // defaults.
        List<DaysMatterEventType> entityTypes = builder.build().list();
        return entityTypes;
    }

    /**
     * 待同步列表
     *
     * @return List<DaysMatterEvent>
     */
    private List<DaysMatterEvent> queryPendingCreate() {
        // The previous list is emptied before the field is replaced by a fresh query result;
        // syncRemoteEvents then reads the field, not the return value.
        if (pendingCreateEvents != null) {
            pendingCreateEvents.clear();
        }
        if (daoSession == null) {
            initDaos();
        }
        // Rows flagged "I" are the ones syncRemoteEvents sends to createTimerEvent.
        QueryBuilder<DaysMatterEvent> builder = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.serviceFlag.eq("I"));
        pendingCreateEvents = builder.build().list();
        return pendingCreateEvents;
    }

    /**
     * 待更新同步列表
     *
     * @return List<DaysMatterEvent>
     */
    private List<DaysMatterEvent> queryPendingUpdate() {
        if (pendingUpdateEvents != null) {
            pendingUpdateEvents.clear();
        }
        if (daoSession == null) {
            initDaos();
        }
        // Rows flagged "U" are the ones syncRemoteEvents sends to updateTimerEvent, using their
        // owner id.
        QueryBuilder<DaysMatterEvent> builder = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.serviceFlag.eq("U"));
        pendingUpdateEvents = builder.build().list();
        return pendingUpdateEvents;
    }

    /**
     * 待删除同步列表
     *
     * @return List<DaysMatterEvent>
     */
    private List<DaysMatterEvent> queryPendingDelete() {
        if (pendingDeleteEvents != null) {
            pendingDeleteEvents.clear();
        }
        if (daoSession == null) {
            initDaos();
        }
        // Rows flagged "D" are the ones syncRemoteEvents sends to deleteTimerEvent.
        QueryBuilder<DaysMatterEvent> builder = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.serviceFlag.eq("D"));
        pendingDeleteEvents = builder.build().list();
        return pendingUpdateEvents;
    }

    /**
     * Writes the server id into the local row's owner id, sets its location field to an empty
     * string, and saves the row. It runs from the create and update callbacks in syncRemoteEvents.
     */
    private void updateEventFromRemote(DaysMatterEvent localEvent, TimmerEvent normalResult) {
        if (daoSession == null) {
            initDaos();
        }
        localEvent.setOwnerId(normalResult.id);
        localEvent.setLocation("");
        eventDao.update(localEvent);
    }

    /**
     * 待更新分类列表
     */
    private void queryPendingTypeUpdate() {
        if (pendingUpdateTypes != null) {
            pendingUpdateTypes.clear();
        }

        if (daoSession == null) {
            initDaos();
        }
        // Types flagged "I" are the ones syncRemoteTypes resolves by name on the server.
        QueryBuilder<DaysMatterEventType> builder = eventTypeDao.queryBuilder().where(DaysMatterEventTypeDao.Properties.flag.eq("I"));
        pendingUpdateTypes = builder.build().list();
    }

    /**
     * 待删除分类列表
     */
    private void queryPendingTypeDelete() {
        if (pendingDeleteTypes != null) {
            pendingDeleteTypes.clear();
        }

        if (daoSession == null) {
            initDaos();
        }
        // Types flagged "D" are the ones syncRemoteTypes sends for removal on the server.
        QueryBuilder<DaysMatterEventType> builder = eventTypeDao.queryBuilder().where(DaysMatterEventTypeDao.Properties.flag.eq("D"));
        pendingDeleteTypes = builder.build().list();
    }

    /**
     * Stores the server type id as the local owner id and sets the description field to an empty
     * string before saving. It runs from the success callback in syncRemoteTypes.
     */
    private void updateTypeFromRemote(DaysMatterEventType entityType, TimmerEventType normalResult) {
        if (daoSession == null) {
            initDaos();
        }
        entityType.setOwnerId(Long.valueOf(normalResult.id));
        entityType.setDescription("");
        eventTypeDao.update(entityType);
    }

    /**
     * 刷新顶部同步数据，有很多方法需要调用此方法
     *
     */
    private void refreshHeldEvent() {
        // The header card is always rebuilt from the database, not from the visible list, so it
        // reflects the cover event across all types.
        if (daoSession == null) {
            initDaos();
        }
        QueryBuilder<DaysMatterEvent> builder = eventDao.queryBuilder();
        // Cover events (isCover 1) not flagged "D" are candidates; when several exist the first
        // row returned is used, since no order is set on the query.
        List<DaysMatterEvent> events = builder.where(DaysMatterEventDao.Properties.isCover.eq(1),
                DaysMatterEventDao.Properties.serviceFlag.notEq("D")).build().list();
        // With no cover event, the header falls back to a fixed title, today's date and a count of
        // 0, and holdEvent becomes null so the breakdown colours fall back to grey.
        if (events == null || events.size() == 0) {
            titleTv.setText("戴牙套");
            holdEvent = null;
            dayCount = "0";
            SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = new Date(System.currentTimeMillis());
            useDate.setText(dft.format(date1));
            useYataoTime.setText(0 + "");
        } else {
            holdEvent = events.get(0);
            File file = new File(holdEvent.getEventDate());
            // The image is loaded only when the stored local path points at a non-empty file, so a
            // half-written or missing download leaves the current image in place.
            if (file.exists() && file.length() != 0) {
                Glide.with(DaysMatterActivity.this).load(holdEvent.getEventDate()).placeholder(R.drawable.bg_3).into(holdImage);
            }
            titleTv.setText(holdEvent.getTitle());
            String dateStr = DateUtils.formatSeconds(holdEvent.getSortOrder(), "yyyy-MM-dd");
            useDate.setText(dateStr);
            showDayCount(dateStr, state, useYataoTime);

            // Status 1 selects white text for the whole header, including the year, month and week
            // breakdown rows; any other value selects dark grey.
            if (holdEvent.getStatus() == 1) {
                // 卡片是亮色的文字显示方式
                titleTv.setTextColor(Color.WHITE);
                useDate.setTextColor(Color.WHITE);
                state.setTextColor(Color.WHITE);
                useYataoTime.setTextColor(Color.WHITE);
                dateState.setTextColor(Color.WHITE);
                //计算天数字体颜色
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
                //计算天数字体颜色
                // 卡片是灰色的文字显示方式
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
     * 删除本地数据库数据
     *
     * @param remoteId （服务器端记录id)
     */
    private void deleteLocalEvent(long remoteId) {
        if (daoSession == null) {
            initDaos();
        }
        // Matches on the server id; when several rows match, only the first one returned is
        // deleted, and a message is shown when none match.
        QueryBuilder<DaysMatterEvent> builder = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.myId.eq(remoteId));
        List<DaysMatterEvent> entityEvents = builder.build().list();
        if (entityEvents == null || entityEvents.size() == 0) {
            showMessage("数据库删除失败");
        } else {
            DaysMatterEvent event = entityEvents.get(0);
            eventDao.delete(event);
        }
    }

    /**
     * Used when offline: instead of deleting, it sets the location field of the first row with
     * this server id to "D" and saves it. Nothing happens if no row matches.
     */
    private void markEventDeleted(long remoteId) {
        if (daoSession == null) {
            initDaos();
        }
        QueryBuilder<DaysMatterEvent> builder = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.myId.eq(remoteId));
        List<DaysMatterEvent> entityEvents = builder.build().list();
        if (entityEvents != null && entityEvents.size() != 0) {
            DaysMatterEvent event = entityEvents.get(0);
            event.setLocation("D");
            eventDao.update(event);
        }
    }

    /**
     * 默认的类型列表   默认类型 (戴牙套1 生活2 工作3 纪念日4)
     */
    private void seedDefaultTypes() {
        DaysMatterEventType entityType = new DaysMatterEventType();
        DaysMatterEventType entityType0 = findTypeById(1);
        if (entityType0 != null) {
            entityType.setId(entityType0.getId());
        }
        entityType.setOwnerId(new Long(1));
        entityType.setName("戴牙套");
        entityType.setSortOrder(1522222159);
        entityType.setColorIndex(1522222159);
        entityType.setDescription("base");

        eventTypeDao.insertOrReplace(entityType);

        DaysMatterEventType entityType1 = new DaysMatterEventType();
        DaysMatterEventType entityType2 = findTypeById(2);
        if (entityType2 != null) {
            entityType1.setId(entityType2.getId());
        }
        entityType1.setOwnerId(new Long(2));
        entityType1.setName("生活");
        entityType1.setSortOrder(1522222159);
        entityType1.setColorIndex(1522222159);
        entityType1.setDescription("base");
        eventTypeDao.insertOrReplace(entityType1);

        DaysMatterEventType entityType3 = new DaysMatterEventType();
        DaysMatterEventType entityType4 = findTypeById(3);
        if (entityType4 != null) {
            entityType3.setId(entityType4.getId());
        }
        entityType3.setOwnerId(new Long(3));
        entityType3.setName("工作");
        entityType3.setSortOrder(1522222159);
        entityType3.setColorIndex(1522222159);
        entityType3.setDescription("base");
        eventTypeDao.insertOrReplace(entityType3);

        DaysMatterEventType entityType5 = new DaysMatterEventType();
        DaysMatterEventType entityType6 = findTypeById(4);
        if (entityType6 != null) {
            entityType5.setId(entityType6.getId());
        }
        entityType5.setOwnerId(new Long(4));
        entityType5.setName("纪念日");
        entityType5.setSortOrder(1522222159);
        entityType5.setColorIndex(1522222159);
        entityType5.setDescription("base");
        eventTypeDao.insertOrReplace(entityType5);
    }

    /**
     * 根据类型id查询数据
     *
     * @param id (类型id)
     * @return entityType
     */
    private DaysMatterEventType findTypeById(long id) {
        // Returns null when no row matches; unique() throws if more than one row has this id.
        DaysMatterEventType entityType;
        QueryBuilder<DaysMatterEventType> builder = eventTypeDao.queryBuilder().where(DaysMatterEventTypeDao.Properties.mId.eq(id));
        entityType = builder.build().unique();
        return entityType;
    }

    /**
     * Every DAO in this class comes from the application's shared session; the query helpers call
     * this lazily whenever daoSession is still null.
     */
    private void initDaos() {
        daoSession = MyApplication.getInstance().getDaoSession();
        eventDao = daoSession.getDaysMatterEventDao();
        eventTypeDao = daoSession.getDaysMatterEventTypeDao();
    }

}
