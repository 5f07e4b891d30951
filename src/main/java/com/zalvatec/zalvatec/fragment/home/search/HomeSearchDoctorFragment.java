/*
 * Lists dentists that match a search keyword, using the same refresh and load-more paging as the
 * other search tabs, with category "doctor" and ten items per page. onCreateView wires the
 * adapters once and triggers a refresh. loadDoctors requests page 1 or the next page, and its
 * callbacks update doctors, pageIndex and whether the list or the empty view is shown. When
 * nothing is found, the empty view offers a button that opens the screen for recommending a
 * doctor. Tapping a row opens the doctor's screen with only that doctor's id.
 */
package com.zalvatec.zalvatec.fragment.home.search;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.RecomdDoctorActivity;
import com.zalvatec.zalvatec.adapter.DoctorAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView5;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchDoctorFragment extends BaseFragment2 {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.no_data_lin)
    NoDataView5 noDataLin;
    private DoctorAdapter doctorAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private List<Doctor> doctors = new ArrayList<>();
    private Unbinder unbinder;
    private View rootView;
    /**
     * Items per request. A reply with fewer doctors than this disables load-more.
     */
    private final int pageSize = 10;
    /**
     * One-based. A successful refresh sets it to 1 and each successful load-more adds one.
     */
    private int pageIndex = 1;
    /**
     * Keyword taken from the "keyWord" argument; empty when no arguments are given.
     */
    private String keyWord = "";
    /**
     * Set in onSubscribe for each new request, and disposed in onPause.
     */
    private Disposable disposable;

    @Override
    protected void init() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Set-up runs only while rootView is still null, so returning to the fragment keeps its
        // adapters, listeners and loaded doctors.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hone_search_list2, container, false);
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            if (bundle != null) {
                keyWord = bundle.getString("keyWord");
            }
            noDataLin.setText("暂无查询到该牙医，您可为牙友们推荐该医生哦");
            // The ask button is shown only in this tab's empty view. It leads to the
            // recommendation screen instead of offering a retry.
            noDataLin.setAskBtnVisible(View.VISIBLE);
            noDataLin.setOnAskClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), RecomdDoctorActivity.class);
                    startActivity(intent);
                }
            });

            doctorAdapter = new DoctorAdapter(doctors);
            wrapperAdapter = new LRecyclerViewAdapter(doctorAdapter);
            wrapperAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Doctor doctor = doctors.get(position);
                    Intent intent = new Intent(getContext(), DoctorActivityModify.class);
                    // Only the id is passed on, so the opened screen has to look up the doctor
                    // itself.
                    intent.putExtra("doctor_id", doctor.id);
                    startActivity(intent);
                }
            });

            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(wrapperAdapter);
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
                    // When offline, the footer is reset and no page is requested. pageIndex is
                    // unchanged, so the same page is asked for on the next attempt.
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadDoctors(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            recyclerView.refresh();
        }
        // Rebinds on every call, because onDestroyView unbinds and sets the view fields to null
        // while rootView survives.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * page is final so the callbacks can see it. pageIndex changes only in onSuccess, so a failed
     * load-more is retried later with the same page number.
     */
    private void loadDoctors(final boolean refresh) {
        final int page;
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page = pageIndex + 1;
        }
        YataoApiClient.getInstance().searchHomeTags(page, pageSize, "doctor", keyWord, new HttpSubscriber<HomeSearch>() {
            @Override
            protected void onFailure(String message) {
                // Unlike the consultation tab, a failed refresh shows the empty view even if rows
                // from an earlier load are still in the list.
                showToast(message);
                if (refresh) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                }
            }

            @Override
            protected void onSuccess(HomeSearch result, String message) {
                // Set before the null check, so a null result still counts as a loaded page.
                pageIndex = page;
                if (refresh) {
                    // Clearing waits for the reply, so the previous results stay visible while
                    // page 1 loads.
                    doctors.clear();
                }
                if (result == null) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // For example, a refresh that returns 4 doctors ends paging. Page 2 is never
                    // requested until the next refresh turns load-more back on.
                    if (result.doctor_list.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    doctors.addAll(result.doctor_list);
                    if (doctors.size() > 0) {
                        noDataLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        wrapperAdapter.notifyDataSetChanged();
                    } else {
                        noDataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                // Runs for both null and non-null results, so the header or footer stops in either
                // case.
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                }
            }

            @Override
            protected void onException(Throwable throwable) {
                showToast(R.string.request_error);
                // Like onFailure, it hides the list on a failed refresh, but leaves the list
                // visible when only a load-more failed.
                if (refresh) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                }
            }

            @Override
            protected void onUnauthorized(String message) {
            }
            @Override
            public void onComplete() {
                // Adds nothing here, because every result callback above already calls
                // refreshComplete itself.
                super.onComplete();
            }
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Log.e("HomeSearchDoctor", "is onDestroyView");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("HomeSearchDoctor", "is star");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("HomeSearchDoctor", "is pause");
        recyclerView.refreshComplete(1);
        // Cancels the pending request when the fragment pauses. This assumes a request has already
        // subscribed and set disposable.
        disposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tab that has no doctors yet loads again each time it resumes.
        if (doctors.size()==0){
            recyclerView.refresh();
        }
    }
}
