/*
 * Shows a fixed list of ten sample hospital ratings, built locally rather than fetched. The view
 * is inflated, bound and filled only once, and then reused. Pull-to-refresh only stops its
 * indicator and redraws the same data. init only logs.
 */
package com.zalvatec.zalvatec.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.EstimateAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.entity.Estimate;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 该种方式创建的Fragment不会重复重建
 */
public class HospitalEstimateFragment extends BaseFragment2 {
    private final String TAG = HospitalEstimateFragment.class.getName();
    /**
     * Cached so that the sample list is built and bound only on the first onCreateView call.
     */
    private View rootView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private List<Estimate> estimates = new ArrayList<>();
    private EstimateAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because of this guard, the ten sample items are not added again when the view is reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hospital_estimate, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            // 本地生成示例评价数据
            for (int i = 0; i < 10; i++) {
                Estimate estimate = new Estimate();
                estimate.startCount = i % 6;
                estimate.userName = "用户" + i;
                estimate.content = "用户" + i + "的评价";
                estimate.time = (i + 1) + "小时前";
                estimates.add(estimate);
            }
            adapter = new EstimateAdapter(estimates);
            final LRecyclerViewAdapter recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(recyclerViewAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setLoadMoreEnabled(true);
            // Nothing is reloaded here. The listener ends the refresh at once and redraws the same
            // items.
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    recyclerView.refreshComplete(1);
                    recyclerViewAdapter.notifyDataSetChanged();
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        }
        return rootView;
    }

    @Override
    protected void init() {
        // Only logs. All of the content comes from onCreateView.
        Log.d(TAG, "initLoad");
    }
}
