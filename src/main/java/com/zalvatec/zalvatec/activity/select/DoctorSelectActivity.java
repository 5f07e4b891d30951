/*
 * Lets the user choose a doctor from one hospital and returns that choice to the calling activity.
 * init reads the Hospital passed under the extra "hospital", shows its cover, name and address,
 * then calls recyclerView.refresh() so the first page of doctors loads at once. loadDoctors
 * fetches doctors page by page from searchDoctorsByHospital using the hospital's id and adds them
 * to doctors, the list the adapter draws. Tapping a doctor sets result code 2 with the doctor
 * under the extra "doctor" and finishes.
 */
package com.zalvatec.zalvatec.activity.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.DoctorAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 选择医生
 */
public class DoctorSelectActivity extends BaseActivity {
    @BindView(R.id.hospital)
    TextView hospital;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.hospitalIg)
    ImageView hospitalIg;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.status)
    View status;

    private DoctorAdapter doctorAdapter;
    private Context context = this;
    private LRecyclerViewAdapter recyclerAdapter;
    private final int pageSize = 10;
    private int page = 1;
    private List<Doctor> doctors = new ArrayList<>();
    /**
     * Stays null when the intent has no hospital extra; onRefresh checks for null before
     * loadDoctors reads its id.
     */
    private Hospital selectedHospital;// 选择的医院

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_doctor);
        ButterKnife.bind( this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        Intent intent = getIntent();
        if (intent != null) {
            selectedHospital = (Hospital) intent.getSerializableExtra("hospital");
        }
        if (selectedHospital != null) {
            // Loads the cover with rounded corners of radius 4 and shows default_img until it
            // arrives.
            Glide.with(context).load(selectedHospital.cover)
                    .transform(new RoundedCornersTransformation(context, 4))
                    .placeholder(R.drawable.default_img)
                    .into(hospitalIg);
            hospital.setText(selectedHospital.name);
            location.setText(selectedHospital.address);
        }
        doctorAdapter = new DoctorAdapter(doctors);
        recyclerAdapter = new LRecyclerViewAdapter(doctorAdapter);
        recyclerAdapter.setRefreshHeader(new LoadingRefreshHeader(context));
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the list size is past the last doctor, so it is ignored
                // rather than passed to get.
                if (doctors.size() == position) {
                    return;
                }
                Doctor doctor = doctors.get(position);
                Intent intent = new Intent();
                intent.putExtra("doctor", doctor);
                // The caller has to check for result code 2 and read the doctor from the extra
                // "doctor".
                setResult(2, intent);
                finish();
            }
        });

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (selectedHospital != null) {
                    loadDoctors(true);
                } else {
                    showToast("选择医院数据有误");
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // When offline, no request is sent and page is left as it is; refreshComplete only
                // ends the footer's loading state.
                if (NetworkUtils.isNetworkAvailable()) {
                    loadDoctors(false);
                } else {
                    recyclerView.refreshComplete(1);
                }

            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.bg);
        // Refreshing here runs the OnRefreshListener, which loads the first page as soon as the
        // screen opens.
        recyclerView.refresh();
    }

    private void loadDoctors(final boolean refresh) {
        // Page trace: a refresh sets page to 1, a load-more raises it to 2, and a failed load-more
        // lowers it back so the same page is asked for again.
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        // The hospital id is sent as a string and only selects which doctors are returned.
        YataoApiClient.getInstance().searchDoctorsByHospital(page, pageSize, null, selectedHospital.id + "", 0, null, new HttpSubscriber<List<Doctor>>() {
            @Override
            protected void onFailure(String msg) {
                if (!refresh) page--;
                showToast(msg);
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                }
            }

            @Override
            protected void onSuccess(List<Doctor> doctor, String message) {
                if (refresh) {
                    doctors.clear();
                }
                if (null != doctor) {
                    // A page shorter than pageSize is taken as the last, and load-more stays off
                    // until the next refresh turns it back on.
                    if (doctor.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    doctors.addAll(doctor);

                    // On a refresh the adapter is told even when the list is empty, so doctors
                    // that were cleared disappear from the screen.
                    if (doctors.size() > 0 || refresh)
                        recyclerAdapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        recyclerView.refreshComplete(1);
                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) page--;
                showToast(R.string.request_error );
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                }
            }

            // An unauthorized response is ignored on this screen.
            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });

    }
}
