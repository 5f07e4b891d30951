/*
 * Shows a paged list of discount offers that can be filtered by region, by a type/material/brand
 * panel and by price sort, under a three-tab drop-down menu. init builds the three drop-down views
 * and wires their listeners into shared filter fields (area, materialId, brandId, sortType). Each
 * filter change calls recyclerView.refresh(), whose refresh listener runs loadBraces(true), and
 * that sends those fields as request parameters. A region can come from the city picker or from a
 * location prompt; both post a PickHolder through EventBus, and onCityChange applies it. Location
 * lookup starts one second after init on a background thread with its own Looper, and its result
 * returns to the main thread through LocationHandler.
 */
package com.zalvatec.zalvatec.activity;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.DisCountAdapt;
import com.zalvatec.zalvatec.adapter.FacingGridAdapter;
import com.zalvatec.zalvatec.adapter.ListDropDownAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.DropDownMenu;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView;
import com.zalvatec.zalvatec.component.NoDataView2;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.pick.CityItem;
import com.zalvatec.zalvatec.component.pick.PickCityDialog;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.BaseData;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.entity.Facing;
import com.zalvatec.zalvatec.entity.FacingType;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.LocationUtil;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优惠活动界面
 */
public class DiscountActivity extends BaseActivity {

    //地区ID
    private String area = "";
    //类型 ID
    private String typeId = "";
    //材料ID
    private String materialId = "";
    //品牌ID
    private String brandId = "";
    //每页请求数目
    private final int pageSize = 10;
    //当前页数
    private int page = 1;

    /**
     * Value that the clear button gives sortType; it equals the 0 that setSortOrder assigns for
     * "默认".
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Sent as the "sort" parameter: 0 is default order, 1 is price ascending and 2 is price
     * descending, set by setSortOrder.
     */
    private int sortType;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    //筛选栏标题集合
    private String[] dropDownTitles = new String[]{"地区", "牙套类型", "排序"};
    //排序选项数组
    private String[] priceSortOptions = new String[]{"默认", "价格从低到高", "价格从高到低"};
    /**
     * The labels here must match the strings compared in setSortOrder, or choosing them will not
     * change sortType.
     */
    private String[] sortOptions = new String[]{"默认", "价格从低到高", "价格从高到低"};
    //下拉列表适配器
    private ListDropDownAdapter priceAdapter, sortAdapter;
    /**
     * Shows the child options of selectedType; it gets a new adapter each time a different
     * left-hand type tab is chosen.
     */
    private GridView facingGrid;
    //品牌和材料网格适配器
    private FacingGridAdapter facingGrid2Adapter;
    //清空按钮
    private TextView clearButton;
    //确定按钮
    private TextView confirmButton;
    //当前选取的标签视图
    private View selectedTab;
    //分类集合
    private List<FacingType> facingTypes = new ArrayList<>();
    private List<FacingType> typeList = new ArrayList<>();
    /**
     * Order must match dropDownTitles: the region list, then the facing panel, then the sort list.
     */
    private List<View> dropDownViews = new ArrayList<>();
    //每个分类中各选项的选中状态
    private Map<FacingType, Map<Integer, Boolean>> selectedFacings = new HashMap<>();
    /**
     * The list area shown under the menu, holding the recycler plus the empty and no-network views
     * that loadBraces switches between.
     */
    private View contentView;
    //优惠活动列表的视图
    private MyRecycleView recyclerView;
    //适配器
    private DisCountAdapt discountAdapter;
    //recyclerView的适配器
    private LRecyclerViewAdapter lRecyclerAdapter;
    //空数据界面和没有网络界面
    private NoDataView2 emptyView;
    private NoDataView noNetView;
    //品牌和材质筛选项内左边分类选项
    private LinearLayout leftSelectLayout;
    /**
     * The type whose children the grid shows. It stays null until facing types are loaded, and the
     * grid click handler dereferences it.
     */
    private FacingType selectedType;
    //已选中的选项数
    private int selectedCount = 0;
    //分享的URL
    private final String shareUrl = "https://survey.example/f/discount";

    private PickCityDialog pickerDialog; //选择城市dialog
    @BindView(R.id.title_view)
    TitleView titleView;
    //定位市区
    private LocationManager locationManager;
    /**
     * Created while the activity is constructed on the main thread, so messages sent from the
     * location thread are handled on the main thread.
     */
    private Handler locationHandler = new LocationHandler();
    /**
     * Written by the location thread and read by onDestroy on the main thread to quit that
     * thread's loop, hence volatile.
     */
    private volatile Looper locationLooper;
    /**
     * Set by the location thread before it sends its message; LocationHandler reads this field
     * rather than msg.obj.
     */
    private Address address = null;
    /**
     * Handed to LocationUtil.requestAddress. On each location update it resolves an address and
     * offers to switch city if the located city differs from the current area.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            LocationUtil.getAddress(DiscountActivity.this, location);
            Address address = LocationUtil.getAddress(DiscountActivity.this, location);
            if (address != null && address.getLocality() != null) {
                // Drops the last character of the locality, so "北京市" becomes "北京", to match the
                // city names used as area.
                String city = address.getLocality().substring(0, address.getLocality().length() - 1);
                // The prompt appears only when the trimmed name differs from area, so an already
                // chosen city is not offered again.
                if (city != "" && !city.equals(area)) {
                    showCityChangeDialog(city);
                }
            }
        }
    };
    /**
     * Main-thread handler used only to delay the location start; its pending callbacks are removed
     * in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife bound before super.onCreate, so the bound fields are
        // already filled when the base class runs.
        this.setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Returns the cached list, or null while a server request is still pending; in that case
        // the panel is built later in the request's onSuccess.
        facingTypes = loadFacingTypes();
        //初始化和过滤器的数据和视图
        ListView priceView = new ListView(this);
        priceView.setDividerHeight(0);
        priceAdapter = new ListDropDownAdapter(this, Arrays.asList(priceSortOptions));
        priceView.setAdapter(priceAdapter);
        LayoutInflater inflater = this.getLayoutInflater();
        // Facing panel: a left column of type tabs, a grid of the chosen type's options, and the
        // clear and confirm buttons.
        View content = inflater.inflate(R.layout.discount_facing_search, null);
        leftSelectLayout = (LinearLayout) content.findViewById(R.id.leftSelect);
        facingGrid = (GridView) content.findViewById(R.id.facingTypeGrid);
        confirmButton = (TextView) content.findViewById(R.id.ok);
        clearButton = (TextView) content.findViewById(R.id.cal);
        // The panel is built here only when the cache already had the types.
        if (facingTypes != null) {
            noteFragmentStateNotSaved();
        }
        ListView sortView = new ListView(this);
        sortView.setDividerHeight(0);
        sortAdapter = new ListDropDownAdapter(this, Arrays.asList(sortOptions));
        sortView.setAdapter(sortAdapter);
        // Region tab list: index 0 restores the "地区" title, any other index shows the chosen
        // option. It only closes the menu, and neither area nor the list is changed.
        priceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                priceAdapter.setSelectedPosition(i);
                dropDownMenu.setTabText(i == 0 ? dropDownTitles[0] : priceSortOptions[i]);
                dropDownMenu.closeMenu();
            }
        });
        // Sort tab list: index 0 restores the "排序" title. setSortOrder then maps the label to
        // sortType and reloads from page 1.
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sortAdapter.setSelectedPosition(i);
                dropDownMenu.setTabText(i == 0 ? dropDownTitles[2] : sortOptions[i]);
                dropDownMenu.closeMenu();
                //设置排序状态
                setSortOrder(sortOptions[i]);
            }
        });
        // Each type has a map from child id to checked state, where a missing key means never
        // touched. selectedCount counts true entries across every type, and id 0 stands for "全部"
        // (all).
        facingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards against a negative position before it is used to index child_list.
                if (i == -1) return;

                Facing child = selectedType.child_list.get(i);
                Map<Integer, Boolean> childSelection = selectedFacings.get(selectedType);
                // Toggle: a missing key becomes true, true becomes false and false becomes true,
                // with selectedCount moved by one each time.
                if (childSelection.get(child.id) == null) {
                    childSelection.put(child.id, true);
                    selectedCount++;
                } else if (childSelection.get(child.id)) {
                    childSelection.put(child.id, false);
                    selectedCount--;
                } else {
                    childSelection.put(child.id, true);
                    selectedCount++;
                }
                //判断是否选的是“全部”
                if (child.id == 0 && childSelection.get(0)) {
                    // Only existing keys are re-put while iterating, which is not a structural
                    // change to the HashMap, so the iteration is not invalidated.
                    for (Map.Entry<Integer, Boolean> entry : childSelection.entrySet()) {
                        if (entry.getKey() != 0
                                && childSelection.get(entry.getKey()) != null
                                && childSelection.get(entry.getKey())) {
                            childSelection.put(entry.getKey(), false);
                            selectedCount--;
                        }
                    }
                }

                // Checking any specific child unchecks "all". For example, with "all" checked and
                // a count of 1, tapping id 4 gives 2, then clearing 0 brings it back to 1.
                if (child.id != 0 && childSelection.get(0) != null && childSelection.get(0)) {
                    childSelection.put(0, false);
                    selectedCount--;
                }

                facingGrid2Adapter.setCheckedMap(childSelection);
                // The confirm label shows the total across all types, for example "确定 (2)", and
                // plain "确定" at zero.
                if (selectedCount != 0)
                    confirmButton.setText("确定 (" + selectedCount + ")");
                else
                    confirmButton.setText("确定");
            }
        });
        // Clear empties every type's selections, resets material, brand, area, sort and the count,
        // restores the region tab title and reloads.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The per-type maps are emptied rather than replaced, because the tab and grid
                // handlers fetch them by type key from selectedFacings.
                for (Map.Entry entry : selectedFacings.entrySet()) {
                    selectedFacings.get(entry.getKey()).clear();
                }
                materialId = "";
                brandId = "";
                area = "";
                sortType = DEFAULT_VALUE;
                selectedCount = 0;
                confirmButton.setText("确定");
                facingGrid2Adapter.notifyDataSetChanged();
                dropDownMenu.setTabText(0, "地区");

                dropDownMenu.closeMenu();
                recyclerView.refresh();
            }
        });

        // Rebuilds the ID filters from scratch: type id 1 fills materialId, and the IDs of every
        // other type are appended into brandId.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialId = "";
                brandId = "";
                for (Map.Entry entry : selectedFacings.entrySet()) {
                    FacingType type = (FacingType) entry.getKey();
                    Map<Integer, Boolean> map = (Map<Integer, Boolean>) entry.getValue();
                    StringBuffer ids = new StringBuffer();
                    if (type.id == 1) {
                        // With "all" checked, every non-zero child id of the type is sent instead
                        // of 0. For example, children 0, 7 and 9 give "7,9,".
                        if (map.get(0) != null && map.get(0)) {
                            for (Facing facing : type.child_list) {
                                if (facing.id != 0) {
                                    ids.append(facing.id + "");
                                    ids.append(",");
                                }
                            }
                        } else {
                            // Otherwise the keys whose value is true are taken in HashMap order;
                            // values are only ever put as true or false.
                            if (map != null && map.size() != 0) {
                                for (Map.Entry entry1 : map.entrySet()) {
                                    if ((Boolean) entry1.getValue()) {
                                        ids.append(entry1.getKey() + "");
                                        ids.append(",");
                                    }
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(ids.toString())) {
                            // Drops the trailing comma, so "7,9," becomes "7,9"; if nothing is
                            // checked, materialId stays empty.
                            materialId = ids.toString().substring(0, ids.length() - 1);
                        }

                    } else {
                        // Same "all" expansion as above; otherwise the children are taken in
                        // child_list order when their id maps to true.
                        if (map.get(0) != null
                                && map.get(0)) {
                            for (Facing facing : type.child_list) {
                                if (facing.id != 0) {
                                    ids.append(facing.id + "");
                                    ids.append(",");
                                }
                            }
                        } else if (map != null && map.size() != 0) {
                            for (Facing facing : type.child_list) {
                                if (map.size() != 0
                                        && map.get(facing.id) != null && map.get(facing.id)) {
                                    ids.append(facing.id + "");
                                    ids.append(",");
                                }
                            }
                        }

                        if (TextUtils.isEmpty(ids.toString())) {
                            brandId = "" + brandId;
                        } else {
                            // Each type's string ends with a comma and is appended, so two types
                            // give, for example, "4," + "8,12," = "4,8,12,".
                            brandId = brandId + ids.toString();
                        }
                    }

                }
                if (!TextUtils.isEmpty(brandId)) {
                    // Cuts at the last comma, so "4,8,12," becomes "4,8,12".
                    brandId = brandId.substring(0, brandId.lastIndexOf(","));
                }
                dropDownMenu.closeMenu();
                recyclerView.refresh();
            }

        });
        // Added in the same order as dropDownTitles, so each tab opens its own view.
        dropDownViews.add(priceView);
        dropDownViews.add(content);
        dropDownViews.add(sortView);
        contentView = getLayoutInflater().inflate(R.layout.fragment_hospital_notice, null);

        recyclerView = (MyRecycleView) contentView.findViewById(R.id.recycler_view);
        emptyView = (NoDataView2) contentView.findViewById(R.id.noDataLin);
        noNetView = (NoDataView) contentView.findViewById(R.id.noNetLin);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        // The adapter is built on discountList itself; loadBraces changes that list and then
        // notifies the wrapping adapter.
        discountAdapter = new DisCountAdapt(discountList);
        lRecyclerAdapter = new LRecyclerViewAdapter(discountAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
        // Both pull-to-refresh and refresh() reach loadBraces(true), and scrolling to the end
        // reaches loadBraces(false).
        recyclerView.setOnRefreshListener(new com.github.jdsjlzx.interfaces.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBraces(true);//刷新
            }
        });
        recyclerView.setOnLoadMoreListener(new com.github.jdsjlzx.interfaces.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadBraces(false);//加载更多
            }
        });
        //设置底部加载颜色
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Tapping the empty view's picture opens WebviewActivity with shareUrl in the "share_url"
        // extra.
        emptyView.setOnPicClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(DiscountActivity.this, WebviewActivity.class);
                if (!TextUtils.isEmpty(shareUrl))
                    intent.putExtra("share_url", shareUrl);
                startActivity(intent);
            }
        });
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes discountList directly, and the chosen Braces is handed to the
                // detail screen as an extra.
                Braces braces = discountList.get(position);
                Intent intent = new Intent(DiscountActivity.this, DisCountDetailActivity.class);
                intent.putExtra("braces", braces);
                startActivity(intent);
            }
        });

        // Triggers the first page load through the refresh listener.
        recyclerView.refresh();
        dropDownMenu.setDropDownMenu(Arrays.asList(dropDownTitles), dropDownViews, contentView);
        // The listener registered with setFirstClick opens the city picker for the region tab.
        dropDownMenu.setFirstClick(new DropDownMenu.OnFirstClickListener() {
            @Override
            public void onFirstClick(View view) {
                showCityPicker();
            }
        });
        //延时定位
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initLocation();
            }
        }, 1000);

    }

    /**
     * Builds the left type tabs and shows the first type's children in the grid. It is reached
     * from init when the cache had types, or from the type request's onSuccess.
     */
    private void noteFragmentStateNotSaved() {
        if (facingTypes != null) {
            addFacingTabs(leftSelectLayout);
        }
        // With an empty list no tabs appear, and selectedType and the grid adapter stay unset.
        if (facingTypes != null && facingTypes.size() > 0) {
            selectedType = facingTypes.get(0);
            facingGrid2Adapter = new FacingGridAdapter(this, selectedType.child_list);
            facingGrid.setAdapter(facingGrid2Adapter);
        }
    }

    /**
     * Fills the facingTypes field from the cache. When the cache is empty it starts a request
     * whose success stores the list in the field and in the cache, then builds the panel; the
     * value returned is whatever the field holds at return time.
     */
    private List<FacingType> loadFacingTypes() {
        facingTypes = DataCache.getInstance().getFacingTypes();
        if (facingTypes == null) {
            YataoApiClient.getInstance().getBaseData(new HttpSubscriber<BaseData>() {
                @Override
                protected void onFailure(String errorMsg) {
                    Toast.makeText(DiscountActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onSuccess(BaseData body, String msg) {
                    if (body != null && body.type_list != null) {
                        facingTypes = body.type_list;
                        DataCache.getInstance().setFacingTypes(facingTypes);
                        noteFragmentStateNotSaved();
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    Toast.makeText(DiscountActivity.this, "服务器或数据错误！", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onUnauthorized(String msg) {
                    // On an unauthorized reply, LoginActivity is opened only if it is not already
                    // on top, so repeated failures do not stack login screens.
                    if (!TopActivityChecker.isActivityOnTop(DiscountActivity.this, "LoginActivity")) {
                        Intent intent = new Intent(DiscountActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        return facingTypes;
    }

    /**
     * 设置排序状态
     */
    private void setSortOrder(String sortOptionName) {
        // The labels must equal the entries of sortOptions. An unknown label leaves sortType
        // unchanged, but the list still reloads.
        if (sortOptionName.equals("价格从低到高")) {
            sortType = 1;

        } else if (sortOptionName.equals("价格从高到低")) {
            sortType = 2;

        } else if (sortOptionName.equals("默认")) {
            sortType = 0;
        }
        recyclerView.refresh();
    }

    /**
     * 把分类项标签添加到视图
     */
    private void addFacingTabs(LinearLayout layout) {
        // The first tab gets the white highlight and becomes selectedTab, matching the
        // selectedType chosen first in noteFragmentStateNotSaved; the others get the gray
        // background.
        boolean isFirst = true;
        for (FacingType type : facingTypes) {
            // Each type starts with an empty selection map keyed by the FacingType object, the
            // same key the grid and confirm handlers use.
            HashMap<Integer, Boolean> selectMap = new HashMap<>();
            selectedFacings.put(type, selectMap);
            String content = type.name;
            TextView tv = new TextView(this);
            int height = this.getResources().getDimensionPixelOffset(R.dimen.facing_left);
            int paddingLeft = this.getResources().getDimensionPixelOffset(R.dimen.facing_pandding_left);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            tv.setLayoutParams(layoutParams);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tv.setTextSize(14);
            if (isFirst) {
                isFirst = false;
                selectedTab = tv;
                tv.setBackgroundColor(this.getResources().getColor(R.color.white));
            } else {
                tv.setBackgroundResource(R.drawable.drop_gray);
            }
            tv.setPadding(paddingLeft, 0, 0, 0);
            tv.setText(content);
            // The tag carries the type so the click handler knows which children to show.
            tv.setTag(type);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current tab does nothing. Otherwise the highlight moves,
                    // selectedType changes, and a new adapter is given the type's existing map so
                    // earlier checks reappear.
                    if (selectedTab != v) {
                        if (selectedTab != null)
                            selectedTab.setBackgroundResource(R.drawable.drop_gray);
                        selectedTab = v;
                        selectedTab.setBackgroundColor(getResources().getColor(R.color.white));

                        FacingType facingType = (FacingType) v.getTag();
                        List<Facing> childs = facingType.child_list;
                        selectedType = facingType;
                        facingGrid2Adapter = new FacingGridAdapter(DiscountActivity.this, childs);
                        facingGrid.setAdapter(facingGrid2Adapter);
                        Map<Integer, Boolean> childSelection = selectedFacings.get(selectedType);
                        facingGrid2Adapter.setCheckedMap(childSelection);
                    }
                }
            });
            layout.addView(tv);
        }
    }

    /**
     * Shared with discountAdapter: cleared on refresh and appended to on load-more in loadBraces.
     */
    List<Braces> discountList = new ArrayList<>();

    /**
     * 加载优惠活动
     */
    private void loadBraces(final boolean isRefresh) {
        // Without a network only the no-network view is shown, and page is left unchanged.
        if(NetworkUtils.isNetworkAvailable()){
        if (isRefresh) //刷新从第一页开始
        {
            // A refresh restarts at page 1 and re-enables load-more; load-more moves page forward
            // before the request. For example, after pages 1 and 2, the next load-more asks for
            // page 3.
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else//不刷新页加1
            page++;
        // "全国" means no region filter. The field is emptied, but the tab text keeps the name.
        if (area.equals("全国"))
            area = "";
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        // Matches pageSize.
        map.put("size", "10");
        map.put("type_id", "" + typeId);
        map.put("material_id", "" + materialId);
        map.put("brand_id", "" + brandId);
        map.put("area", area);
        map.put("sort", "" + sortType);
        YataoApiClient.getInstance().getBracesByMap(map, new HttpSubscriber<List<Braces>>() {
            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
                // On failure the loading indicator ends and the empty view replaces the list, even
                // if items were already shown.
                recyclerView.refreshComplete(1);
                //请求失败，显示空布局
                emptyView.setVisibility(View.VISIBLE);
                noNetView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(List<Braces> body, String msg) {
                // A refresh clears the list before the emptiness check, so an empty refresh result
                // shows the empty view, while an empty load-more with items present keeps the list
                // visible.
                if (isRefresh) {
                    discountList.clear();
                }
                if ((body == null || body.size() == 0) && discountList.size() == 0) {
                    //请求成功，但内容为空，显示空布局
                    recyclerView.refreshComplete(1);
                    emptyView.setVisibility(View.VISIBLE);
                    noNetView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    noNetView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (body != null)
                        discountList.addAll(body);
                    recyclerView.refreshComplete(1);
                    lRecyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
                // Any exception from the request ends loading and shows the empty view, the same
                // as a failure.
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
                emptyView.setVisibility(View.VISIBLE);
                noNetView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            protected void onUnauthorized(String msg) {
                if (!TopActivityChecker.isActivityOnTop(DiscountActivity.this, "LoginActivity")) {
                    Intent intent = new Intent(DiscountActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        }else {
            noNetView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // 判断是否有下拉菜单处于打开状态,如果有就先关闭,没有就交给系统处理

        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The dialog is created once and reused. A chosen city is posted as a PickHolder, so it takes
     * the same path as the location prompt.
     */
    private void showCityPicker() {
        if (pickerDialog == null) {
            pickerDialog = new PickCityDialog(this, getSupportFragmentManager());
            pickerDialog.setListener(new PickCityDialog.PickCityDialogListener() {
                @Override
                public void onCitySelected(CityItem city) {
                    if (city != null) {
                        PickHolder holder = new PickHolder();
                        holder.pick = city;
                        EventBus.getDefault().post(holder);
                        pickerDialog.dismiss();
                    }
                }
            });
        }
        pickerDialog.show();
    }

    /**
     * Updates the region tab text and area, then reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//订阅，参数PickHolder为Event事件
    public void onCityChange(PickHolder holder) {
        if (holder != null && holder.pick != null) {
            dropDownMenu.setTabText(0, holder.pick.getName());
            area = holder.pick.getName();
            recyclerView.refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, so registration is
        // guarded against repeats.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, drops a location start that has not run yet, stops location
        // updates and quits the location thread's Looper so that thread can finish.
        super.onDestroy();
        EventBus.getDefault().unregister(this);//取消注册
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (locationLooper != null) {
            locationLooper.quit();
        }
    }

    /**
     * 显示对话框提示切换城市
     */
    private void showCityChangeDialog(final String city) {
        // Confirming posts a PickHolder carrying the located city name, handled by onCityChange
        // like a picker choice; cancelling does nothing.
        new AlertDialog.Builder(this).setTitle("是否切换")//设置对话框标题
                .setMessage("你定位到" + city + ",确定切换城市吗？")//设置显示的内容
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        PickHolder holder = new PickHolder();
                        CityItem item = new CityItem();
                        item.setName(city);
                        holder.pick = item;
                        EventBus.getDefault().post(holder);
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {//响应事件
            }

        }).show();//显示此对话框

    }


    //定位当前城市
    private void initLocation() {
        if (this != null)
            locationManager = (LocationManager) getSystemService(Activity.LOCATION_SERVICE);
        else
            locationManager = (LocationManager) MyApplication.getInstance().getSystemService(Activity.LOCATION_SERVICE);
        // A Looper is prepared before requestAddress, which receives locationListener, and loop()
        // keeps this thread running until onDestroy quits locationLooper.
        Thread getLocationThread = new Thread() {
            @Override
            public void run() {
                super.run();
                Looper.prepare();
                locationLooper = Looper.myLooper();
                //获取当前位置的地址
                address = LocationUtil.requestAddress(DiscountActivity.this, locationManager, locationListener);
                // what 0 is the only case LocationHandler handles; the address field is already
                // set when this message is sent.
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = address;
                //将获取的地址传给Handler
                locationHandler.sendMessage(msg);

                Looper.loop();
            }
        };
        getLocationThread.start();
    }

    /**
     * 定位信息的handler
     */
    private class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (address != null && address.getLocality() != null) {
                        // Any exception while trimming the name or showing the dialog is reported
                        // as a toast instead of a crash.
                        try {
                            String city = address.getLocality().substring(0, address.getLocality().length() - 1);
                            showCityChangeDialog(city);
                        } catch (Exception e) {
                            showToast("定位信息有误");
                            return;
                        }
                    } else {
                        showToast("无法定位当前位置");
                        break;
                    }
            }
        }
    }
}
