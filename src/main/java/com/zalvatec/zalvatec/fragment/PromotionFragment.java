/*
 * Shows a paged list of promotions, fetched from the API and filtered by area and, when one is
 * given, by hospital. Pull-to-refresh, load-more and the no-data view's retry all go through
 * loadPromotions, which updates the shared page counter and the promotions list. Each request's
 * callbacks then toggle the list, no-network and no-data views. A tap on a row opens a screen
 * chosen by the promotion's type. City-pick events from EventBus change the area and restart the
 * list from page one.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.adapter.PromotionAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.entity.PromotionEntity;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PromotionFragment extends BaseFragment2 {


    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    @BindView(R.id.no_data_lin)
    NoDataView3 noDataLin;
    /**
     * Holds the binding made in onCreateView. onDestroyView releases it, which sets the three
     * bound view fields back to null.
     */
    Unbinder binder;
    private Context context;
    private PromotionAdapter promotionAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Shared by the adapter, the click handler and the request callbacks. Refreshes clear it and
     * each successful load appends to it.
     */
    private List<PromotionEntity> promotions = new ArrayList<>();
    private final int pageSize = 10;
    /**
     * One-based page number for the next or current request. Refresh resets it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Area filter sent with every request. It is set from the fragment arguments and from
     * city-pick events.
     */
    private String area = "";
    /**
     * Zero means no hospital filter, so the hospital_id parameter is left out of the request.
     */
    private int hospitalId = 0;

    @Override
    protected void init() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the view fields are null, which is why the request callbacks check each
        // view for null before touching it.
        binder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion, container, false);
        // Without arguments, area stays "" and hospitalId stays 0, so the request has no filters.
        Bundle bundle = getArguments();
        if (bundle != null) {
            area = bundle.getString("area");
            hospitalId = bundle.getInt("hospital_id");
        }
        binder = ButterKnife.bind(this, view);
        context = getContext();

        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds this same list instance, so items added in onSuccess appear once
        // onComplete calls notifyDataSetChanged.
        promotionAdapter = new PromotionAdapter(promotions);
        lRecyclerAdapter = new LRecyclerViewAdapter(promotionAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);

        // Pull-to-refresh reloads from page one and replaces the list.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(context != null) {
                    loadPromotions(true);
                }
            }
        });

        // Scrolling to the end fetches the next page and appends it to the list.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(context != null) {
                    loadPromotions(false);
                }
            }
        });

        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MobclickAgent.onEvent(context, context.getResources().getString(R.string.promotion_list_item));
                // The click position indexes the promotions list directly.
                PromotionEntity promotion = promotions.get(position);
                String type = promotion.type;
                Intent intent = new Intent();
                // The promotion type picks the target screen. A url passes the link, a doctor
                // passes object_id unchanged, and a hospital or thread passes object_id as a
                // string.
                if("url".equals(type)) {
                    intent.setClass(context, WebviewActivity.class);
                    intent.putExtra("share_url", promotion.url);
                } else if("doctor".equals(type)) {
                    intent.setClass(context, DoctorActivityModify.class);
                    intent.putExtra("doctor_id", promotion.object_id);
                } else if("hospital".equals(type)){
                    intent.setClass(context, HospitalActivity.class);
                    intent.putExtra("hospital_id", "" + promotion.object_id);
                } else if("thread".equals(type)) {
                    intent.setClass(context, ForumDetailsActivity.class);
                    intent.putExtra("thread_id", "" + promotion.object_id);
                    intent.putExtra("activityName", "talk");
                }
                context.startActivity(intent);
            }
        });

        // Runs the refresh listener set above, so the first page loads as soon as the view is
        // created.
        recyclerView.refresh();

        noDataLin.setOnPicClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context != null) {
                    // Passes true, so the page counter resets to 1 and the list is replaced when
                    // new items arrive.
                    loadPromotions(true);
                }
            }
        });
        return view;
    }

    private void loadPromotions(final boolean refresh) {
        // With no network, only the no-network view is shown and the method returns before page is
        // changed.
        if(!NetworkUtils.isNetworkAvailable()){
            noNetLin.setVisibility(View.VISIBLE);
            noDataLin.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // For example, two load-mores after a refresh request pages 1, 2 and 3. Another refresh
        // goes back to 1 and turns load-more back on.
        if(refresh){
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        // "全国" (nationwide) means no area filter
        if("全国".equals(area)) {
            // The field itself is cleared, so later requests also send an empty area until a city
            // pick sets a new one.
            area = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("area", area);
        params.put("page", "" + page);
        params.put("size", "30");

        // The hospital filter is only added when an id was passed in the arguments.
        if(hospitalId != 0) {
            params.put("hospital_id", ""+hospitalId);
        }
        YataoApiClient.getInstance().getPromotionsByMap(params, new HttpSubscriber<List<PromotionEntity>>() {
            @Override
            protected void onFailure(String msg) {
                // Undoes the increment from a load-more. If page 3 fails, page returns to 2, so
                // the next load-more asks for 3 again.
                if (!refresh) page--;
                if(context != null) {
                    showToast(msg);
                    if (noNetLin != null) {
                        noNetLin.setVisibility(View.GONE);
                    }

                    // The no-data view replaces the list only when nothing has been loaded, so a
                    // failed load-more keeps the rows already shown.
                    if (noDataLin != null && promotions.isEmpty()) {
                        noDataLin.setVisibility(View.VISIBLE);

                    }
                    if (recyclerView != null && promotions.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void onSuccess(List<PromotionEntity> list, String msg) {
                if (context != null) {
                    // A refresh drops the old rows before the new ones are added.
                    if(refresh) {
                        promotions.clear();
                    }
                    // The list stays visible if either the reply or the existing rows have items.
                    // For example, a load-more that returns nothing while 20 rows are loaded keeps
                    // those 20 and adds none.
                    if((list != null && list.size() != 0) || promotions.size() != 0) {
                        if (noDataLin != null) {
                            noDataLin.setVisibility(View.GONE);
                        }
                        if (noNetLin != null) {
                            noNetLin.setVisibility(View.GONE);
                        }
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (list != null) {
                            promotions.addAll(list);
                        }
                    } else {
                        if (noDataLin != null) {
                            noDataLin.setVisibility(View.VISIBLE);
                        }
                        if (noNetLin != null) {
                            noNetLin.setVisibility(View.GONE);
                        }
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) page--;
                if(context != null) {
                    showToast(R.string.request_error);
                    if (noDataLin != null && promotions.isEmpty()) {
                        noDataLin.setVisibility(View.VISIBLE);
                    }
                    if (noNetLin != null) {
                        noNetLin.setVisibility(View.GONE);
                    }
                    if (recyclerView != null && promotions.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void onUnauthorized(String msg) {
                // The fragment may be detached by the time the reply arrives, and then no login
                // screen is started.
                if(getActivity()!= null){
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if(context != null) {
                    if (recyclerView != null) {
                        // Ends the refresh or load-more indicator, then redraws the list with
                        // whatever onSuccess added.
                        recyclerView.refreshComplete(1);
                        lRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(PickHolder pickEvent){
        // Events without a picked city are ignored and the current area is kept.
        if(pickEvent == null || pickEvent.pick == null){
            return;
        }
        area = pickEvent.pick.getName();

        // Restarts the list from page one with the new area.
        recyclerView.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in the fragment's life, and EventBus rejects a second
        // registration of the same subscriber, so the registration is checked first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from onStart to onDestroy, so events can still arrive between
        // onDestroyView and onDestroy.
        EventBus.getDefault().unregister(this);
    }

}
