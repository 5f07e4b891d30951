/*
 * Shows a paged list of brands in a pull-to-refresh list that also loads more on scroll. Refresh
 * reloads page 1 and replaces the list; load-more requests the next page and appends it. A failed
 * request rolls the page counter back, so the next try asks for the same page. Tapping a brand
 * marked as cooperating logs an analytics event and opens that brand's doctor screen; any other
 * brand only shows a toast.
 */
package com.zalvatec.zalvatec.activity;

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
import com.zalvatec.zalvatec.adapter.BrandAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Brand;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandActivity extends BaseActivity {
    /**
     * The one list shared by the adapter and the click handler, so positions in the view index
     * straight into it.
     */
    private List<Brand> brands = new ArrayList<>();
    private final int pageSize = 10;
    /**
     * The page most recently requested, starting at 1; it is kept in step with the loaded data by
     * rolling back on failure.
     */
    private int page = 1;
    private BrandAdapter adapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.statusView)
    View statusView;
    private int statusBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_brand);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name; a missing resource gives id
        // 0, and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    protected void init() {
        super.init();
        adapter = new BrandAdapter(brands);
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(lRecyclerAdapter);
        // Load-more is turned on here and again on every refresh.
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBrands(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadBrands(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Brand brand = brands.get(position);
                // Only is_cooperate 1 opens the brand screen. The analytics event carries the
                // brand id as a string, for example "42" for id 42.
                if (brand.is_cooperate == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("brandId", brand.id + "");
                    MobclickAgent.onEvent(BrandActivity.this, getResources().getString(R.string.brand_list_item), map);//友盟统计
                    Intent intent = new Intent();
                    intent.putExtra("brand", brand);
                    intent.setClass(BrandActivity.this, BrandDoctorActivityModify.class);
                    startActivity(intent);
                } else {
                    showToast("上线中......");
                }
            }
        });

        // Starts the first load through the refresh path, so the page begins at 1 with an empty
        // list.
        recyclerView.refresh();
        statusBarHeight = getStatusBarHeight();
        // When the height is 0, the status view keeps its layout height.
        if (statusBarHeight != 0) {
            statusView.getLayoutParams().height = statusBarHeight;
        }
    }

    private void loadBrands(final boolean refresh) {
        //请求服务器
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        YataoApiClient.getInstance().getBrands(page, pageSize, new HttpSubscriber<List<Brand>>() {
            @Override
            protected void onFailure(String error) {
                // A failed load-more undoes its increment, so a failed page 4 puts the counter
                // back at 3; a failed refresh stays at page 1.
                if (!refresh) {
                    page--;
                }
                showToast(error);
            }

            @Override
            protected void onSuccess(List<Brand> datas, String msg) {
                if (refresh) {
                    // Cleared only once the response succeeds, so a failed refresh keeps the old
                    // rows.
                    brands.clear();
                }
                // A null page is skipped, and an empty page adds nothing.
                if (datas != null && (datas.size() != 0 || brands.size() != 0)) {
                    brands.addAll(datas);
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) {
                    page--;
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                Intent intent = new Intent(BrandActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the refresh or load-more indicator and redraws from brands, which
                // onSuccess may have changed.
                recyclerView.refreshComplete(1);
                lRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }
}
