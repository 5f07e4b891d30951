/*
 * Shows a paged list of discounted braces for one doctor, fetched from the API ten items at a
 * time. init reads the doctor from the intent, wraps braceList in the adapters, hooks
 * pull-to-refresh and load-more to loadData, and then starts an automatic refresh. loadData keeps
 * the page counter and braceList in step with each server reply. Tapping an item opens the detail
 * screen with that item.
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

/**
 * 医生的优惠列表界面
 */
public class DiscountDoctorActivity extends BaseActivity {
	@BindView(R.id.title_view)
	TitleView titleView;
	@BindView(R.id.recycler_view)
	MyRecycleView recyclerView;
	private DisCountAdapt discountAdapter;
	private int sortType;
	private String typeId = "";
	private String materialId = "";
	private String brandId = "";
	private String searchKeyword;
	private Doctor doctor;
	List<Braces> braceList = new ArrayList<>();

	private final int pageSize = 10;    // 每页的条目数
	private int page = 1;
	private LRecyclerViewAdapter recyclerAdapter;
	/**
	 * Stays 0 when the intent carries no doctor, and that 0 is then sent as doctor_id.
	 */
	private int doctorId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_discount_doctor);
		ButterKnife.bind(this);    // 使用该注解，必须在setContentView之后调用
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		super.init();

		Intent intent = getIntent();
		if (intent != null) {
			doctor = (Doctor) intent.getSerializableExtra("doctor");
			if (doctor != null) {
				doctorId = doctor.id;
			}
		}

		recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
		discountAdapter = new DisCountAdapt(braceList);
		recyclerAdapter = new LRecyclerViewAdapter(discountAdapter);
		recyclerView.setAdapter(recyclerAdapter);

		/*设置加载更多*/
		recyclerView.setLoadMoreEnabled(true);
		/*下拉刷新*/
		recyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(true);
			}
		});
		/*上拉加载更多*/
		recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadData(false);
			}
		});
		recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

		/*item监听*/
		recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Braces braces = braceList.get(position);
				Intent intent = new Intent(DiscountDoctorActivity.this, DisCountDetailActivity.class);
				intent.putExtra("braces", braces);
				startActivity(intent);
			}
		});

		recyclerView.refresh();            // 自动刷新
	}

	/**
	 * 加载数据
	 */
	private void loadData(final boolean refresh) {
		// A refresh goes back to page 1 and turns load-more on again, since an earlier short page
		// may have switched it off. Load-more advances the page before the request, so page 2
		// becomes 3.
		if (refresh) {
			recyclerView.setLoadMoreEnabled(true);
			page = 1;
		} else {
			page++;
		}

		Map<String, String> params = new HashMap<>();
		params.put("page", page + "");
		// The size sent is the literal 10, which must stay equal to pageSize for the end-of-list
		// check below to hold.
		params.put("size", "10");
		params.put("doctor_id", doctorId + "");
		params.put("type_id", typeId + "");
		params.put("material_id", materialId + "");
		params.put("brand_id", brandId + "");
		params.put("sort", sortType + "");

		YataoApiClient.getInstance().getBracesByMap(params, new HttpSubscriber<List<Braces>>() {
			@Override
			protected void onSuccess(List<Braces> braces, String json) {
				// Only a refresh replaces the list; any later page is appended to it.
				if (refresh) {
					braceList.clear();
				}
				// A null list adds nothing, but the refresh indicator is still stopped.
				if (braces != null) {
					braceList.addAll(braces);
				}
				/*刷新完毕*/
				recyclerView.refreshComplete(1);
				recyclerAdapter.notifyDataSetChanged();
				// A reply shorter than pageSize means there is nothing more to load. For example,
				// a reply of 7 items turns load-more off until the next refresh.
				if (braces == null || braces.size() < pageSize) {
					recyclerView.setLoadMoreEnabled(false);
				}
			}

			@Override
			protected void onFailure(String error) {
				// A failed load-more undoes the earlier increment, so the next attempt asks for
				// the same page again; a refresh leaves page at 1.
				if (!refresh) {
					page--;
				}
				recyclerView.refreshComplete(1);
				showToast(error);
			}

			@Override
			protected void onException(Throwable e) {
				if (!refresh) {
					page--;
				}
				recyclerView.refreshComplete(1);
				showToast(R.string.request_error);
			}

			@Override
			protected void onUnauthorized(String msg) {
				// The loading indicator is stopped before the login screen opens.
				recyclerView.refreshComplete(1);
				Intent intent = new Intent(DiscountDoctorActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		});
	}


}
