/*
 * Shows one doctor's articles in a paged list with pull-to-refresh and load-more, taking the
 * doctor id from the starting intent. loadArticles either resets to page 1 and replaces the list,
 * or moves to the next page and appends to it, and it steps the page back if a load-more fails.
 * Tapping an item records its position and opens the article in WebviewActivity. While the screen
 * is registered on EventBus, a TitleRangeHolder event copies like and favorite counts and flags
 * into the article at that recorded position and redraws the list.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.DoctorArticleModifyAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.event.TitleRangeHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医生文章
 */
public class ArticleSummary extends BaseActivity {

    @BindView(R.id.recyclerView)
    MyRecycleView recyclerView;
    @BindView(R.id.viewStub)
    View viewStub;

    /**
     * Page size sent with each request. A page shorter than this is treated as the last one.
     */
    private final int pageSize = 10;
    private int pageIndex = 1;
    private List<DoctorArticle> articles = new ArrayList<>();
    private DoctorArticleModifyAdapter adapter;

    private Context context = this;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Position of the last tapped article, or -1 if none has been tapped; the EventBus handler
     * updates only this entry.
     */
    private int selectedPosition = -1;
    private String doctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so they are already
        // populated when the base class runs.
        setContentView(R.layout.article_summary);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(viewStub);

        Intent intent = getIntent();
        if (intent != null) {
            // doctorId stays null if the intent lacks "doctor_id", and it is passed to the request
            // either way.
            doctorId = intent.getStringExtra("doctor_id");
        }

        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        adapter = new DoctorArticleModifyAdapter(articles);
        // The plain adapter is wrapped for header/footer support, so change notifications go to
        // wrapperAdapter.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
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

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The click position is used directly as an index into articles.
                selectedPosition = position;

                DoctorArticle article = articles.get(position);
                openArticle(article);
            }
        });

        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Starts the first load through the refresh listener, which calls loadArticles(true).
        recyclerView.refresh();
    }

    private void loadArticles(final boolean refresh) {
        // Refresh sets the page back to 1 and turns load-more on again, while load-more moves to
        // the next page before the request. Example: after pages 1 and 2 have loaded, load-more
        // asks for page 3, and if that fails pageIndex returns to 2 so the next try asks for page
        // 3 again.
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        YataoApiClient.getInstance().getDoctorArticles(pageIndex, pageSize, doctorId, new HttpSubscriber<List<DoctorArticle>>() {
            @Override
            protected void onFailure(String msg) {
                if (!refresh) {
                    pageIndex--;
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<DoctorArticle> articles_, String  msg) {
                // On refresh the old rows are cleared only once the response succeeds, so a failed
                // refresh keeps the current list.
                if (refresh) {
                    articles.clear();
                }

                if (articles_ != null) {
                    // A short page turns off load-more. With pageSize 10, a reply of 7 articles
                    // marks the end, and only a later refresh enables it again.
                    if (articles_.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }

                    articles.addAll(articles_);
                    wrapperAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
                // Both onException and onComplete call refreshComplete(1), so the refresh or
                // footer indicator stops on either path.
                recyclerView.refreshComplete(1);
                if (!refresh) {
                    pageIndex--;
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                Intent intent = new Intent(ArticleSummary.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }
        });
    }

    private void openArticle(DoctorArticle article) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // Articles with no share URL get a fallback URL built from the article id before they are
        // handed to WebviewActivity.
        if (TextUtils.isEmpty(article.share_url)) {
            article.share_url = "http://wx.doctor-site.example/index.php/Home/Doctor/article?id=" + article.id;
        }
        intent.putExtra("doctorArticle", article);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps register from running twice when onStart repeats without a
        // matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(TitleRangeHolder holder) {
        // Fields are copied from the event: subtitle becomes favorite_num, title becomes like_num,
        // end becomes is_favorite and start becomes is_like. Integer.parseInt throws
        // NumberFormatException if either text is not a whole number.
        if (selectedPosition != -1) {
            articles.get(selectedPosition).favorite_num = Integer.parseInt(holder.subtitle);
            articles.get(selectedPosition).like_num = Integer.parseInt(holder.title);
            articles.get(selectedPosition).is_favorite = holder.end;
            articles.get(selectedPosition).is_like = holder.start;
            wrapperAdapter.notifyDataSetChanged();
        }
    }
}
