/*
 * Shows the answers posted by one user as a paged list with pull-to-refresh and load-more. The
 * user comes from the fragment arguments, either as a serialized User under "user" or as a string
 * under "user_id", and is reduced to the userId string. The view is built once and kept in
 * rootView, and the first load starts from recyclerView.refresh(). loadAnswers fetches pages
 * through searchAnswers and appends them to answers. A tap on a row opens AnswerDetailActivity
 * with that answer's id.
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
import com.zalvatec.zalvatec.activity.ask.AnswerDetailActivity;
import com.zalvatec.zalvatec.adapter.CollectionAnswerAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.HomeAnswer;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户发表的回答
 */

public class AnswerUserRelesesFragment extends BaseFragment2 {
    /**
     * Every load outcome decides whether this or noDataView is visible.
     */
    @BindView(R.id.recycler_view) MyRecycleView recyclerView;
    @BindView(R.id.noDataLin) NoDataView3 noDataView;
    private CollectionAnswerAdapter adapter;
    /**
     * The one backing list, shared by the adapter, the click handler and every load callback. It
     * is changed in place, then redrawn.
     */
    private List<HomeAnswer> answers = new ArrayList<>();
    private LRecyclerViewAdapter wrapperAdapter;
    private CommonBackDialog loadingDialog;
    /**
     * A page shorter than this ends paging. With 10 asked and 4 returned, 4 < 10, so load-more
     * turns off.
     */
    private final int pageSize = 10;//暂定10，增量加载
    /**
     * 1-based index of the page last requested.
     */
    private int currentPage;
    private int itemCount = 0;
    /**
     * The User from the arguments. When it is null, only userId is taken from the "user_id"
     * string.
     */
    private User user;

    /**
     * The cached root view. While it is set, later onCreateView calls skip all setup and return
     * it.
     */
    private View rootView;
    /**
     * The id string sent to searchAnswers. It stays null when there are no arguments or neither
     * key is present.
     */
    private String userId;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only the first time, so listeners and the first load are not repeated when
        // the view is asked for again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_talk_list, container, false);
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            if (bundle != null) {
                user = (User) bundle.getSerializable("user");
                // A serialized User takes precedence over the "user_id" string, and its int id is
                // turned into text.
                if (user == null) {
                    userId = bundle.getString("user_id");
                } else {
                    userId = "" + user.id;
                }
            }
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            adapter = new CollectionAnswerAdapter(answers);
            wrapperAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(wrapperAdapter);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadAnswers(true);
                }
            });

            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click position indexes answers directly.
                    HomeAnswer answer = answers.get(position);
                    Intent it = new Intent(getActivity(), AnswerDetailActivity.class);
                    it.putExtra("answer_id", answer.id);
                    startActivity(it);

                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadAnswers(false);
                }
            });

            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // Starts the first load. Because of the rootView check, this happens only on first
            // creation.
            recyclerView.refresh();
        }
        return rootView;
    }

    @Override
    protected void init() {}

    /**
     * A refresh resets to page 1 and turns load-more on. A load-more steps to the next page, and
     * if that load-more fails the page steps back so the same page is asked for again.
     */
    protected void loadAnswers(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            currentPage = 1;//初始为1
        } else {
            currentPage++;
        }
        // Without a user id no request is made. The indicator is still stopped so the refresh or
        // load-more state ends.
        if (TextUtils.isEmpty(userId)) {
            recyclerView.refreshComplete(1);
            return;
        }
        // Asks for this user's answers by page. The last argument is passed as an empty string.
        YataoApiClient.getInstance().searchAnswers(currentPage, pageSize, userId ,"", new HttpSubscriber<List<HomeAnswer>>() {
            @Override
            protected void onSuccess(List<HomeAnswer> result, String objectName) {
                // Old rows are cleared only once a refresh succeeds.
                if (refresh) {
                    answers.clear();
                }
                // && binds before ||, so rows in this page or rows already held keep the list
                // shown. A refresh with no rows shows noDataView, because answers was just
                // cleared.
                if (result != null && result.size() != 0 || answers.size() != 0) {
                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A null or short page means no further load-more until the next refresh.
                    if (result == null || result.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    if (result != null) {
                        // Rows are appended as returned, with no per-item filtering.
                        answers.addAll(result);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (!refresh) {
                    currentPage--;
                } else {
                    // Only a failed refresh hides the list; a failed load-more keeps its rows.
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // The server message is shown on both the refresh and the load-more path.
                showToast(message);
            }

            @Override
            protected void onException(Throwable exception) {
                if (!refresh) {
                    currentPage--;
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);
                // The exception path stops the refresh or load-more indicator itself.
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onUnauthorized(String msg) {}

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the refresh or load-more indicator once the request finishes.
                recyclerView.refreshComplete(1);
            }
        });
    }

}
