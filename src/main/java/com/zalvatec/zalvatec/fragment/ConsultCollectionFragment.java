/*
 * Shows the user's collected consultations as a paged list, driven by the recycler view's
 * pull-to-refresh and load-more callbacks. Both callbacks go to loadData, which asks
 * getCollections for one page of "consult" collections and appends each entry's consult to
 * consults, the list the adapter draws. pageIndex is shared across requests: a refresh resets it
 * to 1, a load-more advances it, and a failed load-more steps it back. Tapping a row opens
 * DoctorConsultDetailsActivity for the consultation at that position. When nothing is listed, or a
 * refresh fails, the list is hidden and noNetLin is shown instead.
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
import com.zalvatec.zalvatec.activity.DoctorConsultDetailsActivity;
import com.zalvatec.zalvatec.adapter.DoctorConsultationModifyAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Collection;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/**
 * 疑问
 */
public class ConsultCollectionFragment extends BaseFragment2 {

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noNetImg)
    ImageView noNetImg;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Backing list shared with the adapter; rows are appended in page order, and the click
     * listener reads a row from it by position.
     */
    private List<DoctorConsultation> consults = new ArrayList<>();
    private DoctorConsultationModifyAdapter consultAdapter;
    /**
     * Page most recently requested; it starts at 0, but a refresh sets it to 1 before sending its
     * request.
     */
    private int pageIndex;
    /**
     * A page shorter than this is taken as the last one and turns load-more off.
     */
    private final int pageSize = 10;
    private int clickedPosition = 0;
    @Override
    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_thread_collection, container, false);
        ButterKnife.bind(this, rootView);
        //网络异常，重新加载
        noNetImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.refresh();
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        consultAdapter = new DoctorConsultationModifyAdapter(consults);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        lRecyclerAdapter = new LRecyclerViewAdapter(consultAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickedPosition = position;
                DoctorConsultation consult = consults.get(position);
                Intent intent = new Intent(getActivity(), DoctorConsultDetailsActivity.class);
                // The whole DoctorConsultation is put in the intent under "doctorConsultation", so
                // it has to be a type putExtra accepts.
                intent.putExtra("doctorConsultation", consult);
                ConsultCollectionFragment.this.startActivity(intent);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Starts the first load as soon as the view is set up, by the same refresh path a user
        // pull takes.
        recyclerView.refresh();
        return rootView;
    }

    /**
     * Example: a refresh asks for page 1, two load-mores ask for pages 2 and 3, and if page 3
     * fails pageIndex returns to 2 so the next load-more asks for 3 again.
     */
    protected void loadData(final boolean refresh) {
        if (refresh) {
            // Load-more is turned back on because a short last page from the earlier list may have
            // turned it off.
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        YataoApiClient.getInstance().getCollections(pageIndex, pageSize, "consult", new HttpSubscriber<List<Collection>>() {
            @Override
            protected void onSuccess(List<Collection> collections, String msg) {
                // The old rows are cleared only once the new first page arrives, so they stay on
                // screen while a refresh is running and after it fails.
                if (refresh)
                    consults.clear();
                // Example: a refresh that returns no collections has just emptied consults, so the
                // empty view shows; an empty load-more with rows already listed takes the else
                // branch and keeps them.
                if ((collections == null || collections.size() == 0) && consults.size() == 0) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                } else {
                    noNetLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Example: with pageSize 10, a page of 7 means no further page is asked for; a
                    // null list is handled the same way.
                    if (collections == null || collections.size() < pageSize)
                        recyclerView.setLoadMoreEnabled(false);
                    if (collections != null) {
                        for (Collection collection : collections) {
                            consults.add(collection.consult);
                        }
                    }
                    lRecyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure(String msg) {
                // The advance is undone so that a retry asks for the same page again.
                if (!refresh) {
                    pageIndex--;
                } else {
                    // Only a failed refresh hides the list; a failed load-more keeps its rows.
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(msg);
            }

            @Override
            protected void onUnauthorized(String msg) {
            }

            @Override
            protected void onException(Throwable ex) {
                if (!refresh) {
                    pageIndex--;
                } else {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // A ConnectException gets a different empty-state image from every other
                // exception.
                if(ex instanceof ConnectException) {
                    noNetImg.setImageResource(R.drawable.load_bg_empty);
                }else{
                    noNetImg.setImageResource(R.drawable.collect_bg_empty);
                }
                showToast(R.string.request_error);
                // The list's loading state is ended on an exception as well as in onComplete.
                recyclerView.refreshComplete(1);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }
        });
    }
}
