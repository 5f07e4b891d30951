/*
 * Lists one doctor's consultations, fetched page by page from YataoApiClient.getConsultations, and
 * opens a tapped one in DoctorConsultDetailsActivity. The view and list wiring are built once and
 * kept in rootView. The refresh and load-more listeners both go through loadConsultations, which
 * shares pageNum and the consultations list with its HttpSubscriber callbacks. While registered on
 * the default EventBus, from onStart until onDestroy, any BannerHolder event posted there reloads
 * the list from page 1.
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
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorConsultDetailsActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.DoctorConsultationAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.event.BannerHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorConsultationFragment extends BaseFragment2 {
    private final String TAG = DoctorConsultationFragment.class.getName();

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    /**
     * Rows behind consultationAdapter, changed in place by the load callbacks.
     */
    private List<DoctorConsultation> consultations = new ArrayList<DoctorConsultation>();
    private DoctorConsultationAdapter consultationAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Holds the inflated layout; a non-null value means setup has already run.
     */
    private View rootView;

    private final int pageSize = 10;
    private int pageNum;
    /**
     * Read once from the arguments and sent to the API as a string.
     */
    private int doctorId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds the view; later calls return the same root, so the listener
        // setup and the first refresh() happen once.
        if(rootView == null){
            // The fragment must be created with an arguments Bundle; a missing doctorId key reads
            // as 0 rather than failing.
            doctorId = getArguments().getInt("doctorId");
            rootView = inflater.inflate(R.layout.fragment_doctor_consultation, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new MyLinearLayoutManager((getActivity())));
            consultationAdapter = new DoctorConsultationAdapter(consultations);
            wrapperAdapter = new LRecyclerViewAdapter(consultationAdapter);
            recyclerView.setAdapter(wrapperAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadConsultations(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadConsultations(false);
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Logs an analytics event, named by a string resource, before opening the
                    // details screen with the tapped consultation.
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.doctor_item_consult));
                    DoctorConsultation consultation = consultations.get(position);
                    Intent intent = new Intent(getActivity(), DoctorConsultDetailsActivity.class);
                    intent.putExtra("doctorConsultation", consultation);
                    startActivity(intent);
                }
            });
            // Starts the first page load through the refresh listener.
            recyclerView.refresh();
        }
        return rootView;
    }

    @Override
    protected void init() {
        Log.d(TAG,"initLoad");
    }

    /**
     * A refresh resets to page 1 and re-enables load-more; a load-more moves to the next page; the
     * failure callbacks step pageNum back so a retry asks for the same page, e.g. a failed
     * load-more of page 3 returns pageNum to 2.
     */
    private void loadConsultations(final boolean refresh){
        if(refresh){
            recyclerView.setLoadMoreEnabled(true);
            pageNum = 1;
        }else{
            pageNum ++;
        }
        YataoApiClient.getInstance().getConsultations(pageNum, pageSize, doctorId + "", new HttpSubscriber<List<DoctorConsultation>>() {

            @Override
            protected void onSuccess(List<DoctorConsultation> obj, String message) {
                if(refresh){
                    consultations.clear();
                }
                // A null reply adds nothing; with pageSize 10, a reply of 4 rows switches
                // load-more off, while 10 rows leaves it on for the next page.
                if (obj != null) {
                    if (obj.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    consultations.addAll(obj);
                    wrapperAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure(String message) {
                if (!refresh) pageNum--;
                showToast(message);
            }

            @Override
            protected void onException(Throwable t) {
                if (!refresh) pageNum--;
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                // getActivity() is null once the fragment is detached, so the login screen is
                // opened only while attached.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment is started, and EventBus rejects registering the
        // same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only at destroy, so events still refresh the list while the fragment is
        // stopped but alive.
        EventBus.getDefault().unregister(this);
    }

    //发布成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(BannerHolder bannerHolder) {
        // Delivered on the main thread, so the list view can be touched directly.
        recyclerView.refresh();
    }


}
