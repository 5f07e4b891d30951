/*
 * Shows the user's collected forum threads as a paged, pull-to-refresh list and opens a thread's
 * detail screen on tap. loadThreads asks the API client for pages of the "thread" collection type
 * and switches between the list and an empty or no-network layout by result. selectedPosition
 * remembers the tapped row so that onUserSelectSuccess, which receives DetailHolder events over
 * EventBus, can update that row's like state or reload the whole list.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.CollectionAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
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

public class CollectionActivityTest extends BaseActivity {
    @BindView(R.id.indicator)
    com.shizhefei.view.indicator.Indicator mIndicator;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    @BindView(R.id.noNetImg)
    ImageView noNetImg;
    private List<Collection> collections = new ArrayList<>();
    private final int pageSize = 10;
    /**
     * Starts at 0; the first refresh sets it to 1 before any request is made.
     */
    private int pageIndex;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private CollectionAdapter collectionAdapter;
    private List<String> tabTitles = new ArrayList<>();
    private com.shizhefei.view.indicator.IndicatorViewPager indicatorHelper;
    /**
     * Index of the row last opened, used by onUserSelectSuccess to find the row an event refers
     * to.
     */
    private int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
        super.init();
        initTabs();
        // Binding happens here, before any listener below touches recyclerView, noNetLin or
        // noNetImg.
        ButterKnife.bind(this);

        // Tapping the empty or no-network image retries by running a full refresh.
        noNetImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.refresh();
            }
        });
        collectionAdapter = new CollectionAdapter(collections);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        lRecyclerAdapter = new LRecyclerViewAdapter(collectionAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadThreads(true);
            }
        });

        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                ForumArticle thread = collections.get(position).thread;
                Intent intent = new Intent(CollectionActivityTest.this, ForumDetailsActivity.class);
                intent.putExtra("forumArticle", thread);
                // Marks the origin, so events whose description is "CollectionActivity" are the
                // ones onUserSelectSuccess acts on.
                intent.putExtra("activityName", "CollectionActivity");
                startActivity(intent);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadThreads(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main,R.color.main, R.color.white);
        recyclerView.refresh();
    }

    private void initTabs(){
        tabTitles.add("帖子");
        tabTitles.add("咨询");

    }

    /**
     * A refresh turns load-more back on and resets pageIndex to 1; a load-more asks for the next
     * page.
     */
    private void loadThreads(final boolean refresh) {
        if(refresh){
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        }else{
            pageIndex ++;
        }
        String collectionType ;
        collectionType = "thread";
        YataoApiClient.getInstance().getCollections(pageIndex, pageSize, collectionType,
                new HttpSubscriber<List<com.zalvatec.zalvatec.entity.Collection>>() {
                    @Override
                    protected void onFailure(String errorMessage) {
                        noNetLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        showToast(errorMessage);
                    }

                    @Override
                    protected void onSuccess(List<Collection> data, String message) {
                        if(refresh){
                            collections.clear();
                        }
                        // A null or empty page ends paging. It hides the list and shows the empty
                        // view only when no earlier page is loaded.
                        if(data == null || data.size() == 0){
                            recyclerView.setLoadMoreEnabled(false);
                            if(collections.isEmpty()){
                                noNetLin.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }else {
                            noNetLin.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                            // A page shorter than pageSize is taken as the last one; with pageSize
                            // 10, a page of 7 rows turns load-more off after those rows are added.
                            if (data.size() < pageSize) {
                                recyclerView.setLoadMoreEnabled(false);
                            }

                            collections.addAll(data);
                            lRecyclerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
//                        空网络的提示图片
                        if (e instanceof ConnectException) {
                            noNetImg.setImageResource(R.drawable.load_bg_empty);
                        } else {
                            noNetImg.setImageResource(R.drawable.collect_bg_empty);
                        }
                        noNetLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        if (!TopActivityChecker.isActivityOnTop(CollectionActivityTest.this, "LoginActivity")) {
                            Intent intent = new Intent(CollectionActivityTest.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the refresh indicator whichever way the request ended; the list
                        // itself is redrawn only in onSuccess.
                        recyclerView.refreshComplete(1);
                    }
                });
    }

    // 监听点赞点踩情况使得与详情页一致
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSelectSuccess(DetailHolder detailHolder){
        // Only events tagged "CollectionActivity" are handled; name "0" with title "0" copies
        // level into the like state of the row at selectedPosition, and name "1" reloads the list
        // from page 1.
        if (!TextUtils.isEmpty(detailHolder.description)) {
            if (detailHolder.description.equals("CollectionActivity")) {
                if (detailHolder.name.equals("0")) {
                    if (detailHolder.title.equals("0")) {
                        // Relies on selectedPosition still being a valid index into collections
                        // when the event arrives.
                        collections.get(selectedPosition).thread.is_like = detailHolder.level;
                        lRecyclerAdapter.notifyDataSetChanged();
                    }
                } else if (detailHolder.name.equals("1")) {
                    recyclerView.refresh();
                }
            }
        }
    }
}
