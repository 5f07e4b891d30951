/*
 * Shows a fixed list of ten sample reviews in a pull-to-refresh list, with no network loading. The
 * view is built once and cached in rootView; a pull only ends the refresh animation and redraws
 * the same rows, and no load-more listener is set.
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

public class DoctorEstimateFragment extends BaseFragment2 {

    private final String TAG = DoctorEstimateFragment.class.getName();

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private List<Estimate> estimates = new ArrayList<Estimate>();
    private EstimateAdapter estimateAdapter;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_doctor_estimate, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new MyLinearLayoutManager((getActivity())));
            // fill the list with sample reviews
            for(int i = 0; i < 10; i ++){
                Estimate estimate = new Estimate();
                estimate.startCount = i % 6;
                estimate.userName = "用户" + i;
                estimate.content = "用户" + i + "的评价";
                estimate.time = (i +1) + "小时前";
                estimates.add(estimate);
            }
            estimateAdapter = new EstimateAdapter(estimates);
            // Declared final so the refresh listener below can capture it; it is the only
            // reference to the wrapper.
            final LRecyclerViewAdapter wrapperAdapter = new LRecyclerViewAdapter(estimateAdapter);
            recyclerView.setAdapter(wrapperAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // There is nothing to fetch, so the refresh header is dismissed at once.
                    recyclerView.refreshComplete(1);
                    wrapperAdapter.notifyDataSetChanged();
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        }
        return rootView;
    }

    @Override
    protected void init() {
        Log.d(TAG,"initLoad");
    }
}
