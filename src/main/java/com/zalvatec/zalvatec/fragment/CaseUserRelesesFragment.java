/*
 * Lists one user's cases in a pull-to-refresh recycler with paging. The user comes from the
 * arguments, either as a User object or as a user_id string, and tag colours come from a cached
 * JSON blob. loadCases fetches pages of ten: a refresh resets to page 1 and replaces the list,
 * while load-more advances the page and appends. Failures undo the page advance. pageNo, the
 * pending Disposable, requestRefresh and resumeLoad are shared with onPause and onResume, which
 * cancel a pending request and issue it again when the fragment returns.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.casenew.CasePreView;
import com.zalvatec.zalvatec.adapter.CaseMineListAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 他的案例
 */
public class CaseUserRelesesFragment extends BaseFragment2 {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noDataLin)
    NoDataView3 noDataView;

    private User user;
    private String userId;
    private CommonBackDialog dialog;
    private Disposable disposable;
    /**
     * Records whether the pending request is a refresh, set in onSubscribe. onPause uses it to
     * undo a load-more advance, and onResume uses it to repeat the same kind of load.
     */
    private boolean requestRefresh;
    /**
     * Set when onPause cancels a pending request and cleared when onResume issues it again.
     */
    private boolean resumeLoad;
    private List<Case> cases = new ArrayList<>();   // 案例列表
    /**
     * The last page requested, counting from 1. Load-more raises it before the request, and a
     * failure or cancellation lowers it again.
     */
    private int pageNo;
    private final int pageSize = 10;
    private AppBaseData appBaseData;
    private int offset = 0;
    private List<String> tagColors = new ArrayList<>();
    private CaseMineListAdapter listAdapter;
    private LRecyclerViewAdapter recyclerAdapter;
    private boolean isDoctor = false;       // 是否是医生详情中的案例

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_talk_list, container, false);
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null){
            user = (User) arguments.getSerializable("user");
            // A User object takes precedence; the plain user_id string is read only when there is
            // none. Without arguments userId stays null, and loadCases only shows an error toast.
            if (user == null) {
                // 从其他页面传过来userId=xxx
                userId = arguments.getString("user_id");
            }else{
                userId = user.id+"";
            }
            isDoctor=arguments.getBoolean("isDoctor",false);
        }
        //获取色值缓存静态数据
        String jsonAppBase = AppPrefs.getAppBaseCache();
        Gson gson = new Gson();
        // With no cache the JSON is null, fromJson returns null, and tagColors stays empty.
        appBaseData = gson.fromJson(jsonAppBase, new TypeToken<AppBaseData>() {}.getType());
        if (appBaseData != null && appBaseData.tag_color_list_android != null){
            tagColors.addAll(appBaseData.tag_color_list_android);
        }
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        // The adapter holds the same cases and tagColors lists, so later changes to them show
        // after notifyDataSetChanged.
        listAdapter = new CaseMineListAdapter(cases,tagColors,isDoctor);
        recyclerAdapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCases(true);
            }
        });
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes cases directly, the list the adapter shows.
                Case aCase = cases.get(position);
                Intent intent = new Intent(getContext(), CasePreView.class);
                intent.putExtra("case",aCase);
                startActivity(intent);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCases(false);
            }
        });

        recyclerView.setFooterViewColor(R.color.main, R.color.main , R.color.white);
        // Starts the first load; the refresh listener set above calls loadCases(true).
        recyclerView.refresh();
        return view;
    }
    @Override
    protected void init() {

    }

    /**
     * Works out the page before the request: a refresh re-enables load-more and asks for page 1,
     * while a load-more asks for the next page.
     */
    protected void loadCases(final boolean refresh){
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageNo = 1;
        } else{
            pageNo++;
        }
        if (!TextUtils.isEmpty(userId)){
            YataoApiClient.getInstance().searchCases(pageNo, pageSize, userId, "", new HttpSubscriber<List<Case>>() {
                @Override
                protected void onSuccess(List<Case> caseList, String message) {
                    if (refresh) {
                        cases.clear();
                    }
                    // A null result shows the no-data view even when earlier pages are listed;
                    // cases has been cleared only for a refresh.
                    if (caseList == null) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return ;
                    }

                    // An empty page counts as no data only when nothing is listed, so an empty
                    // load-more page leaves the list visible.
                    if (caseList.size() == 0 && cases.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A page shorter than pageSize is the last one. With pageSize 10, a page of 7
                    // disables load-more until the next refresh turns it back on.
                    if (caseList.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    cases.addAll(caseList);
                    listAdapter.notifyDataSetChanged();
                }

                @Override
                protected void onFailure(String message) {
                    // A failed load-more keeps the cases already listed.
                    if (refresh) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        // Undoes the advance made in loadCases so a retry asks for the same page:
                        // with page 2 listed, load-more asks for 3, and a failure returns pageNo
                        // to 2.
                        pageNo--;
                    }
                    showToast(message);
                }

                @Override
                protected void onUnauthorized(String message) {
                }

                @Override
                protected void onException(Throwable error) {
                    // A failed load-more keeps the cases already listed.
                    if (refresh) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        pageNo--;
                    }
                    showToast(R.string.request_error);
                    // Clearing the handle keeps onPause from treating a finished request as
                    // pending.
                    disposable = null;
                    recyclerView.refreshComplete(1);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    disposable = null;
                    recyclerView.refreshComplete(1);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    disposable = d;
                    // Recorded when the request actually starts, so onPause knows which kind of
                    // load it cancels.
                    requestRefresh = refresh;
                }
            });
        }else {
            showToast("加载用户数据异常！");
            recyclerView.refreshComplete(1);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing on pause stops the callbacks from touching these views once the fragment
        // leaves the foreground; a request still pending is made again on resume.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
            // A cancelled load-more gives back its page. For example, a pending page 3 becomes 2,
            // and the loadCases(false) from onResume raises it back to 3.
            if (!requestRefresh) pageNo--;
            resumeLoad = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeLoad) {
            resumeLoad = false;
            // Repeats the cancelled load with the same refresh flag.
            loadCases(requestRefresh);
        }
    }
}
