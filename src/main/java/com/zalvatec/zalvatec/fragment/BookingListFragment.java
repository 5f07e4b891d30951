/*
 * Shows a paged list of bookings filtered by a status string from the fragment arguments, loading
 * pages of ten rows through the API client into a wrapped recycler view adapter. Pull-to-refresh
 * reloads from page 1 and replaces the rows. Load-more advances the page counter, and the failure
 * paths step it back. The fragment owns the bookings list, which both the adapter and the
 * item-click handler read, so a clicked position indexes it directly. An image panel replaces the
 * list when a refresh fails or finds no rows, and tapping that panel retries; an event bus message
 * also triggers a reload.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.zalvatec.zalvatec.activity.BookingDetailActivity;
import com.zalvatec.zalvatec.activity.BookingDetailPendingActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.BookingAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Booking;
import com.zalvatec.zalvatec.event.ErrorHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view, its listeners and the first load are built only once, on the first onCreateView call;
 * later calls return the cached rootView unchanged.
 */
public class BookingListFragment extends BaseFragment2 {

    private final String logTag = BookingListFragment.class.getName();

    /**
     * Cached so that recreating the fragment's view reuses the already populated list instead of
     * loading it again.
     */
    private View rootView;
    @BindView(R.id.noDataLin)
    LinearLayout noNetLin;
    /**
     * Not bound by annotation: it is looked up inside noNetLin after binding, so it stays null
     * until the first onCreateView has run.
     */
    ImageView noNetImg;


    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private BookingAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * Shared backing list: the adapter is built on this same instance, and refreshes clear and
     * append to it in place so the adapter sees the changes without being replaced.
     */
    List<Booking> bookings = new ArrayList<>();

    /**
     * Read from the "status" argument and passed unchanged to every request; it stays null when no
     * arguments were given, and the value "pending" also decides the unauthorized handling.
     */
    private String status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            Bundle args = getArguments();
            if (args != null) {
                status = args.getString("status");
            }
            rootView = inflater.inflate(R.layout.fragment_fans_follows, container, false);
            ButterKnife.bind(this, rootView);
            // Must come after ButterKnife.bind, because noNetLin is null before the binding runs.
            noNetImg = (ImageView) noNetLin.findViewById(R.id.noNetImg);
            noNetLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.refresh();
                }
            });
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            adapter = new BookingAdapter(bookings);
            // The wrapper, not the inner adapter, is what the recycler view shows, so click
            // listeners and change notifications go through it.
            wrapperAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(wrapperAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
        loadBookings(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadBookings(false);
                }
            });
            wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Status 0 opens the pending-detail screen and any other value opens the
                    // regular detail screen; the whole Booking object travels as an intent extra.
                    Booking booking = bookings.get(position);
                    Intent intent = new Intent();
                    if(booking.status==0){
                        intent.setClass(getActivity(),BookingDetailPendingActivity.class);
                    }else{
                        intent.setClass(getActivity(),BookingDetailActivity.class);
                    }
                    intent.putExtra("booking", booking);
                    startActivity(intent);
                }
            });
            recyclerView.setFooterViewColor(R.color.main,R.color.main, R.color.white);
            // Starts the first load through the same refresh path the pull gesture and the panel
            // tap use.
            recyclerView.refresh();
        }
        return rootView;
    }

    @Override
    protected void init() {
        Log.d(logTag, "initLoad");
    }

    /**
     * Rows requested per call; a reply shorter than this marks the last page.
     */
    private final int pageSize = 10;
    /**
     * Number of the last page requested, starting at 1; it is reset by a refresh and moved by
     * load-more.
     */
    private int page = 1;

    /**
     * page is changed before the request is sent and is restored if a load-more request fails.
     */
    private void loadBookings(final boolean refresh) {
        // A refresh turns load-more back on, because an earlier short page may have switched it
        // off. For example, after a refresh loads page 1, two load-mores request pages 2 and 3; if
        // page 3 fails, page drops back to 2, so the next load-more asks for 3 again.
        if(refresh){
            recyclerView.setLoadMoreEnabled(true);
            page=1;
        }else {
            page++;
        }
        YataoApiClient.getInstance().getBookings(page, pageSize,status
                , new HttpSubscriber<List<Booking>>() {
                    @Override
                    protected void onFailure(String msg) {
                        if (!refresh) page--;
                        // Only a failed refresh hides the list; a failed load-more keeps its rows.
                        if (refresh) {
                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(List<Booking> response, String msg) {
                        if (refresh) {
                            bookings.clear();
                        }
                        // After a refresh the list was just cleared, so only new rows count; a
                        // load-more that returns nothing keeps the list on screen when earlier
                        // rows exist.
                        if ((response != null && response.size() != 0) || bookings.size() != 0) {
                            noNetLin.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // For example, 7 rows (fewer than 10) switch load-more off, while
                            // exactly 10 leave it on, so one more request may come back empty and
                            // only then switch it off.
                            if (response == null || response.size() < pageSize) {
                                recyclerView.setLoadMoreEnabled(false);
                            }
                            if (response != null) {
                                bookings.addAll(response);
                            }
                            wrapperAdapter.notifyDataSetChanged();
                        } else {
                            // Reached only when there are no rows at all, so the panel shows the
                            // empty-appointments image.
                            noNetLin.setVisibility(View.VISIBLE);
                            noNetImg.setImageResource(R.drawable.appointment_bg_empty);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onUnauthorized(String msg) {
                        // Skipped when the fragment is detached; only the "pending" status opens
                        // the login screen, and every other status ignores an unauthorized reply.
                        if(getActivity()!=null) {
                            if ("pending".equals(status)) {
                                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(loginIntent);
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        if (!refresh) page--;
                        // Ends the loading indicator on the exception path as well as in
                        // onComplete.
                        recyclerView.refreshComplete(1);
                        wrapperAdapter.notifyDataSetChanged();
                        // Connection and unknown-host errors both show the load image, and any
                        // other exception shows the empty-appointments image; the panel itself is
                        // made visible only for a refresh.
                        if (e instanceof ConnectException) {
                            noNetImg.setImageResource(R.drawable.load_bg_empty);
                        } else if (e instanceof UnknownHostException) {
                            noNetImg.setImageResource(R.drawable.load_bg_empty);
                        } else {
                            noNetImg.setImageResource(R.drawable.appointment_bg_empty);
                        }
                        if (refresh) {
                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        showToast(R.string.request_error);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
            // Ends the refresh or load-more indicator once the request finishes.
            recyclerView.refreshComplete(1);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while unregistering happens only in onDestroy, so the check
        // prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //发布成功，刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(ErrorHolder errorHolder) {
        // Any ErrorHolder posted on the default bus reloads the list from page 1, delivered on the
        // main thread.
        recyclerView.refresh();
    }

}
