/*
 * Shows a pull-to-refresh list of TalkEntity rows that are built locally rather than fetched. The
 * view is inflated once and kept in rootView, and the first refresh is posted through handler 500
 * ms after setup. Each refresh ends the loading indicator at once, calls init to append ten new
 * empty TalkEntity objects to talks, and tells the adapter the data changed.
 */
package com.zalvatec.zalvatec.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.zalvatec.zalvatec.adapter.ConsultationAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ConsultationFragment extends BaseFragment2 {
    /**
     * Cached so that a recreated view reuses the existing layout and rows instead of building them
     * again.
     */
    private View rootView;
    private final String TAG = ConsultationFragment.class.getName();

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private ConsultationAdapter consultationAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    List<TalkEntity> talks = new ArrayList<>();
    private final int messageCode = 100;
    /**
     * handleMessage does nothing for any message; here the handler only schedules the delayed
     * first refresh.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_consultation, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            consultationAdapter = new ConsultationAdapter(talks);
            lRecyclerAdapter = new LRecyclerViewAdapter(consultationAdapter);
            recyclerView.setAdapter(lRecyclerAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The indicator is closed before the data changes, since nothing here waits on
                    // a request.
                    recyclerView.refreshComplete(1);
                    init();
                    lRecyclerAdapter.notifyDataSetChanged();
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // The refresh runs 500 ms later rather than at once, and the runnable reads
            // recyclerView when it fires.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.refresh();
                }
            },500);
        }
        return rootView;
    }

    @Override
    protected void init() {
        Log.d(TAG, "initLoad");
        // talks is not cleared here, so the list grows by ten on each call: 10 after the first
        // refresh, 20 after the second.
        for (int i = 0; i < 10; i++) {
            TalkEntity talk = new TalkEntity();
            talks.add(talk);
        }
    }

}
