/*
 * Lists the user's answers ten at a time from getAnswersPage, with pull-to-refresh and load-more
 * on the same page counter scheme. Tapping a row opens AnswerDetailActivity with the answer id.
 * The delete button opens a confirmation dialog, and confirming it calls acceptAnswer with that id
 * and removes the row once the call succeeds. The subscription of the latest load is kept so that
 * onPause can cancel a running load, and onResume then restarts it from page 1.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.zalvatec.zalvatec.activity.ask.AnswerDetailActivity;
import com.zalvatec.zalvatec.adapter.AnswerAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.HomeAnswer;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于用户回答
 */
public class ReleseAnswerFragment extends BaseFragment2 {

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;


    @BindView(R.id.noDataLin)
    NoDataView3 noDataLin;
    private AnswerAdapter answerAdapter;


    /**
     * Rows shown by AnswerAdapter. Refreshes clear it and load-more appends to it.
     */
    private List<HomeAnswer> answers = new ArrayList<>();
    /**
     * One-based page counter: set to 1 on refresh, incremented on load-more, decremented after a
     * failed load-more.
     */
    private int page;
    private final int pageSize = 10;
    private int index = 0;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Kept in a field so the success callback of deleteAnswer can dismiss the dialog.
     */
    private CommonBackDialog confirmDialog;

    public ReleseAnswerFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_common_list, container, false);
        unbinder = ButterKnife.bind(this, inflate);

        noDataLin.setOnPicClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.refresh();

            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        answerAdapter = new AnswerAdapter(getContext());


        // The adapter is handed this same list, and it is handed the list again after each
        // successful load.
        answerAdapter.setItems(answers);
        answerAdapter.setClickListener(new AnswerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // The position indexes answers directly.
                HomeAnswer homeAnswer = answers.get(position);
                Intent intent = new Intent(getActivity(), AnswerDetailActivity.class);
                intent.putExtra("answer_id", homeAnswer.id);
                startActivity(intent);
            }
        });

        answerAdapter.setDeleteListener(new AnswerAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                showDeleteDialog(position);
            }
        });

        lRecyclerAdapter = new LRecyclerViewAdapter(answerAdapter);

        recyclerView.setAdapter(lRecyclerAdapter);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);

            }
        });
        // The wrapper's own item click does nothing; row taps reach the listener set on
        // answerAdapter above.
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

        // Starts the first load through the refresh listener, which calls loadData(true).
        recyclerView.refresh();

        return inflate;
    }


    @Override
    protected void init() {


    }


    /**
     * Requests page 1 or the next page and merges the result into answers. The empty-state view is
     * shown only when no rows remain.
     */
    protected void loadData(final boolean isRefresh) {


        if (isRefresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        YataoApiClient.getInstance().getAnswersPage(page, pageSize, new HttpSubscriber<List<HomeAnswer>>() {
            @Override
            protected void onFailure(String error) {
                // A failed load-more keeps the rows already shown; the empty-state view appears
                // only if nothing has been loaded.
                if (!isRefresh) page--;
                if (answers.size() == 0) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(error);
            }

            @Override
            protected void onSuccess(List<HomeAnswer> data, String message) {

                if (isRefresh) {
                    answers.clear();
                }
                // Since && binds tighter than ||, the list is shown when the reply has rows or
                // rows are already held. For example, a refresh returning an empty list shows the
                // empty state, while an empty load-more with 20 rows held keeps the list.
                if (null != data && data.size() != 0 || answers.size() != 0) {

                    noDataLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A null or short page ends paging; for example, 0 rows returned by load-more
                    // turns load-more off.
                    if (data == null || data.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);

                    }
                    if (data != null) {
                        answers.addAll(data);
                    }
                    answerAdapter.setItems(answers);
                    answerAdapter.notifyDataSetChanged();


                } else {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!isRefresh) page--;
                // Stops the refresh or load-more indicator, which would otherwise keep spinning
                // after the error.
                recyclerView.refreshComplete(1);
                if (answers.size() == 0) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String error) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }
        });
    }

    /**
     * A new dialog is built on each request. The confirm action deletes the row at the position
     * captured here.
     */
    private void showDeleteDialog(int position) {
        confirmDialog = new CommonBackDialog(getContext(), "是否删除回答", "删除后，此回答内容将会丢失", "取消", "删除");
        confirmDialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
            @Override
            public void onSave() {
                deleteAnswer(position);
            }
        });
        confirmDialog.show();
    }

    private void deleteAnswer(int position) {
        // The answer id is read before the request, and the same position is removed after it
        // succeeds.
        HomeAnswer homeAnswer = answers.get(position);
        YataoApiClient.getInstance().acceptAnswer(homeAnswer.id, new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String error) {
                showToast(error);
            }

            @Override
            protected void onSuccess(Object data, String message) {
                showToast("删除成功！");

                answerAdapter.getItems().remove(position);
                answerAdapter.notifyItemRemoved(position);
                answers.remove(position);
                // The rows after the removed one are rebound so their click and delete positions
                // match their new indexes. When the last row is removed, there is nothing to
                // rebind.
                if (position != answerAdapter.getItems().size()) {
                    answerAdapter.notifyItemRangeChanged(position, answerAdapter.getItems().size() - position);
                }

                // The dialog is dismissed here only after success.
                confirmDialog.dismiss();

            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String error) {
                showToast(error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is torn down.
        unbinder.unbind();
    }

    /**
     * Subscription of the most recent loadData request.
     */
    private Disposable disposable;
    /**
     * Set when onPause cancels a running load, so onResume knows to reload.
     */
    private boolean reloadOnResume;

    @Override
    public void onPause() {
        super.onPause();
        // A load still running at pause is cancelled and its indicator stopped, and a reload is
        // flagged for resume.
        if (!disposable.isDisposed()) {
            disposable.dispose();
            recyclerView.refreshComplete(1);
            reloadOnResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so the cancelled load is restarted only once, from
        // page 1.
        if (reloadOnResume) {
            reloadOnResume = false;
            recyclerView.refresh();
        }
    }
}
