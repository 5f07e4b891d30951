/*
 * Shows a paged list of other braces by the same doctor as the braces item passed in the
 * arguments, leaving out that item itself. onCreateView inflates once and caches the root, and
 * setupRecyclerView connects pull-to-refresh and load-more to loadData and starts the first
 * refresh. loadData's callbacks fill the shared bracesList that the adapter renders. page and
 * bracesList are the state shared between the request and its callbacks, and tapping a row opens
 * its detail screen by id.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DisCountDetailActivity2;
import com.zalvatec.zalvatec.adapter.PrePaymentAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView2;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorBracesListFragment extends BaseFragment2 {

    private PrePaymentAdapter adapter;

    MyRecycleView recyclerView;

    NoDataView2 noDataView;

    private LRecyclerViewAdapter lRecyclerAdapter;

    Unbinder unbinder;

    private Context context;

    private View rootView;

    private Braces braces;

    private final int pageSize = 10;
    /**
     * One-based page of the latest request: reset to 1 on refresh, advanced before each load-more
     * and stepped back when a load-more fails.
     */
    private int page = 1;

    /**
     * Backing list shared with PrePaymentAdapter, so it is changed in place and never reassigned;
     * item clicks index into it by position.
     */
    List<Braces> bracesList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so inflation, reading the arguments and
        // the first refresh happen only the first time, and later calls reuse the same view and
        // list contents.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_doctor_list, container, false);
            recyclerView = (MyRecycleView) rootView.findViewById(R.id.recycler_view);
            noDataView = (NoDataView2) rootView.findViewById(R.id.no_data_lin);
            context = getContext();
            Bundle bundle = getArguments();
            if (bundle != null) {
                // The braces item stored under "braces" supplies both the doctor id and the id to
                // exclude; without it loadData sends no request.
                braces = (Braces) bundle.getSerializable("braces");
            }

            setupRecyclerView();
        }

        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        adapter = new PrePaymentAdapter(bracesList);
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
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
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Position i is used directly as an index into bracesList, and the id is passed as
                // the string extra "braceId".
                Braces braces = bracesList.get(i);
                Intent intent = new Intent(context, DisCountDetailActivity2.class);
                intent.putExtra("braceId", braces.id + "");
                startActivity(intent);
            }
        });
        // Starts the refresh animation, which calls onRefresh and so loads page 1.
        recyclerView.refresh();
    }

    @Override
    protected void init() {

    }


    private void loadData(boolean isRefresh) {
        // Example: after two load-mores page is 3; a refresh sets it back to 1 and turns load-more
        // on again.
        if (isRefresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page = page + 1;
        }
        if (braces != null) {
            int braceId = braces.id;
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("page", page + "");
            paramsMap.put("size", pageSize + "");
            paramsMap.put("doctor_id", braces.doctor.id + "");
            // except_id keeps the braces item being viewed out of its own doctor's list.
            paramsMap.put("except_id", braceId + "");
            YataoApiClient.getInstance().getBracesByMap(paramsMap, new HttpSubscriber<List<Braces>>() {
                @Override
                protected void onSuccess(List<Braces> bracesList1, String response) {
                    // The list is cleared only once the response arrives, so the old rows stay
                    // visible while a refresh is in flight.
                    if (isRefresh) {
                        bracesList.clear();
                    }

                    // && binds tighter than ||, so rows are shown if this page returned items or
                    // earlier pages are still in the list. For example, an empty load-more page
                    // after page 1 keeps the list visible, while an empty refresh shows the empty
                    // view.
                    if (bracesList1 != null && bracesList1.size() != 0 || bracesList.size() != 0) {
                        noDataView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (bracesList1 != null) {
                            bracesList.addAll(bracesList1);
                        }
                        // Ends the header or footer loading indicator in both branches, so the
                        // next refresh or load-more can start.
                        recyclerView.refreshComplete(1);
                        lRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        recyclerView.refreshComplete(1);
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onFailure(String message) {
                    // Only a failed refresh swaps the list for the empty view; a failed load-more
                    // keeps the pages already shown and steps the page back.
                    showToast(message);
                    recyclerView.refreshComplete(1);
                    if (isRefresh) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        page--;
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    recyclerView.refreshComplete(1);
                    showToast(R.string.request_error);
                    if (isRefresh) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        page--;
                    }
                }

                @Override
                protected void onUnauthorized(String message) {
                    // Shows the server message without changing page or visibility.
                    showToast(message);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in every onCreateView call, while rootView itself
        // stays cached.
        unbinder.unbind();
    }
}
