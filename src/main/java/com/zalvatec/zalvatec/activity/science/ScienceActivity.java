/*
 * Shows a paged list of science entries loaded from the API and opens a preview screen when an
 * entry is tapped. init wraps a ScienceListAdapter in an LRecyclerViewAdapter, and both the
 * pull-to-refresh and load-more callbacks go to loadData. loadData requests pages of ten and
 * replaces or extends scienceList, the list the adapter reads. Any ScienceHolder event posted on
 * EventBus triggers a fresh reload, which relies on the registration made in onStart.
 */
package com.zalvatec.zalvatec.activity.science;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.ScienceListAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.event.ScienceHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScienceActivity extends BaseActivity implements View.OnClickListener {

    private Context context = this;

    /**
     * Also serves as the end-of-list test: a page shorter than this turns load-more off.
     */
    private final int pageSize = 10;
    /**
     * One-based page number. loadData sets it to 1 on refresh and advances it before each
     * load-more request.
     */
    private int page;

    private ScienceListAdapter adapter;
    private ArrayList<Science> scienceList = new ArrayList<>();

    private LRecyclerViewAdapter wrapperAdapter;
    private int clickedPosition = 0;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.noDataLin)
    NoDataView3 noDataView;

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.status)
    View status; // 状态栏占位

    /**
     * Stays 0 when the system dimension is not found, and then the status placeholder keeps its
     * layout height.
     */
    private int statusBarHeight = 0; // 状态栏高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate runs, so the bound
        // fields are already filled during that call.
        this.setContentView(R.layout.activity_science);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        adapter = new ScienceListAdapter(scienceList);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        // Load-more starts enabled. loadData disables it after a short page and enables it again
        // on each refresh.
        recyclerView.setLoadMoreEnabled(true);
        titleView.setBtnRightOnclickListener(this);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (context != null) {
                    loadData(true);
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (context != null) {
                    loadData(false);
                }
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Logs an analytics event whose id is read from a string resource.
                MobclickAgent.onEvent(context,getResources().getString(R.string.mine_case));
                clickedPosition = position;
                Science science = scienceList.get(position);
                Intent intent = new Intent(context, SciencePreView.class);
                // The id is passed as text under the key popular_science_id.
                intent.putExtra("popular_science_id", science.id + "");
                startActivity(intent);
            }
        });

        // Starts the first load through the refresh listener, which calls loadData(true).
        recyclerView.refresh();

        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            // Changes the placeholder's layout params so it reserves exactly the status bar's
            // height.
            status.getLayoutParams().height = statusBarHeight;
        }
    }

    @Override
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * A refresh asks for page 1; each load-more asks for the next page. For example, a refresh
     * followed by two load-mores requests pages 1, 2 and 3.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        YataoApiClient.getInstance().getScienceList(page, pageSize, new HttpSubscriber<List<Science>>() {
            @Override
            protected void onFailure(String msg) {
                // Ends the pull or footer loading indicator in both refresh and load-more modes.
                recyclerView.refreshComplete(1);
                // The empty view replaces the list only when nothing has been loaded yet. Entries
                // already on screen stay visible after a failed request.
                if (scienceList.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<Science> response, String message) {
                // The old entries are cleared only once a refresh succeeds, so a failed refresh
                // leaves the previous list in place.
                if (refresh) scienceList.clear();
                // For example, a refresh that returns an empty list clears scienceList, finds both
                // empty, and shows the no-data view.
                if ((response == null || response.size() == 0) && scienceList.size() == 0) {
                    recyclerView.refreshComplete(1);
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (response != null && response.size() > 0) {
                    // Example: a page of 7 entries (less than 10) turns load-more off. A full page
                    // of 10 keeps it on, and if the next page comes back empty the else branch
                    // below only stops the indicator.
                    if (response.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    scienceList.addAll(response);
                    recyclerView.refreshComplete(1);
                    wrapperAdapter.notifyDataSetChanged();
                } else {
                    recyclerView.refreshComplete(1);
                }
            }

            @Override
            protected void onException(Throwable e) {
                recyclerView.refreshComplete(1);
                if (scienceList.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's right button is registered here; it opens the search screen.
            case R.id.btn_right:
                Intent intent = new Intent();
                intent.setClass(this, ScienceSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(ScienceHolder holder) {
        recyclerView.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground, and EventBus throws
        // if a subscriber is registered twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps events arriving while the activity is stopped in
        // the background.
        EventBus.getDefault().unregister(this);
    }

}
