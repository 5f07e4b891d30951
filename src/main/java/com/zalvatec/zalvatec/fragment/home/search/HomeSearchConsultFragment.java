/*
 * Shows doctor consultations that match a search keyword in a pull-to-refresh, load-more list.
 * Each request asks the shared API client for ten items with the category "consult". onCreateView
 * builds the view and adapters once, then starts a refresh. The refresh and load-more listeners
 * both go to loadConsultations, whose callbacks fill the shared consultations list, record the
 * last loaded page and switch between the list and the empty view. onPause stops the loading bar
 * and cancels the request saved in onSubscribe, and onResume refreshes again while the list is
 * still empty.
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
import com.zalvatec.zalvatec.activity.DoctorConsultDetailsActivity;
import com.zalvatec.zalvatec.adapter.DoctorConsultationAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView5;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchConsultFragment extends BaseFragment2{
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.no_data_lin)
    NoDataView5 noDataLin;
    private Unbinder unbinder;
    private View rootView;
    private List<DoctorConsultation> consultations = new ArrayList<>();
    private DoctorConsultationAdapter consultationAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Sent as the page size with every request. A page that comes back with fewer items than this
     * is treated as the last one, and load-more is turned off.
     */
    private final int pageSize = 10;
    /**
     * One-based. A refresh sets it to 1 and each load-more adds one once its page arrives, so pages
     * go 1, 2, 3.
     */
    private int pageIndex = 1;
    /**
     * Search text read from the "keyWord" argument and passed unchanged with every request. It
     * stays empty when the fragment has no arguments.
     */
    private String keyWord = "";
    /**
     * Handle of the most recent request, stored by onSubscribe so that onPause can cancel it. Each
     * new request overwrites it.
     */
    private Disposable disposable;

    @Override
    protected void init() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call. Later calls, after onDestroyView,
        // reuse the same rootView and the rows already held in consultations.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hone_search_list, container, false);
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            if (bundle != null) {
                keyWord = bundle.getString("keyWord");
            }

            noDataLin.setText("暂无数据");
            consultationAdapter = new DoctorConsultationAdapter(consultations);
            wrapperAdapter = new LRecyclerViewAdapter(consultationAdapter);
            wrapperAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position from the wrapper adapter's click listener indexes consultations
                    // directly, because the inner adapter draws its rows from the same list.
                    DoctorConsultation consultation = consultations.get(position);
                    Intent intent = new Intent(getContext(), DoctorConsultDetailsActivity.class);
                    intent.putExtra("doctorConsultation", consultation);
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
                    loadConsultations(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Without a network connection no request is sent. refreshComplete(1) only
                    // ends the footer's loading state so that load-more can fire again later.
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadConsultations(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // Starts the refresh header, which calls onRefresh and so loads page 1 as soon as the
            // view is first built.
            recyclerView.refresh();
        }
        // Binds again on every call so the fields, which unbind set to null in onDestroyView,
        // point back at the reused rootView. Only the Unbinder from this binding is kept.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * With refresh true it requests page 1 and replaces the list; with refresh false it requests
     * the page after pageIndex and appends to the list. For example, with pageIndex 2, a load-more
     * asks for page 3 and sets pageIndex to 3 when it succeeds.
     */
    private void loadConsultations(final boolean refresh) {
        final int page;
        if (refresh) {
            // Turns load-more back on, since an earlier short page may have switched it off.
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page = pageIndex + 1;
        }
        YataoApiClient.getInstance().searchHomeTags(page, pageSize, "consult", keyWord, new HttpSubscriber<HomeSearch>() {
            @Override
            protected void onFailure(String message) {
                // Rows that are already shown stay visible on failure. The empty view appears only
                // when nothing has been loaded.
                if (consultations.isEmpty()) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(message);
            }

            @Override
            protected void onSuccess(HomeSearch result, String message) {
                // Set before the null check, so a null result still moves pageIndex to the
                // requested page.
                pageIndex = page;
                if (refresh) {
                    // The list is cleared only after page 1 arrives, so the old rows stay on
                    // screen while a refresh is running.
                    consultations.clear();
                }
                if (result == null) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // For example, 7 items on a page of 10 means there are no further pages, so
                    // load-more stays off until the next refresh.
                    if (result.consult_list.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    consultations.addAll(result.consult_list);
                    if (consultations.size() > 0) {
                        noDataLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        wrapperAdapter.notifyDataSetChanged();
                    } else {
                        noDataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // The null check matters after onDestroyView, because the binding's unbind
                    // sets recyclerView to null.
                    if (recyclerView != null) {
                        recyclerView.refreshComplete(1);
                    }
                }
            }

            @Override
            protected void onException(Throwable throwable) {
                showToast(R.string.request_error);
                if (consultations.isEmpty()) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onUnauthorized(String message) {
            }
            @Override
            public void onComplete() {
                super.onComplete();
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                }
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
        Log.e("HomeSearchConsult", "is onDestroyView");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("HomeSearchConsult", "is star");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("HomeSearchConsult", "is pause");
        recyclerView.refreshComplete(1);
        // Cancels the request that is in flight. disposable is set only in onSubscribe, so a
        // request must already have started.
        disposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads again when the fragment returns with no rows, for example after the first request
        // failed or was cancelled in onPause.
        if (consultations.size()==0){
            recyclerView.refresh();
        }
    }
}
