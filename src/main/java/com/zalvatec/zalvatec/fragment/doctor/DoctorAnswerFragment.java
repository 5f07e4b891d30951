/*
 * Shows a paged, pull-to-refresh list of answers for the doctor id taken from the fragment
 * arguments, and opens an answer's detail screen when a row is tapped. onCreateView builds the
 * list once and starts a refresh. The list's refresh and load-more listeners both go through
 * loadAnswers, whose callbacks fill the shared answers list, move pageIndex and switch between the
 * list and the no-data view. onPause cancels an unfinished request through the stored Disposable,
 * and onResume repeats it for the same page. An EventBus event with index 2 scrolls to the top and
 * reloads.
 */
package com.zalvatec.zalvatec.fragment.doctor;

import io.reactivex.disposables.Disposable;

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
import com.zalvatec.zalvatec.adapter.CollectionAnswerAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.event.IndexHolder;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.HomeAnswer;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorAnswerFragment extends BaseFragment2 {

    private View rootView;
    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noDataLin)
    NoDataView3 noDataView;

    private LRecyclerViewAdapter adapter;

    /**
     * Each request asks for this many items, and a page shorter than this is treated as the last
     * one.
     */
    private final int pageSize = 10;
    /**
     * 1-based page number of the latest request. It is reset to 1 on refresh and stepped back by
     * one when a load-more fails, so the same page is asked for again.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared with the inner adapter, so changes here show after notifyDataSetChanged.
     */
    private List<HomeAnswer> answers = new ArrayList<>();
    private String doctorId;
    private int selectedPosition = -1;

    /**
     * Set from onSubscribe of the latest request so that onPause can cancel it.
     */
    private Disposable disposable;
    /** Whether the request in flight is a refresh, and whether onPause cancelled it. */
    private boolean requestRefresh;
    private boolean requestCancelled;

    @Override
    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated and set up only once; later calls return the same cached view, so
        // the list and its loaded data survive view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_talk_list, container, false);
            // Binds now so that recyclerView and noDataView can be used by the setup below.
            ButterKnife.bind(this, rootView);
            Bundle arguments = getArguments();
            if (arguments != null){
                doctorId = arguments.getString("doctor_id");
            }
            CollectionAnswerAdapter mAdapter = new CollectionAnswerAdapter(answers);
            adapter = new LRecyclerViewAdapter(mAdapter);
            adapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes the answers list directly, and the tapped answer's id goes
                    // to the detail screen as "answer_id".
                    HomeAnswer answer = answers.get(position);
                    Intent intent = new Intent(getActivity(), AnswerDetailActivity.class);
                    intent.putExtra("answer_id", answer.id);
                    startActivity(intent);
                }
            });

            recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            recyclerView.setLoadMoreEnabled(true);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadAnswers(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadAnswers(false);
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // Fires the refresh listener, so page 1 is requested as soon as the view is first
            // built.
            recyclerView.refresh();
        }
        // Binds on every call because onDestroyView unbinds and nulls the view fields, while the
        // cached rootView may be handed out again.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * Requests one page of answers: a refresh restarts at page 1 and turns load-more back on,
     * otherwise the next page is asked for. For example, after pages 1 and 2 have loaded, a
     * load-more asks for page 3; if that fails, pageIndex returns to 2, so the next scroll asks
     * for page 3 again.
     */
    private void loadAnswers(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else pageIndex++;
        // Recorded so that onResume can repeat the same kind of request if onPause cancels this
        // one.
        requestRefresh = refresh;
        YataoApiClient.getInstance().getAnswersByKeyword(pageIndex, pageSize, doctorId, new HttpSubscriber<List<HomeAnswer>>() {
            @Override
            protected void onFailure(String errorInfo) {
                // Undoes the increment only for load-more, since a refresh already sits at page 1.
                if (!refresh) pageIndex--;
                if (answers.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(errorInfo);
            }

            @Override
            protected void onSuccess(List<HomeAnswer> item, String info) {
                // A refresh replaces the list, so the old items are dropped before the new page is
                // checked.
                if (refresh) {
                    answers.clear();
                }
                if (item == null) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // An empty page with nothing already shown means there is no data. An empty page
                // after earlier pages falls through, keeps the list visible and turns load-more
                // off.
                if (item.size() == 0 && answers.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // With pageSize 10, a page of 7 ends paging. A full page of 10 keeps load-more on,
                // and the next request may then come back empty.
                if (item.size() < pageSize) {
                    recyclerView.setLoadMoreEnabled(false);
                }
                answers.addAll(item);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable t) {
                if (!refresh) pageIndex--;
                if (answers.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // Ends the refresh or load-more indicator, as onComplete does on the success path.
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String info) {
                if (!refresh) pageIndex--;
                showToast(info);
            }


            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Kept so that onPause can dispose this request.
                disposable = d;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; onCreateView binds them again if the cached view is
        // reused.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, but registration lasts until onDestroy.
        // The check keeps EventBus from being asked to register the same subscriber twice, which
        // it rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A request still in flight is cancelled here and sent again on resume.
        if (!disposable.isDisposed()) {
            // Once disposed, this request's callbacks no longer run while the fragment is paused.
            disposable.dispose();
            requestCancelled = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requestCancelled) {
            requestCancelled = false;
            // A cancelled load-more has already moved pageIndex forward. Stepping it back lets
            // loadAnswers move it forward again, so if page 3 was in flight at pause, page 3 is
            // requested again.
            if (!requestRefresh) pageIndex--;
            loadAnswers(requestRefresh);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only when the fragment is destroyed, so events still arrive while it is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新当前fragement
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentResh(IndexHolder indexHolder) {
        // Only index 2 concerns this list. refresh() goes through the refresh listener and so
        // reloads from page 1.
        if (indexHolder.index == 2) {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.refresh();
        }
    }
}
