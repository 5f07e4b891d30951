/*
 * Shows a paged, pull-to-refresh list of doctors for one hospital and opens a doctor's detail
 * screen on tap. The view is built only once and then reused. Both a delayed refresh and init call
 * loadDoctors, which moves pageIndex and asks YataoApiClient for one page filtered by the hospital
 * id. Its callbacks then replace or extend the shared doctors list and notify the wrapping
 * adapter. A failed load-more rolls the page counter back, and an unauthorized reply opens the
 * login screen unless it is already on top.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.DoctorAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 该种方式创建的Fragment不会重复重建
 */
public class HospitalDoctorFragment extends BaseFragment2 {
    private final String TAG = HospitalDoctorFragment.class.getName();
    /**
     * Cached after the first inflate. Later onCreateView calls return it without rebinding or
     * starting another delayed refresh.
     */
    private View rootView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    /**
     * Backs both DoctorAdapter and the click handler, so item positions index straight into it. It
     * is emptied on a successful refresh and grown on load-more.
     */
    private List<Doctor> doctors = new ArrayList<>();
    private LRecyclerViewAdapter recyclerViewAdapter;
    private int hospitalId;
    /**
     * A reply shorter than this is treated as the last page.
     */
    private final int pageSize = 10;
    /**
     * Starts at 1 and holds the page most recently requested. It is rolled back if a load-more
     * request fails.
     */
    private int pageIndex = 1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Without arguments, hospitalId stays 0, and requests are sent with "0".
                hospitalId = bundle.getInt("hospitalId");
            }
            rootView = inflater.inflate(R.layout.fragment_hospital_doctor, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            DoctorAdapter adapter = new DoctorAdapter(doctors);
            recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.hospital_item_doctor));
                    Intent intent = new Intent(getActivity(), DoctorActivityModify.class);
                    // position is used directly as an index into doctors, the list the wrapped
                    // adapter displays.
                    intent.putExtra("doctor_id", doctors.get(position).id);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The hospital id is passed as a string. Both listeners and init send the same
                    // value.
                    loadDoctors(true, hospitalId + "");
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadDoctors(false, hospitalId + "");
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // After about 500 ms, this asks the list to refresh, using the handler field declared
            // below.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.refresh();
                }
            }, 500);
        }
        return rootView;
    }

    @Override
    protected void init() {
        // Requests page 1 directly, separately from the delayed refresh in onCreateView.
        loadDoctors(true, hospitalId + "");
    }

    private void loadDoctors(final boolean refresh, String hospitalId) {
        // Example: after pages 1 and 2, pageIndex is 2. A load-more makes it 3, while a refresh
        // resets it to 1 and re-enables load-more in case an earlier short page turned it off.
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        YataoApiClient.getInstance().findDoctors(pageIndex, pageSize, null, hospitalId, null, new HttpSubscriber<List<Doctor>>() {
            @Override
            protected void onFailure(String code) {
                // Only load-more advanced the counter, so only load-more undoes it. A failed page
                // 3 returns pageIndex to 2, and the next load-more asks for page 3 again.
                if (!refresh) {
                    pageIndex--;
                }
                recyclerView.refreshComplete(1);
                showToast(code);
            }

            @Override
            protected void onSuccess(List<Doctor> response, String msg) {
                // The list is cleared only after a new page arrives, so a failed refresh keeps the
                // old items on screen.
                if (refresh) {
                    doctors.clear();
                }
                if (response != null) {
                    // With pageSize 10, a reply of 7 doctors turns load-more off, while exactly 10
                    // leaves it on. A null reply adds nothing and leaves the flag as it was.
                    if (response.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    doctors.addAll(response);
                }
                // Ends the refresh or load-more indicator, then tells the adapter the whole data
                // set changed.
                recyclerView.refreshComplete(1);
                recyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable cause) {
                if (!refresh) {
                    pageIndex--;
                }
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String response) {
                // Does nothing when the fragment is detached. It also avoids opening a second
                // login screen when one is already in front.
                if (getActivity() != null && !TopActivityChecker.isActivityOnTop(getActivity(), "LoginActivity")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * An instance field, so it exists before onCreateView posts the delayed refresh to it.
     * handleMessage ignores every message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
}
