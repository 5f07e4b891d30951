/*
 * Shows a paged list of questions in a pull-to-refresh list, lets the user open one or delete it
 * after confirming, and swaps in an empty view when there is nothing to show. onCreateView wires
 * the adapter and listeners and then starts a refresh. Refresh and load-more both go through
 * loadAsks, which tracks the page number and appends each returned page to the shared asks list.
 * Deletion runs confirmDelete and then deleteAsk, which changes the list only after the server
 * call succeeds. The request's Disposable is kept so that onPause can cancel an unfinished load
 * and onResume can start it over.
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

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;
import com.zalvatec.zalvatec.adapter.AskAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReleseAskFragment extends BaseFragment2 {
    /**
     * Backing list for the adapter and for index lookups on click and delete; it is cleared on a
     * successful refresh and grown by each loaded page.
     */
    private List<HomeAsk> asks = new ArrayList<>();
    private AskAdapter askAdapter;
    /**
     * Page last requested: set to 1 on refresh, incremented before each load-more, and decremented
     * again when that load fails, so a retry asks for the same page.
     */
    private int page;
    private final int pageSize = 10;
    private int position = 0;
    /**
     * Set in onSubscribe from the latest request; onPause reads it to cancel that request.
     */
    private Disposable disposable;
    /**
     * Set when onPause cancels an unfinished request, and consumed by onResume to refresh once.
     */
    private boolean reloadOnResume;
    private LRecyclerViewAdapter wrapperAdapter;
    private CommonBackDialog confirmDialog;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noDataLin)
    NoDataView3 noDataLin;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_common_list,container,false);
        unbinder = ButterKnife.bind(this,view);
        // Tapping the empty view's picture retries by triggering a fresh pull-to-refresh.
        noDataLin.setOnPicClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.refresh();
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        askAdapter = new AskAdapter(getContext());
        askAdapter.setItems(asks);
        // The position passed here indexes into asks, so the adapter rows must stay in step with
        // that list.
        askAdapter.setClickListener(new AskAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                HomeAsk ask = asks.get(position);
                Intent intent = new Intent(getActivity(), AskDetailActivity.class);
                intent.putExtra("ask_id",ask.id);
                startActivity(intent);
            }
        });
        askAdapter.setDeleteListener(new AskAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                confirmDelete(position);
            }
        });
        // The wrapper adds the refresh header and load-more footer around askAdapter, and it is
        // the adapter the list view is given.
        wrapperAdapter = new LRecyclerViewAdapter(askAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setOnRefreshListener(new com.github.jdsjlzx.interfaces.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAsks(true);
            }
        });
        wrapperAdapter.setOnItemClickListener(new com.github.jdsjlzx.interfaces.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        recyclerView.setOnLoadMoreListener(new com.github.jdsjlzx.interfaces.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadAsks(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Starts the first load through the refresh listener, which runs loadAsks(true).
        recyclerView.refresh();
        return view;
    }

    @Override
    protected void init() {

    }

    /***
     * 分页加载提问列表，refresh 为 true 时从第一页重新加载
     */
    protected void loadAsks(final boolean refresh) {
        // Example: a refresh requests page 1, and two load-mores request pages 2 and 3; if page 3
        // fails, page drops back to 2 and the next load-more asks for 3 again.
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            this.page = 1;
        } else {
            this.page++;
        }
        YataoApiClient.getInstance().getAsksPage(this.page, this.pageSize, new HttpSubscriber<List<HomeAsk>>() {
            @Override
            protected void onSuccess(List<HomeAsk> asks, String userAgent) {
                // Old rows are cleared only once the new first page has arrived, so a failed
                // refresh keeps them on screen.
                if (refresh) {
                    ReleseAskFragment.this.asks.clear();
                }
                // The empty view shows only when both the response and the existing list are
                // empty; an empty load-more over existing rows keeps the list visible.
                if ((asks == null || asks.size() == 0) && ReleseAskFragment.this.asks.size() == 0) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noDataLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A short page (fewer than 10 items, or none) is taken as the last one, so
                    // load-more stays off until the next refresh turns it back on.
                    if (asks == null || asks.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    if (asks != null)
                        ReleseAskFragment.this.asks.addAll(asks);
                    ReleseAskFragment.this.askAdapter.setItems(ReleseAskFragment.this.asks);
                    ReleseAskFragment.this.askAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure(String reason) {
                // Undoes the increment from loadAsks so the failed page is requested again.
                if (!refresh) {
                    ReleseAskFragment.this.page--;
                }
                if (ReleseAskFragment.this.asks.size() == 0) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(reason);
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) {
                    ReleseAskFragment.this.page--;
                }
                if (ReleseAskFragment.this.asks.size() == 0) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }
            @Override
            protected void onUnauthorized(String message) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Keeps the handle so onPause can cancel this request.
                ReleseAskFragment.this.disposable = disposable;
            }
            @Override
            public void onComplete(){
                super.onComplete();
                // Stops the header or footer indicator once the request finishes.
                recyclerView.refreshComplete(1);
            }
        });
    }

    private void confirmDelete(int position) {
        // A new dialog is built on each delete tap and kept in confirmDialog so that deleteAsk's
        // success path can dismiss it.
        confirmDialog = new CommonBackDialog(getContext(),"是否删除提问","删除后，此提问内容将会丢失","取消","删除");

        confirmDialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
            @Override
            public void onSave() {
                deleteAsk(position);
            }
        });
        confirmDialog.show();
    }

    private void deleteAsk(final int position) {
        // position is the adapter index captured when delete was tapped; the row is read from asks
        // by that index before the request is sent.
        final HomeAsk entity = asks.get(position);
        YataoApiClient.getInstance().deleteAsk(entity.id,
                new HttpSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object ok, String userAgent) {
                        showToast("删除成功！");
                        // The list changes only after the server confirms the delete; on failure
                        // the row and the dialog both stay.
                        askAdapter.getItems().remove(position);
                        askAdapter.notifyItemRemoved(position);
                        asks.remove(position);
                        // Rows after the removed one shift up, so they are rebound through
                        // notifyItemRangeChanged from position to the end of the adapter's list.
                        if (position != askAdapter.getItems().size()) { // 如果移除的是最后一个，忽略
                            askAdapter.notifyItemRangeChanged(position, askAdapter.getItems().size() - position);
                        }
                        confirmDialog.dismiss();
                    }
                    @Override
                    protected void onFailure(String reason) {
                        showToast(reason);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(R.string.request_error);
                    }
                    @Override
                    protected void onUnauthorized(String message) {
                        showToast(message);
                    }

                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings, which sets recyclerView and noDataLin back to null.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the request held in disposable when the fragment pauses; a request cut short
        // this way ends its indicator here and is made again on resume.
        if (!disposable.isDisposed()) {
            disposable.dispose();
            recyclerView.refreshComplete(1);
            reloadOnResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when onPause cut a request short; the flag is cleared first so that one
        // resume triggers one reload.
        if (reloadOnResume) {
            reloadOnResume = false;
            recyclerView.refresh();
        }
    }
}
