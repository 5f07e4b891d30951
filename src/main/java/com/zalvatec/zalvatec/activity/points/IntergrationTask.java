/*
 * Shows two lists of point tasks fetched from the server, split by each task's type field: type 1
 * goes to the first list and type 2 to the second, and any other type is not shown. Both lists
 * come from one request, made once in init and again whenever a ReplyHolder event is posted while
 * the activity is registered on the default EventBus. Tapping a task in either list hands its code
 * to an ActivityRouter to open. A spacer view is sized to the system status bar height when one
 * can be read.
 */
package com.zalvatec.zalvatec.activity.points;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.TaskPerAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.ActivityRouter;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.TaskPerDay;
import com.zalvatec.zalvatec.event.ReplyHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 积分任务
 */

public class IntergrationTask extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.per_task_recycler)
    RecyclerView perTaskRecycler;
    @BindView(R.id.per_other_task_recycler)
    RecyclerView perOtherTaskRecycler;
    @BindView(R.id.viewStub)
    View viewStub;
    private TaskPerAdapter perTaskAdapter, perOtherTaskAdapter;
    private List<TaskPerDay> perTaskList = new ArrayList<>();
    private List<TaskPerDay> perOtherTaskList = new ArrayList<>();
    private int pageOffset = 0, pageLimit = 0;
    private int statusBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views bound before super.onCreate, so any base-class setup run
        // there already sees the bound fields.
        setContentView(R.layout.intergration_task_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Both lists get the same wiring: an adapter over this activity's own list object and a
        // click listener that routes by task code.
        perTaskRecycler.setLayoutManager(new MyLinearLayoutManager(this));
        perTaskAdapter = new TaskPerAdapter(perTaskList);
        perTaskRecycler.setAdapter(perTaskAdapter);
        perTaskAdapter.setListener(new TaskPerAdapter.TaskClickListener() {
            @Override
            public void onTaskClick(TaskPerDay task, int position) {
                new ActivityRouter(1).openTarget(IntergrationTask.this, task.code);
            }
        });

        perOtherTaskRecycler.setLayoutManager(new MyLinearLayoutManager(this));
        perOtherTaskAdapter = new TaskPerAdapter(perOtherTaskList);
        perOtherTaskRecycler.setAdapter(perOtherTaskAdapter);
        perOtherTaskAdapter.setListener(new TaskPerAdapter.TaskClickListener() {
            @Override
            public void onTaskClick(TaskPerDay task, int position) {
                new ActivityRouter(1).openTarget(IntergrationTask.this, task.code);
            }
        });
        // The first load happens here, after both adapters exist, because the response callback
        // notifies them directly.
        noteFragmentStateNotSaved();

        // A result of 0 means no height was found, and the spacer then keeps its layout height.
        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            viewStub.getLayoutParams().height = statusBarHeight;
        }
    }

    @Override
    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the system has no such dimen, which falls through to the 0
        // return.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private void noteFragmentStateNotSaved() {
        Map<String, String> params = new HashMap<>();
        // Only the first page, with up to 30 tasks, is requested, so tasks past that count never
        // appear.
        params.put("page", "1");
        params.put("size", "30");
        YataoApiClient.getInstance().getTaskList(params, new HttpSubscriber<List<TaskPerDay>>() {
            @Override
            protected void onSuccess(List<TaskPerDay> data, String message) {
                // A null payload leaves the lists and adapters as they were.
                if (data != null) {
                    // Both lists are cleared and refilled in place, keeping the same list objects
                    // handed to the adapters, so a reload replaces rows instead of appending.
                    perTaskList.clear();
                    perOtherTaskList.clear();
                    for (TaskPerDay task : data) {
                        // Tasks with a type other than 1 or 2, for example 3, are dropped from
                        // both lists.
                        if (task.type == 1) {
                            perTaskList.add(task);
                        } else if (task.type == 2) {
                            perOtherTaskList.add(task);
                        }
                    }
                    perTaskAdapter.notifyDataSetChanged();
                    perOtherTaskAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onUnauthorized(String message) {

            }

            @Override
            protected void onException(Throwable throwable) {
                // Exceptions show a generic error string instead of the throwable's message.
                showToast(R.string.request_error);
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, and registering an already
        // registered subscriber makes EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ReplyHolder event reloads both lists on the main thread; the event's contents are not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityResh(ReplyHolder replyHolder) {
        noteFragmentStateNotSaved();
    }

}
