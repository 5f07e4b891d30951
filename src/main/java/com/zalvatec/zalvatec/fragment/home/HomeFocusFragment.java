/*
 * Shows a home-screen list of users and, for a logged-in user who follows someone, a paged feed of
 * posts. A refresh runs init(), which fetches the users first. Only when that succeeds with
 * hasFollowing set does loadFocusUsers go on to loadFocusFeeds, which fills focusFeeds page by
 * page. Both lists are filled in place and drawn through the wrapped adapter, and each reply is
 * cached as JSON in AppPrefs. The view is built once and kept when the view is recreated; EventBus
 * events toggle hasFollowing or force a refresh, and onPause cancels requests in flight.
 */
package com.zalvatec.zalvatec.fragment.home;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.HomeFocusAdapter2;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.event.IndexHolder;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.component.CommonPalyer;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.entity.HomeFocus;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.entity.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFocusFragment extends BaseFragment2 {

    private View rootView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private LRecyclerViewAdapter wrappedAdapter;
    /**
     * Handles of the latest feed and user requests, stored in onSubscribe so that onPause can
     * cancel them; each new request replaces its handle.
     */
    private Disposable loadSubscription;
    private Disposable userSubscription;
    /**
     * Page size sent with each feed request. A reply shorter than this counts as the last page and
     * turns load-more off; e.g. a reply of 7 items ends paging.
     */
    private final int pageSize = 10;
    /**
     * 1-based page number of the last feed page loaded.
     */
    private int pageNum = 1;
    /**
     * Filled in place with clear and addAll and never reassigned, and given to the adapter in
     * onCreateView, so changes appear after notifyDataSetChanged.
     */
    private List<HomeFocus> focusFeeds = new ArrayList<>();
    private List<User> focusUsers = new ArrayList<>();
    /**
     * Gates loading the feed: computed from the login user's follow_count in onCreateView and
     * computed again on each VisibleHolder event.
     */
    private boolean hasFollowing = false;
    /**
     * Set on every onCreateView and released in onDestroyView, which sets recyclerView to null;
     * this is why the request callbacks check recyclerView for null.
     */
    Unbinder unbinder;

    public HomeFocusFragment() {
    }

    /**
     * Refresh entry point: it starts with the users, and the feed is loaded only from the success
     * path of loadFocusUsers.
     */
    @Override
    protected void init() {
        loadFocusUsers(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives onDestroyView, so the adapter, the listeners and the first load are
        // set up only on the first call; later calls reuse them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_thread_collection, container, false);
            ButterKnife.bind(this, rootView);
            User user = AppPrefs.getLoginUser();
            // A follow_count above zero means there is a feed to load; the same flag tells the
            // adapter whether to show it.
            if (user != null && user.follow_count > 0) {
                hasFollowing = true;
            }
            HomeFocusAdapter2 adapter = new HomeFocusAdapter2(focusFeeds,focusUsers, getContext(), hasFollowing);
            wrappedAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            LoadingRefreshHeader pullToRefreshView = new LoadingRefreshHeader(getContext());
            wrappedAdapter.setRefreshHeader(pullToRefreshView);
            recyclerView.setAdapter(wrappedAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    init();
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Load-more also reloads the users before it asks for the next feed page; when
                    // offline it only ends the loading footer.
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadFocusUsers(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });
            adapter.setVideoClickListener(new HomeFocusAdapter2.VideoClickListener() {
                @Override
                public void onVideoClick(VideoInfo info) {
                    Intent i = new Intent();
                    i.setClass(getContext(), CommonPalyer.class);
                    i.putExtra("paly_url", info.video_url);
                    startActivity(i);
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.bg);
            init();
        }
        // Binding on every call restores recyclerView after an earlier onDestroyView cleared it;
        // only this binding's unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Refresh resets to page 1 and turns load-more back on. Otherwise the next page is requested,
     * e.g. page 1 to 2 asks for items 11–20, and pageNum advances once that page arrives.
     */
    private void loadFocusFeeds(final boolean refresh) {
        final int page;
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page = pageNum + 1;
        }
        YataoApiClient.getInstance().getHomeFocus(page, pageSize, new HttpSubscriber<List<HomeFocus>>() {
            @Override
            protected void onSuccess(List<HomeFocus> data, String errorMessage) {
                // pageNum moves only on success, so after a failure the next load-more asks for
                // the same page again.
                pageNum = page;
                if (refresh) {
                    focusFeeds.clear();
                }
                // E.g. 10 items asked for and 4 returned: load-more stays off until a refresh
                // turns it back on.
                if (data.size() < pageSize) {
                    recyclerView.setLoadMoreEnabled(false);
                } 
                focusFeeds.addAll(data);
                // Caches the first page's JSON only, not the accumulated list.
                if (refresh) {
                    AppPrefs.setHomeFocusContent(new Gson().toJson(data));
                }
            }

            @Override
            protected void onFailure(String errorMessage) {
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                    // A failed feed load hides the whole list, users included, until a later users
                    // reply makes it visible again.
                    recyclerView.setVisibility(View.GONE);
                }
                wrappedAdapter.notifyDataSetChanged();
                showToast(errorMessage);
            }

            @Override
            protected void onUnauthorized(String errorMessage) {

            }

            @Override
            protected void onException(Throwable e) {
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                    recyclerView.setVisibility(View.GONE);
                }
                wrappedAdapter.notifyDataSetChanged();
                    showToast(R.string.request_error);
            }

            @Override
            public void onComplete() {
                // The success path redraws here, because onSuccess only changes focusFeeds.
                super.onComplete();
                if (recyclerView != null) {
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

    /**
     * Fetches the user list and replaces focusUsers. When the user is logged in and hasFollowing
     * is set, it goes on to loadFocusFeeds with the same refresh flag; otherwise it ends the
     * refresh itself. focusUsers is cleared before the null check, so a null reply leaves the user
     * list empty.
     */
    private void loadFocusUsers(final boolean refresh) {
        YataoApiClient.getInstance().getOnlineUsers(new HttpSubscriber<List<User>>() {
            @Override
            protected void onSuccess(List<User> data, String errorMessage) {
                focusUsers.clear();
                if (data == null) {
                    if (recyclerView != null) {
                        recyclerView.refreshComplete(1);
                        wrappedAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                if(recyclerView!=null){
                    recyclerView.setVisibility(View.VISIBLE);
                    focusUsers.addAll(data);
                    User user = AppPrefs.getLoginUser();
                    // When the feed load follows, that load's callbacks end the refresh spinner,
                    // so it isn't ended here.
                    if (hasFollowing && user != null) {
                        loadFocusFeeds(refresh);
                    } else {
                        recyclerView.refreshComplete(1);
                        wrappedAdapter.notifyDataSetChanged();
                    }
                }
                // Reached only for non-null data, and it runs even when the view is unbound
                // because it doesn't touch recyclerView.
                AppPrefs.setHomeFocusPer(new Gson().toJson(data));
            }

            @Override
            protected void onFailure(String errorMessage) {
                showToast(errorMessage);
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                }
                    wrappedAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onUnauthorized(String errorMessage) {

            }

            @Override
            protected void onException(Throwable e) {

                showToast(R.string.request_error);
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                }
                    wrappedAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                userSubscription = d;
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
        // onStart runs on every return to the foreground, but unregistering waits until onDestroy,
        // so the check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Disposing both requests drops any reply that arrives after the pause, so the spinner is
     * ended here because no callback would end it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (recyclerView != null) {
            recyclerView.refreshComplete(1);
        }
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
        if (userSubscription != null) {
            userSubscription.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty user list means nothing has loaded yet or the last load was cancelled or came
        // back empty, so a refresh starts again.
        if(focusUsers.size() == 0) {
            recyclerView.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads follow_count again, passes the flag to the adapter and refreshes, so the feed appears
     * or disappears to match the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(VisibleHolder visibleHolder) {
        User user = AppPrefs.getLoginUser();
        if (user != null && user.follow_count > 0) {
            hasFollowing = true;
            ((HomeFocusAdapter2) wrappedAdapter.getInnerAdapter()).setShowFocus(hasFollowing);
        } else {
            hasFollowing = false;
            ((HomeFocusAdapter2) wrappedAdapter.getInnerAdapter()).setShowFocus(hasFollowing);
        }
        if (recyclerView != null) {
            recyclerView.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentResh(IndexHolder indexHolder){
        // Acts only on index 0; the recommendation fragment acts on 1.
        if(indexHolder.index==0){
            recyclerView.smoothScrollToPosition(0);
            recyclerView.refresh();
        }
    }
}
