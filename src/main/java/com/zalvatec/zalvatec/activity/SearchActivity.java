/*
 * Lets the user search doctors by name and page through the results in a pull-to-refresh list. The
 * keyboard's search or enter action calls refresh() on the list, whose refresh listener calls
 * loadDoctors(true). Scrolling to the end calls loadDoctors(false). loadDoctors owns the page
 * counter and the doctors list that the wrapped adapter shows. When nothing can be shown, it swaps
 * the list for the no-network layout. Tapping a row opens the doctor screen for that doctor, and
 * the cancel button acts like back.
 */
package com.zalvatec.zalvatec.activity;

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
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.DoctorAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements  View.OnClickListener  {
    @BindView(R.id.keyword)
    EditText keyword;
    @BindView(R.id.btn_cancel)
    View btnCancel;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    @BindView(R.id.status)
    View status;

    /**
     * Backing list for the adapter and the row-click lookup. It is replaced once in init before
     * the adapter is built from it, and after that it is only changed in place.
     */
    private List<Doctor> doctors = new ArrayList<>();
    private DoctorAdapter doctorAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Page number of the next request. Every refresh sets it back to 1.
     */
    private int page=1;
    /**
     * Page size sent with each request. It is also the last-page test: a page with fewer than 10
     * results turns load-more off.
     */
    private final int pageSize = 10;
    /**
     * Status bar height in pixels, or 0 when the system dimension cannot be found.
     */
    private int statusBarHeight =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Replaces doctors with a new empty list before the adapter below is built from it.
        noteFragmentStateNotSaved();
        ButterKnife.bind(this);

        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Search, or IME_NULL (sent for an enter key), hides the keyboard and refreshes the
            // list. That reaches loadDoctors(true) through the refresh listener set below.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索按钮,或若软件盘回车键
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    //隐藏软键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(keyword.getWindowToken(), 0);

                    //搜索
                    recyclerView.refresh();
                }
                // Returning false leaves the action unconsumed, so the system may still apply its
                // default handling.
                return false;
            }
        });

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        doctorAdapter = new DoctorAdapter(doctors);
        wrapperAdapter = new LRecyclerViewAdapter(doctorAdapter);
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Opens the doctor screen for the tapped row, passing that doctor's id under
                // "doctor_id".
                Intent intent = new Intent(SearchActivity.this,DoctorActivityModify.class);
                intent.putExtra("doctor_id",doctors.get(i).id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        // Pull-to-refresh and the keyboard search both land here and restart from page 1.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDoctors(true);
            }
        });
        // Reaching the end of the list fetches the next page with the same keyword.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDoctors(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

        // 设置取消点击事件监听
        btnCancel.setOnClickListener(this);
        // When the dimension is missing the result is 0, and the placeholder keeps its layout
        // height.
        statusBarHeight = getStatusBarHeight();
        //set title margin top
        if (statusBarHeight != 0) {
            status.getLayoutParams().height = statusBarHeight;
        }
    }

    @Override
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Starts doctors over as a new, empty list.
     */
    private void noteFragmentStateNotSaved() {
        doctors = new ArrayList<>();
    }

    /**
     * Fetches one page of doctors whose name matches the keyword. The counter is raised first, so
     * load-more asks for the following page. A refresh then overrides it to 1, clears the list and
     * turns load-more back on. Example: after pages 1 and 2, page is 2, load-more requests 3, and
     * a refresh requests 1.
     */
    private void loadDoctors(boolean refresh) {
        page++;
        if (refresh) {
            page = 1;
            doctors.clear();
            wrapperAdapter.notifyDataSetChanged();
            recyclerView.setLoadMoreEnabled(true);
        }
        String kd = keyword.getText().toString();
        // An empty keyword sends no request, shows a toast and ends the refresh. On a refresh the
        // list has already been cleared.
        if (TextUtils.isEmpty(kd)) {
            showToast("请输入医生名字");
            recyclerView.refreshComplete(10);
        } else {
            // Results are appended to doctors, so a refresh depends on the clear above to start
            // from an empty list.
            YataoApiClient.getInstance().findDoctors(page, pageSize, null, null, kd, new HttpSubscriber<List<Doctor>>() {
                @Override
                protected void onFailure(String message) {
                    // The error layout replaces the list only when no doctors are loaded. If a
                    // later page fails, the pages already shown stay visible.
                    if (doctors.isEmpty()) {
                        noNetLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(message);
                }

                @Override
                protected void onSuccess(List<Doctor> data, String message) {
                    if (data != null && data.size() > 0) {
                        noNetLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A short page is treated as the last one, and load-more stays off until
                        // the next refresh. Example: 7 results with pageSize 10 turn it off, while
                        // exactly 10 keep it on.
                        if (data.size()<pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        doctors.addAll(data);
                        recyclerView.refreshComplete(1);
                        wrapperAdapter.notifyDataSetChanged();
                    } else if (doctors.isEmpty()) {
                        noNetLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    if (doctors.isEmpty()) {
                        noNetLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String s) {
                    // Opens the login screen unless it is already on top, so repeated unauthorized
                    // replies don't stack login screens.
                    if (!TopActivityChecker.isActivityOnTop(SearchActivity.this, "LoginActivity")) {
                        Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Stops the refresh or load-more indicator once the request completes.
                    recyclerView.refreshComplete(10);
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, and it behaves like the back
        // key.
        switch (v.getId()) {
            case R.id.btn_cancel:
                // 点击取消按钮，结束当前Activity
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
