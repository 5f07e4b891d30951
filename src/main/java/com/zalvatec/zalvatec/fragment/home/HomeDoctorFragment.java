/*
 * Shows a paged feed of doctor articles and cases with pull-to-refresh and load-more; tapping a
 * row opens an article in a web screen or a case in a preview screen, depending on the row's type.
 * Colour strings from the colorLst argument go to HomeDoctorAdapter together with the feed list.
 * loadFeeds requests page 1 on refresh or pageNum + 1 on load-more; onSuccess adds the rows, and
 * onComplete redraws the list. Load-more sends no request while NetworkUtils reports no network.
 * An IndexHolder with index 3 scrolls to the top and refreshes, and onResume refreshes while the
 * feed is empty.
 */
package com.zalvatec.zalvatec.fragment.home;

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
import com.zalvatec.zalvatec.activity.casenew.CasePreView;
import com.zalvatec.zalvatec.adapter.HomeDoctorAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.entity.DoctorFeed;
import com.zalvatec.zalvatec.event.IndexHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDoctorFragment extends BaseFragment2 {
    private View rootView;
    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    private Disposable disposable;
    private LRecyclerViewAdapter recyclerAdapter;
    private List<DoctorFeed> feeds = new ArrayList<>();
    /**
     * Colour strings the adapter receives together with the feeds, filled from the colorLst
     * argument.
     */
    private List<String> colors = new ArrayList<>();
    private final int pageSize = 10;
    private int pageNum = 1;

    @Override
    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_common_list, container, false);
            ButterKnife.bind(this, rootView);

            Bundle bundle = getArguments();
            if (bundle != null) {
                // The colours are copied into a list that the adapter holds, before the adapter is
                // created.
                colors.addAll(bundle.getStringArrayList("colorLst"));
            }

            HomeDoctorAdapter adapter = new HomeDoctorAdapter(feeds, colors);
            recyclerAdapter = new LRecyclerViewAdapter(adapter);
            LoadingRefreshHeader loadingRefreshHeader = new LoadingRefreshHeader(getContext());
            recyclerAdapter.setRefreshHeader(loadingRefreshHeader);
            recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // With no rows loaded, a tap starts a refresh instead of indexing an empty
                    // list.
                    if (feeds.size() != 0) {
                        DoctorFeed feed = feeds.get(position);

                        Intent intent = new Intent();
                        // The feed type picks both the target screen and the extra that is passed
                        // to it.
                        switch (feed.type) {
                            case "article":
                                DoctorArticle article = feed.article;
                                intent.setClass(getActivity(), WebviewActivity.class);
                                // without a share url, point to the article's web page
                                if(TextUtils.isEmpty(article.share_url)){
                                    article.share_url="http://wx.host.example/index.php/Home/Doctor/article?id="+article.id;
                                }
                                // The article is passed after share_url is filled, so the web
                                // screen gets the filled value.
                                intent.putExtra("doctorArticle", article);
                                break;
                            case "brace_case":
                                intent.putExtra("case", feed.brace_case);
                                intent.setClass(getActivity(), CasePreView.class);
                                break;
                        }

                        startActivity(intent);
                    } else {
                        recyclerView.refresh();
                    }
                }
            });

            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            recyclerView.setAdapter(recyclerAdapter);
            recyclerView.setLoadMoreEnabled(true);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadFeeds(true);
                }
            });

            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Offline, the footer is stopped without a request, and pageNum stays where it
                    // is.
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadFeeds(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });

            recyclerView.refresh();
        }

        // Binds on every onCreateView because onDestroyView unbinds and nulls recyclerView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void loadFeeds(final boolean refresh) {
        final int page;
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            // Pages are 1-based; a refresh restarts at 1 and each load-more raises pageNum once
            // its page arrives.
            pageNum = 1;
            page = 1;
        } else {
            // Example: with pages 1 and 2 loaded, pageNum is 2 and the request asks for page 3;
            // pageNum becomes 3 only in onSuccess.
            page = pageNum + 1;
        }

        YataoApiClient.getInstance().getDoctorFeeds(page, pageSize, new HttpSubscriber<List<DoctorFeed>>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(List<DoctorFeed> newFeeds, String msg) {
                // The page counts as loaded even when it is null, so the next load-more asks for
                // the page after it.
                pageNum = page;
                if (refresh) {
                    feeds.clear();
                }

                if (newFeeds != null) {
                    if (newFeeds.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }

                    // The rows are added here, but they show only after the notify call in
                    // onComplete.
                    feeds.addAll(newFeeds);
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
          // getContext is null once the fragment is detached, and the view work is skipped in that
          // case.
          if(getContext()!=null) {
              recyclerView.refreshComplete(1);
              recyclerAdapter.notifyDataSetChanged();
          }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        if(recyclerView!=null){
            // A disposed request delivers no further callbacks, so the indicator is stopped here.
            recyclerView.refreshComplete(1);
        }
        disposable.dispose();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return while nothing is shown, for example after a failed first load.
        if(feeds.size()==0){
            recyclerView.refresh();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentResh(IndexHolder holder) {
        // Reacts only to index 3; other index values are ignored.
        if (holder.index == 3) {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.refresh();
        }
    }
}
