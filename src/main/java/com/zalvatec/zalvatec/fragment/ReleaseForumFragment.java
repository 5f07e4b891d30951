/*
 * Shows a paginated list of forum articles, fetched ten at a time from YataoApiClient. When a User
 * arrives in the arguments, it pages through getArticlesByTag with that user's dz_user_id;
 * otherwise it pages through getFollowedArticles. The "flag" argument picks the row adapter:
 * ForumAdapter, which gets tag colors from cached app base data, or UserArticleAdapter.
 * Pull-to-refresh restarts at page 1 and replaces the rows, while load-more appends the next page
 * and steps the page counter back if the request fails. Tapping a row opens ForumDetailsActivity,
 * and a DividerHolder event posted on EventBus reloads the list.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.ForumAdapter;
import com.zalvatec.zalvatec.adapter.UserArticleAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.DividerHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseForumFragment extends BaseFragment2 {


    private final String logTag = ReleaseForumFragment.class.getName();
    @BindView(R.id.recycler_view)

    MyRecycleView recyclerView;
    private View contentView;
    /**
     * A reply with fewer rows than this is treated as the last page, and load-more is switched
     * off.
     */
    private final int pageSize = 10;
    /**
     * Backing list shared with whichever inner adapter is built; request callbacks clear or append
     * to it in place and then notify the wrapper adapter.
     */
    private ArrayList<ForumArticle> articles = new ArrayList<>();

    /**
     * Tag colors read from the cached app data; only ForumAdapter receives them.
     */
    private List<String> tags = new ArrayList<>();
    private LRecyclerViewAdapter adapter;
    /**
     * One-based page number of the last page requested; a refresh sets it to 1, load-more
     * increments it, and a failed load-more decrements it again.
     */
    private int page;
    private AppBaseData appData;

    @BindView(R.id.noDataLin)
    NoDataView3 noDataView;
    /**
     * When non-null, requests go to the by-user endpoint instead of the followed-articles
     * endpoint.
     */
    private User user;


    @Override
    protected void init() {
        Log.d(logTag, "initLoad");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read on every call, before the cached-view check, so user is reassigned
        // even when an existing view is returned.
        Bundle arguments = getArguments();
        String flag = "";
        if (null != arguments) {
            user = (User) arguments.getSerializable("user");
            flag = arguments.getString("flag");
        }
        // The view is built and bound only once; later calls return the same contentView without
        // rebinding or starting another load.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.fragment_doctor_forum, container, false);
            ButterKnife.bind(this, contentView);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            // If parsing the cached JSON yields null, tags stays empty and ForumAdapter gets an
            // empty list.
            String localTags = AppPrefs.getAppBaseCache();
            appData = new Gson().fromJson(localTags, new TypeToken<AppBaseData>() {
            }.getType());

            if (appData != null) {
                if (appData.tag_color_list_android != null) {
                    tags.addAll(appData.tag_color_list_android);
                }
            }


            //初始化，LRecycleView
            RecyclerView.Adapter adp = null;
            // TextUtils.isEmpty treats null as empty, so both a missing "flag" argument and
            // missing arguments select UserArticleAdapter.
            if (!TextUtils.isEmpty(flag)) {
                adp = new ForumAdapter(articles, tags);
            } else {
                adp = new UserArticleAdapter(articles);
            }
            // Wraps the row adapter so the LRecyclerView can add its refresh header and load-more
            // footer around the rows.
            adapter = new LRecyclerViewAdapter(adp);
            //设置Adapter
            recyclerView.setAdapter(adapter);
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
            // The position indexes articles directly. With no rows loaded, a tap triggers a reload
            // instead of opening details.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (articles.size() == 0) {
                        recyclerView.refresh();
                    } else {
                        ForumArticle forumArticle = articles.get(position);
                        Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
                        intent.putExtra("forumArticle", forumArticle);
                        startActivity(intent);

                    }


                }
            });
            // Starts the first load; the refresh goes through the OnRefreshListener above, which
            // calls loadData(true).
            recyclerView.refresh();
            // Tapping the picture in the empty-state view retries the load.
            noDataView.setOnPicClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerView.refresh();
                }
            });

        }


        return contentView;
    }

    /**
     * Computes the page to request and then calls one of two endpoints; both callbacks update
     * articles, the empty-state view and the load-more switch in the same way.
     */
    private void loadData(final boolean isRefresh) {


        if (isRefresh) {
            // Load-more has to be re-enabled here because an earlier short page may have turned it
            // off.
            recyclerView.setLoadMoreEnabled(true);
            page = 1;


        } else {
            page++;
        }
        if (user != null) {
            YataoApiClient.getInstance().getArticlesByTag(page, pageSize, user.dz_user_id + "", new HttpSubscriber<List<ForumArticle>>(getContext()) {
                @Override
                protected void onFailure(String error) {
                    // Rolling the page back makes the next load-more ask for the same page again;
                    // for example, a failed request for page 3 leaves page at 2.
                    if (!isRefresh) {
                        page--;
                    } else {
                        // Only a failed refresh hides the list; a failed load-more keeps its rows.
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(error);
                }

                @Override
                protected void onSuccess(List<ForumArticle> data, String message) {

                    // Old rows are cleared only once the new page has arrived, so they stay on
                    // screen while the refresh is running.
                    if (isRefresh) {
                        articles.clear();
                    }
                    if (null != data) {

                        noDataView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // For example, 7 rows against a page size of 10 marks the end, and
                        // load-more stays off until the next refresh.
                        if (data.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);

                        }
                        articles.addAll(data);
                        recyclerView.refreshComplete(1);
                        adapter.notifyDataSetChanged();


                    }
                }

                @Override
                protected void onException(Throwable e) {
                    // Same page rollback and empty-state handling as onFailure, with the refresh
                    // indicator also stopped here.
                    if (!isRefresh) {
                        page--;
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    recyclerView.refreshComplete(1);
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String error) {
                    // The activity is checked because the reply can arrive after the fragment has
                    // detached.
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    recyclerView.refreshComplete(10);
                }
            });
        } else {
            // Followed-articles branch, used when no user was passed; its callbacks mirror the
            // by-user branch above.
            YataoApiClient.getInstance().getFollowedArticles(page, pageSize, new HttpSubscriber<List<ForumArticle>>(getContext()) {
                @Override
                protected void onFailure(String error) {
                    if (!isRefresh) {
                        page--;
                    } else {
                        // Only a failed refresh hides the list; a failed load-more keeps its rows.
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(error);
                }

                @Override
                protected void onSuccess(List<ForumArticle> data, String message) {

                    if (isRefresh) {
                        articles.clear();
                    }
                    if (null != data) {

                        noDataView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (data.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);

                        }
                        articles.addAll(data);
                        adapter.notifyDataSetChanged();


                    }
                }

                @Override
                protected void onException(Throwable e) {
                    if (!isRefresh) {
                        page--;
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    recyclerView.refreshComplete(1);
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String error) {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    recyclerView.refreshComplete(1);
                }
            });
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, and EventBus rejects a second
        // registration of the same subscriber, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until onDestroy, so events posted while the fragment is stopped still
        // trigger a reload.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Any DividerHolder event reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelSuccess(DividerHolder msg) {
        recyclerView.refresh();
    }


}
