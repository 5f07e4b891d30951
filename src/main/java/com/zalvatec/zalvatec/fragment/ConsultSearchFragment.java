/*
 * Lists consultations that match a search keyword, page by page. The keyword arrives as a
 * SubtitleHolder event on the default EventBus, which stores it and triggers a refresh. Refresh
 * and load-more both go through loadData, which calls searchHomeTags for "consult" and appends
 * consult_list to consults. The Disposable of each request is kept so onPause can cancel it and
 * mark the list for a fresh reload in onResume. The view is inflated once and kept in rootView, so
 * the list and its rows survive the view being destroyed and recreated.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorConsultDetailsActivity;
import com.zalvatec.zalvatec.adapter.DoctorConsultationAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.event.SubtitleHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultSearchFragment extends BaseFragment2 {

    /**
     * Kept across onCreateView calls, so setup, listeners and the first refresh run only once per
     * fragment instance.
     */
    private View rootView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noDataLin)
    NoDataView3 noDataLin;
    Unbinder unbinder;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private List<DoctorConsultation> consults = new ArrayList<>();
    /**
     * 1-based page of the last request; it is advanced before each load-more and reset on refresh.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * Null until a SubtitleHolder event with non-empty text arrives; the first refresh at creation
     * sends whatever it holds at that moment.
     */
    private String keyword;
    private Disposable disposable;
    /**
     * Set when onPause cancels a running request, so that onResume knows to reload.
     */
    private boolean reloadOnResume;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_common_list, container, false);
            ButterKnife.bind(this, rootView);
            DoctorConsultationAdapter adapter = new DoctorConsultationAdapter(consults);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
            lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
            lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // An analytics event is logged for the tap before the details screen opens for
                    // the consultation at that position.
                    MobclickAgent.onEvent(getContext(), getResources().getString(R.string.consult_list_item_click));
                    DoctorConsultation consult = consults.get(position);
                    Intent intent = new Intent(getContext(), DoctorConsultDetailsActivity.class);
                    intent.putExtra("doctorConsultation", consult);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(lRecyclerAdapter);
            recyclerView.setLoadMoreEnabled(true);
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
            recyclerView.refresh();
        }
        // This bind runs on every call, including the first, so the view fields point at rootView
        // again after onDestroyView has nulled them; the returned Unbinder is the one
        // onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void init() {

    }

    /**
     * 加载咨询搜索列表
     */
    private void loadData(final boolean refresh) {
        MobclickAgent.onEvent(getContext(), getResources().getString(R.string.consult_list_search));
        // The page is incremented first and overwritten on refresh: after pages 1 and 2, a
        // load-more asks for 3, while a refresh always asks for 1.
        pageIndex++;
        if (refresh) {
            pageIndex = 1;
            recyclerView.setLoadMoreEnabled(true);
        }
        // The page size is passed as the literal 10, the same value as pageSize, which the
        // short-page check below compares against.
        YataoApiClient.getInstance().searchHomeTags(pageIndex, 10, "consult", keyword, new HttpSubscriber<HomeSearch>() {
            @Override
            protected void onSuccess(HomeSearch obj, String msg) {
                if (refresh) {
                    // Old results are cleared only when the new first page arrives, so they stay
                    // visible during the request.
                    consults.clear();
                }
                if (obj != null) {
                    if (obj.consult_list != null && obj.consult_list.size() > 0) {
                        noDataLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Fewer than pageSize results, for example 4, means this was the last
                        // page, so load-more is turned off.
                        if (obj.consult_list.size() < pageSize)
                            recyclerView.setLoadMoreEnabled(false);
                        consults.addAll(obj.consult_list);
                    } else if (consults.size() == 0) {
                        noDataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    recyclerView.refreshComplete(1);
                    lRecyclerAdapter.notifyDataSetChanged();
                } else {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailure(String msg) {
                // A failed load-more keeps the results already listed.
                if (refresh) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // The advance is rolled back so the next load-more asks for the same page
                    // again.
                    pageIndex--;
                }
                showToast(msg);
            }

            @Override
            protected void onException(Throwable ex) {
                // A failed load-more keeps the results already listed.
                if (refresh) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    pageIndex--;
                }
                showToast(R.string.request_error);
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onUnauthorized(String msg) {
                // An unauthorized reply leaves the list's visibility alone and only rolls back a
                // load-more page.
                if (!refresh) {
                    pageIndex--;
                }
                showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Stored for onPause; each new request replaces the previous handle.
                disposable = d;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; rootView itself is kept for the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, so this check lets onStart
        // run again and again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // recyclerView is null once the view binding has been released.
        if (recyclerView != null) {
            recyclerView.refreshComplete(1);
        }
        // A request cut short here is made again on resume, as a refresh from page 1.
        if (!disposable.isDisposed()) {
            disposable.dispose();
            reloadOnResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            reloadOnResume = false;
            // refresh goes through the refresh listener, so the reload starts from page 1 and
            // replaces the list.
            recyclerView.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because unregistering happens here rather than in onStop, search events still arrive
        // while the fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SubtitleHolder subtitleHolder) {
        String keyword = subtitleHolder.subtitle;
        // Empty or null text is ignored, so the current keyword and results stay as they are.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            recyclerView.refresh();
        }
    }
}
