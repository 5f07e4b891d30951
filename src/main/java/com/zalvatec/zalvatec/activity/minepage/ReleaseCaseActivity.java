/*
 * Shows cases fetched page by page from the API client in a pull-to-refresh list, opens a tapped
 * case for editing and starts new-case entry from the create button. init wires the list adapter
 * over the shared caseList, sends both refresh and load-more through loadData, and starts the
 * first load. loadData keeps the page counter in step with each reply and switches between the
 * list and the empty view. Events posted on EventBus reload the list while the activity is
 * registered, from onStart until onDestroy.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.casenew.CaseBaseInfoActivity;
import com.zalvatec.zalvatec.activity.casenew.CaseIntroducation;
import com.zalvatec.zalvatec.activity.casenew.CaseModifyActivity;
import com.zalvatec.zalvatec.adapter.CaseMineListAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.event.CaseHolder;
import com.zalvatec.zalvatec.event.DividerHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseCaseActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.nodataLin)
    LinearLayout nodataLin;
    @BindView(R.id.createLin)
    LinearLayout createLin;
    Unbinder unbinder;
    @BindView(R.id.status)
    View status;
    /**
     * One-based index of the last page requested: a refresh resets it to 1, each load-more
     * advances it, and a failed load-more rolls it back.
     */
    private int page;
    /**
     * Items asked for per request; a reply shorter than this is taken as the last page and turns
     * load-more off.
     */
    private final int pageSize = 10;
    private LRecyclerViewAdapter adapter;
    private CaseMineListAdapter mineListAdapter;
    /**
     * Backing list shared with the case adapter and the item-click handler, so adapter positions
     * index straight into it; it is cleared only when a refresh succeeds.
     */
    private ArrayList<Case> caseList;
    private Context context;
    private AppBaseData baseData;
    /**
     * Color strings from the cached base data, handed to the adapter; empty when the cache has
     * none.
     */
    private List<String> tagColors;

    public ReleaseCaseActivity() {
        caseList = new ArrayList<>();
        this.context = this;
        tagColors = new ArrayList<String>();
    }

    /**
     * Layout and view bindings are in place before the base class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_mine_case);
        ButterKnife.bind(this);
        super.onCreate(arg0);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        // Gson turns the cached JSON into AppBaseData; when that yields nothing or no Android
        // color list, tagColors stays empty and the adapter still gets a valid list.
        String baseJson = AppPrefs.getAppBaseCache();
        baseData = new Gson().fromJson(baseJson, new TypeToken<AppBaseData>() {
        }.getType());
        if (baseData != null && baseData.tag_color_list_android != null) {
            tagColors.addAll(baseData.tag_color_list_android);
        }
        mineListAdapter = new CaseMineListAdapter(caseList, tagColors);
        // The wrapper adds the refreshable list's own header, footer and item-click delivery on
        // top of the case adapter.
        adapter = new LRecyclerViewAdapter(mineListAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (context != null) {
                    loadData(true);
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (context != null) {
                    loadData(false);
                }
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MobclickAgent.onEvent(ReleaseCaseActivity.this, getResources().getString(R.string.mine_case));
                // position is used directly as an index into caseList, which holds because the
                // wrapped adapter is built on that same list.
                Case cases = caseList.get(position);
                Intent intent = new Intent(context, CaseModifyActivity.class);
                intent.putExtra("case", cases);
                startActivity(intent);
            }
        });
        // Starts the first load the same way a pull-to-refresh would.
        recyclerView.refresh();
        createLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the first-case flag is set, the create button shows the introduction
                // screen once and clears the flag; after that it goes straight to the base-info
                // form.
                boolean isFirst = AppPrefs.isFirstCase();
                MobclickAgent.onEvent(context, getResources().getString(R.string.mine_case_btn_add));
                if (isFirst) {
                    AppPrefs.setFirstCase(false);
                    Intent intent = new Intent();
                    intent.setClass(context, CaseIntroducation.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, CaseBaseInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
        setTitleHigh(status);
    }

    /**
     * Requests one page and merges it into caseList. Example: a refresh asks for page 1 and two
     * load-mores ask for pages 2 and 3; if page 3 fails, page falls back to 2, so the next
     * load-more asks for 3 again.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }

        YataoApiClient.getInstance().getHotCases(page, pageSize, new HttpSubscriber<List<Case>>() {
            @Override
            protected void onFailure(String error) {
                // Undo the increment made for this load-more so the same page is retried; a
                // refresh leaves page at 1.
                if (!isRefresh) page--;
                if (recyclerView != null) recyclerView.refreshComplete(1);
                showToast(error);
            }

            @Override
            protected void onSuccess(List<Case> mineDatas, String message) {
                // A refresh replaces the rows, so old ones go before choosing between list and
                // empty view.
                if (isRefresh) caseList.clear();
                // The list stays visible if this reply or earlier pages have rows. Example: a
                // load-more that returns nothing after 20 rows keeps the 20 shown and only turns
                // load-more off.
                if ((mineDatas != null && mineDatas.size() != 0) || caseList.size() != 0) {
                    if (context != null) {
                        if (nodataLin != null) nodataLin.setVisibility(View.GONE);
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                            if (mineDatas != null && mineDatas.size() > 0) {
                                // With pageSize 10, a page of 7 rows is taken as the end of the
                                // data.
                                if (mineDatas.size() < pageSize) {
                                    recyclerView.setLoadMoreEnabled(false);
                                }
                                caseList.addAll(mineDatas);
                                // Each branch below also ends the refresh or load-more indicator,
                                // so the list never stays stuck in loading.
                                recyclerView.refreshComplete(1);
                                adapter.notifyDataSetChanged();
                            } else {
                                recyclerView.setLoadMoreEnabled(false);
                                recyclerView.refreshComplete(1);
                            }
                        }
                    }
                } else {
                    // No rows from this reply or before: the empty view replaces the list.
                    if (nodataLin != null) nodataLin.setVisibility(View.VISIBLE);
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                        recyclerView.refreshComplete(1);
                    }
                }
            }

            @Override
            protected void onUnauthorized(String error) {
                // The page is rolled back as in onFailure, then the user is sent to the login
                // screen.
                if (!isRefresh) page--;
                if (recyclerView != null) recyclerView.refreshComplete(1);
                if (context != null) {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!isRefresh) page--;
                if (recyclerView != null) {
                    recyclerView.refreshComplete(1);
                    // The empty view appears only when nothing has been loaded, so an error during
                    // load-more keeps the shown cases.
                    if (caseList.isEmpty()) {
                        nodataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                showToast(R.string.request_error);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws when the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until the activity is destroyed, so events posted while it is in the
        // background still trigger a reload.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both events reload from page 1 on the main thread, since refresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelSuccess(DividerHolder dividerHolder) {
        recyclerView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(CaseHolder caseHolder) {
        recyclerView.refresh();
    }
}
