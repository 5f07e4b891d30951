/*
 * Shows a paged list of DoctorConsultation items that supports pull-to-refresh and load-more, with
 * a NoDataView shown in place of the list when there is nothing to show. initViews wires the list
 * so that a refresh calls loadConsults(true), which restarts at page 1, and load-more calls
 * loadConsults(false), which asks for the next page. Each successful page is appended to the
 * consultations list, which the adapter shares, and the wrapper adapter is then notified. Tapping
 * a row opens DoctorConsultDetailsActivity with that item, and tapping the no-data picture starts
 * a new refresh.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.MyConsultListAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.NoDataView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的咨询
 */
public class AskActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;

    @BindView(R.id.noDataLin)
    NoDataView noDataView;

    /**
     * The same list instance is handed to consultAdapter, so changing it here and then notifying
     * loadMoreAdapter is how rows change. Click positions also index into this list.
     */
    private List<DoctorConsultation> consultations = new ArrayList<>();
    private MyConsultListAdapter consultAdapter;
    private LRecyclerViewAdapter loadMoreAdapter;

    private final int pageSize = 10;
    /**
     * A 1-based page number: a refresh sets it to 1 and each load-more adds one before the request
     * goes out.
     */
    private int pageIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_consult_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));

        consultAdapter = new MyConsultListAdapter(consultations);
        // The RecyclerView holds this wrapper, not consultAdapter, so change notifications and
        // item clicks go through loadMoreAdapter.
        loadMoreAdapter = new LRecyclerViewAdapter(consultAdapter);
        recyclerView.setAdapter(loadMoreAdapter);
        recyclerView.setLoadMoreEnabled(true);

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

        loadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into consultations, so it has to
                // line up with the list order.
                DoctorConsultation consultation = consultations.get(position);
                Intent intent = new Intent(AskActivity.this, DoctorConsultDetailsActivity.class);
                intent.putExtra("doctorConsultation", consultation);
                startActivity(intent);
            }
        });

        // The first load goes through the same refresh path as a user pull, so it starts at page
        // 1.
        recyclerView.refresh();

        noDataView.setOnPicClick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                recyclerView.refresh();
            }
        });
    }

    /**
     * With refresh set to true, the page resets to 1 and load-more is turned back on. With false,
     * the page advances, so one refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    private void loadConsults(final boolean refresh) {
        if (refresh) {
            // Load-more is turned back on because an earlier empty or short page may have turned
            // it off.
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else {
            pageIndex = pageIndex + 1;
        }

        YataoApiClient.getInstance().getMyConsultations(pageIndex, pageSize,new HttpSubscriber<List<DoctorConsultation>>() {

            @Override
            protected void onException(Throwable e) {
                // On an exception, the refresh indicator is stopped and the whole list is hidden
                // behind the no-data view, even if earlier pages were already shown.
                recyclerView.refreshComplete(1);
                noDataView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                showMessageRes(R.string.request_error);
            }

            @Override
            protected void onSuccess(List<DoctorConsultation> data, String message) {
                if (refresh) {
                    // The old rows are cleared only inside onSuccess, so a failed refresh leaves
                    // the previous rows in the list.
                    consultations.clear();
                }

                // A null or empty page ends paging and returns before anything is appended. It
                // shows the no-data view only when no earlier page is loaded.
                if (data == null || data.size() == 0) {
                    recyclerView.setLoadMoreEnabled(false);
                    if (consultations.isEmpty()) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    return;
                }else{
                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                // A short page marks the end of the data: for example, 7 items against a pageSize
                // of 10 turns load-more off, but those 7 are still appended.
                if (data.size() < pageSize) {
                    recyclerView.setLoadMoreEnabled(false);
                }
                consultations.addAll(data);

                loadMoreAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(String message) {
                // A server-reported failure hides the list and shows the server's message text
                // rather than a fixed string.
                noDataView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                showMessage(message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }
        });
    }
}
