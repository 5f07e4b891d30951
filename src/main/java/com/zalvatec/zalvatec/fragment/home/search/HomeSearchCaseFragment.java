/*
 * Shows the case results for a home-search keyword as a paged pull-to-refresh list, falling back
 * to an empty-state view. onCreateView reads the keyword and a colour list from the arguments,
 * builds the list once and starts a refresh. The refresh and load-more listeners both call
 * loadData, which fetches one page and merges it into the shared cases list behind
 * CaseMineListAdapter. onPause stops the spinner and cancels the request stored in disposable.
 * onResume reloads when the list is still empty.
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
import com.zalvatec.zalvatec.activity.casenew.CasePreView;
import com.zalvatec.zalvatec.adapter.CaseMineListAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView5;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchCaseFragment extends BaseFragment2 {

    private View rootView;

    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.no_data_lin)
    NoDataView5 noDataLin;

    /**
     * Backing list shared with the adapter; loadData changes it in place and notifies lAdapter, so
     * the reference must stay the same.
     */
    private List<Case> cases = new ArrayList<>();
    /**
     * Strings from the "colorLst" argument, passed with cases to the adapter.
     */
    private List<String> colorList = new ArrayList<>();

    private LRecyclerViewAdapter lAdapter;

    private CaseMineListAdapter caseAdapter;


    private Disposable disposable;

    private final int pageSize = 10;
    /**
     * Last page successfully loaded; load-more asks for page + 1.
     */
    private int page = 1;
    private String keyWord = "";

    @Override
    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only for the first view; later calls reuse rootView with its listeners and
        // adapters already attached.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_hone_search_list,container,false);
            ButterKnife.bind(this,rootView);
            Bundle bundle = getArguments();
            if(bundle != null) {
                // Both arguments are read only inside this null check; without arguments colorList
                // stays empty and keyWord stays "".
                colorList.addAll(bundle.getStringArrayList("colorLst"));
                keyWord = bundle.getString("keyWord");
            }
            noDataLin.setText("暂无数据");
            caseAdapter = new CaseMineListAdapter(cases,colorList);
            lAdapter = new LRecyclerViewAdapter(caseAdapter);
            lAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            lAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent();
                    // The whole Case at that position goes into the intent for CasePreView.
                    intent.putExtra("case",cases.get(position));
                    intent.setClass(getContext(),CasePreView.class);
                    startActivity(intent);
                }
            });

            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            recyclerView.setAdapter(lAdapter);
            recyclerView.setLoadMoreEnabled(true);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // When offline no request is made, and refreshComplete ends the footer's
                    // loading state.
                    if (NetworkUtils.isNetworkAvailable()){
                        loadData(false);
                    }else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });
            //设置底部加载颜色
            recyclerView.setFooterViewColor(R.color.main, R.color.main ,R.color.white);
            // Triggers the refresh listener above, so the first page is loaded as soon as the view
            // is built.
            recyclerView.refresh();
        }
        // Bound on every call because onDestroyView's unbind clears the view fields, which a
        // reused rootView still needs.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;

    }

    /**
     * true restarts at page 1 and re-enables load-more. false asks for the page after page, which
     * advances only when that page arrives; with pageSize 10, page 3 asks for items 21–30.
     */
    private void loadData(final boolean requestNewData){
        if (requestNewData){
            // page is not reset here; a successful refresh sets it to 1 through page =
            // requestPage.
            recyclerView.setLoadMoreEnabled(true);
        }
        final int requestPage = requestNewData ? 1 : page + 1;

        YataoApiClient.getInstance().searchHomeTags(requestPage, pageSize, "brace_case",keyWord, new HttpSubscriber<HomeSearch>() {
            @Override
            protected void onFailure(String message) {
                // After a failure, loaded cases stay on screen; only an empty list switches to the
                // empty view.
                if (cases.isEmpty()) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete(1);
                showToast(message);
            }

            @Override
            protected void onSuccess(HomeSearch homeSearch, String message) {
                // On refresh the old cases are cleared only when a response arrives, so a failed
                // refresh keeps them.
                if(requestNewData){
                    cases.clear();
                }
                if(homeSearch == null) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.refreshComplete(1);
                }else{
                    // page advances only on success, so a failed load-more asks for the same page
                    // again next time.
                    page = requestPage;
                    // Fewer than pageSize results mark the end; 4 cases on page 2 stop load-more
                    // until the next refresh turns it back on.
                    if (homeSearch.brace_case_list.size() < pageSize){
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    cases.addAll(homeSearch.brace_case_list);
                    if(cases.size()>0){
                        noDataLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        lAdapter.notifyDataSetChanged();
                    }else{
                        noDataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (recyclerView != null){
                        recyclerView.refreshComplete(1);
                    }
                }
            }

            @Override
            protected void onUnauthorized(String message) {

            }

            @Override
            protected void onException(Throwable e) {
                if (cases.isEmpty()) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable=d;
            }
        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Log.e("HomeSearchCaseFragment","is onDestroyView");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Log.e("HomeSearchCaseFragment","is star");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.e("HomeSearchCaseFragment","is pause");
        // Stops any refresh or load-more animation still running as the fragment pauses.
        recyclerView.refreshComplete(1);
        disposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries loading on return only when no cases are shown.
        if(cases.size() == 0) {
            recyclerView.refresh();
        }
    }
}
