/*
 * Shows one doctor's consultations as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen when a row is tapped. onCreateView builds the list once and then calls refresh(),
 * which reaches loadConsults(true); reaching the list end calls loadConsults(false). loadConsults
 * moves pageNum before each request and moves it back when a load-more fails, so the next attempt
 * asks for the same page. onPause disposes a pending request and sets requestCancelled, and
 * onResume reissues it with the same refresh flag. An IndexHolder event with index 0 scrolls to
 * the top and refreshes.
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
import com.zalvatec.zalvatec.activity.DoctorConsultDetailsActivity;
import com.zalvatec.zalvatec.adapter.DoctorConsultationModifyAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.event.IndexHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorConsultFragment extends BaseFragment2 {
    private View rootView;
    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.noDataLin)
    NoDataView3 noDataView;

    private LRecyclerViewAdapter recyclerAdapter;

    /**
     * Rows requested per page; a page shorter than this is taken as the last one and turns
     * load-more off.
     */
    private final int pageSize = 10;
    /**
     * 1-based number of the page most recently requested, raised before a load-more request goes
     * out.
     */
    private int pageNum = 1;
    private String doctorId;
    private List<DoctorConsultation> consults = new ArrayList<>();
    /**
     * Position of the most recently tapped row.
     */
    private int selectedPosition = -1;
   /**
    * Subscription of the latest request, set in onSubscribe and disposed in onPause.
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so this setup runs once per fragment
        // instance and the loaded rows survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_talk_list, container, false);
            ButterKnife.bind(this, rootView);

            Bundle bundle = getArguments();
            if (bundle != null) {
                // The consultations are filtered by this id; it stays null when no arguments were
                // passed.
                doctorId = bundle.getString("doctor_id");
            }

            // The adapter holds the consults list itself, so each change to the list needs a
            // notify call before it shows.
            DoctorConsultationModifyAdapter adapter = new DoctorConsultationModifyAdapter(consults);
            recyclerAdapter = new LRecyclerViewAdapter(adapter);
            LoadingRefreshHeader loadingRefreshHeader = new LoadingRefreshHeader(getContext());
            recyclerAdapter.setRefreshHeader(loadingRefreshHeader);
            recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectedPosition = position;
                    // The position indexes consults directly, and the tapped consultation travels
                    // to the detail screen as an intent extra.
                    DoctorConsultation consultation = consults.get(position);
                    Intent intent = new Intent(getContext(), DoctorConsultDetailsActivity.class);
                    intent.putExtra("doctorConsultation", consultation);
                    startActivity(intent);
                }
            });

            recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
            recyclerView.setAdapter(recyclerAdapter);
            // Load-more starts on, is turned off once a short page arrives, and is turned back on
            // by each refresh.
            recyclerView.setLoadMoreEnabled(true);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadConsults(true);
                }
            });

            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadConsults(false);
                }
            });

            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // Starts the first load through the refresh listener, that is loadConsults(true).
            recyclerView.refresh();
        }

        // Binds on every onCreateView because onDestroyView unbinds and nulls the view fields; on
        // first creation the view is bound twice and the unbinder keeps the second binding.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Example: with pages 1 and 2 loaded, pageNum is 2, so a load-more requests page 3; if that
     * page fails, pageNum returns to 2 and the next load-more asks for 3 again.
     */
    private void loadConsults(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageNum = 1;
        } else {
            pageNum++;
        }
        // Remembered so that onResume can repeat the same kind of request after onPause cancels
        // it.
        requestRefresh = refresh;

        YataoApiClient.getInstance().getConsultations(pageNum, pageSize, doctorId, new HttpSubscriber<List<DoctorConsultation>>() {
            @Override
            protected void onFailure(String message) {
                if (!refresh) pageNum--;
                if (consults.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(message);
            }

            @Override
            protected void onSuccess(List<DoctorConsultation> consultations, String msg) {
                // Rows are cleared only once a refresh succeeds, so a failed refresh leaves the
                // old list on screen.
                if (refresh) {
                    consults.clear();
                }

                // A null page shows the empty view; after a refresh the list has just been
                // cleared.
                if(consultations == null) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else if(consultations.size() == 0 && consults.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Example: 7 rows with pageSize 10 means there are no further pages.
                    if (consultations.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }

                    consults.addAll(consultations);
                    recyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) pageNum--;
                if (consults.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // Stops the refresh or load-more indicator on the exception path too.
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                if (!refresh) pageNum--;
                showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the indicator once a request ends normally.
                recyclerView.refreshComplete(1);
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

        // Unbinding nulls recyclerView and noDataView; rootView and the data stay for the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts, and EventBus rejects a second registration
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Cancels any request still in flight when the fragment pauses; it is sent again on resume.
        if (!disposable.isDisposed()) {
            disposable.dispose();
            // Lets onResume know that a request has to be sent again.
            requestCancelled = true;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (requestCancelled) {
            requestCancelled = false;
            // loadConsults(false) raises pageNum again, so it is lowered first: with page 3 in
            // flight, pageNum goes 3 to 2 and the retry asks for page 3.
            if (!requestRefresh) pageNum--;
            loadConsults(requestRefresh);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered from the first onStart until destroy, so events also arrive while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentResh(IndexHolder holder) {
        // Reacts only to index 0; other index values are ignored.
        if (holder.index == 0) {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.refresh();
        }
    }
}
