/*
 * Shows a pull-to-refresh, load-more list of brace items for the doctor passed in the intent, and
 * opens a detail screen for a tapped item. init wires the adapter and listeners, then triggers a
 * refresh. Each refresh or load-more calls loadData, which requests one page through the API
 * client and merges the result into bracesList, the list the adapter wraps. The page counter is
 * shared between these calls and rolls back when a load-more request fails.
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
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.DisCountAdapt;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountDoctorActivity2 extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    /**
     * Filter values sent with each request; the instance initializer starts type, material and
     * brand as empty strings and doctorId as 0, and only doctorId is changed below.
     */
    private String materialId;
    private String typeId;
    private String brandId;
    private int sort;
    private String area;
    private int doctorId;

    private final int pageSize = 10;
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;

    private DisCountAdapt adapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private Doctor doctor;
    /**
     * The adapter's backing list, so it is changed in place and followed by notifyDataSetChanged.
     */
    List<Braces> bracesList = new ArrayList<>();

    {
        typeId = "";
        materialId = "";
        brandId = "";
        doctorId = 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_discount_doctor);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Without a doctor extra, doctorId stays 0 and requests send doctor_id 0.
        super.init();
        //接收医生对象
        Intent intent = getIntent();
        if (intent != null) {
            doctor = (Doctor) intent.getSerializableExtra("doctor");
            if (doctor != null) {
                doctorId = doctor.id;
            }
        }
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        adapter = new DisCountAdapt(bracesList);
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
        // Opens the detail screen with the tapped item passed as the braces extra.
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Braces braces = bracesList.get(position);
                Intent intent = new Intent(DiscountDoctorActivity2.this,DisCountDetailActivity.class);
                intent.putExtra("braces",braces);
                startActivity(intent);
            }
        });

        // Starts the first load through the refresh listener set above, which calls
        // loadData(true).
        recyclerView.refresh();
    }


    /**
     * A refresh resets to page 1 and re-enables load-more; a load-more advances the page before
     * requesting. Example: after pages 1 to 3, load-more asks for page 4; on failure or exception
     * it steps back to 3, so the next attempt asks for 4 again.
     */
    private void loadData(final boolean refresh) {

        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("size", "10");
        map.put("doctor_id", "" + doctorId);
        map.put("type_id", "" + typeId);
        map.put("material_id", "" + materialId);
        map.put("brand_id", "" + brandId);
        map.put("area", area);
        map.put("sort", "" + sort);
        YataoApiClient.getInstance().getBracesByMap(map, new HttpSubscriber<List<Braces>>() {

            @Override
            protected void onFailure(String info) {
                if (!refresh) {
                    page--;
                }
                recyclerView.refreshComplete(1);
                showToast(info);
            }

            @Override
            protected void onSuccess(List<Braces> response, String msg) {
                // Old items are cleared only when the new first page arrives, so a failed refresh
                // keeps the current list; a null response adds nothing.
                if (refresh) {
                    bracesList.clear();
                }
                if (response != null) {
                    bracesList.addAll(response);
                }
                recyclerView.refreshComplete(1);
                lRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable t) {
                if (!refresh) {
                    page--;
                }
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            // Ends the loading indicator and opens the login screen.
            @Override
            protected void onUnauthorized(String msg) {
                recyclerView.refreshComplete(1);
                Intent intent = new Intent(DiscountDoctorActivity2.this, LoginActivity.class);
                startActivity(intent);

            }
        });
    }
}
