/*
 * Lists hospitals that match a search keyword with the same refresh and load-more paging as the
 * other search tabs, using category "hospital" and ten items per page. onCreateView sets up the
 * list once and starts a refresh. loadHospitals sends the request, and its callbacks replace or
 * extend hospitals, advance pageIndex and choose between the list and the empty view. onPause
 * cancels the pending request, and onResume refreshes again while no hospitals have been loaded.
 * Tapping a row opens the hospital screen with the Hospital object as an extra.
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
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.adapter.HospitalAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView5;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchHospitalFragment extends BaseFragment2 {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.no_data_lin)
    NoDataView5 noDataLin;
    private List<Hospital> hospitals = new ArrayList<>();
    private HospitalAdapter hospitalAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private Unbinder unbinder;
    private View rootView;
    /**
     * Page length for requests. Any reply shorter than this ends paging.
     */
    private final int pageSize = 10;
    /**
     * One-based. A refresh sets it to 1 and each load-more adds one once its page arrives.
     */
    private int pageIndex = 1;
    /**
     * Keyword from the "keyWord" argument, or empty if the fragment has no arguments.
     */
    private String keyWord = "";
    /**
     * Latest request handle, stored by onSubscribe and used by onPause to cancel the request.
     */
    private Disposable disposable;

    @Override
    protected void init() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout and listeners are set up only once. A later onCreateView reuses rootView with
        // its hospitals already loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hone_search_list, container, false);
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            if (bundle != null) {
                keyWord = bundle.getString("keyWord");
            }
            noDataLin.setText("暂无数据");
            hospitalAdapter = new HospitalAdapter(hospitals);
            wrapperAdapter = new LRecyclerViewAdapter(hospitalAdapter);
            wrapperAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Hospital hospital = hospitals.get(position);
                    Intent intent = new Intent(getContext(), HospitalActivity.class);
                    intent.putExtra("hospital", hospital);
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
                    loadHospitals(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // When there is no network, the footer is only reset and pageIndex stays the
                    // same.
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadHospitals(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });

            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            recyclerView.refresh();
        }
        // Rebinding points the fields, which were set to null by unbind in onDestroyView, back at
        // the reused rootView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void loadHospitals(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
        }
        // For example, pageIndex 1 gives page 2 for a load-more, while a refresh always asks for
        // page 1.
        final int page = refresh ? 1 : pageIndex + 1;
        YataoApiClient.getInstance().searchHomeTags(page, pageSize, "hospital", keyWord , new HttpSubscriber<HomeSearch>  (){
            @Override
            protected void onFailure(String message) {
                // If rows are already loaded they stay visible after a failure. Only an empty list
                // switches to the empty view.
                if (hospitals.isEmpty()) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete(1);
                showToast(message);
            }

            @Override
            protected void onSuccess(HomeSearch result, String message) {
                // Cleared only after the reply arrives, so stale rows remain visible during the
                // refresh.
                if (refresh) {
                    hospitals.clear();
                }
                // A null result leaves pageIndex unchanged, so the next load-more asks for the
                // same page again.
                if (result == null) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.refreshComplete(1);
                } else {
                    // Unlike the other two tabs, the page is recorded only when the result is not
                    // null.
                    pageIndex = page;
                    // A short page, such as 3 hospitals out of 10, disables load-more until a
                    // refresh turns it back on.
                    if (result.hospital_list.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    hospitals.addAll(result.hospital_list);
                    if (hospitals.size() > 0) {
                        noDataLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        wrapperAdapter.notifyDataSetChanged();
                    } else {
                        noDataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (recyclerView != null) {
                        recyclerView.refreshComplete(1);
                    }
                }
            }
            @Override
            protected void onException(Throwable throwable) {
                // Same empty-list rule as onFailure, followed by a generic request-error message
                // instead of the server's message.
                if (hospitals.isEmpty()) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
            }
            @Override
            public void onComplete() {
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
        Log.e("HomeSearchHospital", "is onDestroyView");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("HomeSearchHospital", "is star");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("HomeSearchHospital", "is pause");
        recyclerView.refreshComplete(1);
        // Disposes the request that is in flight. This requires that onSubscribe has already run
        // for some request.
        disposable.dispose();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A tab that is still empty retries its search every time it resumes.
        if (hospitals.size()==0){
            recyclerView.refresh();
        }
    }
}
