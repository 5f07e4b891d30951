/*
 * Shows a list of hospital notices built locally rather than requested. onCreateView fills the
 * notices list once with ten entries made in a loop, then wraps HospitalNoticeAdapter in an
 * LRecyclerViewAdapter. Pull-to-refresh only ends the refresh animation and redraws the same rows,
 * no load-more listener is set, and init just logs.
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
import com.zalvatec.zalvatec.adapter.HospitalNoticeAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.entity.HospitalNotice;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 牙科医院的公告信息
 */
public class HospitalNoticeFragment extends BaseFragment2 {

    private final String logTag = HospitalNoticeFragment.class.getName();

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private List<HospitalNotice> notices = new ArrayList<>();
    private View rootView;

    private HospitalNoticeAdapter noticeAdapter;

    public HospitalNoticeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and the ten entries are created only the first time; after that the cached
        // rootView is returned, so the list does not grow on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hospital_notice, container, false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            for (int i = 0; i < 10; i++) {
                HospitalNotice notice = new HospitalNotice();
                // The view count steps by ten through 0 to 50: i=0 gives 0, i=5 gives 50, i=6
                // wraps to 0 and i=9 gives 30.
                notice.viewCount = i % 6 * 10;
                // The title suffix and the hour count are numbered from 1, so i=0 yields suffix 1
                // and a time of 1 hour.
                notice.title = "大多数的电动牙刷都把你给忽悠了" + (i+1);
                notice.time = (i+1) + "小时前";
                notice.image = "fdafdafdsa";

                notices.add(notice);
            }

            noticeAdapter = new HospitalNoticeAdapter(notices);

            final LRecyclerViewAdapter wrapperAdapter = new LRecyclerViewAdapter(noticeAdapter);
            recyclerView.setAdapter(wrapperAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh loads nothing; it only stops the header animation and redraws the
                    // unchanged list.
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
        Log.d(logTag, "initLoad");
    }
}
