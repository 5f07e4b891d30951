/*
 * Lists saved items of type "article", fetched page by page from YataoApiClient.getCollections, in
 * a pull-to-refresh list, and opens a tapped item in WebviewActivity. onCreateView wires the list
 * so that a pull, or a tap on the empty-state image, calls loadArticles(true), and reaching the
 * end calls loadArticles(false). The articles list and pageNum are shared between those calls and
 * the HttpSubscriber callbacks, which replace or extend the rows and switch between the list and
 * the noNetLin panel. The first load comes from the refresh() at the end of onCreateView, so the
 * adapter and listeners must be set before it.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.adapter.DoctorArticleModifyAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Collection;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

public class DoctorArticleCollectionFragment extends BaseFragment2 {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noNetImg)
    ImageView noNetImg;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    /**
     * The page last loaded. loadArticles sets it to 1 on refresh and adds one for each
     * load-more, taking it back if that load-more fails.
     */
    private int pageNum;
    /**
     * Rows behind articleAdapter, which is built on this same list, so the callbacks change it in
     * place and then notify the wrapper.
     */
    private List<DoctorArticle> articles = new ArrayList<>();
    private DoctorArticleModifyAdapter articleAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Rows asked for per page; a reply with fewer rows than this is taken as the last page.
     */
    private final int pageSize = 10;
    private int selectedIndex = 0;

    @Override
    protected void init() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_thread_collection, container, false);
        ButterKnife.bind(this, rootView);
        // The empty-state image doubles as a retry button: refresh() leads to loadArticles(true)
        // through the refresh listener set below.
        noNetImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.refresh();
            }
        });

        recyclerView.setLayoutManager(new MyLinearLayoutManager((getActivity())));
        articleAdapter = new DoctorArticleModifyAdapter(articles);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        wrapperAdapter = new LRecyclerViewAdapter(articleAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadArticles(true);
            }
        });
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                DoctorArticle article = articles.get(position);
                openArticle(article);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadArticles(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Starts the first load through the same refresh path a pull would take.
        recyclerView.refresh();
        return rootView;
    }

    /**
     * When the item has no share_url, one is built from the article id, so WebviewActivity always
     * gets a non-empty share_url; the field is written on the list's own object, so later taps
     * reuse it.
     */
    private void openArticle(DoctorArticle article){
        Intent intent = new Intent(getContext(), WebviewActivity.class);
        if(TextUtils.isEmpty(article.share_url)){
            article.share_url = "http://wx.clinic.example/index.php/Home/Doctor/article?id=" + article.id;
        }
        intent.putExtra("doctorArticle", article);
        startActivity(intent);
    }

    /**
     * Example: after a refresh pageNum is 1, and two load-mores ask for pages 2 and 3; if page 3
     * fails, pageNum goes back to 2 so the next load-more asks for 3 again. A refresh turns
     * load-more back on because an earlier short page may have switched it off.
     */
    protected void loadArticles(final boolean refresh) {
        if(refresh){
            recyclerView.setLoadMoreEnabled(true);
            pageNum = 1;
        }else{
            pageNum ++;
        }

        YataoApiClient.getInstance().getCollections(pageNum, pageSize, "article", new HttpSubscriber<List<Collection>>() {
            @Override
            protected void onSuccess(List<Collection>obj, String message) {
                if(refresh){
                    // Cleared only once the reply arrives, so old rows stay visible while a
                    // refresh is in flight; clearing before the test below lets an empty refresh
                    // reply show the empty panel.
                    articles.clear();
                }
                // The list stays shown when this reply has rows or earlier pages are still held,
                // so an empty load-more keeps the current rows while an empty refresh shows
                // noNetLin.
                if((obj != null && obj.size() != 0) || articles.size() != 0){
                    noNetLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // With pageSize 10, a reply of 7 rows, or a null reply, turns load-more off so
                    // the footer stops asking for pages; a full 10-row reply leaves it on.
                    if (obj == null || obj.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    if (obj != null) {
                        for (Collection c : obj){
                            // Each Collection adds its article field, since the adapter holds
                            // DoctorArticle rows.
                            articles.add(c.article);
                        }
                    }
                    wrapperAdapter.notifyDataSetChanged();
                }else{
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailure(String message) {
                // Undo the increment so the next load-more asks for the same page again.
                if (!refresh) pageNum--;
                // Only a failed refresh hides the list; a failed load-more keeps its rows.
                if (refresh) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(message);
            }

            @Override
            protected void onException(Throwable t) {
                if (!refresh) pageNum--;
                // A ConnectException picks one empty-state image and any other error picks
                // another; the image stays until a later exception changes it.
                if(t instanceof ConnectException){
                    noNetImg.setImageResource(R.drawable.load_bg_empty);
                }else{
                    noNetImg.setImageResource(R.drawable.collect_bg_empty);
                }
                if (refresh) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onUnauthorized(String message) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the header or footer animation once the request has finished.
                recyclerView.refreshComplete(1);
            }
        });
    }
}
