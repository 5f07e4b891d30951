/*
 * Lists the "doing" posts that match a search keyword, page by page, with pull-to-refresh and
 * load-more. The tag strings from the arguments go to the adapter along with the rows.
 * onCreateView builds everything once into rootView, and both listeners call loadData. loadData
 * picks page 1 or the page after the last one loaded, then requests it. Its callback clears on a
 * refresh, appends the results, toggles the empty view and stops the spinner. onPause stops the
 * spinner and disposes the newest request; onResume refreshes again when no rows are held.
 */
package com.zalvatec.zalvatec.fragment.home.search;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.TalkDetailActivity;
import com.zalvatec.zalvatec.adapter.TalkTagSearchAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView5;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchTalkFragment extends BaseFragment2 {

  @BindView(R.id.recycler_view)
  MyRecycleView recyclerView;
  @BindView(R.id.no_data_lin)
  NoDataView5 noDataLin;
  private TalkTagSearchAdapter adapter;
  private LRecyclerViewAdapter wrapperAdapter;
  /**
   * The adapter reads this same list, so changes show up once the wrapper adapter is notified.
   */
  private List<TalkEntity> items = new ArrayList<>();
  /**
   * Sent as the page size, and also used as the test for the last page.
   */
  private final int pageSize = 10;
  /**
   * Last page that loaded successfully; load-more requests page + 1.
   */
  private int page = 1;
  private Disposable disposable;
  private View rootView;
  private String keyWord = "";
  /**
   * The adapter reads this list too. It is filled once from the arguments and never cleared.
   */
  private List<String> tags = new ArrayList<>();
  private Unbinder unbinder;

  @Override
  protected void init() {

  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The first call builds the view. Later calls reuse rootView and only bind again.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_hone_search_list, container, false);
      ButterKnife.bind(this, rootView);
      Bundle bundle = getArguments();
      if (bundle != null) {
        // When arguments exist, they must carry a "colorLst" string list, because it is handed
        // straight to addAll.
        tags.addAll(bundle.getStringArrayList("colorLst"));
        keyWord = bundle.getString("keyWord");
      }
      noDataLin.setText("暂无数据");
      adapter = new TalkTagSearchAdapter(items, tags);
      wrapperAdapter = new LRecyclerViewAdapter(adapter);
      LoadingRefreshHeader loadingRefreshHeader = new LoadingRefreshHeader(getContext());
      wrapperAdapter.setRefreshHeader(loadingRefreshHeader);
      wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          Intent intent = new Intent();
          // The id is turned into a string by appending "" and sent under "doing_id".
          intent.putExtra("doing_id", items.get(position).id + "");
          intent.setClass(getContext(), TalkDetailActivity.class);
          startActivity(intent);
        }
      });
      recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
      recyclerView.setAdapter(wrapperAdapter);
      // Load-more starts enabled. A short page turns it off and a refresh turns it back on.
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
          // When offline, only the footer stops and no page is requested, so page does not change.
          if (NetworkUtils.isNetworkAvailable()) {
            loadData(false);
          } else {
            recyclerView.refreshComplete(1);
          }
        }
      });
      recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
      // Starts the first load through the refresh listener above.
      recyclerView.refresh();
    }
    // Binds on every view creation, so a reused rootView gets back the fields that the previous
    // unbind cleared.
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  //  加载数据
  private void loadData(final boolean refresh) {
    // For example, after pages 1 and 2 have loaded, a load-more asks for 3, while a refresh asks
    // for 1.
    final int requestPage;
    if (refresh) {
      recyclerView.setLoadMoreEnabled(true);
      requestPage = 1;
    } else {
      requestPage = page + 1;
    }
    YataoApiClient.getInstance().searchHomeTags(requestPage, pageSize, "doing", keyWord, new HttpSubscriber<HomeSearch>() {
      @Override
      protected void onFailure(String s) {
        // A failure hides the list only when there is nothing in it to show.
        if (items.isEmpty()) {
          noDataLin.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        }
        showToast(s);
        recyclerView.refreshComplete(1);
      }

      @Override
      protected void onSuccess(HomeSearch homeSearch, String s) {
        // Clearing waits for a successful response, so a refresh that fails keeps the old rows.
        if (refresh) {
          items.clear();
        }
        if (homeSearch == null) {
          noDataLin.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
          recyclerView.refreshComplete(1);
        } else {
          // page is set only here, so a load-more that fails asks for the same page next time.
          page = requestPage;
          // For example, 4 results against a pageSize of 10 means nothing is left, so load-more
          // turns off.
          if (homeSearch.doing_list.size() < pageSize) {
            recyclerView.setLoadMoreEnabled(false);
          }
          items.addAll(homeSearch.doing_list);
          // Checks the whole list, so an empty later page still leaves earlier rows visible.
          if (items.size() > 0) {
            noDataLin.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            wrapperAdapter.notifyDataSetChanged();
          } else {
            noDataLin.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
          }
          // The spinner is closed here for a non-null response; the other paths close it too.
          if (recyclerView != null) {
            recyclerView.refreshComplete(1);
          }
        }
      }

      @Override
      protected void onUnauthorized(String s) {

      }

      @Override
      protected void onException(Throwable throwable) {
        if (items.isEmpty()) {
          noDataLin.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        }
        showToast(R.string.request_error);
        recyclerView.refreshComplete(1);
      }

      @Override
      public void onComplete() {
        super.onComplete();
      }

      @Override
      public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Kept so onPause can cancel the request in flight.
        disposable = d;
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops the spinner first, since the disposed request will not reach the callbacks that would
    // stop it.
    recyclerView.refreshComplete(1);
    disposable.dispose();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only an empty fragment reloads on resume, for example after its first request failed.
    if (items.size() == 0) {
      recyclerView.refresh();
    }

  }
}
