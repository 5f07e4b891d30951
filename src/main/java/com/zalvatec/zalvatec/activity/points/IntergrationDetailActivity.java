/*
 * Shows the user's current point total and a paged, pull-to-refresh list of point records loaded
 * from the API. The total comes from the launching intent. The list starts with an automatic
 * refresh, and each refresh or load-more goes through loadData. loadData moves pageIndex forward
 * or resets it, and undoes the change on failure. Results are added to the shared items list that
 * the adapter wraps.
 */
package com.zalvatec.zalvatec.activity.points;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.IntergrationDetailAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.IntergrationDetail;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class IntergrationDetailActivity extends BaseActivity implements
        View.OnClickListener {

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.nowPoints)
    TextView nowPoints;

    @BindView(R.id.viewStub)
    View viewStub;


    private IntergrationDetailAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * This is the same list instance handed to the adapter, so it is changed in place rather than
     * replaced.
     */
    private List<IntergrationDetail> items = new ArrayList<>();
    private final int pageSize = 10;
    /**
     * Pages are 1-based. The value is reset to 1 on refresh and rolled back when a load-more
     * request fails.
     */
    private int pageIndex = 1;

    private int statusBarHeight =  0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate runs, so anything the base
        // class triggers from there already finds the bound fields.
        setContentView(R.layout.intergration_detail_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        Intent intent =  getIntent();
        if(intent != null){
            String sumPoint = intent.getStringExtra("sumPoint");
            // The total is shown exactly as the caller passed it. A missing extra gives null text.
            nowPoints.setText(sumPoint);
        }

        initRecycleView();

        // pad the stub view to the status bar height
        statusBarHeight = getStatusBarHeight();
        // A height of 0 means no status_bar_height resource was found, and the spacer then keeps
        // its layout height.
        if(statusBarHeight != 0) {
            viewStub.getLayoutParams().height = statusBarHeight;
        }
    }

    @Override
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // The height is looked up by name among the platform's "android" dimension resources. Any
        // id of 0 or less means it is absent.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void initRecycleView() {

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new IntergrationDetailAdapter(items);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        // Load-more starts enabled. It is switched off later, when a page comes back short.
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
                loadData(false);
            }
        });

        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // This triggers the refresh listener, which makes the first loadData(true) call for page
        // 1.
        recyclerView.refresh();
    }

    /**
     * refresh=true resets to page 1 and re-enables load-more. refresh=false asks for the next
     * page. The page counter is changed before the request is sent.
     */
    private void loadData(boolean refresh){
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        }else {
            // The counter advances first. The failure callbacks below take it back, so a retry
            // asks for the same page again.
            pageIndex = pageIndex + 1;
        }

        YataoApiClient.getInstance().getPointsDetails(pageIndex,pageSize,new HttpSubscriber<List<IntergrationDetail>>() {
            @Override
            protected void onFailure(String message) {
                if(!refresh){
                    // A failed refresh needs no rollback, because pageIndex is already 1.
                    pageIndex = pageIndex - 1;
                }
                recyclerView.refreshComplete(1);
                showToast(message);
            }

            @Override
            protected void onSuccess(List<IntergrationDetail> details, String msg) {
                if(refresh){
                    // The old rows are removed only once the refresh data has arrived, so the list
                    // stays filled while the request is in flight.
                    items.clear();
                }
                // A page shorter than pageSize is treated as the last one. For example, 7 records
                // with a pageSize of 10 turns load-more off, and an exactly full final page leaves
                // it on for one more, empty, request.
                if(details.size()<pageSize){
                    recyclerView.setLoadMoreEnabled(false);
                }
                items.addAll(details);
                recyclerView.refreshComplete(1);
                // The wrapper adapter is notified, since it is the one attached to the
                // RecyclerView.
                lRecyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onUnauthorized(String resMsg) {

            }

            @Override
            protected void onException(Throwable e) {
                if(!refresh){
                    pageIndex = pageIndex - 1;
                }
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }
        });




    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }

    }
}
