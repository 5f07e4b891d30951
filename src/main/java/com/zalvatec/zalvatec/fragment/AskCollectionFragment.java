/*
 * Shows a paged list of the user's saved questions, ten per request, and opens a tapped one in
 * AskDetailActivity by its id. onCreateView binds the views, wraps CollectionAskAdapter in an
 * LRecyclerViewAdapter, and routes pull-to-refresh and load-more to loadData before starting a
 * refresh. loadData moves the page counter, fills the shared asks list from the "ask" collections,
 * and toggles between the list and the no-network panel.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;
import com.zalvatec.zalvatec.adapter.CollectionAskAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Collection;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答收藏页
 */
public class AskCollectionFragment extends BaseFragment2 {

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noNetImg)
    ImageView noNetImg;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;

    private CollectionAskAdapter collectionAdapter;

    /**
     * Handed to the adapter once in onCreateView; loadData clears and appends to this same
     * instance.
     */
    private List<HomeAsk> asks = new ArrayList<>();

    /**
     * One-based page last requested: 1 after a refresh, raised by load-more, and lowered again
     * when that load-more fails.
     */
    private int page;
    /**
     * A reply shorter than this marks the last page and disables load-more.
     */
    private final int pageSize = 10;

    private int clickedPosition = 0;
    private LRecyclerViewAdapter wrapperAdapter;
    private CommonBackDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thread_collection, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        collectionAdapter = new CollectionAskAdapter(asks);
        wrapperAdapter = new LRecyclerViewAdapter(collectionAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        // Position from the wrapper is used as the index into asks; only the ask's id is sent on
        // to the detail screen.
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HomeAsk ask = asks.get(position);
                Intent intent = new Intent(getActivity(), AskDetailActivity.class);
                intent.putExtra("ask_id", ask.id);
                startActivity(intent);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main , R.color.white);
        // Runs the first load through the refresh listener, so it must follow the listener setup
        // above.
        recyclerView.refresh();
        return view;
    }

    @Override
    protected void init() {

    }

    /**
     * Example: a refresh sets page 1 and re-enables load-more; two load-mores then request pages 2
     * and 3, with a failure on 3 returning page to 2.
     */
    protected void loadData(boolean refresh) {

        if (refresh)
        {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        }
        else
            page ++;

        // The "ask" argument selects saved questions rather than other kinds of saved item.
        YataoApiClient.getInstance().getCollections(page, pageSize, "ask", new HttpSubscriber<List<Collection>>() {
            @Override
            protected void onFailure(String msg) {
                if (!refresh) page--;
                // Only a failed refresh hides the list; a failed load-more keeps its rows.
                if (refresh)
                {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<Collection> collections, String msg) {
                // Replacing null with an empty list lets the size check and loop below run without
                // null checks.
                if (collections == null)
                    collections = new ArrayList<>();
                // Clearing only after a reply arrives keeps the old rows visible while the refresh
                // is in flight.
                if (refresh)
                {
                    asks.clear();
                }

                // An empty page after earlier ones keeps the list shown; only an empty first page
                // shows the panel.
                if ((collections != null && collections.size() != 0) || asks.size() != 0)
                {
                    noNetLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Example: a page of 4 turns load-more off; a page of 10 leaves it on, and a
                    // later empty page turns it off.
                    if (collections.size() < pageSize)
                        recyclerView.setLoadMoreEnabled(false);

                    // Each saved item contributes its ask object as one row.
                    for (Collection collection : collections)
                        asks.add(collection.ask);
                    collectionAdapter.notifyDataSetChanged();
                }
                else {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) page--;
                // Only a failed refresh shows the empty view; every exception shows the generic
                // request-error toast. The image is not changed here.
                if (refresh)
                {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);
                // Called here and in onComplete so the indicator stops whichever of the two ends
                // the request.
                recyclerView.refreshComplete(1);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }
        });

    }


}
