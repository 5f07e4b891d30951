/*
 * Lists doctors for one brand in a pull-to-refresh, load-more list, fetching pages of 10 through
 * findDoctorsByCity with the brand's id. init reads the Brand from the launch intent, builds the
 * adapters and starts a refresh. loadDoctors handles both refresh and load-more, and rolls the
 * page number back when a load-more request fails. onComplete ends the refresh state and notifies
 * the wrapper adapter, which is what makes new rows appear.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.BrandDoctorAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Brand;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class BrandDoctorActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;

    private List<Doctor> doctors = new ArrayList<>();
    private BrandDoctorAdapter doctorAdapter;
    private LRecyclerViewAdapter loadMoreAdapter;

    private final int pageSize=10;
    private int pageIndex=1;
    /**
     * Keeps this default of 1 when there is no launch intent or no "brand" extra; otherwise it
     * comes from the "brand" extra.
     */
    private int brandId=1;

    private Brand brand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_brand_doctor);
        // recyclerView is bound here, right after the layout is set, and init() uses it without
        // binding again.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        Intent intent=getIntent();
        if(intent!=null){
            brand=(Brand)intent.getSerializableExtra("brand");
            if(brand!=null){
                brandId=brand.id;
            }
        }

        // brand may be null if the extra is missing, and it is passed to the adapter as it is.
        doctorAdapter=new BrandDoctorAdapter(doctors,brand);
        loadMoreAdapter=new LRecyclerViewAdapter(doctorAdapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(loadMoreAdapter);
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

        recyclerView.refresh();
    }

    /**
     * If a load-more fails, the page number is stepped back so the same page is requested again:
     * from page 2, a failed request for page 3 returns the number to 2, and the next load-more
     * asks for page 3 again.
     */
    private void loadDoctors(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex=1;
        } else {
            pageIndex++;
        }

        // The arguments are page, page size and brand id, followed by an empty string and 0.
        YataoApiClient.getInstance().findDoctorsByCity(pageIndex,pageSize, brandId, "", 0,new HttpSubscriber<List<Doctor>>() {
            @Override
            protected void onException(Throwable e) {
                if (!refresh) {
                    pageIndex--;
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onSuccess(List<Doctor> data, String message) {
                if (refresh) {
                    doctors.clear();
                }

                // This early return only happens when the list is empty. An empty page that
                // arrives after rows are already loaded falls through and appends nothing.
                if ((data == null || data.size() == 0) && doctors.size() == 0) {
                    return;
                }

                if (data != null) {
                    doctors.addAll(data);
                }
            }

            @Override
            protected void onFailure(String message) {
                if (!refresh) {
                    pageIndex--;
                }
                showToast(message);
            }

            @Override
            public void onComplete() {
                // The rows are refreshed here rather than in onSuccess, so a cleared or extended
                // list is redrawn once the request ends.
                super.onComplete();
                recyclerView.refreshComplete(1);

                loadMoreAdapter.notifyDataSetChanged();
            }
        });

    }
}
