/*
 * Lists feedback entries page by page in a pull-to-refresh, load-more list and opens
 * FeedBackDetailActivity for a tapped entry. Refresh and load-more both go through loadData, which
 * keeps page and feedBacks in step. A refresh resets to page 1 and replaces the list, a load-more
 * appends the next page, and a failed load-more steps page back. Signed-out users are identified
 * by a UUID kept in AppPrefs. The title bar's right action opens AddFeedBackActivity, and a
 * LikeHolder event on EventBus reloads the list.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.FeedBackListAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.FeedBack;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.LikeHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackListActivity extends BaseActivity {
    @BindView(R.id.recycler_view) MyRecycleView recyclerView;
    @BindView(R.id.status) View status;
    @BindView(R.id.title_view) TitleView titleView;

    private Context context = this;
    private FeedBackListAdapter adapter;
    // 上啦加载数据
    private final int pageSize = 10;
    /**
     * Last page requested: 1 after a refresh, then raised by one for each load-more.
     */
    private int page;

    // 包裹类
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Backing list shared with FeedBackListAdapter; loadData changes it and then notifies the
     * adapter.
     */
    private ArrayList<FeedBack>feedBacks = new ArrayList<>();

    private User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_lst);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        currentUser = AppPrefs.getLoginUser();
        titleView.setTvRightOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FeedBackListActivity.this, AddFeedBackActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        adapter = new FeedBackListAdapter(feedBacks);
        // The list view and the item click listener below both work with this wrapper rather than
        // with the plain adapter.
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (context != null) {
                    //设置数据
                    loadData(true);
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (context != null) {
                    //设置加载更多的数据
                    loadData(false);
                }
            }
        });
        // 设置颜色
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The position indexes feedBacks directly, and the entry is passed under the key
                // FeedBackDetailActivity reads.
                intent.putExtra("feedback", (Serializable) feedBacks.get(position));
                intent.setClass(FeedBackListActivity.this, FeedBackDetailActivity.class);
                startActivity(intent);
            }
        });
        //设置数据
        recyclerView.refresh();
    }

    private void loadData(final boolean refresh) {
        // Read on every load, so signing in or out between loads changes whether a uuid is sent.
        currentUser = AppPrefs.getLoginUser();
        String sUUID = "";
        if (refresh) { //刷新
            // Load-more is turned back on because an earlier short page may have turned it off.
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {   //加载更多
            page ++;
        }
        Map<String, String> request = new HashMap<>();
        // Only signed-out requests carry a uuid. The first one creates and stores it, and later
        // ones reuse it so the device keeps the same id.
        if(currentUser == null){
            if(TextUtils.isEmpty(AppPrefs.getMyUuid())){
                sUUID = UUID.randomUUID().toString();
                AppPrefs.setMyUuid(sUUID);
            }else{
                sUUID = AppPrefs.getMyUuid();
            }
            request.put("uuid", sUUID);
        }
        request.put("page", "" + page);
        request.put("size", "" + pageSize);
        YataoApiClient.getInstance().getFeedbacks(request, new HttpSubscriber<List<FeedBack>>() {
            @Override protected void onFailure(String message) {
                // Undoes the increment so the next load-more asks for the same page again; for
                // example, if the request for page 3 fails, page goes back to 2.
                if (!refresh) page--;
                showToast(message);
            }

            @Override protected void onSuccess(List<FeedBack> data, String message) {
                // Old entries are dropped only on success, so a failed refresh leaves the previous
                // list on screen.
                if (refresh) {
                    feedBacks.clear();
                }
                if (data != null) {
                    // With pageSize 10, a page of 7 entries marks the end and disables load-more.
                    // A page of exactly 10 leaves it on, so the next load may return an empty
                    // page.
                    if (data.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    feedBacks.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override protected void onException(Throwable e) {
                if (!refresh) page--;
                showToast(R.string.request_error);
            }

            @Override protected void onUnauthorized(String message) {
                showToast(message);
            }

            @Override public void onComplete() {
                super.onComplete();
                // Ends the refresh or load-more indicator once the request completes.
                recyclerView.refreshComplete(1);
            }
        });

    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the foreground, so the check prevents
        // a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from the first onStart until destroy, so events still arrive while
        // the activity is in the background.
        EventBus.getDefault().unregister(this);
    }

    //接收到分发到事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogMiss(LikeHolder likeHolder) {
        // Any LikeHolder event reloads the list from page 1.
        recyclerView.refresh();
    }
}
