/*
 * Shows a paged list of group-buy orders filtered by a state value from the arguments, refreshed
 * by pull, by tapping the empty view or by an event bus message. onCreateView wires the adapter
 * and listeners and starts a refresh. loadData advances or resets pageNumber, and its callbacks
 * fill the shared orders list and toggle the empty view. onPause cancels an unfinished request and
 * marks it for reload, which onResume performs. Event bus registration happens in onStart and is
 * undone in onDestroy.
 */
package com.zalvatec.zalvatec.fragment.order;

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
import com.zalvatec.zalvatec.activity.groupbuy.OrderDetailActivity;
import com.zalvatec.zalvatec.adapter.OrderListAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.CouponBuySate;
import com.zalvatec.zalvatec.event.FooterHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部订单
 */
public class OrderAllFragment extends BaseFragment2 {
    Unbinder unbinder;
    //查询状态
    private int state = 0;
    //请求失败
    @BindView(R.id.noDataLin)
    NoDataView3 noDataLin;
    //list
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    /**
     * Backing list shared with the adapter; loadData's callbacks change it and then notify the
     * adapter.
     */
    private List<CouponBuySate> orders = new ArrayList<>();
    private OrderListAdapter orderListAdapter;
    private LRecyclerViewAdapter recyclerAdapter;
    private CommonBackDialog loadingDialog;
    /**
     * Latest request, checked and cancelled in onPause.
     */
    private Disposable disposable;
    /**
     * Set when onPause cancels a running request, so that onResume repeats the load once.
     */
    private boolean reloadOnResume;
    private final int pageSize = 10;
    private int startPage = 0;
    /**
     * Page last requested; it moves before the request is sent and is rolled back when a load-more
     * fails.
     */
    private int pageNumber;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound on each call, so the adapter and listeners are rebuilt
        // with it while orders keeps its contents.
        View contentLin = inflater.inflate(R.layout.fragment_common_list, container, false);
        unbinder = ButterKnife.bind(this, contentLin);
        Bundle bundle = getArguments();
        // state defaults to 0 when the argument is absent and is passed unchanged to the order
        // query.
        if (bundle != null) state = bundle.getInt("state", 0);
        noDataLin.setOnPicClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty-state picture retries through the refresh listener.
                recyclerView.refresh();
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        orderListAdapter = new OrderListAdapter(orders);
        orderListAdapter.setOnItemSelectListener(new OrderListAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
            }
        });
        recyclerAdapter = new LRecyclerViewAdapter(orderListAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CouponBuySate couponBuySate = orders.get(position);
                // Orders with no items cannot be opened, since the refund flag reads the first
                // item.
                if (couponBuySate.item_list == null || couponBuySate.item_list.size() <= 0) {
                    showToast("数据有误");
                } else {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("itemId", couponBuySate.id);
                    // isRefund is true when the first item's status is 5 or 6; the other items are
                    // not consulted.
                    intent.putExtra("isRefund", couponBuySate.item_list.get(0).status == 6 || couponBuySate.item_list.get(0).status == 5);
                    startActivity(intent);
                }

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // The initial load goes through the refresh listener and requests page 1.
        recyclerView.refresh();
        return contentLin;
    }


    @Override
    protected void init() {

    }

    /**
     * 加载 团购列表数据
     *
     * @param isRefresh
     */
    protected void loadData(boolean isRefresh) {
        // A refresh re-enables load-more and restarts at page 1. A load-more increments first, for
        // example from 2 to 3, and a failure or exception below decrements back to 2, so the same
        // page is retried next time.
        if (isRefresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        YataoApiClient.getInstance().getCouponBuyStates(pageNumber, pageSize,
                state, new HttpSubscriber<List<CouponBuySate>>() {
                    @Override
                    protected void onFailure(String msg) {
                        // A failed refresh hides the list even if rows were shown; a failed
                        // load-more keeps them.
                        if (isRefresh) {
                            noDataLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            pageNumber--;
                        }
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(List<CouponBuySate> data, String msg) {
                        // Orders are replaced only once a refresh succeeds.
                        if (isRefresh) {
                            orders.clear();
                        }
                        if (data == null) {
                            noDataLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else if (data.size() == 0 && orders.size() == 0) {
                            noDataLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            noDataLin.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // A short page, for example 4 of 10, marks the end of the list.
                            if (data.size() < pageSize) {
                                recyclerView.setLoadMoreEnabled(false);
                            }
                            orders.addAll(data);
                            orderListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onException(Throwable t) {
                        if (isRefresh) {
                            noDataLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            pageNumber--;
                        }
                        // onComplete does not follow an error, so the footer is closed here.
                        recyclerView.refreshComplete(1);
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Closes the refresh or load-more indicator after a normal end.
                        recyclerView.refreshComplete(1);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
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
    public void onPause() {
        super.onPause();
        // A request cut short here ends its indicator and is made again on resume.
        if (!disposable.isDisposed()) {
            disposable.dispose();
            recyclerView.refreshComplete(1);
            reloadOnResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            reloadOnResume = false;
            recyclerView.refresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so the fragment stays subscribed while stopped
        // until it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice, since onStart runs on every return to the foreground
        // while unregistering waits for onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Any FooterHolder posted on the bus reloads the list from page 1, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGudieTask(FooterHolder msg) {
        // The view may already be unbound when a message arrives, because the subscription
        // outlives the view.
        if (recyclerView != null) {
            recyclerView.refresh();
        }
    }
}
