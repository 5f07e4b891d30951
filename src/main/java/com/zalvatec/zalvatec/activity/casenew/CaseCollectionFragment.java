/*
 * Shows collected cases, fetched with getCollections for the type "case", in a two-column grid,
 * ten per page. onCreateView wires the views and the refresh, load-more and item-click listeners,
 * then calls refresh() to start the first load. loadData keeps the page counter, the shared cases
 * list and the placeholder in step with each other. A refresh restarts at page 1 and replaces the
 * list, while a load-more asks for the next page and appends to it. Tapping an item opens
 * CasePreView with that case.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.CaseHomeListAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.Collection;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

public class CaseCollectionFragment extends BaseFragment2{
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noNetImg)
    ImageView noNetImg;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    private LRecyclerViewAdapter wrapAdapter;
    private CaseHomeListAdapter caseAdapter;
    /**
     * Backing list shared by the adapter, the item click handler and loadData. It is changed in
     * place and never reassigned, so the adapter built from it keeps seeing every update.
     */
    private List<Case> cases = new ArrayList<>();
    private final int pageSize = 10;
    /**
     * Last page requested. It starts at 0, and each refresh sets it to 1 before any request is
     * made.
     */
    private int page;

    @Override
    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(com.zalvatec.zalvatec.R.layout.fragment_case_collection,container, false);
        ButterKnife.bind(this, v);
        // Tapping the placeholder image retries through the same refresh listener, so it reloads
        // from page 1.
        noNetImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.refresh();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        this.getItemWidth();
        this.caseAdapter = new CaseHomeListAdapter(this.cases);
        // Clicks and change notifications go through this wrapper, not through caseAdapter
        // directly.
        this.wrapAdapter = new LRecyclerViewAdapter(this.caseAdapter);
        this.recyclerView.setAdapter(this.wrapAdapter);
        this.recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);

            }
        });
        this.wrapAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The click position is used directly as an index into the shared cases list.
                Case c = cases.get(position);
                Intent caseIntent = new Intent();
                caseIntent.putExtra("case",c);
                caseIntent.setClass(getActivity(),CasePreView.class);
                startActivity(caseIntent);
            }
        });
        this.recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        this.recyclerView.setFooterViewColor(R.color.main, R.color.main , R.color.white);
        // Starts the first load through the refresh listener set above, so the screen always opens
        // at page 1.
        this.recyclerView.refresh();
        return v;
    }

    /**
     * Splits the screen width, minus the horizontal margin on both sides, into two columns. It
     * then takes off two divider widths and halves the result. Example: width 1080, margin 32 and
     * divider 2 give (1080 - 64) / 2 = 508, then 508 - 4 = 504, then 504 / 2 = 252.
     */
    private int getItemWidth()
    {
        int screen_width = MyApplication.getInstance().getScreenWidth();
        int activity_spaceX = AssetUtils.getDimen(R.dimen.activity_horizontal_margin);
        int divider_width = AssetUtils.getDimen(R.dimen.divider1);

        return ((screen_width - activity_spaceX - activity_spaceX) / 2 - divider_width * 2) / 2;
    }

    protected void loadData(final boolean refresh)
    {
        // A refresh turns load-more back on and restarts at page 1. A load-more advances page
        // before the request is made.
        if (refresh) {
            this.recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page = page + 1;
        }

        YataoApiClient.getInstance().getCollections(page,pageSize,"case",new HttpSubscriber<List<Collection>>() {
            @Override
            protected void onFailure(String error) {
                // Rolls the page back so the next load-more asks for the same page again. The
                // placeholder replaces the list only on a refresh or when nothing is listed yet;
                // otherwise the rows stay and only the toast shows.
                if (!refresh) page--;
                if (refresh || cases.isEmpty()) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(error);
            }

            @Override
            protected void onSuccess(List<Collection> collections, String message) {
                if(refresh) {
                    cases.clear();
                }
                // The list stays visible if this page brought rows or earlier rows remain. A
                // refresh that returns nothing shows the placeholder, because the list was just
                // cleared.
                if((collections != null && collections.size() != 0) || cases.size() != 0) {
                    noNetLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A short page means the end of the data. With pageSize 10, a reply of 7
                    // collections turns load-more off until the next refresh turns it on again.
                    if(collections == null || collections.size()<pageSize){
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    if (collections != null) {
                        for (Collection collection : collections)
                        {
                            // Each collection adds its brace_case, so the rows line up one to one
                            // with the collections received.
                            cases.add(collection.brace_case);
                        }
                    }
                    wrapAdapter.notifyDataSetChanged();
                } else {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onException(Throwable t) {
                if (!refresh) page--;
                // A connection failure gets a different placeholder image than other errors. Either
                // way a failed load-more keeps the rows already listed.
                if (t instanceof ConnectException) {
                    noNetImg.setImageResource(R.drawable.load_bg_empty);
                } else {
                    noNetImg.setImageResource(R.drawable.collect_bg_empty);
                }
                if (refresh || cases.isEmpty()) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);
                // Stops the header or footer spinner on this path as well.
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onUnauthorized(String message) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the refresh or load-more animation once the request has finished.
                recyclerView.refreshComplete(1);
            }
        });
    }
}
