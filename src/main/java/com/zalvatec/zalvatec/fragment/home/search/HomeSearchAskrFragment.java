/*
 * Shows the "ask" results for a home-search keyword as a paged pull-to-refresh list, with an
 * empty-state view when nothing is found. onCreateView builds the list once and starts a refresh;
 * the refresh and load-more listeners both go through loadData, which requests one page and merges
 * it into the shared asks list that the adapter displays. Lifecycle hooks tie in: onPause stops
 * the spinner and cancels the request held in disposable. onResume refreshes when the list is
 * empty. An EventBus event, received while registered between onStart and onDestroy, forces a
 * refresh.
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
import com.zalvatec.zalvatec.activity.ask.AddQuestionActivity;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;
import com.zalvatec.zalvatec.adapter.WenwenAdapter2;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.event.HomeAskHolder;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView5;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSearchAskrFragment extends BaseFragment2 {

    private View rootView;

    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.no_data_lin)
    NoDataView5 noDataLin;

    /**
     * Backing list handed to WenwenAdapter2; loadData mutates it in place and then notifies
     * lAdapter, so it must never be replaced with a new list.
     */
    private List<HomeAsk> asks = new ArrayList<>();

    private LRecyclerViewAdapter lAdapter;

    private WenwenAdapter2 adapter;

    /**
     * Subscription of the latest request, captured in onSubscribe so onPause can cancel it.
     */
    private Disposable disposable;

    private final int pageSize = 10;
    /**
     * Last page successfully loaded; load-more requests page + 1.
     */
    private int page = 1;
    /**
     * Search term from the "keyWord" argument, sent with every request.
     */
    private String keyWord = "";

    @Override
    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only once and reused when the fragment's view is
        // recreated, so listeners, adapters and the first refresh are not set up twice.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_hone_search_list,container,false);
            ButterKnife.bind(this,rootView);
            Bundle bundle = getArguments();
            if(bundle != null) {
                keyWord = bundle.getString("keyWord");
            }
            // Configures the empty-state view with a message and a visible ask button that opens
            // AddQuestionActivity.
            noDataLin.setText("暂无牙友问过此问题，点击提问大家帮你作答哦");
            noDataLin.setAskBtnVisible(View.VISIBLE);
            noDataLin.setOnAskClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), AddQuestionActivity.class);
                    startActivity(intent);
                }
            });
            adapter = new WenwenAdapter2(asks);
            lAdapter = new LRecyclerViewAdapter(adapter);
            lAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            lAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Skips a position equal to the list size, which has no HomeAsk behind it;
                    // with 10 asks loaded, position 10 opens nothing.
                    if (asks.size() != position){
                        HomeAsk ask = asks.get(position);
                        Intent intent = new Intent(getContext(), AskDetailActivity.class);
                        intent.putExtra("ask_id",ask.id);
                        startActivity(intent);
                    }
                }
            });

            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            recyclerView.setAdapter(lAdapter);
            // Enabled here and again on each refresh; loadData turns it off once a short page
            // shows there is nothing more.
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
                    // Without a network no request is made, but refreshComplete still ends the
                    // footer's loading state so it does not spin forever.
                    if (NetworkUtils.isNetworkAvailable()){
                        loadData(false);
                    }else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });
            //设置底部加载颜色
            recyclerView.setFooterViewColor(R.color.main, R.color.main ,R.color.white);
            // Starts the pull-to-refresh flow registered above, which calls loadData(true) to
            // fetch the first page.
            recyclerView.refresh();
        }
        // Bound again on every call because onDestroyView's unbind nulls recyclerView and
        // noDataLin; a reused rootView needs its fields restored.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;

    }

    /**
     * true restarts at page 1 and re-enables load-more. false asks for the page after page, and
     * page advances once that request succeeds; with pageSize 10, going from page 1 to 2 asks
     * for items 11–20.
     */
    private void loadData(final boolean requestNewData){
        if (requestNewData){
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        }
        // Final so the callback can read it; page itself changes only when a page arrives in
        // onSuccess.
        final int requestPage = requestNewData ? 1 : page + 1;

        YataoApiClient.getInstance().searchHomeTags(requestPage, pageSize, "ask",keyWord, new HttpSubscriber<HomeSearch>() {
            @Override
            protected void onFailure(String message) {
                // Existing items stay visible after a failed request; the empty view appears only
                // when nothing was loaded before.
                if (asks.isEmpty()) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete(1);
                showToast(message);
            }

            @Override
            protected void onSuccess(HomeSearch homeSearch, String message) {
                // A refresh replaces the list, so old items are dropped only once new data has
                // come back.
                if(requestNewData){
                    asks.clear();
                }
                // A null result shows the empty view and leaves page unchanged.
                if(homeSearch == null) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.refreshComplete(1);
                }else{
                    // Because page moves only here, a failed load-more retries the same page: with
                    // page at 2, a failure leaves it at 2 and the next call asks for 3 again.
                    page = requestPage;
                    // A page shorter than pageSize is taken as the last one; 7 results stop
                    // further load-more until the next refresh re-enables it.
                    if (homeSearch.ask_list.size() < pageSize){
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    asks.addAll(homeSearch.ask_list);
                    if(asks.size()>0){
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
                if (asks.isEmpty()) {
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
        Log.i("HomeSearchAskrFragment","已经销毁");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.e("HomeSearchAskrFragment","is pause");
        // Ends any refresh or load-more animation left running when the fragment is paused.
        recyclerView.refreshComplete(1);
        disposable.dispose();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The check avoids registering twice, since onStart runs on every return to the foreground
        // while unregister happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return only when there is nothing to show, such as after an earlier failed or
        // cancelled request.
        if(asks.size() == 0) {
            recyclerView.refresh();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted HomeAskHolder event triggers a full refresh on the main thread, reloading from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reshView(HomeAskHolder homeAskHolder){
        recyclerView.refresh();
    }
}
