/*
 * Searches consultations by keyword and shows them in a paged pull-to-refresh list. Tapping an
 * item opens DoctorConsultDetailsActivity with that consultation. Refresh comes from the first
 * load, the keyboard's search action or the search button, and both refresh and load-more go
 * through loadConsultations. That method calls searchHome with type "consult" and the shared page
 * counter. Results collect in consultations, which the adapter wraps, and noNetLin takes the
 * list's place when there is nothing to show.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.DoctorConsultationAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ConsultSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.keyword)
    EditText keyword;
    @BindView(R.id.search)
    View search;

    private List<ForumArticle> articles = new ArrayList<>();
    private List<Doctor> doctors = new ArrayList<>();
    private List<Hospital> hospitals = new ArrayList<>();


    private List<DoctorConsultation> consultations = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * 1-based page index. Refresh resets it to 1 and each load-more advances it by one.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * Keyword of the results on screen. It is captured only on refresh, so typing alone doesn't
     * change what load-more asks for.
     */
    private String searchText = "";
    @BindView(R.id.status)
    View status;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    @BindView(R.id.back)
    ImageView back;
    private int statusBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_consult_search);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        showLoadingDialog("加载中...");
        noteFragmentStateNotSaved();
        ButterKnife.bind(this);
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers an Enter key press on keyboards without a search action.
                // Returning false lets the editor carry on with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    MobclickAgent.onEvent(ConsultSearchActivity.this,getResources().getString(R.string.consult_list_search));
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
                    // refresh() runs the OnRefreshListener, so this ends in
                    // loadConsultations(true).
                    recyclerView.refresh();
                }
                return false;
            }
        });
        DoctorConsultationAdapter doctorConsultationAdapter =
                new DoctorConsultationAdapter(consultations);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        lRecyclerAdapter = new LRecyclerViewAdapter(doctorConsultationAdapter);

        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MobclickAgent.onEvent(ConsultSearchActivity.this,getResources().getString(R.string.consult_list_item_click));
                DoctorConsultation doctorConsultation =
                        consultations.get(position);
                Intent intent = new Intent(ConsultSearchActivity.this, DoctorConsultDetailsActivity.class);
                intent.putExtra("doctorConsultation", doctorConsultation);
                startActivity(intent);
            }
        });

        keyword.setText(searchText);
        recyclerView.setAdapter(lRecyclerAdapter);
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

        search.setOnClickListener(this);
        back.setOnClickListener(this);

        // Starts as a refresh, so the first request is page 1 with the keyword set just above.
        loadConsultations(true);
        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            status.getLayoutParams().height = statusBarHeight;
        }
    }

    private void noteFragmentStateNotSaved() {
    }

    @Override
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void loadConsultations(final boolean refresh) {
        MobclickAgent.onEvent(this,getResources().getString(R.string.consult_list_search));
        // Incremented before the refresh check. A load-more after page 1 asks for page 2, while a
        // refresh overwrites the value with 1.
        page++;
        if (refresh) {
            page = 1;
            // A new search re-enables load-more. onSuccess turns it off again once a page comes
            // back short.
            recyclerView.setLoadMoreEnabled(true);
            searchText = this.keyword.getText().toString();
        }
        // The keyword is read on refresh, so load-more keeps the keyword of the current results.
        String keyworText = searchText;
        YataoApiClient.getInstance().searchHome(page, pageSize, "consult", keyworText, new HttpSubscriber<HomeSearch>() {
            @Override
            protected void onFailure(String message) {
                // A failed load-more keeps the rows already shown. The empty view appears only
                // when nothing is loaded.
                if (consultations.size() == 0) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(message);
            }

            @Override
            protected void onSuccess(HomeSearch result, String message) {
                // Clearing on success rather than when the request starts keeps the old rows
                // visible until new ones arrive.
                if (refresh) {
                    articles.clear();
                    hospitals.clear();
                    doctors.clear();
                    consultations.clear();
                }
                if (result != null) {
                    if (result.consult_list != null && result.consult_list.size() > 0) {
                        noNetLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A short page marks the end. With pageSize 10, a reply of 7 items turns
                        // further load-more off.
                        if (result.consult_list.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        consultations.addAll(result.consult_list);
                    } else {
                        // An empty page after earlier pages leaves the list as it is.
                        if (consultations.size() == 0) {
                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    recyclerView.refreshComplete(1);
                    lRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // A null result counts as nothing to show, even if earlier pages are loaded.
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onException(Throwable e) {
                noNetLin.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                Intent intent = new Intent(ConsultSearchActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after each finished request, so the first-load dialog is dismissed whatever
                // the outcome.
                recyclerView.refreshComplete(pageSize);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // Same refresh as the keyboard's search action, but the keyboard stays open.
                recyclerView.refresh();
                break;
            case R.id.back:
                this.onBackPressed();
                break;
        }
    }
}
