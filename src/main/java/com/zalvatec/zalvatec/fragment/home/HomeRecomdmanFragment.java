/*
 * Shows a paged list of mixed home feed items and, when an item is tapped, opens a screen that
 * matches the item's type. Pull-to-refresh and load-more both go through loadRecommendFeeds, which
 * fills feeds in place and caches the first page in AppPrefs. The positions of the last tapped
 * items are kept, so EventBus events from the opened screens can update that item's counters and
 * flags without a reload. Requests are cancelled on pause, and a refresh starts again on resume if
 * nothing is loaded.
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
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.activity.UrlArticlePreView2;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.activity.casenew.CasePreView;
import com.zalvatec.zalvatec.adapter.HomeAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.event.IndexHolder;
import com.zalvatec.zalvatec.event.DetailHolder;
import com.zalvatec.zalvatec.event.LabelInfo;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.entity.HomeFeed;
import com.zalvatec.zalvatec.entity.PromotionEntity;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeRecomdmanFragment extends BaseFragment2 {

    private View rootView;
    private LRecyclerViewAdapter wrappedAdapter;
    private Disposable loadSubscription;
    private List<HomeFeed> feeds = new ArrayList<>();
    /**
     * Position of the last tapped item of any type, -1 until the first tap; onUpdateArticleSuccess
     * reads it.
     */
    private int clickedPosition = -1;
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private final int pageSize = 10;
    private int pageNum = 1;
    /**
     * Position of the last tapped forum.thread item, starting at 0; onUserSelectSuccess reads it.
     */
    private int selectedIndex = 0;

    public HomeRecomdmanFragment() {
    }

    /**
     * Left empty: loading starts from recyclerView.refresh() at the end of onCreateView and from
     * onResume.
     */
    @Override
    protected void init() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and its setup are kept across onDestroyView, so this block runs once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_thread_collection, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            HomeAdapter adapter = new HomeAdapter(feeds);
            wrappedAdapter = new LRecyclerViewAdapter(adapter);
            LoadingRefreshHeader pullToRefreshView = new LoadingRefreshHeader(getContext());
            wrappedAdapter.setRefreshHeader(pullToRefreshView);
            recyclerView.setAdapter(wrappedAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh goes straight to page 1 of the feed.
                    loadRecommendFeeds(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadRecommendFeeds(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

            wrappedAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Stored before the type switch, so it is set even for types that open
                    // nothing.
                    clickedPosition = position;
                    HomeFeed homeFeed = feeds.get(position);
                    // Every tap sends an analytics event with the item id under sideId, before the
                    // type is checked.
                    Map<String, String> map = new HashMap<>();
                    map.put("sideId", homeFeed.id + "");
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_item), map);
                    Intent i = new Intent();
                    switch (homeFeed.type) {
                        case "url":

                            // A non-empty url opens the article preview, adding url_article's id
                            // when there is one; otherwise the article object goes to the web
                            // view.
                            if (!TextUtils.isEmpty(homeFeed.url)) {
                                i.setClass(getActivity(), UrlArticlePreView2.class);
                                i.putExtra("url", homeFeed.url);
                                if(homeFeed.url_article!=null){
                                    i.putExtra("url_id", homeFeed.url_article.id + "");
                                }
                            } else {
                                i.setClass(getActivity(), WebviewActivity.class);
                                i.putExtra("url_article", homeFeed.url_article);
                                //                                    用来判断是从哪儿进来的
                                i.putExtra("articleType", "homeFeed");
                            }
                            break;

                        case "forum.thread":
                            // The view count is raised locally before the screen opens, so the
                            // list shows the new count on return; selectedIndex lets later
                            // DetailHolder events find this item.
                            selectedIndex = position;
                            if(feeds.get(position).thread!=null){
                                feeds.get(position).thread.view_num = feeds.get(position).thread.view_num + 1;
                            }
                            wrappedAdapter.notifyDataSetChanged();
                            i.setClass(getActivity(), ForumDetailsActivity.class);
                            i.putExtra("forumArticle", homeFeed.thread);
                            // onUserSelectSuccess accepts only events whose description is this
                            // same HomePage string.
                            i.putExtra("activityName", "HomePage");
                            break;
                        case "doctor":
                            i.setClass(getActivity(), DoctorActivityModify.class);
                            i.putExtra("doctor_id", homeFeed.doctor.id);
                            break;

                        case "case":

                            i.putExtra("brace_case_id", homeFeed.brace_case.id + "");
                            i.setClass(getActivity(), CasePreView.class);
                            break;

                        // Promotions open the web view with share extras and send a separate
                        // ad_click event with the promotion id.
                        case "promotion":
                            i.setClass(getActivity(), WebviewActivity.class);
                            PromotionEntity promotion = homeFeed.promotion;
                            i.putExtra("share_url", promotion.url);
                            i.putExtra("share_icon", promotion.image);
                            i.putExtra("share_content", promotion.title);
                            Map<String, String> advMap = new HashMap<>();
                            advMap.put("ad_id", "" + promotion.id);
                            MobclickAgent.onEvent(getActivity(), getActivity().getResources().getString(R.string.ad_click), advMap);
                            break;

                        case "hospital":
                            i.setClass(getActivity(), HospitalActivity.class);
                            i.putExtra("hospital", homeFeed.hospital);
                            break;
                        // Unknown types open nothing, though the analytics event has already been
                        // sent.
                        default:
                            return;
                    }
                    startActivity(i);
                }
            });
            // Starts the first load; the list's refresh runs the refresh listener set above.
            recyclerView.refresh();
        }
        // Binding on every call restores recyclerView after onDestroyView has cleared it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Refresh resets to page 1 and turns load-more back on. Otherwise the next page is requested
     * and kept once it arrives, e.g. 2 asks for items 11–20.
     */
    private void loadRecommendFeeds(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageNum = 1;
        }
        final int page = refresh ? 1 : pageNum + 1;
        YataoApiClient.getInstance().getHomeFeeds(page, pageSize, new HttpSubscriber<List<HomeFeed>>() {
            @Override
            protected void onSuccess(List<HomeFeed> data, String errorMessage) {
                // pageNum advances only on success, so a failed load-more asks for the same page
                // again next time.
                pageNum = page;
                if (refresh) {
                    feeds.clear();
                }
                // && binds tighter than ||, so the list stays visible when this page has items or
                // earlier items remain. E.g. a refresh that returns nothing empties feeds and
                // hides the list, while an empty page 3 after 20 items keeps the list shown and
                // only turns load-more off.
                if (data != null && data.size() != 0 || feeds.size() != 0) {
                    // getContext() is null once the fragment is detached, and view changes are
                    // skipped then.
                    if (getContext() != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    // A null or short page, e.g. 6 of 10, is taken as the last one.
                    if (data == null || data.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    if (data != null) {
                        feeds.addAll(data);
                        // Only the first page is cached, so the cache always starts at the top of
                        // the list.
                        if (refresh) {
                            AppPrefs.setHomeArticleCache(new Gson().toJson(data));
                        }
                    }
                } else if (getContext() != null) {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if (getContext() != null) {
                }
                showToast(errorMessage);
            }

            @Override
            protected void onUnauthorized(String errorMessage) {

            }

            @Override
            protected void onException(Throwable e) {
                if (getContext() != null) {
                    wrappedAdapter.notifyDataSetChanged();
                }
                showToast(R.string.request_error);
            }

            @Override
            public void onComplete() {
                // Ends the spinner and redraws the list, because onSuccess only edits feeds.
                super.onComplete();
                if (getContext() != null) {
                    recyclerView.refreshComplete(1);
                    wrappedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                loadSubscription = d;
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
        // Registration lasts from the first onStart until onDestroy, so the check prevents a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Ends any running refresh and cancels the current request so that its reply isn't applied
     * after the pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (recyclerView != null) {
            recyclerView.refreshComplete(1);
        }
        loadSubscription.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list on resume, for example because the pause cancelled the first load, starts
        // a new refresh.
        if (feeds.size() == 0) {
            recyclerView.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Applies a change reported for the thread at selectedIndex. When title is "0", name "0" sets
     * is_like to level and name "1" sets is_favorite to level; name "2" adds one to reply_num.
     * Events with any description other than HomePage are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSelectSuccess(DetailHolder detailHolder) {
        if (!TextUtils.isEmpty(detailHolder.description) && detailHolder.description.equals("HomePage")) {
            if (detailHolder.name.equals("0")) {
                if (detailHolder.title.equals("0")) {
                    feeds.get(selectedIndex).thread.is_like = detailHolder.level;
                }
            } else if (detailHolder.name.equals("1")) {
                if (detailHolder.title.equals("0")) {
                    feeds.get(selectedIndex).thread.is_favorite = detailHolder.level;
                }
            } else if (detailHolder.name.equals("2")) {
                feeds.get(selectedIndex).thread.reply_num = feeds.get(selectedIndex).thread.reply_num + 1;
            }
            wrappedAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Unless title is banner, copies the reported values to the article at clickedPosition. url
     * and subtitle are parsed as the favorite and like counts, and total and index go to
     * is_favorite and is_like. parseInt throws NumberFormatException if either string is not a
     * whole number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateArticleSuccess(LabelInfo info) {
        if (!info.title.equals("banner")) {
            if (clickedPosition != -1) {
                feeds.get(clickedPosition).url_article.favorite_num = Integer.parseInt(info.url);
                feeds.get(clickedPosition).url_article.is_favorite = info.total;
                feeds.get(clickedPosition).url_article.like_num = Integer.parseInt(info.subtitle);
                feeds.get(clickedPosition).url_article.is_like = info.index;
                wrappedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentResh(IndexHolder indexHolder){
        // Acts only on index 1; the focus fragment acts on 0.
        if(indexHolder.index==1){
            recyclerView.smoothScrollToPosition(0);
            recyclerView.refresh();
        }
    }
}
