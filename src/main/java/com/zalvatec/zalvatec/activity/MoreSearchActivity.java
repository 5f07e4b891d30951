/*
 * Shows paged search results for one category (threads, doctors, hospitals, consultations, users
 * or popular science), with the category and the starting text taken from the launching Intent.
 * init() builds the adapter for that category, links refresh and load-more to loadData, and starts
 * the first load; the keyboard search action starts a new refresh. loadData asks searchHome for a
 * page and appends the first non-empty result list to the matching field list, which the adapter
 * reads in place. A tap opens a detail screen chosen by the same category string.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.science.SciencePreView;
import com.zalvatec.zalvatec.adapter.DoctorAdapter;
import com.zalvatec.zalvatec.adapter.DoctorConsultationAdapter;
import com.zalvatec.zalvatec.adapter.ForumAdapter;
import com.zalvatec.zalvatec.adapter.HospitalAdapter;
import com.zalvatec.zalvatec.adapter.ScienceListAdapter;
import com.zalvatec.zalvatec.adapter.UserAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MoreSearchActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.keyword)
	EditText keyword;
	@BindView(R.id.btn_cancel)
	View btnCancel;
	@BindView(R.id.recycler_view)
	MyRecycleView recyclerView;
	@BindView(R.id.no_net_lin)
	LinearLayout noNetLin;

	private LRecyclerViewAdapter adapter;
	/**
	 * The lists are handed by reference to the inner adapters, so loadData fills them in place and
	 * then calls notifyDataSetChanged instead of replacing them.
	 */
	private List<ForumArticle> threadList = new ArrayList<>();//动态
	private List<Doctor> doctorList = new ArrayList<>();//医生
	private List<Hospital> hospitalList = new ArrayList<>();
	private List<DoctorConsultation> consultList = new ArrayList<>();
	private List<User> userList = new ArrayList<>();
	private List<Science> scienceList = new ArrayList<>();

	/**
	 * Page numbers start at 1: a refresh resets this to 1, and each load-more raises it before the
	 * request is sent.
	 */
	private int pageIndex = 1;
	/**
	 * Also the end-of-data test: a page with fewer than 10 items turns load-more off.
	 */
	private final int pageSize = 10;
	/**
	 * Sent to searchHome as the category, and compared in init() and in the click handler to
	 * choose the adapter and the detail screen.
	 */
	private String searchType = "all";
	/**
	 * Comes from the Intent; loadData uses it when the text field is empty.
	 */
	private String searchName = "";
	private AppBaseData appBaseData;
	/**
	 * Filled from the cached app base data and passed only to ForumAdapter.
	 */
	private List<String> tagColorList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so views exist by the time init() binds them.
		setContentView(R.layout.activity_search);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		super.init();
		showLoadingDialog("正在加载...");
		noteFragmentStateNotSaved();
		ButterKnife.bind(this);

		keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL also covers the Enter key on a hardware keyboard; returning false
				// leaves normal editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
					// Sends the request through the refresh listener set below, so loadData(true)
					// reads the text now in the field.
					recyclerView.refresh();
				}
				return false;
			}
		});
		//标签颜色
		String bastString = AppPrefs.getAppBaseCache();
		Gson gson = new Gson();
		// Gson returns null for a null or empty cache string, which is why appBaseData is
		// null-checked before its colour list is copied.
		appBaseData = gson.fromJson(bastString, new TypeToken<AppBaseData>() {
		}.getType());
		if (appBaseData != null) {
			if (appBaseData.tag_color_list_android != null) {
				tagColorList.addAll(appBaseData.tag_color_list_android);
			}
		}
		recyclerView.setLayoutManager(new MyLinearLayoutManager(this));

		Intent intent = getIntent();
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("type"))) {
			searchType = intent.getStringExtra("type");
			searchName = intent.getStringExtra("searchName");
			// Each known type gets its own inner adapter over its own list; the same strings pick
			// the target screen in the click handler.
			if (searchType.equals("thread")) {
				ForumAdapter adapter = new ForumAdapter(threadList, tagColorList);
				this.adapter = new LRecyclerViewAdapter(adapter);
			} else if (searchType.equals("doctor")) {
				DoctorAdapter adapter = new DoctorAdapter(doctorList);
				this.adapter = new LRecyclerViewAdapter(adapter);
			} else if (searchType.equals("hospital")) {
				HospitalAdapter adapter = new HospitalAdapter(hospitalList);
				this.adapter = new LRecyclerViewAdapter(adapter);
			} else if (searchType.equals("consult")) {
				DoctorConsultationAdapter adapter = new DoctorConsultationAdapter(consultList);
				this.adapter = new LRecyclerViewAdapter(adapter);
			} else if (searchType.equals("user")) {
				UserAdapter adapter = new UserAdapter(userList);
				this.adapter = new LRecyclerViewAdapter(adapter);
			} else if (searchType.equals("popular_science")) {
				ScienceListAdapter adapter = new ScienceListAdapter(scienceList);
				this.adapter = new LRecyclerViewAdapter(adapter);
			}
		}
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (searchType.equals("thread")) {
					ForumArticle article = threadList.get(position);
					Intent intent = new Intent(MoreSearchActivity.this, ForumDetailsActivity.class);
					intent.putExtra("forumArticle", article);
					intent.putExtra("activityName", "MoreSearchActivity");
					startActivity(intent);
				} else if (searchType.equals("doctor")) {
					Doctor doctor = doctorList.get(position);
					Intent intent = new Intent(MoreSearchActivity.this, DoctorActivityModify.class);
					intent.putExtra("doctor_id", doctor.id);
					startActivity(intent);
				} else if (searchType.equals("hospital")) {
					Intent intent = new Intent(MoreSearchActivity.this, HospitalActivity.class);
					intent.putExtra("hospital", hospitalList.get(position));
					startActivity(intent);
				} else if (searchType.equals("consult")) {
					DoctorConsultation consultation = consultList.get(position);
					Intent intent = new Intent(MoreSearchActivity.this, DoctorConsultDetailsActivity.class);
					intent.putExtra("doctorConsultation", consultation);
					startActivity(intent);
				} else if (searchType.equals("user")) {
					User user = userList.get(position);
					Intent intent;
					// A user with a linked doctor opens that doctor's page by id; any other user
					// is passed whole to the user detail screen.
					if (user.doctor == null) {
						intent = new Intent(MoreSearchActivity.this, UserDetailActivity.class);
						intent.putExtra("user", user);
					} else {
						intent = new Intent(MoreSearchActivity.this, DoctorActivityModify.class);
						intent.putExtra("doctor_id", user.doctor.id);
					}
					startActivity(intent);
				} else if (searchType.equals("popular_science")) {
					Science science = scienceList.get(position);
					Intent intent = new Intent(MoreSearchActivity.this, SciencePreView.class);
					intent.putExtra("science", science);
					startActivity(intent);
				}
			}
		});
		// Set before the first loadData so the request uses the name passed in the Intent.
		keyword.setText(searchName);
		recyclerView.setAdapter(adapter);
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
		btnCancel.setOnClickListener(this);
		// First load; the loading dialog opened at the top of init() is closed in onComplete, or
		// at once if there is no name to search.
		loadData(true);
	}

	private void noteFragmentStateNotSaved() {

	}

	/**
	 * Loads one page: isRefresh true starts again from page 1 and clears old rows once the
	 * response arrives, false fetches the next page and appends to it.
	 */
	private void loadData(final boolean isRefresh) {
		if (isRefresh) {
			pageIndex = 1;
			// A short page from an earlier query may have turned load-more off, so a fresh query
			// turns it back on.
			recyclerView.setLoadMoreEnabled(true);
		} else {
			pageIndex++;
		}
		String name = keyword.getText().toString();
		// With an empty field the Intent name is used; if both are empty, no request is sent and a
		// toast is shown.
		if (TextUtils.isEmpty(name)) {
			if (TextUtils.isEmpty(searchName)) {
				showToast("请输入医生名字");
				dismissLoadingDialog();
				return;
			} else {
				name = searchName;
			}
		}
		YataoApiClient.getInstance()
				.searchHome(pageIndex, pageSize, searchType, name, new HttpSubscriber<HomeSearch>() {

					@Override
					protected void onFailure(String msg) {
						// A failed load-more keeps the rows already shown; only a failed refresh
						// swaps the list for the no-network layout.
						if (isRefresh) {
							noNetLin.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
						}
						showToast(msg);
					}

					@Override
					protected void onSuccess(HomeSearch t, String msg) {
						if (isRefresh) {
							// All six lists are cleared, not only the current one, because the
							// response branch below may fill any of them.
							threadList.clear();
							hospitalList.clear();
							doctorList.clear();
							consultList.clear();
							userList.clear();
							scienceList.clear();
						}
						if (t != null) {
							// Only the first non-empty list, in this fixed order, is used per
							// response. For example, 7 threads on a page is below pageSize 10, so
							// load-more is turned off after they are appended.
							if (t.thread_list != null && t.thread_list.size() > 0) {
								noNetLin.setVisibility(View.GONE);
								recyclerView.setVisibility(View.VISIBLE);
								if (t.thread_list.size() < pageSize) {
									recyclerView.setLoadMoreEnabled(false);
								}
								threadList.addAll(t.thread_list);
							} else if (t.hospital_list != null && t.hospital_list.size() > 0) {
								noNetLin.setVisibility(View.GONE);
								recyclerView.setVisibility(View.VISIBLE);
								if (t.hospital_list.size() < pageSize) {
									recyclerView.setLoadMoreEnabled(false);
								}
								hospitalList.addAll(t.hospital_list);
							} else if (t.doctor_list != null && t.doctor_list.size() > 0) {
								noNetLin.setVisibility(View.GONE);
								recyclerView.setVisibility(View.VISIBLE);
								if (t.doctor_list.size() < pageSize) {
									recyclerView.setLoadMoreEnabled(false);
								}
								doctorList.addAll(t.doctor_list);
							} else if (t.consult_list != null && t.consult_list.size() > 0) {
								noNetLin.setVisibility(View.GONE);
								recyclerView.setVisibility(View.VISIBLE);
								if (t.consult_list.size() < pageSize) {
									recyclerView.setLoadMoreEnabled(false);
								}
								consultList.addAll(t.consult_list);
							} else if (t.user_list != null && t.user_list.size() > 0) {
								noNetLin.setVisibility(View.GONE);
								recyclerView.setVisibility(View.VISIBLE);
								if (t.user_list.size() < pageSize) {
									recyclerView.setLoadMoreEnabled(false);
								}
								userList.addAll(t.user_list);
							} else if (t.popular_science_list != null && t.popular_science_list.size() > 0) {
								noNetLin.setVisibility(View.GONE);
								recyclerView.setVisibility(View.VISIBLE);
								if (t.popular_science_list.size() < pageSize) {
									recyclerView.setLoadMoreEnabled(false);
								}
								scienceList.addAll(t.popular_science_list);
							} else {
								// An empty page after earlier pages means the results ran out
								// exactly at a page boundary (e.g. 20 results, empty third page):
								// old rows stay and paging stops. With nothing loaded at all, the
								// no-network layout is shown.
								if (scienceList.size() > 0 || userList.size() > 0 || consultList.size() > 0 || doctorList.size() > 0 || hospitalList.size() > 0 || threadList.size() > 0) {
									noNetLin.setVisibility(View.GONE);
									recyclerView.setVisibility(View.VISIBLE);
									recyclerView.setLoadMoreEnabled(false);
								} else {
									noNetLin.setVisibility(View.VISIBLE);
									recyclerView.setVisibility(View.GONE);
								}
							}
							// Ends the pull or footer indicator before the adapter redraws from
							// the updated lists.
							recyclerView.refreshComplete(1);
							adapter.notifyDataSetChanged();
						} else {
							noNetLin.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
						}
					}

					@Override
					protected void onUnauthorized(String msg) {
						// Opens the login screen on top of this one; the current results and the
						// loading state are not changed here.
						Intent intent = new Intent(MoreSearchActivity.this, LoginActivity.class);
						startActivity(intent);
					}

					@Override
					protected void onException(Throwable e) {
						// As in onFailure, only a refresh hides the list; a failed load-more
						// leaves existing rows visible.
						if (isRefresh) {
							noNetLin.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
						}
						showToast(R.string.request_error);
					}

					@Override
					public void onComplete() {
						super.onComplete();
						// Stops the refresh or footer indicator and closes the loading dialog
						// opened in init().
						recyclerView.refreshComplete(pageSize);
						dismissLoadingDialog();
					}
				});
	}

	@Override
	public void onClick(View view) {
		// Only the cancel button is registered with this listener; it leaves the screen like the
		// back key.
		switch (view.getId()) {
			case R.id.btn_cancel:
				onBackPressed();
				break;
		}
	}
}
