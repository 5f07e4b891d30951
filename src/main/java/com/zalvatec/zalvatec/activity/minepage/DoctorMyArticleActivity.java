/*
 * Shows the doctor's own video articles in a paged list with pull-to-refresh and load-more, and
 * lets the user open, edit or delete an entry. loadArticles keeps the page counter and the shared
 * articles list in step with server replies, and both the inner adapter and its wrapper display
 * that same list. The edit action records its position and opens the editor. A DoctorArticleHolder
 * event arriving over EventBus then patches that row in place, or reloads the list when the event
 * carries no article.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.VadioScienceActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.adapter.DoctorArticleMyAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.event.DoctorArticleHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorMyArticleActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    MyRecycleView recyclerView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.viewStub)
    View viewStub;

    private TextView rightTextView;



    private DoctorArticleMyAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private final int pageSize = 10;
    /**
     * The page last requested, counted from 1. It is reset to 1 on refresh and incremented before
     * each load-more.
     */
    private int page = 1;
    private String keyword;
    private List<DoctorArticle> articles = new ArrayList<>();
    private Context context = this;
    private int selectedPosition = -1;
    /**
     * Row whose editor was opened last. -1 means no edit has started, so release events with an
     * article patch nothing.
     */
    private int clickedVideoPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.article_science_video);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        rightTextView = (TextView) titleView.findViewById(R.id.righttv);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        adapter=new DoctorArticleMyAdapter(articles);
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
            public void onItemClick(View view, int pos) {
                selectedPosition = pos;
                // The click position is used directly as an index into articles.
                DoctorArticle entity = articles.get(pos);
                openArticle(entity);
            }
        });

        //设置底部加载颜色
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

        // Starts the first load through the refresh listener, that is, through loadArticles(true).
        recyclerView.refresh();

        // Opens the editor without an article extra.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DoctorMyArticleActivity.this, VadioScienceActivity.class);
                startActivity(intent);
            }
        });

        adapter.setOnDeleteClickListener(new DoctorArticleMyAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                // Deletion runs only from the dialog's save listener, so cancelling leaves the row
                // untouched.
                final CommonBackDialog dialog=new CommonBackDialog(DoctorMyArticleActivity.this,"","是否确定删除？","取消","确定");
                dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
                    @Override
                    public void onSave() {
                        deleteArticle(position);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        adapter.setOnAlterClickListener(new DoctorArticleMyAdapter.OnAlterClickListener() {
            @Override
            public void onAlterClick(int position) {
                clickedVideoPosition = position;
                Intent intent = new Intent();
                intent.setClass(DoctorMyArticleActivity.this, VadioScienceActivity.class);
                // The article object goes to the editor as a Serializable extra under the key
                // videoArtilce.
                intent.putExtra("videoArtilce", (Serializable) articles.get(position));
                startActivity(intent);
            }
        });

        setTitleHigh(viewStub);
    }


    /**
     * Sends the article id to queryItem and, on success, removes the row at that position. The
     * position is captured when the dialog opened, so it must still match the list when the reply
     * arrives.
     */
    private void deleteArticle(final int position){
        DoctorArticle entity=articles.get(position);
        YataoApiClient.getInstance().queryItem(""+entity.id, new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(Object data, String message) {
                articles.remove(position);
                // Only the inner adapter is notified here, while the load path notifies the
                // wrapper.
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String errorMsg) {

            }
        });
    }

    /**
     * Loads one page of video articles. A refresh restarts at page 1 and re-enables load-more;
     * otherwise the next page is requested. A failed load-more steps page back so that a retry
     * asks for the same page: if page 3 fails, page returns to 2 and the next load-more asks for 3
     * again.
     */
    private void loadArticles(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }

        YataoApiClient.getInstance().getDoctorArticlesByType("video",page, 10, new HttpSubscriber<List<DoctorArticle>>() {
            @Override
            protected void onFailure(String message) {
                if (!refresh) page--;
                showToast(message);
            }

            @Override
            protected void onSuccess(List<DoctorArticle> data, String message) {
                if (refresh) {
                    // The list is cleared only when the new first page arrives, so the old rows
                    // stay visible while the refresh runs.
                    articles.clear();
                }
                if (data != null) {
                    // A short page marks the end. For example, 7 items disables load-more until
                    // the next refresh. A full last page of exactly 10 leaves load-more on, so one
                    // more request is needed to stop.
                    if (data.size() < 10) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    articles.addAll(data);
                    wrapperAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) page--;
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String errorMsg) {
                Intent intent = new Intent(DoctorMyArticleActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the refresh or load-more indicator once the request completes.
                recyclerView.refreshComplete(1);
            }
        });
    }


    /**
     * When share_url is empty, it is filled with a link built from the article id before the
     * article goes to the web view screen. The change is made on the list's own object, so it
     * stays for later opens.
     */
    private void openArticle(DoctorArticle article) {
        Intent intent = new Intent(context, WebviewActivity.class);
        if (TextUtils.isEmpty(article.share_url)){
            article.share_url="http://wx.app.example/index.php/Home/Doctor/article?id="+article.id;
        }
        intent.putExtra("doctorArticle", article);
        startActivity(intent);
    }



    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, and EventBus throws when the same
        // subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only on destroy means events still arrive while this screen is stopped
        // behind the editor.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the editor's result on the main thread. With an article, the editable fields are
     * copied into the row at clickedVideoPosition. Without one, the whole list reloads from page
     * 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(DoctorArticleHolder holder) {
        DoctorArticle article = holder.article;
        if (article != null) {
            if (clickedVideoPosition != -1) {
                articles.get(clickedVideoPosition).content = article.content;
                articles.get(clickedVideoPosition).cover = article.cover;
                articles.get(clickedVideoPosition).tag_list = article.tag_list;
                articles.get(clickedVideoPosition).title = article.title;
                articles.get(clickedVideoPosition).vid = article.vid;
                articles.get(clickedVideoPosition).video_cover = article.video_cover;
                articles.get(clickedVideoPosition).video_url = article.video_url;
                wrapperAdapter.notifyDataSetChanged();

            }
        } else {
            recyclerView.refresh();
        }
    }

 }
