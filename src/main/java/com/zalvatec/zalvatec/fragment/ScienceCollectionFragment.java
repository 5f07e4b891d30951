/*
 * Shows collected popular-science items as a paged pull-to-refresh list and opens a preview screen
 * for a tapped item. onCreateView sets up the adapter over the sciences list and starts a refresh.
 * Refresh and load-more both call loadSciences, which requests collections of the popularScience
 * type, unwraps each one into its Science item and appends it to sciences. When nothing is loaded,
 * or a refresh fails, the list is swapped for a placeholder whose picture also retries the load.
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

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.science.SciencePreView;
import com.zalvatec.zalvatec.adapter.ScienceListAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Collection;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

public class ScienceCollectionFragment extends BaseFragment2 {
    private List<Science> sciences = new ArrayList<>();
    private ScienceListAdapter scienceAdapter;
    /**
     * Page last requested: 1 on refresh, incremented for load-more, and decremented on a failed
     * load-more so that page is requested again.
     */
    private int page;
    private final int pageSize = 10;
    private int selectedPosition = 0;
    private LRecyclerViewAdapter wrapperAdapter;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noNetImg)
    ImageView noNetImg;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;

    @Override
    protected void init() {

    }


    protected void loadSciences(final boolean refresh) {
        // Example: after a refresh (page 1) and one load-more (page 2), a failed second load-more
        // moves page from 3 back to 2.
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            this.page = 1;
        } else {
            this.page++;
        }
        YataoApiClient
                .getInstance()
                .getCollections(this.page, this.pageSize, "popularScience", new HttpSubscriber<List<Collection>>() {
                    @Override
                    protected void onSuccess(List<Collection> collections, String userAgent) {
                        // Old rows are dropped only once the first page has arrived successfully.
                        if (refresh) {
                            ScienceCollectionFragment.this.sciences.clear();
                        }
                        // A null response is treated as an empty page, so the size checks below
                        // need no null guard.
                        if (collections == null) {
                            collections = new ArrayList<>();
                        }
                        if ((collections == null || collections.size() == 0) && ScienceCollectionFragment.this.sciences.size() == 0) {
                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            noNetLin.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Fewer than 10 collections marks the last page; load-more stays off
                            // until the next refresh turns it back on.
                            if (collections.size() < pageSize) {
                                recyclerView.setLoadMoreEnabled(false);
                            }
                            // Each collection contributes its popular_science item, so sciences
                            // keeps the order of the response.
                            for (Collection collection : collections) {
                                ScienceCollectionFragment.this.sciences.add(collection.popular_science);
                            }
                            // The wrapper adapter is the one attached to the list, so it is the
                            // one notified.
                            ScienceCollectionFragment.this.wrapperAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(String reason) {
                        if (!refresh) page--;
                        // Only a failed refresh hides the list; a failed load-more keeps its rows.
                        if (refresh) {
                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        showToast(reason);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        if (!refresh) page--;
                        // The placeholder picture depends on the error: a ConnectException gets
                        // one image, and any other exception gets the other.
                        if (e instanceof ConnectException) {
                            noNetImg.setImageResource(R.drawable.load_bg_empty);
                        } else {
                            noNetImg.setImageResource(R.drawable.collect_bg_empty);
                        }
                        if (refresh) {
                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        showToast(R.string.request_error);
                        recyclerView.refreshComplete(1);
                    }

                    @Override
                    protected void onUnauthorized(String message) {

                    }
                    @Override
                    public void onComplete(){
                        super.onComplete();
                        // Stops the refresh or load-more indicator when the request finishes.
                        recyclerView.refreshComplete(1);
                    }

                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_thread_collection,container,false);
        ButterKnife.bind(this,view);
        // Tapping the placeholder picture retries through a fresh refresh.
        noNetImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.refresh();
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        scienceAdapter = new ScienceListAdapter(sciences);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        wrapperAdapter = new LRecyclerViewAdapter(scienceAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setOnRefreshListener(new com.github.jdsjlzx.interfaces.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSciences(true);
            }
        });
        // position comes from the wrapper's click callback and indexes sciences directly; the
        // tapped Science is passed whole to the preview under the key "science".
        wrapperAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                Science science = sciences.get(position);
                Intent intent = new Intent(getActivity(), SciencePreView.class);
                intent.putExtra("science", science);
                startActivity(intent);
            }
        });
        recyclerView.setOnLoadMoreListener(new com.github.jdsjlzx.interfaces.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadSciences(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // The first load goes through the refresh listener, so it runs loadSciences(true).
        recyclerView.refresh();
        return view;
    }
}
