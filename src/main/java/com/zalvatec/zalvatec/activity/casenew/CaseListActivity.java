/*
 * Lists cases fetched page by page from YataoApiClient in a pull-to-refresh, load-more list. It
 * opens CaseModifyActivity for a tapped case, or CaseBaseInfoActivity from the ok button. Refresh
 * and load-more both go through loadData, which moves the shared page counter before the request
 * and moves it back when a load-more fails. Results are written into caseList, which the adapters
 * read, and the list is redrawn in onComplete. Any CaseHolder event received between onStart and
 * onDestroy reloads from page 1.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.zalvatec.zalvatec.adapter.CaseAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.event.CaseHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaseListActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.ok)
    TextView ok;
    private LRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Backs CaseAdapter and is only changed in place, never replaced, so the adapter always sees
     * the current items.
     */
    private List<Case> caseList = new ArrayList<>();
    private Context context = this;
    private CaseAdapter caseAdapter;

    /**
     * Items asked for per request; page counts from 1.
     */
    private final int pageSize = 10;
    private int page = 1;

    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_case_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        caseAdapter = new CaseAdapter(caseList);
        // Wraps CaseAdapter for the list library, so change notices are sent to this wrapper
        // rather than to CaseAdapter.
        recyclerViewAdapter = new LRecyclerViewAdapter(caseAdapter);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });

        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                // position indexes caseList directly. The Case travels as a Serializable extra
                // under "case", the key CaseModifyActivity reads.
                Case item = caseList.get(position);
                Intent intent = new Intent();
                intent.putExtra("case", item);
                intent.setClass(context, CaseModifyActivity.class);
                startActivity(intent);
            }
        });

        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Starts the first load through the refresh path.
        recyclerView.refresh();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, CaseBaseInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * refresh true resets to page 1 and replaces the list; false asks for the next page and
     * appends. For example, after pages 1 and 2, a load-more asks for page 3. If it fails, page
     * drops back to 2, so the next attempt asks for 3 again.
     */
    private void loadData(final boolean refresh){
        if (refresh){
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        }
        else{
            page++;
        }
        YataoApiClient.getInstance().getCases(page, pageSize, new HttpSubscriber<List<Case>>() {
            @Override
            protected void onFailure(String message) {
                // Only a load-more's increment is undone; a refresh stays on page 1.
                if (!refresh) page--;
                showToast(message);
            }

            @Override
            protected void onSuccess(List<Case> cases, String msg) {
                if (refresh){
                    // The list is cleared only on success, so a failed refresh keeps the old
                    // items.
                    caseList.clear();
                }
                caseList.addAll(cases);
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) page--;
                showToast(R.string.request_error);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the list's loading indicator and redraws the list from caseList.
                recyclerView.refreshComplete(1);
                recyclerViewAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onUnauthorized(String message) {
                // An unauthorized reply opens LoginActivity instead of showing a toast.
                Intent intent = new Intent(CaseListActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until destruction, so events also arrive while the activity is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any CaseHolder post reloads the list from page 1 on the main thread; the event's contents
     * are not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(CaseHolder caseHolder) {
        //刷新
        recyclerView.refresh();
    }
}
