/*
 * Lists users matching a search keyword, fetched page by page from the search API with
 * pull-to-refresh and load-more. onCreateView builds the list once, reads the keyword from the
 * arguments and triggers the first refresh. The refresh and load-more listeners both call
 * loadData, whose callbacks update the shared users list, pageNum and the empty-state view.
 * Tapping a row opens the user detail screen with that user's id. onPause cancels the running
 * request through the stored disposable, and onResume reloads when the list is still empty.
 */
package com.zalvatec.zalvatec.fragment.home.search;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.adapter.UserAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView5;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchUserFragment extends BaseFragment2{

    //无数据时显示
    @BindView(R.id.no_data_lin)
    NoDataView5 noDataLin;
    //列表
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    //adapter
    private UserAdapter userAdapter;
    //列表外层adapter
    private LRecyclerViewAdapter recyclerAdapter;
    //用户
    private List<User> users = new ArrayList<>();
    /**
     * Cached layout; while it is non-null, onCreateView skips all setup and reuses it along with
     * its adapters and listeners.
     */
    private View rootView;
    private Unbinder unbinder;
    //分页请求数
    private final int pageSize = 10;
    //当前页
    private int pageNum = 1;
    //搜索关键字
    private String keyWord = "";
    /**
     * Handle of the latest search request, which onPause uses to cancel it.
     */
    private Disposable disposable;

    public HomeSearchUserFragment() {
        // Required empty public constructor
    }


    @Override
    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hone_search_list, container, false);
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            if (null != bundle) {
                // A bundle without this key leaves keyWord null rather than the empty default.
                keyWord = bundle.getString("keyWord");
            }
            noDataLin.setText("暂无数据");
            userAdapter = new UserAdapter(users);
            recyclerAdapter = new LRecyclerViewAdapter(userAdapter);
            recyclerAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    User user = users.get(position);
                    Intent intent = new Intent(getContext(), UserDetailActivity.class);
                    intent.putExtra("user_id", user.id+"");
                    startActivity(intent);
                }
            });
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            recyclerView.setAdapter(recyclerAdapter);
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
                    // 网络请求
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadData(false);
                    } else {
                        // Without a network the footer is closed at once so it does not keep
                        // spinning; pageNum is unchanged, so the next attempt asks for the same
                        // page.
                        recyclerView.refreshComplete(1);
                    }
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // Starts the first load through the refresh listener, so page 1 is requested.
            recyclerView.refresh();
        }
        // Binding again here supplies the unbinder released in onDestroyView, including when the
        // cached view is returned on a later call.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 加载 用户列表数据
     *
     * @param isRefresh
     */
    private void loadData(boolean isRefresh) {
        // requestPage is fixed up front and copied into pageNum only on a non-null success, so a
        // failed load-more leaves pageNum as it was; for example, with pageNum 2, load-more asks
        // for page 3, and pageNum becomes 3 only once data arrives.
        final int requestPage;
        if (isRefresh) {
            // A refresh re-enables load-more, which an earlier short page may have turned off.
            recyclerView.setLoadMoreEnabled(true);
            requestPage = 1;
        } else {
            requestPage = pageNum + 1;
        }
        YataoApiClient.getInstance().searchHomeTags(requestPage, pageSize, "user", keyWord, new HttpSubscriber<HomeSearch>() {
            @Override
            protected void onFailure(final String msg) {
                // Failure shows the empty view only when nothing is listed, so rows already shown
                // stay visible.
                if (users.isEmpty()) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete(1);
                showToast(msg);
            }

            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            protected void onSuccess(HomeSearch data, final String msg) {
                // Clearing happens in the callback rather than before the request, so old rows
                // stay until the new first page arrives.
                if (isRefresh) {
                    users.clear();
                }
                if (data == null) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.refreshComplete(1);
                }else{
                    pageNum = requestPage;
                    // A page shorter than pageSize is taken as the last; for example, 7 of 10
                    // users disables load-more until the next refresh.
                    if (data.user_list.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    users.addAll(data.user_list);

                    // This checks the combined list, so an empty refresh shows the empty view
                    // while an empty later page keeps the existing rows.
                    if (users.size()>0) {
                        noDataLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerAdapter.notifyDataSetChanged();
                    } else {
                        noDataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (recyclerView != null)
                        recyclerView.refreshComplete(1);
                }
            }

            @Override
            protected void onException(final Throwable t) {
                if (users.isEmpty()) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            @Override
            public void onComplete() {
                super.onComplete();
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
        // Releases the view references from the second bind; the cached rootView itself is kept
        // for reuse.
        unbinder.unbind();

        Log.e("HomeSearchUser","is onDestroyView");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("HomeSearchUser","is star");

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("HomeSearchUser","is pause" );

        // Ends any running indicator before cancelling, since a disposed request gets no further
        // callback to end it.
        recyclerView.refreshComplete(1);
        disposable.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list, for example after a request cancelled in onPause, triggers a fresh load
        // on return.
        if(users.size()==0){
            recyclerView.refresh();
        }
        Log.e("HomeSearchUser","is onResume");
    }
}
