/*
 * Shows the signed-in user's doctor consultations as a paged list that the user can pull to
 * refresh and extend with load more. onCreateView builds the view once, wires the refresh and
 * load-more listeners to loadData, and starts a refresh. loadData asks the API for one page and
 * merges the result into a list that it shares with the adapter. The callbacks switch between the
 * list and an empty view, turn off load more after a short page, and send unauthorized users to
 * the login screen. Tapping a row opens that consultation's details.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.zalvatec.zalvatec.activity.DoctorConsultDetailsActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.MyConsultListAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its root view between onCreateView calls, so the list, adapter and page counter last as
 * long as the fragment instance does.
 */
public class MyConsultListFragment extends BaseFragment2 {

    private final String tag = MyConsultListFragment.class.getName();

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    /**
     * Built once on the first onCreateView and returned again on later calls, so the list is not
     * rebuilt and reloaded each time the view is requested.
     */
    private View rootView;

    /**
     * The same list object is handed to the adapter, so loadData changes it in place and then
     * notifies the wrapper adapter rather than replacing it.
     */
    private List<DoctorConsultation> consultations = new ArrayList<>();
    private MyConsultListAdapter adapter;
    /**
     * The page that was requested last, starting at 1. loadData keeps it in step so that load more
     * asks for the next page.
     */
    private int page;
    /**
     * Page size sent with every request. A reply with fewer items than this is treated as the last
     * page.
     */
    private final int pageSize = 10;
    /**
     * Wraps the adapter so the recycler view can add its refresh header and load-more footer.
     * Click listeners and change notifications go through this wrapper.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    @BindView(R.id.noDataLin)
    NoDataView noDataView;

    public MyConsultListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The early return keeps a second onCreateView from inflating again and from binding the
        // fields a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_consult_list, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            adapter = new MyConsultListAdapter(consultations);
            wrapperAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(wrapperAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setLoadMoreEnabled(true);
            // A pull to refresh reloads from the first page, and load more requests the following
            // page.
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadData(false);
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

            // Indexes consultations directly with the click position, so a row's position has to
            // match its index in the shared list.
            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    DoctorConsultation doctorConsultation = consultations.get(position);
                    Intent intent = new Intent(getActivity(), DoctorConsultDetailsActivity.class);
                    // The whole consultation object is passed as an extra, so DoctorConsultation
                    // has to be serializable or parcelable.
                    intent.putExtra("doctorConsultation", doctorConsultation);
                    startActivity(intent);
                }
            });
            // Triggers the first refresh right after setup. A tap on the empty view's picture
            // triggers the same refresh, which lets the user retry after an empty or failed load.
            recyclerView.refresh();
            noDataView.setOnPicClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerView.refresh();
                }
            });
        }
        return rootView;
    }

    /**
     * Only logs here; loading starts from the refresh triggered in onCreateView.
     */
    @Override
    protected void init() {
        Log.d(tag, "initLoad");
    }

    /**
     * A refresh resets page to 1 and re-enables load more. A load more advances page before the
     * request. Example: after a refresh and two load mores, page is 3. page is stepped back
     * when a load more fails.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page += 1;
        }

        // The subscriber's callbacks update the shared list, the page counter and which of the two
        // views is visible.
        YataoApiClient.getInstance().getMyConsultations(page, pageSize, new HttpSubscriber<List<DoctorConsultation>>() {
            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onFailure(String errorMsg) {
                // Undoes the page increment from load more, so the next load more asks for the
                // same page again. Example: with page 3 failing, page goes back to 2 and the retry
                // requests 3.
                if (!refresh) {
                    page -= 1;
                }
                // Shows the empty view only when nothing is listed, so rows that are already
                // loaded stay visible after an error.
                if (consultations.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(List<DoctorConsultation> doctorConsultations, String msg) {
                // A refresh drops the old rows before the emptiness check below, so an empty first
                // page leads to the empty view.
                if (refresh)
                    consultations.clear();

                // && binds tighter than ||, so the list is shown when this page has items or rows
                // already exist. Example: a load more that returns nothing while 20 rows are
                // listed keeps the list visible.
                if (doctorConsultations != null && doctorConsultations.size() != 0
                        || consultations.size() != 0) {
                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // A null or short page counts as the last one: 7 items against a pageSize of
                    // 10 turns off load more until the next refresh turns it back on.
                    if (doctorConsultations == null || doctorConsultations.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }

                    if (doctorConsultations != null)
                        consultations.addAll(doctorConsultations);

                    // Notifies through the wrapper adapter so the header and footer positions stay
                    // in line with the data.
                    wrapperAdapter.notifyDataSetChanged();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onException(Throwable e) {
                // Same rollback and empty-view handling as onFailure, for errors that are thrown
                // rather than reported by the server. The refresh indicator is also stopped here.
                if (!refresh) {
                    page -= 1;
                }
                recyclerView.refreshComplete(1);
                if (consultations.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String errorMsg) {
                // The fragment may already be detached when the response arrives. In that case
                // getActivity is null and no login screen is opened.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
