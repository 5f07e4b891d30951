/*
 * Shows the questions posted by one user as a paged list, ten per request, and opens a tapped one
 * in AskDetailActivity. The user comes from the fragment arguments, either as a User object or as
 * a plain id string. onCreateView builds the view only once and keeps it in rootView. loadData
 * requests pages from searchAsks with that id, moves the page counter, and fills asks. It also
 * switches between the list and the no-data view.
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

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;
import com.zalvatec.zalvatec.adapter.CollectionAskAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户发布的问答页
 */
public class AskUserRelesesFragment extends BaseFragment2 {

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noDataLin)
    NoDataView3 noDataView;

    private CollectionAskAdapter collectionAdapter;

    private List<HomeAsk> asks = new ArrayList<>();

    /**
     * One-based page last requested; refresh resets it to 1, load-more raises it, and a failed
     * request lowers it back.
     */
    private int page;
    /**
     * A reply shorter than this is treated as the final page.
     */
    private final int pageSize = 10;

    private int clickedPosition = 0;
    private LRecyclerViewAdapter wrapperAdapter;
    private CommonBackDialog loadingDialog;

    /**
     * Set only when the arguments carry a User under "user".
     */
    private User user;
    /**
     * Cached so a later onCreateView returns the same view without rebinding, re-wiring or
     * refreshing again.
     */
    private View rootView;
    /**
     * Request key for searchAsks; stays null when there are no arguments, which stops any request
     * in loadData.
     */
    private String userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_my_talk_list, container, false);
            ButterKnife.bind(this, rootView);

            // 获取传数据过来
            Bundle b = getArguments();
            if (b != null) {
                // A User object takes priority; "user_id" is read only when it is absent.
                user = (User) b.getSerializable("user");
                if (user == null)
                {
                    userId = b.getString("user_id");
                }
                else {
                    // The numeric id is turned into a string by concatenation.
                    userId = user.id + "";
                }
            }

            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            collectionAdapter = new CollectionAskAdapter(asks);
            wrapperAdapter = new LRecyclerViewAdapter(collectionAdapter);
            recyclerView.setAdapter(wrapperAdapter);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(true);
                }
            });
            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The wrapper's position indexes asks directly; only the ask id is passed to
                    // the detail screen.
                    HomeAsk ask = asks.get(position);
                    Intent intent = new Intent(getActivity(), AskDetailActivity.class);
                    intent.putExtra("ask_id", ask.id);
                    startActivity(intent);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadData(false);
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main , R.color.white);
            // The first load goes through onRefresh, so it must follow the listener setup.
            recyclerView.refresh();
        }

        return rootView;
    }

    @Override
    protected void init() {

    }

    /**
     * Example: refresh requests page 1 and re-enables load-more; a following load-more requests
     * page 2, and if that fails page returns to 1.
     */
    protected void loadData(boolean refresh) {

        if (refresh)
        {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        }
        else
            page ++;


        if (!TextUtils.isEmpty(userId))
        {
            // The user id is passed as a string and the last argument is an empty string.
            YataoApiClient.getInstance().searchAsks(page, pageSize, ""+userId, "", new HttpSubscriber<List<HomeAsk>>() {
                @Override
                protected void onFailure(String msg) {
                    if (!refresh) page--;
                    // Only a failed refresh hides the list; a failed load-more keeps its rows.
                    if (refresh)
                    {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(msg);
                }

                @Override
                protected void onSuccess(List<HomeAsk> _asks, String msg) {
                    // The old rows stay until a reply arrives, then are dropped only for a
                    // refresh.
                    if (refresh)
                    {
                        asks.clear();
                    }

                    // Keeps the list when this page or earlier pages have rows; otherwise the
                    // no-data view replaces it.
                    if ((_asks != null && _asks.size() != 0) || asks.size() != 0)
                    {
                        noDataView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // Example: 3 results end paging; exactly 10 keep load-more on until an
                        // empty page turns it off.
                        if (_asks == null || _asks.size() < pageSize)
                            recyclerView.setLoadMoreEnabled(false);

                        if (_asks != null)
                            asks.addAll(_asks);
                        collectionAdapter.notifyDataSetChanged();
                    }
                    else {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onUnauthorized(String msg) {

                }

                @Override
                protected void onException(Throwable e) {
                    if (!refresh) page--;
                    if (refresh)
                    {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(R.string.request_error);
                    // Called here and in onComplete so the indicator stops whichever callback ends
                    // the request.
                    recyclerView.refreshComplete(1);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    recyclerView.refreshComplete(1);
                }
            });
        }
        else {
            // With no user id nothing is requested, but the indicator is still stopped so the list
            // does not stay in a loading state.
            recyclerView.refreshComplete(1);
        }

    }


}
