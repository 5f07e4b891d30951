/*
 * Shows a paged list of the user's saved articles, ten per request, and opens a tapped article in
 * WebviewActivity. onCreateView binds the views, wraps the list adapter in an
 * LRecyclerViewAdapter, and connects pull-to-refresh and load-more to loadData, then starts the
 * first refresh. loadData keeps the page counter and the articles list in step with each server
 * reply. It also switches between the list and the no-network panel.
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
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.adapter.HomeCollectionAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.ArticleInfo;
import com.zalvatec.zalvatec.entity.Collection;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章收藏页
 */
public class ArticleCollectionFragment extends BaseFragment2 {

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noNetImg)
    ImageView noNetImg;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;

    private HomeCollectionAdapter collectionAdapter;

    /**
     * Passed to the adapter in onCreateView; loadData only clears and appends to this instance and
     * never replaces it, then notifies the wrapper.
     */
    private List<ArticleInfo> articles = new ArrayList<>();

    /**
     * One-based number of the last page requested; a refresh resets it to 1, a load-more raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int page;
    /**
     * A reply with fewer rows than this is taken as the last page and turns load-more off.
     */
    private final int pageSize = 10;

    private int clickedPosition = 0;
    private LRecyclerViewAdapter wrapperAdapter;

    @Override
    protected void init() {

    }

    /**
     * Example: after two good pages page is 2; a load-more asks for 3, and if that fails page
     * drops back to 2, so the next attempt asks for 3 again.
     */
    protected void loadData(boolean refresh) {
        if (refresh)
        {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        }
        else
            page ++;

        // The "url.article" argument limits the saved items to articles; every callback below
        // closes over refresh to decide how much UI to reset.
        YataoApiClient.getInstance().getCollections(page, pageSize, "url.article", new HttpSubscriber<List<Collection>>() {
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
                // Clearing on success rather than before the request keeps the old rows on screen
                // until the new first page has arrived.
                if (refresh)
                {
                    articles.clear();
                }

                // The list stays visible when this page brought rows or earlier pages did; only an
                // empty first page, or an empty refresh, falls through to the panel.
                if ((collections != null && collections.size() != 0) || articles.size() != 0)
                {
                    noNetLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Example: 7 rows ends paging at once; exactly 10 leaves load-more on, and a
                    // following empty page then turns it off.
                    if (collections == null || collections.size() < pageSize)
                        recyclerView.setLoadMoreEnabled(false);

                    // Each saved item contributes its url_article object as one row.
                    if (collections != null)
                        for (Collection collection : collections)
                            articles.add(collection.url_article);
                    wrapperAdapter.notifyDataSetChanged();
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
                // A ConnectException sets load_bg_empty, any other exception collect_bg_empty;
                // nothing resets the image, so it stays for later empty states too.
                if (e instanceof ConnectException )
                {
                    noNetImg.setImageResource(R.drawable.load_bg_empty);
                }
                else {
                    noNetImg.setImageResource(R.drawable.collect_bg_empty);
                }
                if (refresh)
                {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);
                // Called here and in onComplete so the refresh or load-more indicator stops
                // whichever of the two callbacks ends the request.
                recyclerView.refreshComplete(1);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thread_collection, container, false);
        ButterKnife.bind(this, view);

        // Tapping the empty-state image retries by starting a refresh, which reaches
        // loadData(true) through the refresh listener set below.
        noNetImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.refresh();
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        collectionAdapter = new HomeCollectionAdapter(articles);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        wrapperAdapter = new LRecyclerViewAdapter(collectionAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        // The position from the wrapper is used directly as an index into articles.
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickedPosition = position;
                ArticleInfo article = articles.get(position);
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                // The whole ArticleInfo goes into the intent under "url_article", so it must be a
                // type putExtra accepts.
                intent.putExtra("url_article", article);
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
        // Must come after the listeners are set, since the first load runs through onRefresh.
        recyclerView.refresh();
        return view;
    }
}
