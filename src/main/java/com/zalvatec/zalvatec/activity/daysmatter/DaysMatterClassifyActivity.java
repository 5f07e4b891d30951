/*
 * Lets the user pick, add and delete days-matter categories, keeping a local database table in
 * step with the server and reporting the choice back over EventBus. init() reads the preselected
 * id from the intent and builds itemTypes from four built-in entries, the stored custom types and
 * a trailing add entry. It hands that list to ItemTypeAdapter, wrapped in an LRecyclerViewAdapter.
 * A new type arrives as an ItemTypeListHolder event and is sent to the server; deletes go to the
 * server when the network is up, and otherwise rows are kept locally with pending markers for
 * syncPendingTypes to replay. Leaving the screen posts an ItemTypeHolder with the chosen type, or
 * with built-in type 1 when needed, before finishing.
 */
package com.zalvatec.zalvatec.activity.daysmatter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.ItemTypeAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.ItemTypeHolder;
import com.zalvatec.zalvatec.event.ItemTypeListHolder;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventDao;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventTypeDao;
import com.zalvatec.zalvatec.dbmodle.CacheDaoSession;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEvent;
import com.zalvatec.zalvatec.dbmodle.DaysMatterEventType;
import com.zalvatec.zalvatec.util.IdGenerator;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zalvatec.zalvatec.entity.ItemType;
import com.zalvatec.zalvatec.entity.TimmerEventType;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DaysMatterClassifyActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.status)
    View status;
    private TextView rightTextView;
    private ImageView backButton;
    private LRecyclerViewAdapter recyclerAdapter;
    private ItemTypeAdapter classifyAdapter = null;
    /**
     * Type id the caller had chosen, read from the "typeid" extra; it stays 1, the first built-in
     * type, when the extra is absent.
     */
    private int selectedTypeId = 1;
    /**
     * Set when the entry matching selectedTypeId is deleted, so that leaving without a new pick
     * falls back to built-in type 1.
     */
    private boolean selectedTypeRemoved = false;
    /**
     * Entry tapped on this screen; it is null until onItemSelected fires, and it takes priority
     * over every fallback when leaving.
     */
    private ItemType selectedType;

    private CacheDaoSession daoSession;
    private DaysMatterEventTypeDao typeDao;
    private DaysMatterEventDao eventDao;
    /**
     * Custom type rows filled by queryEventTypes and read once by loadTypeList.
     */
    private List<DaysMatterEventType> eventTypes;

    ArrayList<ItemType> itemTypes = new ArrayList<>();

    /**
     * Parallel arrays: entry i of each becomes built-in type id i+1, so both must keep the same
     * length.
     */
    String[] typeNames = {"戴牙套", "生活", "工作", "纪念日"};
    int[] typeIcons = {R.drawable.countdown_ico_tooth_cap, R.drawable.countdown_ico_life, R.drawable.countdown_ico_work, R.drawable.countdown_ico_jnr};

    ArrayList<ItemType> defaultTypes = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() dereferences titleView, recyclerView and status, so the layout is set and the
        // views bound before anything else runs.
        setContentView(R.layout.days_matter_classify);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        if (null != intent) {
            selectedTypeId = intent.getIntExtra("typeid", 1);
        }


        // The DAOs must exist before loadTypeList queries the stored types.
        initDatabase();
        loadTypeList();
        rightTextView = (TextView) titleView.findViewById(R.id.righttv);
        backButton = (ImageView) this.findViewById(R.id.btn_back);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        rightTextView.setOnClickListener(rightClickListener);


        classifyAdapter = new ItemTypeAdapter(this);
        classifyAdapter.setItems(itemTypes);
        classifyAdapter.setOnItemTypeListener(new ItemTypeAdapter.OnItemTypeListener() {
            @Override
            public void onDelete(int position) {
                ItemType delItem = classifyAdapter.getItems().get(position);
                if (selectedTypeId == delItem.id) {
                    selectedTypeRemoved = true;
                }

                // When online, pending local changes are replayed first and then the type is
                // deleted on the server, which removes the local row only on success. When
                // offline, the row is only marked for later deletion.
                if (NetworkUtils.isNetworkAvailable()) {
                    syncPendingTypes();
                    deleteRemoteType(delItem.id);
                } else {
                    markTypeDeleted(delItem.id);
                }
                // The entry leaves the list whatever the outcome of the server or database step.
                classifyAdapter.getItems().remove(position);
                classifyAdapter.notifyItemRemoved(position);
                // Rows after the removed one shift up, so they are rebound. For example, with 6
                // entries and position 2 removed, size becomes 5 and positions 2 to 4 (count 3)
                // are refreshed. Removing the final row needs no range update.
                if (position != classifyAdapter.getItems().size()) {
                    classifyAdapter.notifyItemRangeChanged(position, (classifyAdapter.getItems().size() - position));
                }
            }

            @Override
            public void onItemSelected(ItemType item) {
                selectedType = item;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry picked here wins. Otherwise built-in type 1 is sent if the original
                // type was deleted or was already type 1. In any other case nothing is posted, so
                // the receiver keeps its current type.
                if (null != selectedType) {
                    ItemTypeHolder itemTypeHolder = new ItemTypeHolder();
                    itemTypeHolder.itemType = selectedType;
                    EventBus.getDefault().post(itemTypeHolder);
                } else if (selectedTypeRemoved || selectedTypeId == 1) {
                    // Rebuilds built-in type 1 with the same fields loadTypeList gives it.
                    ItemType defaultType = new ItemType();
                    defaultType.isBase = true;
                    defaultType.content = "戴牙套";
                    defaultType.image = R.drawable.countdown_ico_tooth_cap;
                    defaultType.isLast = false;
                    defaultType.id = 1;


                    ItemTypeHolder itemTypeHolder = new ItemTypeHolder();
                    itemTypeHolder.itemType = defaultType;
                    EventBus.getDefault().post(itemTypeHolder);
                }
                finish();
            }
        });
        // ItemTypeAdapter is wrapped so the refreshable list can host it; enterEditMode and
        // exitEditMode notify through this wrapper.
        recyclerAdapter = new LRecyclerViewAdapter(classifyAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh has nothing to reload, so it ends the refresh state at once.
                recyclerView.refreshComplete(1);
            }
        });

        setTitleHigh(status);

    }

    @Override
    public void onBackPressed() {
        // Same result logic as the back button set up in init(), run after the default back
        // handling.
        super.onBackPressed();
        if (null != selectedType) {
            ItemTypeHolder itemTypeHolder = new ItemTypeHolder();
            itemTypeHolder.itemType = selectedType;
            EventBus.getDefault().post(itemTypeHolder);
        } else if (selectedTypeRemoved || selectedTypeId == 1) {
            ItemType defaultType = new ItemType();
            defaultType.isBase = true;
            defaultType.content = "戴牙套";
            defaultType.image = R.drawable.countdown_ico_tooth_cap;
            defaultType.isLast = false;
            defaultType.id = 1;


            ItemTypeHolder itemTypeHolder = new ItemTypeHolder();
            itemTypeHolder.itemType = defaultType;
            EventBus.getDefault().post(itemTypeHolder);
        }
        finish();
    }

    /**
     * Builds itemTypes in a fixed order: built-in ids 1 to 4, then stored custom types, then the
     * add entry, which must stay last because createRemoteType relies on the newest type sitting
     * just before it.
     */
    private void loadTypeList() {
        for (int i = 0; i <= typeNames.length - 1; i++) {
            ItemType itemType = new ItemType();
            itemType.isBase = true;
            itemType.content = typeNames[i];
            itemType.image = typeIcons[i];
            itemType.isLast = false;
            itemType.id = i + 1;
            // For example, a selectedTypeId of 3 marks the third built-in entry (index 2) as
            // selected.
            if (selectedTypeId == itemType.id) {
                itemType.isSelect = true;
            }
            itemTypes.add(itemType);
        }

        queryEventTypes();
        for (DaysMatterEventType eventType : eventTypes) {
            ItemType itemType = new ItemType();
            // A custom entry's id is the stored owner id narrowed to int, and it is compared with
            // selectedTypeId using that same owner id.
            itemType.id = new Long(eventType.getOwnerId().longValue()).intValue();
            if (selectedTypeId == eventType.getOwnerId().longValue()) {
                itemType.isSelect = true;
            }
            itemType.content = eventType.getName();
            itemType.image = R.drawable.countdown_ico_classify;
            itemType.isLast = false;
            itemType.isBase = false;

            itemTypes.add(itemType);
        }

        //添加新增分类条目
        ItemType itemType = new ItemType();
        itemType.content = "新增分类";
        itemType.image = R.drawable.countdown_ico_add;
        itemType.isBase = true;
        itemType.isLast = true;
        itemTypes.add(itemType);

        recyclerView.refreshComplete(1);
    }


    View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.righttv:
                    // The label doubles as the mode state: each click flips it between the two
                    // texts and enters or leaves edit mode to match.
                    if (rightTextView.getText().equals("设置")) {
                        rightTextView.setText("完成");
                        enterEditMode();
                    } else if (rightTextView.getText().equals("完成")) {
                        rightTextView.setText("设置");
                        exitEditMode();
                    }
                    break;
            }
        }
    };

    private void exitEditMode() {
        for (ItemType temp : itemTypes) {
            // Only custom (non-base) entries ever carry the edit flag; every entry gets isClick
            // set back to true.
            if (temp.isBase == false) {
                temp.isEditState = false;
            }
            temp.isClick = true;
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    private void enterEditMode() {
        for (ItemType temp : itemTypes) {
            // Custom entries switch to edit state, and every entry has isClick cleared until edit
            // mode ends.
            if (temp.isBase == false) {
                temp.isEditState = true;
            }
            temp.isClick = false;
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    // Types that could not be sent to the server are stored locally with flag "I"
    private void createRemoteType(final ItemType itemType) {
        // The type name is sent to the server, and the reply carries the stored type with its
        // server id.
        YataoApiClient.getInstance().getTimerEventType(itemType.content, new HttpSubscriber<TimmerEventType>() {
            @Override
            protected void onFailure(String error) {
                // On a failure or exception the type is still saved locally under a generated id,
                // so it is not lost and syncPendingTypes can upload it later.
                DaysMatterEventType eventType = new DaysMatterEventType(null, IdGenerator.generateId(), itemType.content, 0, 0, 0, "", "I");
                insertEventType(eventType);
            }

            @Override
            protected void onSuccess(TimmerEventType result, String error) {
                // The server id is narrowed to int, then widened back to long for the row's owner
                // id.
                long typeId = new Long(result.id).intValue();
                DaysMatterEventType eventType = new DaysMatterEventType(null, Long.valueOf(typeId), result.name, result.created_at, result.updated_at, result.user_id, "", "");
                insertEventType(eventType);

                // The new type sits second to last, just before the add entry, so that is the
                // entry given the server id; no entries may be appended after it before this reply
                // arrives.
                itemTypes.get(itemTypes.size() - 2).id = result.id;
                recyclerAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable e) {
                DaysMatterEventType eventType = new DaysMatterEventType(null, IdGenerator.generateId(), itemType.content, 0, 0, 0, "", "I");
                insertEventType(eventType);
            }

            @Override
            protected void onUnauthorized(String error) {
                // Opens the login screen unless it is already on top, so repeated unauthorized
                // replies do not stack copies of it.
                if (!TopActivityChecker.isActivityOnTop(DaysMatterClassifyActivity.this, "LoginActivity")) {
                    Intent intent = new Intent(DaysMatterClassifyActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    // Uploads locally added types (flag "I") and removes locally deleted ones (flag "D") on the server
    private void syncPendingTypes() {
        if (null == daoSession) {
            initDatabase();
        }

        // Rows waiting for upload and rows waiting for server deletion are both read before any
        // request is sent.
        final List<DaysMatterEventType> needAddList = typeDao.queryBuilder().where(DaysMatterEventTypeDao.Properties.flag.eq("I")).build().list();
        final List<DaysMatterEventType> needDelList = typeDao.queryBuilder().where(DaysMatterEventTypeDao.Properties.flag.eq("D")).build().list();


        if (null != needAddList && needAddList.size() != 0) {
            for (final DaysMatterEventType eventType : needAddList) {
                // One request goes out per pending row without waiting for the others. Failures
                // and exceptions leave the row pending for the next sync.
                YataoApiClient.getInstance().getTimerEventType(eventType.getName(), new HttpSubscriber<TimmerEventType>() {
                    @Override
                    protected void onFailure(String error) {
                    }

                    @Override
                    protected void onSuccess(TimmerEventType result, String error) {
                        // Replaces the local owner id with the server id and clears the
                        // description.
                        updateEventType(eventType, result);
                    }

                    @Override
                    protected void onException(Throwable e) {
                    }

                    @Override
                    protected void onUnauthorized(String error) {
                        if (!TopActivityChecker.isActivityOnTop(DaysMatterClassifyActivity.this, "LoginActivity")) {
                            Intent intent = new Intent(DaysMatterClassifyActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
        if (null != needDelList && needDelList.size() != 0) {
            for (final DaysMatterEventType eventType : needDelList) {
                // Each row is deleted on the server by its owner id.
                YataoApiClient.getInstance().cancelTimerEvent(eventType.getOwnerId().longValue(), new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String error) {
                        // The local row is dropped when the server reports either success or
                        // failure; only an exception keeps it for another try.
                        typeDao.delete(eventType);
                    }

                    @Override
                    protected void onSuccess(Object result, String error) {
                        typeDao.delete(eventType);
                    }

                    @Override
                    protected void onException(Throwable e) {
                    }

                    @Override
                    protected void onUnauthorized(String error) {
                        if (!TopActivityChecker.isActivityOnTop(DaysMatterClassifyActivity.this, "LoginActivity")) {
                            Intent intent = new Intent(DaysMatterClassifyActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus rejects a second register
        // of the same subscriber, so it is checked first.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives a newly added type on the main thread. The posted list replaces itemTypes and the
     * view is refreshed before the type is sent to the server, whose success handler indexes this
     * replaced list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(ItemTypeListHolder typeListHolder) {
        itemTypes = typeListHolder.itemTypes;
        recyclerAdapter.notifyDataSetChanged();
        createRemoteType(typeListHolder.itemType);
    }


    private void queryEventTypes() {
        if (null == daoSession) {
            initDatabase();
        }
        // Returns every row not flagged "base", including rows still pending upload or deletion.
        eventTypes = typeDao.queryBuilder().where(DaysMatterEventTypeDao.Properties.flag.notEq("base")).build().list();
    }

    private void insertEventType(DaysMatterEventType eventType) {
        // Lazy guard: the DAOs are fetched here if they are not yet set, and each database helper
        // below repeats it.
        if (null == daoSession) {
            initDatabase();
        }
        typeDao.insert(eventType);
    }

    private void updateEventType(DaysMatterEventType eventType, TimmerEventType result) {
        if (null == daoSession) {
            initDatabase();
        }
        eventType.setOwnerId(Long.valueOf(result.id));
        eventType.setDescription("");
        typeDao.update(eventType);
    }

    private void deleteRemoteType(final long id) {
        // On a server failure or exception only a toast is shown, and the local row stays as it
        // was.
        YataoApiClient.getInstance().cancelTimerEvent(id, new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String error) {
                showToast(error);
            }

            @Override
            protected void onSuccess(Object result, String error) {
                showToast("删除成功");
                // Local cleanup only follows a confirmed server delete.
                deleteLocalType(id);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String error) {
                if (!TopActivityChecker.isActivityOnTop(DaysMatterClassifyActivity.this, "LoginActivity")) {
                    Intent intent = new Intent(DaysMatterClassifyActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void deleteLocalType(long id) {
        if (null == daoSession) {
            initDatabase();
        }
        // Looks up by mId and acts on the first match only; when nothing matches, an error toast
        // is shown instead.
        List<DaysMatterEventType> list = typeDao.queryBuilder().where(DaysMatterEventTypeDao.Properties.mId.eq(id)).build().list();
        if (list != null && list.size() != 0) {
            DaysMatterEventType eventType = list.get(0);
            typeDao.delete(eventType);
            // Events that used the deleted type are kept, with their priority set to 1.
            List<DaysMatterEvent> eventList = eventDao.queryBuilder().where(DaysMatterEventDao.Properties.typeId.eq(id)).build().list();
            if (null != eventList) {
                for (DaysMatterEvent event : eventList) {
                    event.setPriority(1);
                    eventDao.update(event);
                }
            }
        } else {
            showToast("数据库删除失败");
        }


    }

    private void markTypeDeleted(long id) {
        if (null == daoSession) {
            initDatabase();
        }
        // Only the first match is marked, by setting its description to "D"; if nothing matches,
        // nothing happens.
        List<DaysMatterEventType> list = typeDao.queryBuilder().where(DaysMatterEventTypeDao.Properties.mId.eq(id)).build().list();
        if (list != null && list.size() != 0) {
            DaysMatterEventType eventType = list.get(0);
            eventType.setDescription("D");
            typeDao.update(eventType);
        }
    }

    private void initDatabase() {
        // The session comes from the application singleton, and both DAOs are cached from it for
        // the helpers above.
        daoSession = MyApplication.getInstance().getDaoSession();
        typeDao = daoSession.getDaysMatterEventTypeDao();
        eventDao = daoSession.getDaysMatterEventDao();
    }
}
