/*
 * Shows a paged list of the user's fans or follows, chosen by the isFans argument, ten per page.
 * Tapping a row opens a doctor page if the user has a doctor record, or a user page if not. The
 * first load is a list refresh posted 500 ms after the view is first made; refresh and load-more
 * then call loadUsers, which resets or advances pageIndex. EventBus events either reload the list
 * or set the follow flag of the row tapped last. The root view is kept, so setup runs once per
 * instance.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.adapter.FansFollowsAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView4;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.TipHolder;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansFollowsFragment extends BaseFragment2 {
    private final String TAG = FansFollowsFragment.class.getName();
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noDataLin)
    NoDataView4 noDataView;
    /**
     * Read from the arguments on every onCreateView; if it is missing, the list shows follows.
     */
    private boolean isFans; //是否是粉丝
    private View rootView;
    private FansFollowsAdapter adapter;
    private List<User> users = new ArrayList<>();
    private LRecyclerViewAdapter recyclerAdapter;
    private final int pageSize = 10;
    private int pageIndex = 1;
    /**
     * The row tapped last. The follow-state event updates this row.
     */
    private int selectedPosition = 0; //选中的位置

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must not be null here, or this line throws.
        isFans = getArguments().getBoolean("isFans", false);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fans_follows, container, false);
            ButterKnife.bind(this, rootView);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            adapter = new FansFollowsAdapter(users, isFans);
            recyclerAdapter = new LRecyclerViewAdapter(adapter);
            recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Saved before the detail screen opens, so that a later VisibleHolder event
                    // updates this row.
                    selectedPosition = position;
                    User user = users.get(position);
                    Intent intent = new Intent();
                    // Users without a doctor record pass the whole User to the user page. Doctors
                    // pass only the doctor id.
                    if (user.doctor == null) {
                        intent.setClass(getActivity(), UserDetailActivity.class);
                        intent.putExtra("user", user);
                    } else {
                        intent.setClass(getActivity(), DoctorActivityModify.class);
                        intent.putExtra("doctor_id", user.doctor.id);
                    }
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(recyclerAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadUsers(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadUsers(false);
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // The handler is an instance field, so it is created when the fragment is constructed,
            // before this runs. The refresh is posted to that handler's thread after 500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.refresh();
                }
            }, 500);

            // Tapping the no-data image retries through a full refresh.
            noDataView.setOnPicClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.refresh();
                }
            });
        }

        return rootView;
    }

    /**
     * Empty here, because the first load comes from the delayed refresh instead.
     */
    @Override
    protected void init() {
    }

    private void loadUsers(final boolean refresh) {
        // Same paging rules as the doctor list: a refresh sets page 1 and turns load-more back on,
        // and a load-more adds one.
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        String type;
        // Picks the list kind sent to the server, fans or follow, from the argument.
        if (isFans) {
            type = "fans";
        } else {
            type = "follow";
        }
        YataoApiClient.getInstance().getUserList(pageIndex, pageSize, type, new HttpSubscriber<List<User>>() {
            @Override
            protected void onFailure(String message) {
                // Rolls back a load-more step. The no-data view replaces the list only when no
                // rows are shown.
                if (!refresh) pageIndex--;
                if (users.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(message);
            }

            @Override
            protected void onSuccess(List<User> data, String message) {
                if (refresh) {
                    users.clear();
                }
                // && binds tighter than ||: the list stays visible if the new page has items or if
                // rows are already listed.
                if (data != null && data.size() != 0 || users.size() != 0) {
                    noDataView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A page with fewer than ten users ends load-more; an empty page after full
                    // ones ends it as well.
                    if (data == null || data.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    if (data != null) {
                        users.addAll(data);
                    }
                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onException(Throwable throwable) {
                if (!refresh) pageIndex--;
                // This callback ends the progress state itself, then rolls back the page as
                // onFailure does.
                recyclerView.refreshComplete(1);
                if (users.isEmpty()) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerAdapter.notifyDataSetChanged();
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                // Only the fans list sends the user to login on an unauthorized response.
                if (getActivity() != null && isFans) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the refresh or load-more progress after a request completes.
                recyclerView.refreshComplete(1);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered once, and unregistered only in onDestroy.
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
    public void onUserSelectSuccess(TipHolder data) {
        // A TipHolder event reloads the list from page 1.
        recyclerView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(VisibleHolder data) {
        // Sets is_follow to "1" or "0" on the row tapped last. users must still have an entry at
        // selectedPosition, or get throws.
        if (data.visible) {
            users.get(selectedPosition).is_follow = "1";
        } else {
            users.get(selectedPosition).is_follow = "0";
        }
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, and used here only to post
     * the delayed first refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };
}
