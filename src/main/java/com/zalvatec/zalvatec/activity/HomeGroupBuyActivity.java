/*
 * Shows a paged list of coupons with a strip of goods types, a city filter and a sort choice above
 * it. All three filters and the page number live in fields, and any change to one calls
 * recycleView.refresh(), whose listener runs loadCoupons(true) from page 1; scrolling to the end
 * runs loadCoupons(false) for the next page. A city picked in the dialog is not applied directly:
 * it is posted on EventBus and comes back through onCityChange, so the activity is registered in
 * onStart and unregistered in onDestroy. The goods types come from cached base data in AppPrefs,
 * parsed once in init().
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.CouponListAdapt;
import com.zalvatec.zalvatec.adapter.GroupBuyTypeAdapter;
import com.zalvatec.zalvatec.adapter.ListDropDownAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.DropDownMenu;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.pick.CityItem;
import com.zalvatec.zalvatec.component.pick.PickCityDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.Coupon;
import com.zalvatec.zalvatec.entity.GoodsType;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeGroupBuyActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity exists.
     */
    public static HomeGroupBuyActivity instance = null;
    @BindView(R.id.status)
    View status;
    private MyRecycleView recycleView;
    private RecyclerView typeRecycler;
    private NoDataView3 noDataView;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    private ListDropDownAdapter areaAdapter;
    private ListDropDownAdapter sortAdapter;
    private PickCityDialog cityDialog;
    private GroupBuyTypeAdapter typeAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private CouponListAdapt couponAdapter;
    private AppBaseData appBaseData;

    private View headerView;

    /**
     * The two tab labels, also shown again when the first row of a list is chosen.
     */
    private String tabTitles[] = {"地区", "排序"};
    private String areaOptions[] = new String[]{"默认", "价格从低到高", "价格从高到低"};
    private String sortOptions[] = new String[]{"默认", "价格从低到高", "价格从高到低"};

    /**
     * Sort code sent with every request: 0 for the first option, 1 and 2 for the next two, set by
     * applySort.
     */
    private int sortType;

    private List<View> dropDownViews = new ArrayList<>();
    private List<GoodsType> goodsTypes = new ArrayList<>();

    private List<Coupon> coupons = new ArrayList<>();

    private Context context = this;

    private final int pageSize = 10;
    /**
     * One-based page number: refresh resets it to 1 and each load-more adds one before the
     * request.
     */
    private int page = 1;
    /**
     * Stays 0 until a goods type is tapped, then holds that type's id for every later request.
     */
    private int goodsTypeId = 0;
    /**
     * Empty means no city is sent; set from the picker in onCityChange.
     */
    private String cityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // status and dropDownMenu are bound here, before super.onCreate, and init() reads both of
        // them.
        setContentView(R.layout.home_group_buy_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void init() {
        super.init();

        String strCache = AppPrefs.getAppBaseCache();
        appBaseData = new Gson().fromJson(strCache, new TypeToken<AppBaseData>() {
        }.getType());
        // If the cache yields no object, goodsTypes stays the empty list and the type strip shows
        // nothing.
        if (appBaseData != null) {
            goodsTypes = appBaseData.item_type_list;
        }

        // This inflated view holds the coupon list, the type strip and the no-data view, and
        // becomes the content under the drop-down tabs.
        headerView = getLayoutInflater().inflate(R.layout.group_buy_recycle_item, null);
        recycleView = headerView.findViewById(R.id.recycler_view);
        typeRecycler = headerView.findViewById(R.id.goodTypeRy);
        noDataView = headerView.findViewById(R.id.noDataLin);
        // Tapping the no-data image retries by triggering the same refresh path as
        // pull-to-refresh.
        noDataView.setOnPicClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recycleView.refresh();
            }
        });

        ListView fristItem = new ListView(this);
        fristItem.setDividerHeight(0);
        areaAdapter = new ListDropDownAdapter(this, Arrays.asList(areaOptions));
        fristItem.setAdapter(areaAdapter);

        ListView sortItem = new ListView(this);
        sortItem.setDividerHeight(0);
        sortAdapter = new ListDropDownAdapter(this, Arrays.asList(sortOptions));
        sortItem.setAdapter(sortAdapter);

        // Choosing an area row only marks it and renames the tab; it neither changes cityName nor
        // reloads.
        fristItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                areaAdapter.setSelectedPosition(position);
                dropDownMenu.setTabText(position == 0 ? tabTitles[0] : areaOptions[position]);
                dropDownMenu.closeMenu();
            }
        });

        // applySort compares the chosen label with the same literals, so position 2 gives sortType
        // 2 and a reload.
        sortItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                sortAdapter.setSelectedPosition(position);
                dropDownMenu.setTabText(position == 0 ? tabTitles[1] : sortOptions[position]);
                dropDownMenu.closeMenu();
                applySort(sortOptions[position]);
            }
        });

        dropDownViews.add(fristItem);
        dropDownViews.add(sortItem);

        // The order of dropDownViews must match tabTitles, as each list opens under the tab at the
        // same index.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), dropDownViews, headerView);
        // the first tab (area) opens the city picker instead of a list
        dropDownMenu.setFirstClick(new DropDownMenu.OnFirstClickListener() {
            @Override
            public void onFirstClick(View view) {
                showCityPicker();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(layoutManager);
        typeAdapter = new GroupBuyTypeAdapter(goodsTypes);
        typeRecycler.setAdapter(typeAdapter);
        // position indexes goodsTypes, the same list the adapter was built on, so the chosen
        // type's id becomes the filter.
        typeAdapter.setOnTypeSelectedListener(new GroupBuyTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int position) {
                typeAdapter.notifyDataSetChanged();
                GoodsType goodsType = goodsTypes.get(position);
                goodsTypeId = goodsType.id;
                recycleView.refresh();
            }
        });

        couponAdapter = new CouponListAdapt(coupons);
        lRecyclerAdapter = new LRecyclerViewAdapter(couponAdapter);
        // position is used directly as an index into coupons, the list couponAdapter shows, and
        // the coupon id is passed as a string extra.
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Coupon coupon = coupons.get(position);
                Intent intent = new Intent();
                intent.putExtra("couponId", String.valueOf(coupon.id));
                intent.setClass(HomeGroupBuyActivity.this, GroupBuyDetailActivity.class);
                startActivity(intent);
            }
        });

        recycleView.setLayoutManager(new MyLinearLayoutManager(this));
        recycleView.setAdapter(lRecyclerAdapter);
        // Load-more starts enabled; loadCoupons turns it off when a page comes back short and back
        // on at each refresh.
        recycleView.setLoadMoreEnabled(true);
        recycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCoupons(true);
            }
        });
        recycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCoupons(false);
            }
        });
        recycleView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Starts the first load through the refresh listener.
        recycleView.refresh();
        setTitleHigh(status);
    }

    /**
     * Requests one page of coupons with the current filters and either replaces the list (refresh)
     * or appends to it.
     */
    private void loadCoupons(final boolean refresh) {

        showLoadingDialog("加载中。。。");

        // With pages 1 and 2 loaded, page is 2 and a load-more asks for page 3; a refresh goes
        // back to 1.
        if (refresh) {
            recycleView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }

        // the nationwide choice means no city filter
        if (cityName.equals("全国")) {
            // The field itself is cleared, so later loads also send no city until another one is
            // picked.
            cityName = "";
        }

        YataoApiClient.getInstance().getCoupons(page, pageSize, "package", goodsTypeId, "", cityName, sortType, new HttpSubscriber<List<Coupon>>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
                dismissLoadingDialog();
                noDataView.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(List<Coupon> data, String msg) {

                // The old list is cleared only once a non-null page arrives, so a null result
                // leaves it as it was.
                if (refresh && null != data) {
                    coupons.clear();
                }

                dismissLoadingDialog();
                if (null != data) {
                    // The empty view appears only when nothing is shown at all: an empty page 3
                    // after 20 items keeps the list visible.
                    if (data.size() == 0 && coupons.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        recycleView.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        recycleView.setVisibility(View.VISIBLE);
                        // With a page size of 10, a page of 7 means no more pages, so load-more
                        // stops; a full page of 10 keeps it on.
                        if (data.size() < pageSize) {
                            recycleView.setLoadMoreEnabled(false);
                        }
                        coupons.addAll(data);
                        lRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                dismissLoadingDialog();
                // Ends the refresh or load-more indicator, since the request has failed.
                recycleView.refreshComplete(1);
                noDataView.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String serverMsg) {
                dismissLoadingDialog();
                // Opens the login screen only if it isn't already on top, so repeated failures
                // don't stack several login screens.
                if (!TopActivityChecker.isActivityOnTop(context, "LoginActivity")) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the refresh or load-more indicator once the request finishes.
                recycleView.refreshComplete(1);
            }
        });
    }

    private void showCityPicker() {

        // The dialog is built once and reused for later taps on the area tab.
        if (cityDialog == null) {
            cityDialog = new PickCityDialog(this, getSupportFragmentManager());
            cityDialog.setListener(new PickCityDialog.PickCityDialogListener() {
                @Override
                public void onCitySelected(CityItem pick) {
                    // A null pick leaves the dialog open; a real one is posted and handled in
                    // onCityChange.
                    if (pick != null) {
                        PickHolder holder = new PickHolder();
                        holder.pick = pick;
                        EventBus.getDefault().post(holder);
                        cityDialog.dismiss();
                    }

                }
            });
        }

        cityDialog.show();
    }

    /**
     * Runs on the main thread because it updates the tab text and starts a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(PickHolder pickHolder) {

        if (pickHolder != null && pickHolder.pick != null) {
            // The tab shows the picked name even when loadCoupons then drops it as the nationwide
            // choice.
            dropDownMenu.setTabText(0, pickHolder.pick.getName());
            cityName = pickHolder.pick.getName();
            recycleView.refresh();
        }
    }

    @Override
    public void onStart() {

        super.onStart();
        // onStart can run many times for one instance, and EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    /**
     * Maps a sort label to sortType and reloads; a label matching none of the three keeps the
     * previous sortType but still reloads.
     */
    private void applySort(String sort) {

        if (sort.equals("价格从低到高")) {
            sortType = 1;
        } else if (sort.equals("价格从高到低")) {
            sortType = 2;
        } else if (sort.equals("默认")) {
            sortType = 0;
        }

        recycleView.refresh();
    }
}
