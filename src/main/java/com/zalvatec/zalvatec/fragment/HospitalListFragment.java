/*
 * Shows a paged list of hospitals for the picked city, fetched through YataoApiClient and shown in
 * MyRecycleView through an LRecyclerViewAdapter that wraps HospitalAdapter. onCreateView builds
 * the view once and calls init, which starts the first refresh. Pull-to-refresh, load-more, the
 * retry panel and city-change events all lead into loadHospitals. That method resets or advances
 * the shared page counter and merges the results into the hospitals list that the adapter reads. A
 * PickHolder event received through EventBus changes the city and refreshes, and a page shorter
 * than ten rows turns load-more off until the next refresh.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.HospitalAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.event.SeparatorHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医院列表
 */
public class HospitalListFragment extends BaseFragment2 {
    private final String logTag = HospitalListFragment.class.getName();

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;

    private View rootView;

    /**
     * The same list instance is handed to HospitalAdapter, so it is cleared and appended in place;
     * assigning a new list would leave the adapter drawing the old one.
     */
    private List<Hospital> hospitals = new ArrayList<>();

    private final int pageSize = 10;
    /**
     * Holds the number of the last requested page. loadHospitals sets it to 1 on refresh, adds one
     * before a load-more request, and takes one back when that load-more fails, so a retry asks
     * for the same page.
     */
    private int page = 1;

    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * Holds the city sent with every request. onCityChange replaces it, and loadHospitals sets it
     * to an empty string when the all-country pick arrives.
     */
    private String city = "广州";

    public HospitalListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again when the fragment's view is
        // recreated, so binding, listeners and the first load run only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hospital_list, container, false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            HospitalAdapter adapter = new HospitalAdapter(hospitals);
            wrapperAdapter = new LRecyclerViewAdapter(adapter);

            //设置item点击事件
            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), HospitalActivity.class);
                    Hospital hospital = hospitals.get(position);
                    intent.putExtra("hospital", hospital);
                    // The id is also passed as a string extra, built by concatenating it with an
                    // empty string.
                    intent.putExtra("hospital_id", "" + hospital.id);

                    // Records an analytics event that carries the hospital id under the key
                    // "sideId" before the detail screen opens.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("sideId", "" + hospital.id);
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.dentistry_item_hospital), map);

                    startActivity(intent);
                }
            });

            recyclerView.setAdapter(wrapperAdapter);
            // Load-more starts enabled; every refresh in loadHospitals turns it back on after a
            // short page has switched it off.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadHospitals(true, city);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadHospitals(false, city);
                }
            });

            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

            // The first load runs here, after the adapter and listeners are in place, so its
            // callbacks find the views ready.
            init();

            noNetLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry panel calls refresh() on the list, which runs the refresh listener
                    // set above and so reloads page 1 for the current city.
                    recyclerView.refresh();
                }
            });
        }
        return rootView;
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        Log.d(logTag, "initLoad");
        loadHospitals(true, city);
    }

    /**
     * 请求列表
     */
    private void loadHospitals(final boolean refresh, String city) {
        if (refresh) { //下拉刷新
            EventBus.getDefault().post(new SeparatorHolder());
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page += 1;
        }
        // The all-country pick is replaced by an empty string in both the parameter and the field.
        // Later refreshes and load-mores therefore send an empty city as well.
        if (city.equals("全国")) {
            this.city = "";
            city = "";
        }
        YataoApiClient.getInstance().findHospitals(page, pageSize, city, "", new HttpSubscriber<List<Hospital>>() {
            @Override
            protected void onFailure(String msg) {
                // Only a load-more undoes its page step, because a refresh is already at 1. The
                // empty panel replaces the list only when no rows are loaded, so a failed
                // load-more keeps the rows on screen.
                if (!refresh) page -= 1;
                recyclerView.refreshComplete(1);
                if (hospitals.size() == 0) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<Hospital> data, String msg) {
                // The old rows are cleared only once a refresh succeeds, so a failed refresh
                // leaves them visible.
                if (refresh) {
                    hospitals.clear();
                }
                // The empty panel shows only when this response adds nothing and the list is empty
                // after the clear. For example, a load-more that returns no rows while 20 are
                // shown takes the else branch and just turns load-more off.
                if ((data == null || data.size() == 0) && hospitals.size() == 0) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.refreshComplete(1);
                } else {
                    noNetLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Fewer than 10 rows, which is the pageSize value written literally, marks the
                    // last page. For example, a reply of 7 rows disables load-more until the next
                    // refresh.
                    if (data == null || data.size() < 10) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    if (data != null) {
                        hospitals.addAll(data);
                    }
                    recyclerView.refreshComplete(1);
                    // The list was changed in place, so the wrapper adapter is told to redraw
                    // every row.
                    wrapperAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) page -= 1;
                recyclerView.refreshComplete(1);
                if (hospitals.size() == 0) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                // An unauthorized reply opens LoginActivity only while the fragment is attached to
                // an activity; the page counter and the list are left as they are.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs on the main thread. It takes the picked name as the city and refreshes the list, which
     * restarts from page 1. Events without a pick are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(PickHolder holder) {
        if (holder != null && holder.pick != null) {
            city = holder.pick.getName();
            recyclerView.refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a repeated onStart from registering twice. Because the
        // fragment unregisters only in onDestroy, city picks still arrive while it is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
