/*
 * Shows the user's consultation questions as a paged list, ten per page, with pull-to-refresh and
 * load-more. Both gestures call loadConsultations. It sets pageIndex, fetches one page and adds it
 * to the list, or replaces the list on a refresh. An empty result with nothing loaded shows the
 * no-data view instead, and tapping its image refreshes again. Tapping an item opens its detail
 * screen with the consultation passed in the intent. An unauthorized response opens login unless
 * login is already on top.
 */
package com.zalvatec.zalvatec.activity.minepage;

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
import com.zalvatec.zalvatec.activity.DoctorConsultDetailsActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.MyConsultListAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提问界面
 */
public class AskActivity extends BaseActivity {
  @BindView(R.id.status)
  View status;
  @BindView(R.id.recycler_view)
  MyRecycleView recyclerView;  //提问列表控件
  @BindView(R.id.noDataLin)
  NoDataView noDataView;
  
  private MyConsultListAdapter consultListAdapter;
  private LRecyclerViewAdapter wrapperAdapter;
  private List<DoctorConsultation> consultations = new ArrayList<>();
  /**
   * Number of the last page requested, counting from 1; loadConsultations sets it.
   */
  private int pageIndex;
  private final int pageSize = 10;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.fragment_my_consult_list);
    ButterKnife.bind(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void init() {
    super.init();
    ButterKnife.bind(this);
    recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
    consultListAdapter = new MyConsultListAdapter(consultations);
    wrapperAdapter = new LRecyclerViewAdapter(consultListAdapter);
    recyclerView.setAdapter(wrapperAdapter);
    recyclerView.setLoadMoreEnabled(true);
    recyclerView.setLoadMoreEnabled(true);
    recyclerView.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadConsultations(true);
      }
    });
    //加载更多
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
        DoctorConsultation doctorConsultation = consultations.get(position);
        Intent intent = new Intent(AskActivity.this, DoctorConsultDetailsActivity.class);
        intent.putExtra("doctorConsultation", doctorConsultation);
        startActivity(intent);
      }
    });
    recyclerView.refresh();
    noDataView.setOnPicClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        recyclerView.refresh();
      }
    });
    setTitleHigh(status);
  }

  private void loadConsultations(final boolean refresh) {
    // A refresh goes back to page 1 and turns load-more on again, since a short last page may have
    // turned it off.
    if (refresh) {
      recyclerView.setLoadMoreEnabled(true);
      pageIndex = 1;
    } else {
      pageIndex++;
    }
    YataoApiClient.getInstance().getMyConsultations(pageIndex, pageSize, new HttpSubscriber<List<DoctorConsultation>>(this) {
      @Override
      protected void onFailure(String msg) {
        // A failed load-more steps pageIndex back so the next try asks for the same page.
        if (!refresh) pageIndex--;
        if (consultations.isEmpty()) {
          noDataView.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        }
        showToast(msg);
      }

      @Override
      protected void onSuccess(List<DoctorConsultation> response, String msg) {
        if (refresh) {
          consultations.clear();
        }
        // && binds tighter than ||, so the list shows when this page has items or earlier items
        // remain. After a refresh the list was just cleared, so only the new page counts.
        if (response != null && response.size() != 0 || consultations.size() != 0) {
          noDataView.setVisibility(View.GONE);
          recyclerView.setVisibility(View.VISIBLE);
          // A page shorter than pageSize means there are no more pages; for example, 7 of 10 turns
          // load-more off.
          if (response == null || response.size() < pageSize) {
            recyclerView.setLoadMoreEnabled(false);
          }
          if (response != null) {
            consultations.addAll(response);
          }
          wrapperAdapter.notifyDataSetChanged();
        } else {
          noDataView.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        }
      }

      @Override
      protected void onException(Throwable e) {
        if (!refresh) pageIndex--;
        // Ends the refresh or load-more animation here as well as in onComplete.
        recyclerView.refreshComplete(1);
        if (consultations.isEmpty()) {
          noDataView.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        }
        showToast(R.string.request_error);
      }

      @Override
      protected void onUnauthorized(String msg) {
        // Skips opening login when LoginActivity is already the top screen, so repeated
        // unauthorized responses do not stack login screens.
        if (!TopActivityChecker.isActivityOnTop(AskActivity.this, "LoginActivity")) {
          Intent intent = new Intent(AskActivity.this, LoginActivity.class);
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
}
