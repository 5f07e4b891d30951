/*
 * Shows the user's exchange records as a paged list that supports pull-to-refresh and load-more,
 * 10 records per page. The balance arrives as the "pointSum" extra and is kept in step with
 * exchanges made elsewhere by subtracting the points spent, which arrive as TextHolder events on
 * EventBus. The activity listens on the bus from onStart until onDestroy.
 */
package com.zalvatec.zalvatec.activity.points;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.IntergrationExchangeRecordlAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.ExchangeComplete;
import com.zalvatec.zalvatec.event.TextHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntergrationExchangeRecordActivity extends BaseActivity {
    private final int pageSize = 10;
    /**
     * One-based number of the last page requested. loadPage moves it forward and steps it back
     * when a load-more fails.
     */
    private int pageNumber = 1;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.viewStub)
    View viewStub;

    private List<ExchangeComplete> records = new ArrayList<>();
    private IntergrationExchangeRecordlAdapter adapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private int statusBarHeight = 0;
    /**
     * Balance as a decimal string. It starts as "0" and is replaced by the intent extra and by
     * each TextHolder event.
     */
    private String pointSum = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.intergration_exchange_record);
        ButterKnife.bind(IntergrationExchangeRecordActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            pointSum = intent.getStringExtra("pointSum");
        }
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        // The adapter gets the balance string that pointSum holds at this moment.
        adapter = new IntergrationExchangeRecordlAdapter(records, pointSum);
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(true);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Starts the first load through the refresh listener, which means loadPage(true).
        recyclerView.refresh();
        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            viewStub.getLayoutParams().height = statusBarHeight;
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
     * A refresh resets to page 1 and re-enables loading more, while load-more advances the page
     * before requesting. A failed load-more steps the page number back.
     */
    private void loadPage(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        YataoApiClient.getInstance().getExchangeRecords(pageNumber, pageSize, new HttpSubscriber<List<ExchangeComplete>>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
                if (!refresh) {
                    pageNumber--;
                }
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
                if (!refresh) {
                    pageNumber--;
                }
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onSuccess(List<ExchangeComplete> records, String message) {
                // A refresh replaces the list, while a load-more appends to it.
                if (refresh) {
                    IntergrationExchangeRecordActivity.this.records.clear();
                }
                // A short page marks the end. Example: with a page size of 10, a reply with 7
                // records turns load-more off until the next refresh turns it back on.
                if (records.size() < pageSize) {
                    recyclerView.setLoadMoreEnabled(false);
                }
                IntergrationExchangeRecordActivity.this.records.addAll(records);
                recyclerView.refreshComplete(1);
                lRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                if (!refresh) {
                    pageNumber--;
                }
                recyclerView.refreshComplete(1);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, so the check stops a
        // second registration. The activity is unregistered once, in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnloginSuccess(TextHolder textHolder) {
        if (!TextUtils.isEmpty(textHolder.text)) {
            Double pointSumDouble = Double.parseDouble(pointSum);
            Double usedPointDouble = Double.parseDouble(textHolder.text);
            Double currentPoint = pointSumDouble - usedPointDouble;
            String currentPointS = currentPoint + "";
            if (currentPointS.contains(".")) {
                currentPointS = formatPoint(currentPoint + "");
            }
            pointSum = currentPointS;
        }
    }

    //保留相应小数
    private String formatPoint(String point) {
        // Same rule as on the detail screen: "380.0" becomes "380", and any other fraction is kept
        // as it is.
        String[] splitPoint = point.split("\\.");
        if (splitPoint[1].equals("0")) {
            return splitPoint[0];
        }
        return point;
    }
}
