/*
 * Shows a paged, pull-to-refresh list of one doctor's articles and opens a tapped article in
 * WebviewActivity. The doctor id comes from the fragment arguments. The view is built only once
 * and kept in rootView, so loaded articles survive when the view is reattached. Both refresh and
 * load-more go through loadArticles, which moves the shared page counter before each request and
 * undoes the change when a load-more fails.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.adapter.DoctorArticleAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DoctorArticleFragment extends BaseFragment2{

	@BindView(R.id.recycler_view)
	LRecyclerView recyclerView;

	private View rootView;

	private final String TAG = DoctorArticleFragment.class.getName();
	private LRecyclerViewAdapter recyclerViewAdapter;
	private DoctorArticleAdapter adapter;
	/**
	 * The 1-based page number of the most recent request.
	 */
	private int page;
	/**
	 * The same list instance is handed to the adapter, so changing it and notifying the wrapper
	 * updates the screen.
	 */
	private List<DoctorArticle> articles = new ArrayList<>();
	private final int PAGE_SIZE = 10;
	private int doctorId;

	public DoctorArticleFragment() {
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Later calls return the cached view without binding again. The arguments must be set
		// here, or getArguments() returns null and this throws.
		if (rootView == null) {
			doctorId = getArguments().getInt("doctorId");
			rootView = inflater.inflate(R.layout.fragment_doctor_forum, container, false);
			ButterKnife.bind(this, rootView);

			recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
			adapter = new DoctorArticleAdapter(articles);
			recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
			recyclerView.setAdapter(recyclerViewAdapter);

			recyclerView.setLoadMoreEnabled(true);
			recyclerView.setLoadMoreEnabled(true);

			recyclerView.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh() {
					loadArticles(true);
				}
			});

			recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					loadArticles(false);
				}
			});

			recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					MobclickAgent.onEvent(getContext(), getResources().getString(R.string.doctor_item_article));
					// The position is used as a direct index into articles, which is the list the
					// adapter shows.
					DoctorArticle article = articles.get(position);
					openArticle(article);
				}
			});

			recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

			// Starts the first load through the refresh path.
			recyclerView.refresh();
		}
		return rootView;
	}

	@Override
	protected void init() {
		Log.d(TAG, "initLoad");
	}

	/**
	 * A refresh resets page to 1 and turns load-more back on. A load-more increments first, so
	 * after pages 1 and 2 the next request asks for page 3.
	 */
	private void loadArticles(final boolean refresh) {
		if (refresh) {
			recyclerView.setLoadMoreEnabled(true);
			page = 1;
		} else {
			page++;
		}
		YataoApiClient.getInstance().getDoctorArticles(page, PAGE_SIZE, doctorId + "", new HttpSubscriber<List<DoctorArticle>>() {
			@Override
			protected void onFailure(String message) {
				// Undoes the increment so a retried load-more asks for the same page again.
				if (!refresh) page--;
				showToast(message);
			}

			@Override
			protected void onSuccess(List<DoctorArticle> articleList, String message) {
				// The old items are cleared only on success, so a failed refresh leaves the
				// current list visible.
				if (refresh) {
					articles.clear();
				}
				// A null page leaves the list and the load-more state unchanged.
				if (articleList != null) {
					// a short page means there is nothing more to load
					if (articleList.size() < PAGE_SIZE) {
						recyclerView.setLoadMoreEnabled(false);
					}
					articles.addAll(articleList);
					recyclerViewAdapter.notifyDataSetChanged();
				}
			}

			@Override
			protected void onException(Throwable error) {
				if (!refresh) page--;
				// Stops the loading indicator on the error path as well.
				recyclerView.refreshComplete(1);
				showToast(R.string.request_error);
			}

			@Override
			public void onComplete() {
				super.onComplete();
				recyclerView.refreshComplete(1);
			}
		});
	}

	private void openArticle(DoctorArticle article) {
		Intent intent = new Intent(getActivity(), WebviewActivity.class);
		// When there is no share URL, one is built from the article id. It is written into the
		// listed article itself, so later taps reuse it.
		if(TextUtils.isEmpty(article.share_url)) {
			article.share_url = "http://web.example/index.php/Home/Doctor/article?id=" + article.id;
		}
		intent.putExtra("doctorArticle", article);
		startActivity(intent);
	}
}
