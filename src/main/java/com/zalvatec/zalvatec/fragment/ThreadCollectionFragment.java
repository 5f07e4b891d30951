/*
 * Shows the user's saved forum threads in a paged pull-to-refresh list. onCreateView binds the
 * views, installs the adapter and listeners, and starts a refresh at once. Refresh and load-more
 * both call loadCollections, which keeps pageIndex and the collections list that CollectionAdapter
 * draws from. Tapping a row opens the thread's details and remembers the row, so DetailHolder
 * events can update that row or reload the list. init does nothing, so loading starts only from
 * the refresh in onCreateView.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.CollectionAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Collection;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.event.DetailHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThreadCollectionFragment extends BaseFragment2 {

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    private LRecyclerViewAdapter wrapperAdapter;
    private CollectionAdapter collectionAdapter;
    /**
     * Shared by reference with CollectionAdapter, so it is changed in place and wrapperAdapter is
     * notified afterwards.
     */
    private List<Collection> collections = new ArrayList<>();
    /**
     * Starts at 0 and is set to 1 by the first refresh. Load-more increments it before the
     * request, and a failure decrements it again.
     */
    private int pageIndex;
    private final int pageSize = 10;
    @BindView(R.id.noNetImg)
    ImageView noNetImg;

    /**
     * Index of the row tapped last. onUserSelectSuccess writes the returned like state into that
     * row.
     */
    private int clickedPosition=0;
    @Override
    protected void init() {

    }

    /**
     * A refresh re-enables load-more and restarts at page 1. A load-more asks for the following
     * page. Only collections of type "thread" are requested.
     */
    protected void loadCollections(final boolean isRefresh) {
        if (isRefresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        YataoApiClient.getInstance().getCollections(pageIndex, pageSize, "thread",
                new HttpSubscriber<List<Collection>>() {
                    @Override
                    protected void onFailure(String message) {
                        if (!isRefresh) pageIndex--;

                        // Only a failed refresh hides the list; a failed load-more keeps its rows.
                        if (isRefresh) {
                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(List<Collection> data, String message) {
                        // Old rows are dropped only after the refresh response arrives, so they
                        // stay visible while the request runs.
                        if (isRefresh) {
                            collections.clear();
                        }
                        // The empty panel appears only when this page is empty and no rows are
                        // kept. For example, an empty refresh shows the panel, while an empty
                        // load-more after 20 kept rows falls into the else branch, keeps the rows
                        // and stops paging.
                        if ((data == null || data.size() == 0) && collections.size() == 0) {
                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {

                            noNetLin.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // A null or short page ends paging. For example, 4 rows with pageSize
                            // 10 turn load-more off.
                            if (data == null || data.size() < pageSize) {
                                recyclerView.setLoadMoreEnabled(false);
                            }
                            if (data != null) {
                                collections.addAll(data);
                            }
                            wrapperAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        if (!isRefresh) pageIndex--;
                        // A connection failure and any other error show different empty images.
                        // The panel itself replaces the list only after a failed refresh.
                        if (throwable instanceof ConnectException) {
                            noNetImg.setImageResource(R.drawable.load_bg_empty);
                        } else {
                            noNetImg.setImageResource(R.drawable.collect_bg_empty);
                        }
                        if (isRefresh) {
                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        showToast(R.string.request_error);
                        // Ends the refresh or load-more indicator on the error path.
                        recyclerView.refreshComplete(1);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        // The login screen opens only while the fragment is attached and a login
                        // screen is not already on top, so repeated unauthorized replies do not
                        // stack login screens.
                        if (getActivity() != null && !TopActivityChecker.isActivityOnTop(getContext(), "LoginActivity")) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the refresh or load-more indicator after a successful request.
                        recyclerView.refreshComplete(1);
                    }
                }
        );
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_thread_collection, container, false);
        ButterKnife.bind(this, rootView);
        // Tapping the empty image retries through a full refresh.
        noNetImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.refresh();
            }
        });

        collectionAdapter = new CollectionAdapter(collections);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        wrapperAdapter = new LRecyclerViewAdapter(collectionAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCollections(true);

            }
        });

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickedPosition=position;
                // The "CollectionActivity" extra marks the details screen's origin.
                // onUserSelectSuccess acts only on DetailHolder events with that same description.
                ForumArticle article = collections.get(position).thread;
                Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
                intent.putExtra("forumArticle", article);
                //收藏
                intent.putExtra("activityName","CollectionActivity");
                startActivity(intent);
            }
        });


        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCollections(false);
            }
        });

        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

        // Each creation of the view starts a fresh load from page 1.
        recyclerView.refresh();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSelectSuccess(DetailHolder detailHolder) {
        // When name is "0" and title is "0", level is copied into is_like of the last tapped row.
        // When name is "1", the list reloads. For example, after tapping row 3, an event with name
        // "0", title "0" and level 1 sets row 3's is_like to 1.
        if (!TextUtils.isEmpty(detailHolder.description)&&detailHolder.description.equals("CollectionActivity")){
            if(detailHolder.name.equals("0")){
                if(detailHolder.title.equals("0")){
                    collections.get(clickedPosition).thread.is_like=detailHolder.level;
                    wrapperAdapter.notifyDataSetChanged();
                }
            }else if(detailHolder.name.equals("1")){
                recyclerView.refresh();
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus rejects a second registration of the same
        // subscriber, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from the first onStart until onDestroy, including the time the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
    }
}
