/*
 * Shows recommended cases in a two-column staggered grid with pull-to-refresh and paging. Tapping
 * a case opens its preview; the add button opens the case creation flow, which starts with an
 * introduction only on the first use. Tag colors are read from the cached app base data and passed
 * to the adapter together with a computed width. loadCases fills the shared cases list, and its
 * onComplete stops the spinner and redraws. Event bus handlers patch the counters of the last
 * opened case and show a release dialog for case posts.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.CaseHomeListAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.ReleaseSuccessDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.event.CaseHolder;
import com.zalvatec.zalvatec.event.MetaHolder;
import com.zalvatec.zalvatec.event.ReplyHolder;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCaseDisplayActivity extends BaseActivity implements View.OnClickListener {
    private Context context = this;
    @BindView(R.id.btn_add_case)
    ImageView btnAddCase;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.no_data_lin)
    NoDataView3 noDataLin;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.viewStub)
    View viewStub;
    private CaseHomeListAdapter caseAdapter;
    private List<Case> cases = new ArrayList<>();

    private final int pageSize = 10;
    private int pageNum = 1;
    /**
     * Index into cases of the item last opened, or -1 after a refresh. onReleaseCommonSuccess uses
     * it to patch that item in place instead of reloading.
     */
    private int clickedPosition = -1;

    private int statusBarHeight = 0;

    private LRecyclerViewAdapter listAdapter;
    private AppBaseData appData;
    private List<String> tagColors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.home_case_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        int col = getItemWidth();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        String appBaseJson = AppPrefs.getAppBaseCache();
        Type type = new TypeToken<AppBaseData>() {
        }.getType();
        // Gson returns null for null input, and the null checks then leave tagColors empty.
        appData = new Gson().fromJson(appBaseJson, type);
        if (appData != null && appData.tag_color_list_android != null) {
            tagColors.addAll(appData.tag_color_list_android);
        }

        caseAdapter = new CaseHomeListAdapter(cases, col, tagColors);
        listAdapter = new LRecyclerViewAdapter(caseAdapter);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCases(true);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCases(false);
            }
        });
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is stored before the preview opens, so a later CaseHolder event
                // updates this same entry.
                clickedPosition = position;
                Case caseItem = cases.get(position);
                Intent intent = new Intent();
                intent.putExtra("case", caseItem);
                intent.setClass(context, CasePreView.class);
                startActivity(intent);
            }
        });

        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.transparent);
        recyclerView.refresh();

        // The back button lives inside the title view and is routed to this activity's onClick
        // together with the add button.
        ImageView backTv = (ImageView) titleView.findViewById(R.id.btn_back);
        btnAddCase.setOnClickListener(this);
        backTv.setOnClickListener(this);
        emptyHook();

        statusBarHeight = getStatusBarHeight();
        // The spacer view takes the status bar's height. When the lookup gives 0, the height from
        // the layout is kept.
        if(statusBarHeight != 0) {
            viewStub.getLayoutParams().height = statusBarHeight;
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

    // width of one item in the two-column grid
    private int getItemWidth() {
        int miniSpace = AssetUtils.getDimen(R.dimen.divider1);
        int screenWidth = MyApplication.getInstance().getScreenWidth();
        int leftPadding = AssetUtils.getDimen(R.dimen.activity_horizontal_margin);
        int rightPadding = AssetUtils.getDimen(R.dimen.activity_horizontal_margin);
        // Uses integer division. Example: with a screen of 1080, margins of 32 each and a divider
        // of 2, the result is (1016 / 2 - 4) / 2 = (508 - 4) / 2 = 252.
        int colum = ((screenWidth - leftPadding - rightPadding) / 2 - 2 * miniSpace) / 2;
        return colum;
    }

    /**
     * Same paging scheme as loadDoctors: a refresh resets to page 1 and re-enables load-more, and
     * a load-more asks for the next page and steps back on failure.
     */
    private void loadCases(boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageNum = 1;
        } else {
            pageNum++;
        }
        YataoApiClient.getInstance().getRecommendedCases(pageNum, pageSize, new HttpSubscriber<List<Case>>() {
            @Override
            protected void onFailure(String message) {
                if (!refresh) {
                    pageNum--;
                }
                showToast(message);
            }

            @Override
            protected void onSuccess(List<Case> data, String message) {
                // Old indices no longer point at the same cases once the list is rebuilt, so the
                // remembered click is dropped.
                if (refresh) {
                    cases.clear();
                    clickedPosition = -1;
                }
                if (data != null) {
                    if (data.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    // This is inside the data != null branch, so only an empty page with an empty
                    // list shows the empty view. A null response leaves the views and the list as
                    // they were.
                    if ((data == null || data.size() == 0) && cases.size() == 0) {
                        noDataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noDataLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        cases.addAll(data);
                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) {
                    pageNum--;
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                // Skips opening login when LoginActivity is already on top, so repeated
                // unauthorized responses do not stack login screens.
                if (!TopActivityChecker.isActivityOnTop(AllCaseDisplayActivity.this, "LoginActivity")) {
                    Intent intent = new Intent(AllCaseDisplayActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    private void emptyHook() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        recyclerView.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                EventBus.getDefault().post(new ReplyHolder());
                finish();
                break;
            case R.id.btn_add_case:
                // The first tap shows the introduction and clears the flag. Later taps log an
                // analytics event and go straight to CaseBaseInfoActivity.
                boolean isFirstCase = AppPrefs.isFirstCase();
                Intent intent = new Intent();
                if (isFirstCase) {
                    AppPrefs.setFirstCase(false);
                    intent.setClass(this, CaseIntroducation.class);
                } else {
                    MobclickAgent.onEvent(context, getResources().getString(R.string.case_list_add_case));
                    intent.setClass(context, CaseBaseInfoActivity.class);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onReleaseCommonSuccess(CaseHolder caseHolder) {
        if (clickedPosition != -1) {
            Case caseItem = caseHolder.caseItem;
            cases.get(clickedPosition).view_count = caseItem.view_count;
            cases.get(clickedPosition).comment_count = caseItem.comment_count;
            cases.get(clickedPosition).is_favorite = caseItem.is_favorite;
            cases.get(clickedPosition).is_like = caseItem.is_like;
            cases.get(clickedPosition).favorite_count = caseItem.favorite_count;
            cases.get(clickedPosition).like_count = caseItem.like_count;
            cases.get(clickedPosition).comment_count = caseItem.comment_count;
            listAdapter.notifyDataSetChanged();
        } else {
            recyclerView.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popDialog(MetaHolder metaHolder) {
        // Only a MetaHolder whose message is "case" shows the release dialog; other messages are
        // ignored here.
        if ("case".equals(metaHolder.message)) {
            ReleaseSuccessDialog dialog = new ReleaseSuccessDialog(this, metaHolder.meta);
            dialog.show();
        }
    }
}
