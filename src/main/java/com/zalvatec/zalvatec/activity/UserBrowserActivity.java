/*
 * Shows the signed-in user's browsing history as a paged list with pull-to-refresh and load-more,
 * and opens the matching detail screen when an entry is tapped. The list view's refresh and
 * load-more listeners both call loadData, which asks the API client for one page and merges the
 * result into browserList. That same list backs both the inner adapter and the wrapping adapter,
 * so every change is followed by notifyDataSetChanged on the wrapper. pageIndex is the paging
 * state shared across calls, and each failure path undoes the load-more step.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;
import com.zalvatec.zalvatec.activity.casenew.CasePreView;
import com.zalvatec.zalvatec.activity.diary.DiaryMyAlbumList;
import com.zalvatec.zalvatec.activity.science.SciencePreView;
import com.zalvatec.zalvatec.adapter.UserBrowserAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.UserBrowser;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的浏览记录
 */
public class UserBrowserActivity extends BaseActivity {

    @BindView(R.id.status)
    View status;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private int pageIndex;
    private final int pageSize = 10;
    private UserBrowserAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private List<UserBrowser> browserList = new ArrayList<>();
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_browser_list);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        // The adapter is given the browserList object itself, so loadData can clear and fill this
        // list in place before notifying the wrapper.
        adapter = new UserBrowserAdapter(browserList);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        wrapperAdapter.setRefreshHeader(new LoadingRefreshHeader(this));
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (context != null)
                    loadData(true);//刷新数据
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (context != null)
                    loadData(false);//加载数据
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A tap on an empty list returns here, before get() could throw.
                if (browserList.size() == 0) {
                    return;
                }
                UserBrowser userBrowser = browserList.get(position);

                if (userBrowser == null || TextUtils.isEmpty(userBrowser.object_name)) {
                    return;
                }
                Intent intent = new Intent();
                // object_name picks the screen to open. Most cases send object_id as a String key,
                // "ask" sends it as the raw value, and "note.book" and "article" send whole
                // objects from the entry instead of an id.
                switch (userBrowser.object_name) {
                    case "thread":
                        intent.setClass(context, ForumDetailsActivity.class);
                        intent.putExtra("thread_id", userBrowser.object_id + "");
                        startActivity(intent);
                        break;
                    case "note.book":
                        intent.setClass(context, DiaryMyAlbumList.class);
                        intent.putExtra("book", userBrowser.note_book);
                        intent.putExtra("isCustomer", true);
                        startActivity(intent);
                        break;
                    case "article":

                        intent.setClass(context, WebviewActivity.class);
                        intent.putExtra("doctorArticle", userBrowser.doctor_article);
                        startActivity(intent);
                        break;
                    case "ask":
                        intent.setClass(context, AskDetailActivity.class);
                        intent.putExtra("ask_id", userBrowser.object_id);
                        intent.putExtra("is_browser", true);//标识从浏览记录进入
                        startActivity(intent);
                        break;
                    case "case":
                        intent.setClass(context, CasePreView.class);//病例详情页
                        intent.putExtra("brace_case_id", userBrowser.object_id + "");
                        startActivity(intent);
                        break;
                    case "popular.science":
                        intent.setClass(context, SciencePreView.class);
                        intent.putExtra("popular_science_id", userBrowser.object_id + "");
                        startActivity(intent);
                        break;
                    case "url.article":
                        intent.setClass(context, UrlArticlePreView2.class);
                        intent.putExtra("article_id", userBrowser.object_id + "");
                        startActivity(intent);
                        break;
                    // Any object_name not listed above opens nothing and shows a toast instead.
                    default:
                        showToast("找不到对应浏览类型");
                }
            }
        });
        // Starts the first load through the refresh path, so the list opens on page 1.
        recyclerView.refresh();
    }

    /**
     * refresh true resets paging to page 1 and turns load-more back on, while false moves to the
     * next page. For example, after pages 1 and 2 have loaded, a load-more asks for page 3. If
     * that request fails, pageIndex goes back to 2, so the next attempt asks for page 3 again.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        YataoApiClient.getInstance().getBrowseHistory(pageIndex, pageSize, new HttpSubscriber<List<UserBrowser>>() {

            @Override
            protected void onFailure(String error) {
                // Only a load-more moved pageIndex forward, so only that case is rolled back. A
                // failed refresh stays on page 1.
                if (!refresh) pageIndex--;
                showToast(error);

            }

            @Override
            protected void onSuccess(List<UserBrowser> dataList, String status) {

                // Old items are cleared only once a refresh succeeds, so a failed refresh keeps
                // the previous list on screen.
                if (refresh) {
                    browserList.clear();
                }
                // A null list on a refresh leaves browserList already cleared, so the notify shows
                // an empty list along with the error toast.
                if (dataList == null) {
                    wrapperAdapter.notifyDataSetChanged();
                    showToast("数据请求错误！");
                } else {

                    if (recyclerView != null) {
                        // With pageSize 10, a page of 0 to 9 items turns load-more off. A full
                        // page leaves it on.
                        if (dataList != null && dataList.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        // New items are appended, so pages build up in request order until the
                        // next refresh clears them.
                        browserList.addAll(dataList);
                        wrapperAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                // Same rollback as onFailure, so an exception during load-more lets the same page
                // be requested again.
                if (!refresh) pageIndex--;
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String error) {
                // Same rollback as onFailure, for a request that the server reports as
                // unauthorized.
                if (!refresh) pageIndex--;
                showToast(error);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the list's refresh or load-more state once the request completes.
                recyclerView.refreshComplete(1);
            }
        });
    }
}
