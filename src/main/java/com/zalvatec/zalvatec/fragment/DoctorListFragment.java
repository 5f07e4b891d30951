/*
 * Shows the doctors for the selected city as a paged list, ten per page, and switches between the
 * list, a no-data view and a no-network view depending on how each request ends. Setup runs only
 * while the retained root view is null, so it runs once per fragment instance. The first load,
 * pull-to-refresh, the no-network tap and city-change events all start a refresh, which resets to
 * page 1 and replaces the list; load-more advances pageIndex and puts it back if the request
 * fails. onPause disposes of an unfinished request and onResume sends it again.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.adapter.DoctorAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView2;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.event.SeparatorHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.NetworkUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorListFragment extends BaseFragment2 {
    private final String TAG = DoctorListFragment.class.getName();
    @BindView(R.id.no_data_lin)
    NoDataView2 noDataLin;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    Unbinder unbinder;
    private Context context;
    private View rootView;
    /**
     * Shared with DoctorAdapter, so changing it and then calling notifyDataSetChanged on the
     * wrapper redraws the rows. Item clicks read from it by position.
     */
    private List<Doctor> doctors = new ArrayList<>();
    private LRecyclerViewAdapter recyclerAdapter;
    private final int pageSize = 10;
    /**
     * Page numbers start at 1 and hold the page of the latest request. A refresh sets it back to 1
     * and a load-more adds one.
     */
    private int pageIndex = 1;
    private final String surveyUrl = "https://jinshuju.net/f/FORM_ID";
    /**
     * The subscription of the latest request, set in onSubscribe, so onPause can cancel it.
     */
    private Disposable disposable;
    /** Whether the latest request is a refresh, and whether onPause cut it short. */
    private boolean requestRefresh;
    private boolean reloadOnResume;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused on later onCreateView calls, so listeners and the
        // first load are not set up again.
        if (rootView == null) {
            context = getContext();
            rootView = inflater.inflate(R.layout.fragment_doctor_list, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            DoctorAdapter adapter = new DoctorAdapter(doctors);
            recyclerAdapter = new LRecyclerViewAdapter(adapter);
            recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), DoctorActivityModify.class);
                    Doctor doctor = doctors.get(position);
                    // The doctor's id goes to the detail screen as doctor_id, and is also sent as
                    // sideId in an analytics event before that screen opens.
                    intent.putExtra("doctor_id", doctor.id);
                    Map<String, String> map = new HashMap<>();
                    map.put("sideId", doctor.id + "");
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.dentistry_item_doctor), map);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(recyclerAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Reads the city field when the callback runs, not when the listener was made,
                    // so it uses the latest city from onCityChange.
                    loadDoctors(true, city);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadDoctors(false, city);
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // Starts the first page load right away rather than waiting for a pull.
            init();

            noNetLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying from the no-network view goes through the list's own refresh, so it
                    // takes the same path as a pull-to-refresh.
                    recyclerView.refresh();
                }
            });

            noDataLin.setOnPicClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebviewActivity.class);
                    // share_url is set only when the survey address is not empty.
                    if (!TextUtils.isEmpty(surveyUrl)) {
                        intent.putExtra("share_url", surveyUrl);
                    }
                    startActivity(intent);
                }
            });
        }

        // Binds again on every onCreateView, including when the retained view is reused, so that
        // onDestroyView always has a current binding to release. The binding made during
        // first-time setup is not kept.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * 城市
     */
    private String city = "广州";

    @Override
    protected void init() {
        // Loads page 1 for the starting city.
        loadDoctors(true, city);
    }

    /**
     * With a network, works out the page, stores whether this is a refresh, and sends the request;
     * the callbacks then update the list and the three views. Without a network it shows only the
     * no-network view and leaves pageIndex as it was, because the page is changed only inside the
     * network branch.
     */
    private void loadDoctors(final boolean refresh, String city) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (refresh) {
                // Posts a SeparatorHolder to any EventBus subscribers on each refresh. A refresh
                // also turns load-more back on in case an earlier short page turned it off.
                EventBus.getDefault().post(new SeparatorHolder());
                recyclerView.setLoadMoreEnabled(true);
                pageIndex = 1;
            } else {
                pageIndex++;
            }
            // Kept so that onPause can undo a load-more step and onResume can repeat the same kind
            // of request.
            requestRefresh = refresh;

            // This special city value becomes an empty string in both the field and the parameter,
            // so this request and later ones carry no city filter.
            if (city.equals("全国")) {
                this.city = "";
                city = "";
            }
            YataoApiClient.getInstance().findDoctors(pageIndex, pageSize, city, null, null, new HttpSubscriber<List<Doctor>>() {
                @Override
                protected void onFailure(String message) {
                    // Undoes the load-more step. For example, loading after page 2 asks for page
                    // 3; a failure sets the index back to 2, so the next load-more asks for page 3
                    // again.
                    if (!refresh) {
                        pageIndex--;
                    }
                    // context is set in onCreateView and never cleared here, so this only checks
                    // that the view was created. The separate null checks cover views that unbind
                    // has cleared.
                    if (context != null) {
                        // Only a failed refresh shows the no-data view and hides the list. A
                        // failed load-more keeps the rows already shown.
                        if (noDataLin != null && refresh)
                            noDataLin.setVisibility(View.VISIBLE);
                        if (noNetLin != null)
                            noNetLin.setVisibility(View.GONE);
                        if (recyclerView != null) {
                            // Ends the pull or load-more progress state whatever the outcome.
                            recyclerView.refreshComplete(1);
                            if (refresh)
                                recyclerView.setVisibility(View.GONE);
                        }
                        showToast(message);
                    }
                }

                @Override
                protected void onSuccess(List<Doctor> data, String message) {
                    if (context != null) {
                        // Only a refresh clears the list, so load-more pages pile up behind the
                        // earlier ones.
                        if (refresh) {
                            doctors.clear();
                        }
                        // && binds tighter than ||, so this reads "the new page has items, or the
                        // list already has items". After a refresh the list is empty, so only the
                        // new page counts.
                        if (data != null && data.size() != 0 || doctors.size() != 0) {
                            if (noNetLin != null)
                                noNetLin.setVisibility(View.GONE);
                            if (noDataLin != null)
                                noDataLin.setVisibility(View.GONE);
                            if (recyclerView != null) {
                                recyclerView.setVisibility(View.VISIBLE);

                                // A page shorter than pageSize is taken as the last one. Seven
                                // results turn load-more off. Exactly ten keep it on; if the next
                                // page then comes back empty, this branch runs again because the
                                // list still has rows, and it turns load-more off.
                                if (data == null || data.size() < pageSize) {
                                    recyclerView.setLoadMoreEnabled(false);
                                }
                                if (data != null)
                                    doctors.addAll(data);
                                recyclerView.refreshComplete(1);
                                recyclerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Reached only when the response is empty and nothing is listed, which
                            // means a refresh that found no doctors.
                            if (noDataLin != null)
                                noDataLin.setVisibility(View.VISIBLE);
                            if (noNetLin != null)
                                noNetLin.setVisibility(View.GONE);
                            if (recyclerView != null) {
                                recyclerView.refreshComplete(1);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                protected void onException(Throwable throwable) {
                    if (!refresh) {
                        // Same page rollback as onFailure.
                        pageIndex--;
                    }
                    if (context != null) {
                        if (noNetLin != null)
                            noNetLin.setVisibility(View.GONE);
                        if (noDataLin != null && refresh)
                            noDataLin.setVisibility(View.VISIBLE);
                        if (recyclerView != null) {
                            recyclerView.refreshComplete(1);
                            if (refresh)
                                recyclerView.setVisibility(View.GONE);
                        }

                        // Shows a generic error string instead of a server message.
                        showToast(R.string.request_error);
                    }
                }

                @Override
                protected void onUnauthorized(String message) {
                    // Opens the login screen and leaves pageIndex and the views as they are.
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // Keeps the handle so onPause can dispose of the request while it is still
                    // running.
                    disposable = d;
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        } else {
            if (context != null) {
                if (noNetLin != null)
                    noNetLin.setVisibility(View.VISIBLE);
                if (noDataLin != null)
                    noDataLin.setVisibility(View.GONE);
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                    // Hides the list even on a load-more without a network, so only the no-network
                    // view shows.
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Delivered on the main thread. Shows the list before refreshing, so the pull state is visible
     * even if an empty result had hidden the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(PickHolder city) {
        if (city != null && city.pick != null) {
            this.city = city.pick.getName();
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.refresh();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, so registration is guarded. Unregistering happens only in
        // onDestroy, so city changes still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. That is why request callbacks check each view for null before
        // using it.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // no request is made without network, so there may be nothing to dispose; a request cut
        // short here is made again on resume
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            // Undoes a load-more step so the repeat asks for the same page. For example, a request
            // for page 3 is cut short, the index goes back to 2, and onResume moves it to 3 again.
            if (!requestRefresh) pageIndex--;
            reloadOnResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            // The flag is cleared before reloading, so each cut-short request is repeated only
            // once.
            reloadOnResume = false;
            loadDoctors(requestRefresh, city);
        }
    }
}
