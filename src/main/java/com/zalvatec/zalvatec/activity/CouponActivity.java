/*
 * Coupon screen that fills an LRecyclerView through a CouponAdapter built over a list of ten new
 * Object items, after the views are bound in init. Pull-to-refresh only ends the indicator and
 * redraws the same ten items.
 */
package com.zalvatec.zalvatec.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.CouponAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */

public class CouponActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        ButterKnife.bind(this);

        // Must come after binding, because it uses recyclerView.
        noteFragmentStateNotSaved();
    }

    private void noteFragmentStateNotSaved() {
        List<Object> objects = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Object object = new Object();
            objects.add(object);
        }
        CouponAdapter couponAdapter = new CouponAdapter(objects);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        final LRecyclerViewAdapter lRecycleViewAdapter = new LRecyclerViewAdapter(couponAdapter);
        recyclerView.setAdapter(lRecycleViewAdapter);
        // No data is fetched on refresh. It stops the indicator at once and redraws the existing
        // list.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.refreshComplete(1);
                lRecycleViewAdapter.notifyDataSetChanged();
            }
        });
        // Footer colors use the same three resources as the other list screens.
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
    }
}
