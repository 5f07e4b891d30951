/*
 * Shows collected answers as a paged list with pull-to-refresh and load-more. onCreateView puts a
 * CollectionAnswerAdapter over the answers field into the list. It hooks refresh to
 * loadAnswers(true) and load-more to loadAnswers(false), then asks for the first load with
 * recyclerView.refresh(). loadAnswers fetches one page of collections of kind "ask.answer" and
 * appends each wrapped answer. It then shows either the list or the no-network layout. A tap on a
 * row opens AnswerDetailActivity with that answer's id.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Collection;
import com.zalvatec.zalvatec.entity.HomeAnswer;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的问答
 */

public class AnswerCollectionFragment extends BaseFragment2 {
    /**
     * The refreshable list. Every load outcome decides whether this or noNetLin is visible.
     */
    @BindView(R.id.recycler_view) MyRecycleView recyclerView;
    private CollectionAnswerAdapter adapter;
    /**
     * The one backing list, shared by the adapter, the click handler and every load callback. It
     * is changed in place, then notifyDataSetChanged redraws the rows.
     */
    private List<HomeAnswer> answers = new ArrayList<>();
    private LRecyclerViewAdapter wrapperAdapter;
    private CommonBackDialog loadingDialog;
    /**
     * A page shorter than this means the end. With 10 asked and 7 returned, 7 < 10, so load-more
     * turns off.
     */
    private final int pageSize = 10;//暂定10，增量加载
    /**
     * 1-based index of the page last requested. loadAnswers sets it or steps it.
     */
    private int currentPage;
    private int itemCount = 0;

    /**
     * Shown instead of the list when there is nothing to show or a refresh fails.
     */
    @BindView(R.id.noNetImg) ImageView noNetImg;
    @BindView(R.id.no_net_lin) LinearLayout noNetLin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh view is inflated and bound on every call. Nothing is cached between calls.
        View view = inflater.inflate(R.layout.fragment_thread_collection2, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        adapter = new CollectionAnswerAdapter(answers);
        // The click listener is set on this wrapper, not on CollectionAnswerAdapter itself.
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
                // The click position is used directly as an index into answers.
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
        // Asks for the first load. Nothing else in onCreateView requests data.
        recyclerView.refresh();
        return view;
    }

    /**
     * Left empty, since all setup happens in onCreateView.
     */
    @Override
    protected void init() {

    }

    /**
     * A refresh resets to page 1 and turns load-more back on; otherwise the next page is asked
     * for. currentPage moves before the request and moves back if a load-more fails, so the
     * failed page is asked for again on the next load-more.
     */
    protected void loadAnswers(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            currentPage = 1;//初始为1
        } else {
            currentPage++;
        }
        // Passes "ask.answer" as the kind of collection to fetch. currentPage and pageSize pick
        // the slice.
        YataoApiClient.getInstance().getCollections(currentPage, pageSize, "ask.answer", new HttpSubscriber<List<Collection>>() {
            @Override
            protected void onSuccess(List<Collection> result, String objectName) {
                // Old rows are dropped only once a refresh succeeds, so they stay on screen while
                // the request runs.
                if (refresh) {
                    answers.clear();
                }
                // && binds before ||, so the list shows if this page has rows or rows are already
                // held. A load-more that returns 0 rows while 10 are held keeps the list. A
                // refresh that returns 0 rows finds answers just cleared and shows the empty
                // layout.
                if (result != null && result.size() != 0 || answers.size() != 0) {
                    noNetLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A null or short page marks the last page, so load-more stays off until the
                    // next refresh.
                    if (result == null || result.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    if (result != null) {
                        for (Collection c : result) {
                            // Each collection wraps one answer; entries whose answer is missing
                            // are skipped.
                            if (c.ask_answer != null) {
                                answers.add(c.ask_answer);
                            }
                        }
                    }
                    // One full redraw after all rows of the page are added.
                    adapter.notifyDataSetChanged();
                } else {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (!refresh) {
                    currentPage--;
                } else {
                    // Only a failed refresh hides the list; a failed load-more keeps its rows.
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // The server message is shown for both a failed refresh and a failed load-more.
                showToast(message);
            }

            @Override
            protected void onException(Throwable exception) {
                if (!refresh) {
                    currentPage--;
                } else {
                    noNetLin.setVisibility(View.VISIBLE);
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
