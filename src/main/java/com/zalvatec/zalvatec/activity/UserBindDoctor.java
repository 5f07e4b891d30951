/*
 * Lists the doctors returned for a user id taken from the intent, with pull-to-refresh only and no
 * paging. Tapping a row opens DoctorActivityModify with that doctor's id. init wraps an adapter
 * around the doctors list and starts a refresh. The refresh listener calls
 * noteFragmentStateNotSaved, whose response either replaces the list contents or hides the list
 * and shows the no-data text.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.DoctorAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBindDoctor extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.noDataTv)
    TextView noDataTv;

    private LRecyclerViewAdapter recyclerAdapter;
    private Context context = this;
    private List<Doctor> doctors = new ArrayList<>();

    /**
     * Stays -1 when there is no intent or no user_id extra, and is sent to the request as it is.
     */
    private int userId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activty_user_doctor);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);

        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getIntExtra("user_id", -1);
        }
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        DoctorAdapter doctorAdapter = new DoctorAdapter(doctors);
        recyclerAdapter = new LRecyclerViewAdapter(doctorAdapter);
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, DoctorActivityModify.class);
                // The tapped position indexes straight into the same doctors list that the adapter
                // draws from.
                Doctor doctor = doctors.get(position);
                intent.putExtra("doctor_id", doctor.id);

                Map<String,String> eventArgs = new HashMap<>();
                eventArgs.put("sideId", "" + doctor.id);

                startActivity(intent);
            }
        });

        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every pull-to-refresh reloads the full list, since this screen has no load-more
                // listener.
                noteFragmentStateNotSaved();
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main,
                R.color.white);

        recyclerView.refresh();
    }

    private void noteFragmentStateNotSaved() {
        // Each response replaces the list instead of appending, so a refresh never shows
        // duplicates.
        YataoApiClient.getInstance().getDoctorsByCity(userId, new HttpSubscriber<List<Doctor>>() {
            @Override
            protected void onFailure(String error_info) {
                if (context != null) {
                    // A failed request shows the no-data text, hides the list and shows the
                    // server's message.
                    noDataTv.setVisibility(View.VISIBLE);
                    recyclerView.refreshComplete(1);
                    recyclerView.setVisibility(View.GONE);
                    showToast(error_info);
                }
            }

            @Override
            protected void onSuccess(List<Doctor> t, String summary) {
                if (context != null) {
                    // Because the list is cleared first, the empty branch is taken exactly when t
                    // is null or empty; for example, an empty response hides the list and shows
                    // the no-data text.
                    doctors.clear();
                    if ((t == null || t.size() == 0) && doctors.size() == 0) {
                        if (noDataTv != null) {
                            noDataTv.setVisibility(View.VISIBLE);
                        }
                        if (recyclerView != null) {
                            recyclerView.refreshComplete(1);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        if (noDataTv != null) {
                            noDataTv.setVisibility(View.GONE);
                        }
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // Items are added before notifyDataSetChanged, so the redraw sees the
                            // new doctors.
                            doctors.addAll(t);
                            recyclerView.refreshComplete(1);
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // Unlike onFailure, an exception hides both the no-data text and the list, leaving the
            // screen blank apart from the error toast.
            @Override
            protected void onException(Throwable e) {
                if (context != null) {
                    if (noDataTv != null) {
                        noDataTv.setVisibility(View.GONE);
                    }
                    if (recyclerView != null) {
                        recyclerView.refreshComplete(1);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(R.string.request_error);
                }
            }

            @Override
            protected void onUnauthorized(String error_info) {
                // An unauthorized response opens the login screen without changing the list.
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
}
