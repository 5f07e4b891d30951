/*
 * Shows the user's bound doctors in a paged list with pull-to-refresh. The title bar's right
 * action opens an add screen, and a tapped row's edit action opens the same screen with that
 * doctor. init wraps DoctorAdapter2 in an LRecyclerViewAdapter and starts a refresh; the refresh
 * and load-more listeners both go through loadDoctors. The doctors list is shared by the adapter,
 * the edit listener and the onResh event handler, and row positions index straight into it. The
 * activity registers on the event bus in onStart and unregisters in onDestroy.
 */
package com.zalvatec.zalvatec.activity.binddoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.DoctorAdapter2;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView4;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.event.DoctorCountHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBindDoctor extends BaseActivity {
    /**
     * Holds this activity. The request callbacks check it for null before touching views, and
     * nothing in this class reassigns it.
     */
    private Context context = this;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noDataLin)
    NoDataView4 noDataLin;
    /**
     * Backing list handed to the adapter. Positions from the edit listener and from
     * DoctorCountHolder.count are used as indices into it, so it must match the rows on screen.
     */
    private List<Doctor> doctors = new ArrayList<>();
    @BindView(R.id.tempTv)
    TextView tempTv;
    private DoctorAdapter2 doctorAdapter;

    private final int pageSize = 10;
    /**
     * Page numbers start at 1. A refresh resets this to 1, and a load-more increments it before
     * the request and decrements it again if the request fails.
     */
    private int pageNum = 1;
    private LRecyclerViewAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content and bindings are set up before super.onCreate, so the @BindView fields are
        // already filled when the base class's onCreate runs.
        setContentView(R.layout.activty_mine_doctor);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        // The add path starts the edit screen with no extras; the edit listener below starts the
        // same screen with a doctor and editPos instead.
        titleView.setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyBindDoctor.this, AddMineBindDoctorActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        doctorAdapter = new DoctorAdapter2(this);
        doctorAdapter.setItems(doctors);
        // The wrapper adds the refresh header and load-more footer around the doctor adapter, and
        // later redraws are notified through it.
        listAdapter = new LRecyclerViewAdapter(doctorAdapter);
        doctorAdapter.setEditListener(new DoctorAdapter2.OnEditClickListener() {
            @Override
            public void onEditClick(int pos) {
                // pos is used directly as an index into doctors, so it has to be a position in
                // that list rather than a position in the wrapper that includes the header.
                Doctor doctor = doctors.get(pos);
                if (doctor != null) {
                    Intent intent = new Intent();
                    intent.putExtra("doctor",doctor);
                    intent.putExtra("editPos",pos);
                    intent.setClass(context,AddMineBindDoctorActivity.class);
                    startActivity(intent);
                }
            }
        });

        recyclerView.setAdapter(listAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDoctors(true);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDoctors(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Triggers the refresh listener, so the first page is loaded through loadDoctors(true)
        // with pageNum 1.
        recyclerView.refresh();
    }

    /**
     * Loads one page and merges it into doctors. Example: refresh sets pageNum to 1, a load-more
     * asks for page 2, and if that fails pageNum drops back to 1, so the next load-more asks for
     * page 2 again.
     */
    private void loadDoctors(boolean refresh) {
        if (refresh) {
            // A previous short page may have turned load-more off, so a refresh turns it back on.
            recyclerView.setLoadMoreEnabled(true);
            pageNum = 1;
        } else {
            pageNum++;
        }
        YataoApiClient.getInstance().getDoctors(pageNum, pageSize, new HttpSubscriber<List<Doctor>>() {
            @Override
            protected void onFailure(String message) {
                // Undoes the increment so the same page is requested on the next load-more. A
                // refresh already sits at page 1 and is left alone.
                if (!refresh) pageNum--;
                if (context != null) {
                    // A failed load-more keeps the doctors already listed.
                    if (refresh) {
                        noDataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        tempTv.setVisibility(View.GONE);
                    }
                    // Ends the header or footer loading state.
                    recyclerView.refreshComplete(1);
                    showToast(message);
                }
            }

            @Override
            protected void onSuccess(List<Doctor> data, String message) {
                if (context != null) {
                    if (refresh) {
                        // The list is cleared only once a response arrives, so old rows stay
                        // visible while a refresh is in flight.
                        doctors.clear();
                    }
                    // The empty view is shown only when this page is empty and the list holds
                    // nothing. After a refresh the list was just cleared, so an empty first page
                    // shows it.
                    if ((data == null || data.size() == 0) && doctors.size() == 0) {
                        if (noDataLin != null)
                            noDataLin.setVisibility(View.VISIBLE);
                        if (recyclerView != null) {
                            recyclerView.refreshComplete(1);
                            recyclerView.setVisibility(View.GONE);
                            tempTv.setVisibility(View.GONE);
                        }
                    } else {
                        if (noDataLin != null)
                            noDataLin.setVisibility(View.GONE);
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // A page shorter than pageSize is treated as the last one. For
                            // example, 7 items against 10 turns load-more off until the next
                            // refresh.
                            if (data == null || data.size() < pageSize) {
                                recyclerView.setLoadMoreEnabled(false);
                            }
                            if (data != null) {
                                doctors.addAll(data);
                            }
                            recyclerView.refreshComplete(1);
                            // setItems is given the same list again, and the redraw goes through
                            // the wrapper so the header, rows and footer stay consistent.
                            doctorAdapter.setItems(doctors);
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) pageNum--;
                if (context != null) {
                    // A failed load-more keeps the doctors already listed.
                    if (refresh && noDataLin != null)
                        noDataLin.setVisibility(View.GONE);
                    if (refresh && recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                        tempTv.setVisibility(View.GONE);
                    }
                    if (recyclerView != null)
                        recyclerView.refreshComplete(1);
                    showToast(R.string.request_error);
                }
            }

            @Override
            protected void onUnauthorized(String message) {
                // This path only opens the login screen and changes no view state.
                if (context != null) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the foreground, and EventBus throws if
        // the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here means events are still delivered while the activity is stopped
        // in the background.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResh(DoctorCountHolder holder) {
        noDataLin.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        Doctor data = holder.doctor;
        int pos = holder.count;
        if (pos != -1) {
            doctors.get(pos).relation.brace_brand_id = data.relation.brace_brand_id;
            doctors.get(pos).relation.brace_material_id = data.relation.brace_material_id;
            doctors.get(pos).relation.brace_type_id = data.relation.brace_type_id;
            doctors.get(pos).relation.brand = data.relation.brand;
            doctors.get(pos).relation.material = data.relation.material;
            doctors.get(pos).relation.type = data.relation.type;
            doctors.get(pos).relation.is_public = data.relation.is_public;
        }else{
            doctors.add(0,data);
        }
        doctorAdapter.setItems(doctors);
        listAdapter.notifyDataSetChanged();
    }
}
