/*
 * Paged list of one doctor's consultations, fetched from YataoApiClient into an LRecyclerView with
 * pull-to-refresh and load-more. The doctor id comes from the launching intent. A refresh goes
 * back to page 1 and replaces the rows on success. Load-more advances the page number and rolls it
 * back if the request fails. Tapping a row remembers its position and opens
 * DoctorConsultDetailsActivity. A later CodeMessageHolder event on EventBus updates the favorite
 * count and state of that remembered row.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.DoctorConsultationModifyAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.CodeMessageHolder;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专家的所有问诊类别
 */
public class ConsultionSummary extends BaseActivity
{
    @BindView(R.id.recyclerView)
    MyRecycleView recyclerView;
    @BindView(R.id.viewStub)
    View viewStub;

    private String doctorId;
    private DoctorConsultationModifyAdapter adapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    /**
     * Rows requested per page. A reply shorter than this is treated as the last page and turns
     * load-more off.
     */
    private final int pageSize = 10;
    /**
     * 1-based number of the page most recently requested.
     */
    private int pageNumber = 1;
    /**
     * The same list instance is handed to the adapter, so rows change on screen only after
     * notifyDataSetChanged.
     */
    private List<DoctorConsultation> consultations = new ArrayList<>();

    //记录用户点击的item的位置
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.consultion_summary);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init()
    {
        super.init();
        setTitleHigh(viewStub);

        //获取从哪一个界面传过来的值
        Intent intent = getIntent();
        // If the extra is absent, doctorId stays null and is passed to the request as null.
        if (intent != null)
        {
            //记录医生id
            doctorId = intent.getStringExtra("doctor_id");
        }

        adapter = new DoctorConsultationModifyAdapter(consultations);
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // The listener's position is used directly as an index into consultations.
                // onReleaseCommonSuccess also reads it later.
                selectedPosition = position;
                //获取当前点击的item所对应的数据
                DoctorConsultation consultation = consultations.get(position);
                //将当前咨询传给咨询详情界面
                Intent intent = new Intent(ConsultionSummary.this, DoctorConsultDetailsActivity.class);
                // DoctorConsultation has to be Serializable or Parcelable for this putExtra call
                // to compile.
                intent.putExtra("doctorConsultation", consultation);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadConsultations(true);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                loadConsultations(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Starts a pull-to-refresh, which runs the refresh listener and loads page 1 for the first
        // display.
        recyclerView.refresh();
    }

    private void loadConsultations(final boolean refresh)
    {
        if (refresh)
        {
            // Re-enables load-more, since an earlier short page may have switched it off.
            recyclerView.setLoadMoreEnabled(true);
            pageNumber = 1;
        }
        else
        {
            // Example: after pages 1 and 2 have loaded, load-more asks for page 3. If that fails,
            // the failure handlers set pageNumber back to 2, so the next attempt asks for page 3
            // again.
            pageNumber++;
        }

        YataoApiClient.getInstance().getConsultations(pageNumber, pageSize, doctorId, new HttpSubscriber<List<DoctorConsultation>>()
        {
            @Override
            protected void onFailure(String message)
            {
                // A failed refresh keeps pageNumber at 1 and leaves the current rows untouched,
                // because clearing happens only on success.
                if (!refresh)
                {
                    pageNumber--;
                }
                showToast(message);
            }

            @Override
            protected void onSuccess(List<DoctorConsultation> data, String message)
            {
                if (refresh)
                {
                    // Old rows are dropped only once the new first page has arrived, so a refresh
                    // never leaves the list empty while waiting.
                    consultations.clear();
                }

                // Null data adds no rows and leaves the load-more state unchanged.
                if (data != null)
                {
                    // Example with pageSize 10: a reply of 7 rows turns load-more off. A reply of
                    // exactly 10 leaves it on, so one more request is made, and an empty reply
                    // then turns it off.
                    if (data.size() < pageSize)
                    {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    consultations.addAll(data);
                }
                lRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable e)
            {
                // Ends the refresh or load-more indicator on the exception path too, then undoes a
                // load-more page advance.
                recyclerView.refreshComplete(1);
                if (!refresh)
                {
                    pageNumber--;
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message)
            {
                // The login screen is opened only when LoginActivity is not already on top, so
                // repeated unauthorized replies do not stack login screens.
                if (!TopActivityChecker.isActivityOnTop(ConsultionSummary.this, "LoginActivity"))
                {
                    Intent intent = new Intent(ConsultionSummary.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete()
            {
                super.onComplete();

                // Ends the refresh or load-more indicator after the request finishes.
                recyclerView.refreshComplete(1);
            }
        });
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // onStart runs each time the screen returns to view, so the check prevents registering
        // this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering only on destroy keeps this screen receiving events while the details
        // screen is in front, which is when the favorite update is posted.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(CodeMessageHolder holder)
    {
        // Only the last tapped row is changed. holder.message must be a decimal integer string
        // because it is parsed into favorite_num, and holder.code becomes is_favorite.
        if (selectedPosition != -1)
        {
            consultations.get(selectedPosition).favorite_num = Integer.parseInt(holder.message);
            consultations.get(selectedPosition).is_favorite = holder.code;
            lRecyclerAdapter.notifyDataSetChanged();
        }

    }
}
