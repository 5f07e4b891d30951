/*
 * Searches questions by keyword and shows the results as a paged list with pull-to-refresh and
 * load-more. The keyword arrives as a SubtitleHolder event on the main thread, and onSearch stores
 * it and starts a refresh, which leads loadData to call searchHomeTags with type "ask". The
 * callback updates page and the shared askList that the adapter renders. The current request's
 * Disposable is kept so onPause can cancel it and onResume can reload. Row taps open a question's
 * detail, and the new-question button opens the question form.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.ask.AddQuestionActivity;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;
import com.zalvatec.zalvatec.adapter.WenwenAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.event.SubtitleHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WenWenSearchFragment extends BaseFragment2 {

    @BindView(R.id.noDataLin)
    NoDataView3 noDataLin;

    private View rootView;

    private LRecyclerViewAdapter lRecyclerAdapter;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    /**
     * Shared with WenwenAdapter and changed in place; it is also what click positions index into.
     */
    private List<HomeAsk> askList = new ArrayList<>();

    Unbinder unbinder;

    private final int pageSize = 10;
    /**
     * Last page that loaded successfully. Only onSuccess changes it, so a failed load-more retries
     * the same next page.
     */
    private int page =1;
    @BindView(R.id.btn_new)
    ImageView btnNew;
    /**
     * Subscription of the latest request, set in onSubscribe and disposed in onPause.
     */
    private Disposable disposable;
    /**
     * Set when onPause cancels a request that is still running, so onResume refreshes once.
     */
    private boolean reloadOnResume;
    /**
     * Search term from the last non-empty SubtitleHolder event; null until one arrives.
     */
    private String keyword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view, its bindings and its listeners are created only once, and the first
        // refresh runs before any keyword has arrived.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wenwen_list, container, false);
            ButterKnife.bind(this, rootView);
            btnNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), AddQuestionActivity.class);
                    getContext().startActivity(intent);
                }
            });
            WenwenAdapter wenwenAdapter = new WenwenAdapter(askList);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
            lRecyclerAdapter = new LRecyclerViewAdapter(wenwenAdapter);
            lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Logs an analytics event for the tap before handling it.
                    MobclickAgent.onEvent(getContext(),getResources().getString(R.string.consult_list_item_click));
                    // With an empty list, a tap starts a refresh instead of indexing into askList.
                    if (askList.size() != 0) {
                        HomeAsk homeAsk = askList.get(position);
                        Intent intent = new Intent();
                        intent.putExtra("ask_id", homeAsk.id);
                        intent.setClass(getContext(), AskDetailActivity.class);
                        startActivity(intent);
                    } else {
                        recyclerView.refresh();
                    }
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
        // Bound again on every onCreateView, even when the cached root is reused, which pairs with
        // the unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void init() {


    }

    private void loadData(boolean isRefresh) {
        MobclickAgent.onEvent(getContext(),getResources().getString(R.string.consult_list_search));
        // The page is computed here but stored only on success. Example: with page at 2, a
        // load-more requests 3, and page becomes 3 only if that succeeds; a refresh always
        // requests 1.
        final int requestPage = isRefresh ? 1 : page + 1;
        if (isRefresh) {
            recyclerView.setLoadMoreEnabled(true);
        }
        YataoApiClient.getInstance().searchHomeTags(requestPage, pageSize, "ask", keyword, new HttpSubscriber<HomeSearch>() {
            @Override
            protected void onSuccess(HomeSearch homeSearch, String response) {
                page = requestPage;
                btnNew.setVisibility(View.VISIBLE);
                // Clearing waits for the response, so the previous results stay on screen during a
                // refresh.
                if (isRefresh) {
                    askList.clear();
                }
                if (homeSearch!=null) {
                    if (homeSearch.ask_list != null && homeSearch.ask_list.size() > 0) {
                        // A page shorter than pageSize means there are no more results. For
                        // example, 7 items with a pageSize of 10 turn load-more off until the next
                        // refresh turns it on again.
                        if (homeSearch.ask_list.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        askList.addAll(homeSearch.ask_list);
                    }
                    recyclerView.refreshComplete(1);
                    lRecyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure(String message) {
                // A failed search hides the new-question button, and onSuccess shows it again.
                btnNew.setVisibility(View.GONE);
                showToast(message);
            }

            @Override
            protected void onException(Throwable e) {
                btnNew.setVisibility(View.GONE);
                showToast(R.string.request_error);
                // onComplete doesn't follow an error, so the indicator ends here.
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onUnauthorized(String message) {
                btnNew.setVisibility(View.GONE);
                showToast(message);
            }
            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the loading indicator once the stream completes.
                recyclerView.refreshComplete(1);

            }
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeping the Disposable lets onPause cancel the request that is in flight.
                disposable = d;

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running header or footer animation, since a cancelled request never reaches
        // its callbacks.
        if (recyclerView != null)
        recyclerView.refreshComplete(1);
        // A request cut short here is made again on resume.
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
            // Reloads from page 1 through the refresh listener, so the cancelled request's page is
            // not resumed.
            recyclerView.refresh();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SubtitleHolder event) {
        String keyWord = event.subtitle;
        // Empty subtitles are ignored, so the previous keyword and its results are kept.
        if (!TextUtils.isEmpty(keyWord)) {
            keyword =keyWord;
            recyclerView.refresh();
        }

    }
}
