/*
 * Shows a paged list of doctors for one brand, filtered by city and ordered by price, beneath a
 * drop-down menu with a region tab and a sort tab. init builds the option lists, reads the brand
 * from the launching intent, places the header view holding the list inside the menu and starts
 * the first refresh. Refresh and load-more both go through loadDoctors, which sends pageIndex,
 * brandId, city and sortType to the API client. The city arrives over EventBus from the city
 * picker and sortType from the sort list, and each change triggers a new refresh.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.BrandDoctorAdapter;
import com.zalvatec.zalvatec.adapter.ListDropDownAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.DropDownMenu;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.pick.CityItem;
import com.zalvatec.zalvatec.component.pick.PickCityDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Brand;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandDoctorActivityModify extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    private ListDropDownAdapter sortAdapter;
    private ListDropDownAdapter priceSortAdapter;
    private BrandDoctorAdapter adapter;
    private List<Doctor> doctors = new ArrayList<>();
    /**
     * Rows requested per page; pageIndex is 1-based, and brandId keeps 1 unless the intent carries
     * a brand.
     */
    private final int pageSize = 10;
    private int pageIndex = 1, brandId = 1;
    private MyRecycleView recyclerView ;
    private LRecyclerViewAdapter recyclerAdapter;
    private TextView brandIntro;
    private View  headerView;
    private Brand brand;
    private RelativeLayout brandDetailLayout;
    private List<View> views = new ArrayList<>();
    private PickCityDialog cityPicker;

    @BindView(R.id.status)
    View status;

    /**
     * Set from the picked city's name in onCityChange; loadDoctors replaces "全国" with an empty
     * string before sending it.
     */
    private String city = "";
    private String[] tabTitles = {"地区", "排序"};
    private String[] sortOptions = {"默认", "价格从低到高", "价格从高到低"};
    private String[] priceOptions = {"默认", "价格从低到高", "价格从高到低"};
    /**
     * 0, 1 or 2, set by selectSort from the chosen sort label and sent with every request.
     */
    private int sortType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before super.onCreate runs, so dropDownMenu and status are set
        // before anything the base class runs during creation.
        setContentView(R.layout.activity_brand_doctor_modify);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        ListView listView = new ListView(this);
        listView.setDividerHeight(0);
        sortAdapter = new ListDropDownAdapter(this, Arrays.asList(sortOptions));
        listView.setAdapter(sortAdapter);

        ListView prView = new ListView(this);
        prView.setDividerHeight(0);
        priceSortAdapter = new ListDropDownAdapter(this, Arrays.asList(priceOptions));
        prView.setAdapter(priceSortAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectedPosition(position);
                // Choosing the first entry restores the tab's title instead of showing the entry's
                // own text.
                dropDownMenu.setTabText(position == 0 ? tabTitles[0] : sortOptions[position]);
                dropDownMenu.closeMenu();
            }
        });
        prView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                priceSortAdapter.setSelectedPosition(position);
                // Position 0 shows the "排序" title again; any other position shows the chosen
                // label, which selectSort then maps to sortType.
                dropDownMenu.setTabText(position == 0 ? tabTitles[1] : priceOptions[position]);
                dropDownMenu.closeMenu();
                selectSort(priceOptions[position]);
            }
        });
        views.add(listView);
        views.add(prView);

        // The inflated header holds the list and the brand intro row, and it becomes the menu's
        // content view further down.
        headerView = getLayoutInflater().inflate(R.layout.brand_doctor_recycle_item, null);
        recyclerView = (MyRecycleView)headerView.findViewById(R.id.recycler_view);
        brandIntro = (TextView)headerView.findViewById(R.id.tv_brand);

        brandDetailLayout = (RelativeLayout) headerView.findViewById(R.id.rl_brand_detail);

        Intent intent = getIntent();
        if(intent != null){
            // Without a brand extra, brand stays null for the adapter and the detail click, and
            // brandId keeps its default of 1.
            brand = (Brand)intent.getSerializableExtra("brand");
            if(brand != null){
                brandIntro.setText(brand.name + "简介");
                brandId = brand.id;
            }
        }
        brandDetailLayout.setOnClickListener(this);

        adapter = new BrandDoctorAdapter(doctors , brand);
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes doctors directly, so it must match the order the list was
                // filled in.
                Doctor doctor = doctors.get(position);
                Intent intent = new Intent();
                intent.putExtra("doctor_id", doctor.id);
                intent.setClass(BrandDoctorActivityModify.this , DoctorActivityModify.class);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDoctors(true);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDoctors(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main,R.color.main, R.color.white);
        // Starts the first page load through the refresh listener, which calls loadDoctors(true).
        recyclerView.refresh();

        // 设置下拉菜单的标签、弹出列表和内容视图
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), views, headerView);
        // A click on the first tab opens the city picker dialog.
        dropDownMenu.setFirstClick(new DropDownMenu.OnFirstClickListener() {
            @Override
            public void onFirstClick(View view) {
                showCityPicker();
            }
        });
        setTitleHigh(status);
    }


    // 弹出城市选择弹窗
    private void showCityPicker() {
        // The dialog is built once and reused on later clicks.
        if(cityPicker == null){
            cityPicker = new PickCityDialog(this,getSupportFragmentManager());
            cityPicker.setListener(new PickCityDialog.PickCityDialogListener() {
                @Override
                public void onCitySelected(CityItem pick) {
                    if(pick != null){
                        PickHolder holder = new PickHolder();
                        holder.pick = pick;
                        // The pick is posted on EventBus rather than applied here; onCityChange
                        // receives it on the main thread and reloads.
                        EventBus.getDefault().post(holder);
                        cityPicker.dismiss();
                    }
                }
            });
        }
        cityPicker.show();
    }

    /**
     * A label that matches none of the three leaves sortType as it was, yet the list is still
     * refreshed.
     */
    private void selectSort(String sort) {
        if (sort.equals("价格从低到高")){
            sortType = 1;
        }else if(sort.equals("价格从高到低")) {
            sortType = 2;
        }else if(sort.equals("默认")) {
            sortType = 0;
        }

        recyclerView.refresh();
    }



    /**
     * A refresh resets pageIndex to 1 and a load-more moves it up; for example after page 2, a
     * load-more asks for page 3, and if that fails onFailure or onException turns it back to 2, so
     * the next load-more asks for page 3 again.
     */
    private void loadDoctors(final boolean refresh) {
        if(refresh){
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        }else{
            pageIndex ++;
        }
        // The replacement is stored in city, so later requests send the empty string as well.
        if(city.equals("全国")){
            city = "";
        }
        YataoApiClient.getInstance().findDoctorsByCity(pageIndex, pageSize, brandId, city,
                sortType, new HttpSubscriber<List<Doctor>>() {
                    @Override
                    protected void onFailure(String errorMessage) {
                        if(!refresh){
                            pageIndex --;
                        }
                        showToast(errorMessage);
                    }

                    @Override
                    protected void onSuccess(List<Doctor> data, String message) {
                        if(refresh){
                            // The old rows are dropped only on a successful refresh, so a failed
                            // refresh leaves the previous list on screen.
                            doctors.clear();
                        }
                        // A null or empty page adds nothing to doctors.
                        if(data != null && data.size() != 0){
                            doctors.addAll(data);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        if(!refresh){
                            pageIndex --;
                        }
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        // Opens the login screen only when it is not already on top, so repeated
                        // unauthorized replies don't stack login screens.
                        if (!TopActivityChecker.isActivityOnTop(BrandDoctorActivityModify.this, "LoginActivity")) {
                            Intent intent = new Intent(BrandDoctorActivityModify.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the refresh indicator and redraws the list with whatever doctors
                        // now holds.
                        recyclerView.refreshComplete(1);
                        recyclerAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.rl_brand_detail:
                intent.setClass(BrandDoctorActivityModify.this , WebviewActivity.class);
                // share_url is added only when the brand exists and its introduction_url is not
                // empty.
                if(brand != null) {
                    if(!TextUtils.isEmpty(brand.introduction_url)) {
                        intent.putExtra("share_url", brand.introduction_url);
                    }
                }
                break;
        }
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(PickHolder holder){
        // A null holder or pick is ignored; otherwise the region tab shows the city name, city is
        // updated and the first page is reloaded.
        if(holder != null && holder.pick != null){
            dropDownMenu.setTabText(0,holder.pick.getName());
            this.city = holder.pick.getName();
            recyclerView.refresh();
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
