/*
 * Shows a paged list of braces that have an advance-payment discount, filtered by facing
 * selections, a sort order and a city area. init loads the facing types from DataCache or the
 * network, builds the two drop-down panels and the list, and starts location lookup one second
 * later. The grid and the confirm button share selectionMap and turn it into materialIds and
 * brandIds. loadBraces reads those ids together with area, sortType and page whenever the list
 * refreshes or loads more. A background Looper thread finds the current city and offers to switch
 * to it; the change comes back through a PickHolder event that updates area and reloads the list.
 */
package com.zalvatec.zalvatec.activity.prepayment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DisCountDetailActivity2;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.FacingGridAdapter;
import com.zalvatec.zalvatec.adapter.ListDropDownAdapter;
import com.zalvatec.zalvatec.adapter.PrePaymentAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.DropDownMenu;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView;
import com.zalvatec.zalvatec.component.NoDataView2;
import com.zalvatec.zalvatec.component.pick.CityItem;
import com.zalvatec.zalvatec.component.pick.PickCityDialog;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.BaseData;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.entity.Facing;
import com.zalvatec.zalvatec.entity.FacingType;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.LocationUtil;
import com.zalvatec.zalvatec.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePayDiscount extends BaseActivity {
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    private Context context = this;
    private FacingGridAdapter facingAdapter;
    /**
     * Sort order sent as the "sort" parameter: 0 default, 1 price low to high, 2 price high to low
     * (set by applySort).
     */
    private int sortType;
    private View contentView;
    private NoDataView2 noDataView;
    private NoDataView noNetView;
    /**
     * Tab order matters: index 0 is the facing-type panel and index 1 is the sort list, matching
     * the order in which dropDownViews is filled.
     */
    private String[] dropDownTitles = {"牙套类型", "排序"};
    private TextView resetButton;
    private TextView confirmButton;
    private GridView facingGrid;
    /**
     * The label text is matched literally by applySort, so renaming a label here also needs a
     * change there.
     */
    private String[] sortLabels = {"默认", "价格从低到高", "价格从高到低"};
    /**
     * Null until base data is available, either from DataCache or from the network callback in
     * loadFacingTypes.
     */
    private List<FacingType> facingTypes = new ArrayList();
    private View selectedTypeView;
    private List<View> dropDownViews = new ArrayList();
    /**
     * For each facing type, maps a facing id to its checked state. Id 0 acts as that type's "all"
     * entry. A missing key means the item was never tapped and is treated like false.
     */
    private Map<FacingType, Map<Integer, Boolean>> selectionMap = new HashMap();
    /**
     * Number of true entries across all types, not just the visible one, shown on the confirm
     * button.
     */
    private int selectedCount = 0;
    /**
     * Request filters; an empty string sends no filter. materialIds comes from the type with id 1,
     * and brandIds from every other type.
     */
    private String area = "";
    private String typeId = "";
    private String materialIds = "";
    private String brandIds = "";
    /**
     * Shared with prePaymentAdapter: cleared on a successful refresh and appended on load more.
     */
    List<Braces> bracesList = new ArrayList();
    private PrePaymentAdapter prePaymentAdapter;
    private MyRecycleView recyclerView;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private final int PAGE_SIZE = 10;
    /**
     * One-based page number; reset to 1 on refresh and incremented before each load-more request.
     */
    private int page = 1;
    @BindView(R.id.righttv)
    TextView righttv;
    @BindView(R.id.status)
    View status;
    private PickCityDialog cityPicker;
    private LinearLayout leftSelectLayout;
    private List<FacingType> typeList = new ArrayList();
    private FacingType currentType;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.locationLin)
    LinearLayout locationLin;
    /**
     * Created on the UI thread. It runs the delayed startLocating and posts the switch dialog from
     * the location listener.
     */
    private Handler handler = new Handler();// 延迟开启定位
    public static final int MSG_LOCATION = 0;
    private LocationManager locationManager;
    /**
     * Written by the location thread after the first lookup. LocationHandler and the listener read
     * it as the reference city.
     */
    private Address address = null;
    /**
     * Constructed with the activity, so it is bound to the main Looper and handleMessage runs on
     * the UI thread.
     */
    private Handler locationHandler = new LocationHandler();
    /**
     * Volatile because the location thread sets it and onDestroy reads it on the main thread to
     * quit that loop.
     */
    private volatile Looper locationLooper;

    /**
     * Compares each new fix with the city from the first lookup and offers a switch only when they
     * differ.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }

        @Override
        public void onLocationChanged(Location location) {
            LocationUtil.getAddress(context, location);
            Address address = LocationUtil.getAddress(context, location);
            // Both the new and the reference locality must be non-empty, so fixes that arrive
            // before the first lookup has stored an address are ignored.
            if (address != null && !TextUtils.isEmpty(address.getLocality())
                    && HomePayDiscount.this.address != null && !TextUtils.isEmpty(HomePayDiscount.this.address.getLocality())) {
                // Drops the final character so both names compare in the same form; a 3-character
                // locality becomes its first 2 characters. The isEmpty check above keeps substring
                // from seeing length 0.
                final String city = address.getLocality().substring(0, address.getLocality().length() - 1);// 保存为同样格式用于判断是否相等
                String currCity = HomePayDiscount.this.address.getLocality().substring(0, HomePayDiscount.this.address.getLocality().length() - 1);
                if (!city.isEmpty() && !city.equals(currCity)) {// 是否切换
                    // Dialogs must be shown on the UI thread, so the prompt is posted to the
                    // main-thread handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showSwitchCityDialog(city);
                        }
                    });
                }
            }

        }
    };


    @Override
    protected void onCreate(Bundle bundle) {
        // Binding happens before super.onCreate, so the bound fields are already set while the
        // base class's onCreate runs.
        setContentView(R.layout.activity_payment_list);
        ButterKnife.bind(this);
        super.onCreate(bundle);
    }

    @Override
    protected void init() {
        super.init();
        // Returns null when the cache is empty. In that case the panel tabs and grid are built
        // later from the network callback.
        facingTypes = loadFacingTypes();
        //init menu
        dropDownMenu.setTabClickable(false);
        setTitleHigh(status);
        initSearchPopup();
        // Location lookup starts 1000 ms after init. onDestroy removes this callback if the
        // activity closes first.
        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startLocating();
                                }
                            }
                , 1000);
    }

    /**
     * Builds both drop-down panels and the result list, and wires every listener. The list's first
     * refresh is issued here, before the menu is attached.
     */
    private void initSearchPopup() {
        View view = getLayoutInflater().inflate(R.layout.discount_facing_search, null);
        leftSelectLayout = (LinearLayout) view.findViewById(R.id.leftSelect);
        facingGrid = (GridView) view.findViewById(R.id.facingTypeGrid);
        confirmButton = (TextView) view.findViewById(R.id.ok);
        resetButton = (TextView) view.findViewById(R.id.cal);
        // With no facing types yet, the grid stays without an adapter until bindFacingTypes runs
        // from the network callback.
        if (facingTypes != null) {
            bindFacingTypes();
        }

        final ListView sortListView = new ListView(context);
        sortListView.setDividerHeight(0);
        sortAdapter = new ListDropDownAdapter(context, Arrays.asList(sortLabels));
        sortListView.setAdapter(sortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectedPosition(position);
                // Choosing position 0 restores the plain sort title instead of showing the default
                // label on the tab.
                dropDownMenu.setTabText(position == 0 ? dropDownTitles[1] : sortLabels[position]);
                dropDownMenu.closeMenu();
                applySort(sortLabels[position]);
            }
        });
        // Toggles one facing in the visible type while keeping "all" (id 0) and the specific items
        // exclusive. For a type with ids 0, 3 and 5: checking 3 and 5 gives a count of 2. Tapping
        // 0 then sets 0 true (count 3) and clears 3 and 5 (count 1).
        facingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != -1) {
                    Facing selectedFacing = currentType.child_list.get(position);
                    Map<Integer, Boolean> selectedMap = selectionMap.get(currentType);
                    // Null and false both mean unchecked, so either one flips to true.
                    if (selectedMap.get(selectedFacing.id) == null) {
                        selectedMap.put(selectedFacing.id, true);
                        selectedCount++;
                    } else if (selectedMap.get(selectedFacing.id)) {
                        selectedMap.put(selectedFacing.id, false);
                        selectedCount--;
                    } else {
                        selectedMap.put(selectedFacing.id, true);
                        selectedCount++;
                    }
                    // Checking "all" unchecks every other item of this type and lowers the count
                    // once for each item it clears.
                    if (selectedFacing.id == 0 && selectedMap.get(0)) {
                        Set<Map.Entry<Integer, Boolean>> entry = selectedMap.entrySet();
                        for (Map.Entry<Integer, Boolean> mapEntry : entry) {
                            if (mapEntry.getKey() != 0) {
                                if (selectedMap.get(mapEntry.getKey()) != null && selectedMap.get(mapEntry.getKey())) {
                                    selectedMap.put(mapEntry.getKey(), false);
                                    selectedCount--;
                                }
                            }
                        }
                    }

                    // Checking a specific item while "all" is on turns "all" off, so only one of
                    // the two modes stays active.
                    if (selectedFacing.id != 0 && selectedMap.get(0) != null && selectedMap.get(0)) {
                        selectedMap.put(0, false);
                        selectedCount--;
                    }
                    facingAdapter.setCheckedMap(selectedMap);
                    // The count covers all types, so switching tabs keeps earlier selections in
                    // the button text.
                    if (selectedCount != 0) {
                        confirmButton.setText("确定 (" + selectedCount + ")");
                    } else {
                        confirmButton.setText("确定");
                    }
                }
            }
        });
        //清空选择
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears each type's map in place, so the maps stay in selectionMap and the tabs
                // keep pointing at them. It also drops the area and sort filters; the refresh then
                // reloads page 1.
                for (Map.Entry<FacingType, Map<Integer, Boolean>> entry : selectionMap.entrySet()) {
                    selectionMap.get(entry.getKey()).clear();
                }
                materialIds = "";
                brandIds = "";
                area = "";
                sortType = 0;
                selectedCount = 0;
                confirmButton.setText("确定");
                facingAdapter.notifyDataSetChanged();
                dropDownMenu.setTabText(0, "牙套类型");
                dropDownMenu.closeMenu();
                recyclerView.refresh();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds both id strings from scratch each time, so the result reflects only the
                // current checks.
                materialIds = "";
                brandIds = "";
                Set<Map.Entry<FacingType, Map<Integer, Boolean>>> set = selectionMap.entrySet();
                for (Map.Entry<FacingType, Map<Integer, Boolean>> entry : set) {
                    FacingType type = entry.getKey();
                    Map<Integer, Boolean> map = entry.getValue();
                    StringBuffer sb = new StringBuffer();
                    // The type with id 1 supplies materialIds. Every other type appends to
                    // brandIds.
                    if (type.id == 1) {
                        // "All" is expanded to every non-zero child id rather than sending 0.
                        // Children 0, 3 and 5 give "3,5,".
                        if (map.get(0) != null && map.get(0)) {
                            for (Facing facing : type.child_list) {
                                if (facing.id != 0) {
                                    sb.append(facing.id + "");
                                    sb.append(",");
                                }
                            }
                        } else if (map == null || map.size() == 0) {
                            continue;
                        } else {
                            // Walks the map, so id order follows HashMap iteration rather than the
                            // grid order, and only true entries are added.
                            Set<Map.Entry<Integer, Boolean>> entrySet = map.entrySet();
                            for (Map.Entry<Integer, Boolean> mapEntry : entrySet) {
                                if (mapEntry.getValue()) {
                                    sb.append(mapEntry.getKey() + "");
                                    sb.append(",");
                                }
                            }

                        }
                        if (!TextUtils.isEmpty(sb.toString())) {
                            // Removes the trailing comma: "3,5," becomes "3,5".
                            materialIds = sb.toString().substring(0, sb.length() - 1);
                        }
                    } else {
                        if (map.get(0) != null && map.get(0)) {
                            for (Facing facing : type.child_list) {
                                if (facing.id != 0) {
                                    sb.append(facing.id + "");
                                    sb.append(",");
                                }
                            }
                        } else if (map == null || map.size() == 0) {
                            continue;
                        } else {
                            // Walks the child list, so brand ids keep grid order and only ids
                            // checked true are added.
                            for (Facing facing : type.child_list) {
                                if (map.size() != 0 && map.get(facing.id) != null && map.get(facing.id)) {
                                    sb.append(facing.id + "");
                                    sb.append(",");
                                }
                            }
                        }
                        if (TextUtils.isEmpty(sb.toString())) {
                            brandIds = "" + brandIds;
                        } else {
                            // Each brand type appends its own comma-terminated chunk. "4," and
                            // "7,9," give "4,7,9,", trimmed below to "4,7,9".
                            brandIds = brandIds + sb.toString();
                        }
                    }
                }
                if (!TextUtils.isEmpty(brandIds)) {
                    brandIds = brandIds.substring(0, brandIds.lastIndexOf(","));
                }
                dropDownMenu.closeMenu();
                // The refresh triggers the OnRefreshListener, which calls loadBraces(true) with
                // the new ids.
                recyclerView.refresh();
            }
        });
        // Added in the same order as dropDownTitles, so each tab opens its own panel.
        dropDownViews.add(view);
        dropDownViews.add(sortListView);
        contentView = getLayoutInflater().inflate(R.layout.fragment_hospital_notice, null);
        recyclerView = (MyRecycleView) contentView.findViewById(R.id.recycler_view);
        noDataView = (NoDataView2) contentView.findViewById(R.id.noDataLin);
        noNetView = (NoDataView) contentView.findViewById(R.id.noNetLin);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        // The adapter wraps bracesList itself, so loadBraces only mutates the list and calls
        // notifyDataSetChanged.
        prePaymentAdapter = new PrePaymentAdapter(bracesList);
        lRecyclerAdapter = new LRecyclerViewAdapter(prePaymentAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBraces(true);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadBraces(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into bracesList.
                Braces discount = bracesList.get(position);
                Intent intent = new Intent(context, DisCountDetailActivity2.class);
                // The detail screen receives the brace id as a string extra.
                intent.putExtra("braceId", discount.id + "");
                startActivity(intent);
            }

        });
        recyclerView.refresh();
        dropDownMenu.setDropDownMenu(Arrays.asList(dropDownTitles), dropDownViews, contentView);
        dropDownMenu.setFirstClick(new DropDownMenu.OnFirstClickListener() {
            @Override
            public void onFirstClick(View v) {
            }
        });
        /** 返回按钮点击事件*/
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        locationLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCityPicker();
            }
        });
    }

    // 选择城市
    private void showCityPicker() {
        // Created once and reused. A chosen city updates the title text and posts a PickHolder,
        // which onCityChange receives to set the area and reload.
        if (cityPicker == null) {
            cityPicker = new PickCityDialog(context, getSupportFragmentManager());
            cityPicker.setListener(new PickCityDialog.PickCityDialogListener() {
                @Override
                public void onCitySelected(CityItem item) {
                    if (item != null) {
                        righttv.setText(item.getName());
                        PickHolder holder = new PickHolder();
                        holder.pick = item;
                        EventBus.getDefault().post(holder);
                        cityPicker.dismiss();
                    }
                }
            });
        }
        cityPicker.show();
    }

    /**
     * 开启定位、获取location
     */
    private void startLocating() {
        // Falls back to the application context to get the LocationManager.
        if (this.context != null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        } else {
            locationManager = (LocationManager) MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        }
        // Looper.prepare gives this thread a message queue, and Looper.loop keeps it running to
        // dispatch work queued on it until onDestroy quits locationLooper.
        Thread locationThread = new Thread() {
            @Override
            public void run() {
                super.run();
                /*
                * 有了这一句，就可以在子线程里面使用Toast弹出出错信息
                */
                Looper.prepare();
                locationLooper = Looper.myLooper();
                // The result is kept in the address field as the reference city for later listener
                // fixes, and is also delivered to the UI thread.
                address = LocationUtil.requestAddress(context, locationManager, locationListener);
                Message message = Message.obtain();
                message.what = MSG_LOCATION;
                message.obj = address;
                // locationHandler belongs to the main Looper, so the dialog or toast appears on
                // the UI thread.
                locationHandler.sendMessage(message);
                Looper.loop();
            }
        };
        locationThread.start();
    }

    /**
     * Reads the address field rather than msg.obj; both hold the same value when the message is
     * sent.
     */
    private class LocationHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOCATION:
                    if (address != null && address.getLocality() != null) {
                        try {
                            // An empty locality makes substring(0, -1) throw, which shows the
                            // location-error toast instead of the dialog.
                            String city = address.getLocality().substring(0, address.getLocality().length() - 1);
                            showSwitchCityDialog(city);
                        } catch (Exception e) {
                            showToast("定位信息有误");
                        }
                    } else {
                        showToast("无法定位当前位置");
                    }
                    break;
            }
        }
    }

    private ListDropDownAdapter sortAdapter;

    /**
     * Maps a sort label to sortType and reloads from page 1. A label that matches none of the
     * branches leaves sortType unchanged.
     */
    private void applySort(String label) {
        if (label.equals("价格从低到高")) {
            sortType = 1;
        } else if (label.equals("价格从高到低")) {
            sortType = 2;
        } else if (label.equals("默认")) {
            sortType = 0;
        }
        recyclerView.refresh();
    }

    /**
     * 加载有预付优惠的牙套列表
     *
     * @param isRefresh 是否从第一页重新加载
     */
    private void loadBraces(final boolean isRefresh) {
        // Without network no request is sent and page stays unchanged; only the no-network view is
        // shown.
        if (NetworkUtils.isNetworkAvailable()) {
            if (isRefresh) {
                // A refresh turns load-more back on and starts again from page 1.
                recyclerView.setLoadMoreEnabled(true);
                page = 1;
            } else {
                page++;
            }
            // The whole-country label is sent as an empty area, meaning no area filter. This
            // overwrites the stored area too.
            if (area.equals("全国")) {
                area = "";
            }
            Map<String, String> map = new HashMap<>();
            map.put("page", page + "");
            map.put("size", PAGE_SIZE + "");
            map.put("type_id", typeId + "");
            map.put("material_id", materialIds + "");
            map.put("brand_id", brandIds + "");
            map.put("area", area);
            map.put("sort", sortType + "");
            // Limits results to braces with an advance-payment discount.
            map.put("has_discount_pay_in_advance", "1");
            YataoApiClient.getInstance().getBracesByMap(map, new HttpSubscriber<List<Braces>>() {
                @Override
                protected void onFailure(String message) {
                    showToast(message);
                    recyclerView.refreshComplete(1);
                    noDataView.setVisibility(View.VISIBLE);
                    noNetView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }

                @Override
                protected void onSuccess(List<Braces> data, String status) {
                    // The old items are cleared only after a successful response, so they stay
                    // visible until new data arrives.
                    if (isRefresh) {
                        bracesList.clear();
                    }
                    // An empty first page shows the no-data view. An empty later page keeps the
                    // current list visible and adds nothing.
                    if (data == null || data.size() == 0) {
                        if (bracesList.size() == 0) {
                            noDataView.setVisibility(View.VISIBLE);
                            noNetView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            recyclerView.refreshComplete(1);
                            return;
                        }
                    }
                    noDataView.setVisibility(View.GONE);
                    noNetView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (data != null) {
                        bracesList.addAll(data);
                    }
                    recyclerView.refreshComplete(1);
                    lRecyclerAdapter.notifyDataSetChanged();
                }

                @Override
                protected void onException(Throwable e) {
                    recyclerView.refreshComplete(1);
                    showToast(R.string.request_error);
                    noDataView.setVisibility(View.VISIBLE);
                    noNetView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }

                @Override
                protected void onUnauthorized(String message) {
                    recyclerView.refreshComplete(1);
                    if (context != null) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else {
            // Shows the no-network view in place of both the list and the no-data view.
            noNetView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the type tabs and shows the first type's facings in the grid. It runs from
     * initSearchPopup when the cache already had data, or else from the network callback.
     */
    private void bindFacingTypes() {
        if (facingTypes != null) {
            buildTypeTabs(leftSelectLayout);
        }
        if (facingTypes != null && facingTypes.size() > 0) {
            currentType = facingTypes.get(0);
            List<Facing> facings = currentType.child_list;
            facingAdapter = new FacingGridAdapter(context, facings);
            facingGrid.setAdapter(facingAdapter);
        }
    }

    /**
     * Creates one tab per facing type and an empty selection map for each. The first tab starts
     * highlighted and matches the first grid shown.
     */
    private void buildTypeTabs(LinearLayout leftSelectLayout) {
        boolean selected = true;
        for (final FacingType facingType : facingTypes) {
            Map<Integer, Boolean> selectedMap = new HashMap<>();
            selectionMap.put(facingType, selectedMap);
            String name = facingType.name;
            TextView textView = new TextView(context);
            int topBottomPadding = getResources().getDimensionPixelOffset(R.dimen.facing_left);
            int leftPadding = getResources().getDimensionPixelOffset(R.dimen.facing_pandding_left);
            // The tab's height comes from the facing_left dimension; the horizontal inset is set
            // separately by setPadding below.
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBottomPadding));
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setTextSize(14);
            if (selected) {
                selectedTypeView = textView;
                selectedTypeView.setBackgroundColor(getResources().getColor(R.color.white));
                selected = false;
            } else {
                textView.setBackgroundResource(R.drawable.drop_gray);
            }
            textView.setPadding(leftPadding, 0, 0, 0);
            textView.setText(name);
            textView.setTag(facingType);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Tapping the tab that is already selected does nothing.
                    if (selectedTypeView != v) {
                        if (selectedTypeView != null) {
                            selectedTypeView.setBackgroundResource(R.drawable.drop_gray);
                        }
                        selectedTypeView = v;
                        selectedTypeView.setBackgroundColor(getResources().getColor(R.color.white));

                        FacingType type = (FacingType) v.getTag();
                        List<Facing> facingList = type.child_list;
                        currentType = type;
                        // A new grid adapter per switch, given that type's selection map so
                        // earlier checks reappear.
                        facingAdapter = new FacingGridAdapter(context, facingList);
                        facingGrid.setAdapter(facingAdapter);
                        Map<Integer, Boolean> map = selectionMap.get(currentType);
                        facingAdapter.setCheckedMap(map);
                    }
                }
            });
            leftSelectLayout.addView(textView);
        }
    }

    private List<FacingType> loadFacingTypes() {
        // Uses DataCache first. On a miss, the fetch is asynchronous, so this call returns null
        // and the success callback fills the field later.
        facingTypes = DataCache.getInstance().getFacingTypes();
        if (facingTypes == null) {
            YataoApiClient.getInstance().getBaseData(new HttpSubscriber<BaseData>() {
                @Override
                protected void onFailure(String message) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onSuccess(BaseData data, String status) {
                    if (data != null && data.type_list != null) {
                        facingTypes = data.type_list;
                        // Caching the list lets later openings build the panel at once without a
                        // request.
                        DataCache.getInstance().setFacingTypes(facingTypes);
                        bindFacingTypes();
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    Toast.makeText(context, "服务器或数据错误！", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onUnauthorized(String message) {
                    if (context != null) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
        return facingTypes;
    }

    /**
     * 切换城市确定对话框
     *
     * @param city 定位到的城市
     */
    private void showSwitchCityDialog(final String city) {
        // A lookup that ends after the user has left shows nothing.
        if (isFinishing()) {
            return;
        }
        // Confirming sets the title and posts a PickHolder with a new CityItem, which onCityChange
        // uses to set the area and reload. Cancel only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("是否切换")//文字
                .setMessage("你定位到" + city + ",确定切换城市吗？")//提示消息
                .setPositiveButton("确定", new DialogInterface.OnClickListener()//响应事件
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 主界面title
                        righttv.setText(city);
                        // 发送切换城市消息
                        PickHolder holder = new PickHolder();
                        CityItem cityItem = new CityItem();
                        cityItem.setName(city);
                        holder.pick = cityItem;
                        EventBus.getDefault().post(holder);
                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * 切换城市事件
     *
     * @param holder 选中的城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(PickHolder holder) {
        // The area takes the picked name as is; loadBraces later turns the whole-country label
        // into an empty filter.
        if (holder != null && holder.pick != null) {
            this.area = holder.pick.getName();
            recyclerView.refresh();
        }
    }

    /**
     * 注册EventBus
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the foreground, so the isRegistered
        // check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 注销EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the pending delayed startLocating and any posted dialog runnables.
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            // Stops the location updates delivered to locationListener.
            locationManager.removeUpdates(locationListener);
        }
        if (locationLooper != null) {
            // Ends Looper.loop so the location thread can finish.
            locationLooper.quit();
        }
    }
}
