/*
 * Shows the user's own cases in a paged list of pageSize items, with a button that starts creating
 * a new case. The root view is built once and kept, so the list, adapter and listeners survive a
 * recreated view; only the ButterKnife binding and the create button's listener are renewed each
 * time. loadCases shares the page counter and the cases list with the adapter. Its callbacks
 * decide whether load-more stays on and whether the list or the no-data view is shown.
 * DividerHolder and CaseHolder events from EventBus reload the list from page one.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.casenew.CaseBaseInfoActivity;
import com.zalvatec.zalvatec.activity.casenew.CaseIntroducation;
import com.zalvatec.zalvatec.activity.casenew.CaseModifyActivity;
import com.zalvatec.zalvatec.adapter.CaseMineListAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.event.CaseHolder;
import com.zalvatec.zalvatec.event.DividerHolder;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseCaseFragment extends BaseFragment2{

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.nodataLin)
    LinearLayout nodataLin;
    @BindView(R.id.createLin)
    LinearLayout createLin;
    /**
     * Binding from the latest onCreateView. onDestroyView releases it, which nulls the three bound
     * view fields.
     */
    Unbinder binder;
    private View rootView;
    private Context context;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private final String TAG = ReleaseCaseFragment.class.getName();
    private CaseMineListAdapter caseAdapter;
    private final int pageSize = 10;
    /**
     * The adapter holds this same list. Refreshes clear it and successful loads append to it.
     */
    private ArrayList<Case> cases = new ArrayList<>();
    /**
     * Starts at 0 and becomes 1 on the first refresh. Load-more raises it, and a failed load-more
     * lowers it again.
     */
    private int page;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built once and reused when the view is recreated
        if(rootView == null) {
            context =getContext();
            rootView = inflater.inflate(R.layout.fragment_mine_case, container, false);
            ButterKnife.bind(this, rootView);
            // This setup only runs on the first call. Later calls reuse the list state kept in
            // rootView.
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            caseAdapter = new CaseMineListAdapter(cases);
            lRecyclerAdapter = new LRecyclerViewAdapter(caseAdapter);
            recyclerView.setAdapter(lRecyclerAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener( new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (context != null) {
                            loadCases(true);
                        }
                    }
                });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (context != null) {
                        loadCases(false);
                    }
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

            // The click position indexes the cases list directly, and the chosen case is passed
            // whole to the edit screen.
            lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_case));
                    Case caseItem = cases.get(position);
                    Intent intent = new Intent(getActivity(), CaseModifyActivity.class);
                    intent.putExtra("case", caseItem);
                    startActivity(intent);
                }
            });
            // Runs the refresh listener set above, so page one loads as soon as the view is first
            // built.
            recyclerView.refresh();
        }

        // On later calls this restores the view fields that the previous onDestroyView set to
        // null, using the kept rootView.
        binder = ButterKnife.bind(this, rootView);
        createLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean firstCase = AppPrefs.isFirstCase();
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_case_btn_add));
                // The first tap on create shows the introduction and clears the stored flag, so
                // later taps go straight to the base-info screen.
                if(firstCase) {
                    AppPrefs.setFirstCase(false);
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CaseIntroducation.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CaseBaseInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        return rootView;
    }

    @Override
    protected void init() {

    }

    private void loadCases(final boolean toRefresh) {
        // Refresh turns load-more back on, since a short page may have turned it off.
        if (toRefresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page = page + 1;

        }
        // Each request asks for pageSize, which is 10 items. For example, refresh gets page 1, and
        // two load-mores then get pages 2 and 3.
        YataoApiClient.getInstance().getHotCases(page, pageSize, new HttpSubscriber<List<Case>>() {
            @Override
            protected void onFailure(String msg) {
                // Undoes the load-more increment, so the same page is asked for again next time.
                if (!toRefresh) page--;
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<Case> list, String msg) {
                if (toRefresh) {
                    cases.clear();
                }
                // The no-data view shows only when the reply is empty and no rows are kept, for
                // example after a refresh that returns nothing. It also turns load-more off.
                if ((list == null || list.size() == 0) && cases.size() == 0) {
                    if (nodataLin != null) {
                        nodataLin.setVisibility(View.VISIBLE);
                    }
                    if (recyclerView != null) {
                        recyclerView.setLoadMoreEnabled(false);
                        recyclerView.refreshComplete(1);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    if (context != null) {
                        if (nodataLin != null) {
                            nodataLin.setVisibility(View.GONE);
                        }
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            if (list != null && list.size() > 0) {
                                // A short page means there are no more items. For example, 7 items
                                // against a pageSize of 10 turns load-more off.
                                if(list.size() < pageSize) {
                                    recyclerView.setLoadMoreEnabled(false);
                                }
                                cases.addAll(list);
                                recyclerView.refreshComplete(1);
                                lRecyclerAdapter.notifyDataSetChanged();
                            } else {
                                // An empty load-more while rows are kept turns load-more off and
                                // leaves the rows in place.
                                recyclerView.setLoadMoreEnabled(false);
                                recyclerView.refreshComplete(1);
                            }
                        }

                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!toRefresh) page--;
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                    // After a failed request, existing rows stay visible. The no-data view appears
                    // only if nothing has been loaded.
                    if (cases.size() == 0) {
                        nodataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This and onReleaseCommonSuccess below both reload the list from page one when their event
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelSuccess(DividerHolder holder){
        recyclerView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(CaseHolder holder){
        recyclerView.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

}
