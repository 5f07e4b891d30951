/*
 * Shows a paged, pull-to-refresh list of articles for the doctor id taken from the fragment
 * arguments, and opens a tapped article in WebviewActivity. onCreateView builds the list once and
 * starts a refresh. Refresh and load-more both run loadArticles, whose callbacks fill the shared
 * articles list, move pageIndex and switch between the list and the no-data view. onPause cancels
 * an unfinished request and onResume repeats it for the same page. Two EventBus handlers act on
 * the list: one reloads it for index 1, and the other copies like and favorite data into the row
 * last tapped.
 */
package com.zalvatec.zalvatec.fragment.doctor;

import io.reactivex.disposables.Disposable;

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
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.adapter.DoctorArticleModifyAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.event.IndexHolder;
import com.zalvatec.zalvatec.event.TitleRangeHolder;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorArticleFragment extends BaseFragment2 {

    private View rootView;
    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noDataLin)
    NoDataView3 noDataView;

    private LRecyclerViewAdapter adapter;

    /**
     * Each request asks for this many articles, and a shorter page is treated as the last one.
     */
    private final int pageSize = 10;
    /**
     * 1-based page number of the latest request. It is reset to 1 on refresh and stepped back when
     * a load-more fails or is cancelled, so that page is asked for again.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared with the inner adapter, which shows changes after notifyDataSetChanged.
     */
    private List<DoctorArticle> articles = new ArrayList<>();
    private String doctorId;
    /**
     * Row last tapped, or -1 before any tap. onReleaseCommonSuccess writes updated counts into
     * this row.
     */
    private int selectedPosition = -1;

    /**
     * Set by onSubscribe of the latest request so that onPause can cancel it.
     */
    private Disposable disposable;
    /** Whether the request in flight is a refresh, and whether onPause cancelled it. */
    private boolean requestRefresh;
    private boolean requestCancelled;

    @Override
    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation and list setup happen only once; later calls reuse the cached view with its
        // loaded articles.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_talk_list, container, false);
            // Bound here so that the view fields can be used by the setup below.
            ButterKnife.bind(this, rootView);
            Bundle arguments = getArguments();
            if (arguments != null) {
                doctorId = arguments.getString("doctor_id");
            }
            DoctorArticleModifyAdapter mAdapter = new DoctorArticleModifyAdapter(articles);
            adapter = new LRecyclerViewAdapter(mAdapter);
            adapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Remembered so that a later TitleRangeHolder event updates this same article.
                    selectedPosition = position;
                    DoctorArticle article = articles.get(position);
                    openArticle(article);
                }
            });

            recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            recyclerView.setLoadMoreEnabled(true);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadArticles(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadArticles(false);
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // Fires the refresh listener, which loads page 1 on first creation.
            recyclerView.refresh();
        }
        // Binds again on every call because onDestroyView nulls the view fields while the cached
        // rootView can be returned again.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The fallback share link, built from the article id, is written into the article object held
     * in the articles list. It therefore stays set for later taps and travels inside the intent
     * extra.
     */
    private void openArticle(DoctorArticle article) {
        Intent intent = new Intent(getContext(), WebviewActivity.class);
        // 没有分享链接时使用默认的文章地址
        if (TextUtils.isEmpty(article.share_url))
            article.share_url = "http://wx.clinic.example/index.php/Home/Doctor/article?id=" + article.id;
        intent.putExtra("doctorArticle", article);
        startActivity(intent);
    }

    /**
     * Loads one page: a refresh restarts at page 1 and re-enables load-more, otherwise pageIndex
     * moves on by one. For example, from page 2 a load-more asks for page 3, and a failure puts
     * pageIndex back to 2.
     */
    private void loadArticles(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else pageIndex++;
        // Kept so that onResume can resend the same kind of request after onPause cancels it.
        requestRefresh = refresh;
        YataoApiClient.getInstance().getDoctorArticles(pageIndex, pageSize, doctorId, new HttpSubscriber<List<DoctorArticle>>() {
            @Override
            protected void onFailure(String errorInfo) {
                // Only a load-more moved pageIndex forward, so only that case is stepped back.
                if (!refresh) pageIndex--;
                if (articles.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(errorInfo);
            }

            @Override
            protected void onSuccess(List<DoctorArticle> item, String info) {
                // Old rows are dropped first because a refresh replaces the whole list.
                if (refresh) {
                    articles.clear();
                }
                if (item == null) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // The no-data view shows only when the page is empty and no earlier rows exist. An
                // empty later page falls through and switches load-more off.
                if (item.size() == 0 && articles.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // With pageSize 10, a page of 4 articles ends paging, while exactly 10 leaves
                // load-more on.
                if (item.size() < pageSize) {
                    recyclerView.setLoadMoreEnabled(false);
                }
                articles.addAll(item);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable t) {
                if (!refresh) pageIndex--;
                if (articles.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // Stops the refresh or load-more indicator, which onComplete does when the request
                // succeeds.
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String info) {
                if (!refresh) pageIndex--;
                showToast(info);
            }


            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Saved for cancellation in onPause.
                disposable = d;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the next onCreateView rebinds them.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart repeats on each return to the foreground while unregistering waits for
        // onDestroy, so the check avoids registering the same subscriber twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A request still in flight is cancelled here and sent again on resume.
        if (!disposable.isDisposed()) {
            disposable.dispose();
            requestCancelled = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requestCancelled) {
            requestCancelled = false;
            // Steps back the forward move made by the cancelled load-more, so loadArticles asks
            // for the same page again.
            if (!requestRefresh) pageIndex--;
            loadArticles(requestRefresh);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Events keep arriving while the fragment is stopped, until it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新当前fragement
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentResh(IndexHolder indexHolder) {
        // Only index 1 concerns this list; refresh() reloads from page 1 through the refresh
        // listener.
        if (indexHolder.index == 1) {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.refresh();
        }
    }

    // 更新最近打开的文章的收藏数、点赞数及状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(TitleRangeHolder titleRangeHolder) {
        // Nothing changes until a row has been tapped. The event's subtitle becomes favorite_num,
        // title becomes like_num, end becomes is_favorite and start becomes is_like. Both count
        // strings must be decimal integers such as "12", or parseInt throws NumberFormatException.
        if (selectedPosition != -1) {
            articles.get(selectedPosition).favorite_num = Integer.parseInt(titleRangeHolder.subtitle);
            articles.get(selectedPosition).like_num = Integer.parseInt(titleRangeHolder.title);
            articles.get(selectedPosition).is_favorite = titleRangeHolder.end;
            articles.get(selectedPosition).is_like = titleRangeHolder.start;
            adapter.notifyDataSetChanged();
        }
    }
}
