/*
 * Shows a paged list of questions with pull-to-refresh and load-more; tapping a row opens its
 * detail screen, and tapping the image button opens the question form. The list is built once and
 * cached in rootView. loadAsks requests page 1 on refresh or pageNum + 1 on load-more, and
 * advances pageNum only when that page arrives. Three event types lead in: IndexHolder with index
 * 2 scrolls to the top and refreshes, HomeAskHolder refreshes, and HomeAskCountHolder either
 * refreshes or removes one row. onResume refreshes while the list is empty.
 */
package com.zalvatec.zalvatec.fragment.home;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.ask.AddQuestionActivity;
import com.zalvatec.zalvatec.activity.ask.AskDetailActivity;
import com.zalvatec.zalvatec.adapter.WenwenAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.event.HomeAskCountHolder;
import com.zalvatec.zalvatec.event.HomeAskHolder;
import com.zalvatec.zalvatec.event.IndexHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeAskFragment extends BaseFragment2 implements View.OnClickListener {
    Unbinder unbinder;

    private View rootView;
    @BindView(R.id.wenwenIg)
    ImageView wenwenIg;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private  LRecyclerViewAdapter recyclerAdapter;
    private final int pageSize=10;
    private int pageNum=1;
    private Disposable disposable;
    private WenwenAdapter wenwenAdapter;
    /**
     * Backing list of WenwenAdapter; each change to it needs a notify call before it shows.
     */
    private List<HomeAsk> asks =new ArrayList<>();
    @Override
    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView==null){
            rootView=inflater.inflate(R.layout.fragment_home_wenwen,container,false);
            ButterKnife.bind(this,rootView);
            // Clicks on the image button are handled by onClick below.
            wenwenIg.setOnClickListener(this);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
             wenwenAdapter = new WenwenAdapter(asks);
            recyclerAdapter=new LRecyclerViewAdapter(wenwenAdapter);
            recyclerView.setAdapter(recyclerAdapter);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadAsks(true);
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadAsks(false);
                }
            });
            recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                   // With no rows loaded, a tap starts a refresh instead of indexing an empty
                   // list; otherwise the question id and its row position go to the detail screen.
                   if(asks.size()!=0){
                       HomeAsk ask=asks.get(position);
                       Intent intent=new Intent();
                       intent.putExtra("ask_id",ask.id);
                       intent.putExtra("position",position);
                       intent.setClass(getContext(), AskDetailActivity.class);
                       startActivity(intent);
                   }else{
                       recyclerView.refresh();
                   }
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // The first load goes through the refresh listener, that is loadAsks(true).
            recyclerView.refresh();
        }
        // Binds on every onCreateView because onDestroyView unbinds and nulls the view fields.
        unbinder=ButterKnife.bind(this,rootView);
        return rootView;
    }

    private void loadAsks(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            // Pages are 1-based; a refresh restarts at 1 and each load-more requests the page after
            // pageNum, which is raised only once that page arrives.
            pageNum = 1;
        }
        // Example: with pages 1 and 2 loaded, pageNum is 2 and a load-more asks for page 3; if it
        // fails, pageNum stays 2 and the next load-more asks for 3 again.
        final int page = refresh ? 1 : pageNum + 1;

        YataoApiClient.getInstance().getAsks(page, pageSize, new HttpSubscriber<List<HomeAsk>>() {
            @Override
            protected void onFailure(String message) {
              showToast(message);
            }

            @Override
            protected void onSuccess(List<HomeAsk> brands, String msg) {
                // Rows are cleared only once a refresh succeeds, so a failed refresh keeps the old
                // list.
                if (refresh) {
                    asks.clear();
                }

                // A null page adds nothing; after a refresh the list stays cleared and the notify
                // below shows it empty.
                if(brands != null) {
                    // A page shorter than pageSize is the last one, for example 4 rows out of 10.
                    if (brands.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    asks.addAll(brands);
                    pageNum = page;
                }
                recyclerAdapter.notifyDataSetChanged();
            }


            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
               // Stops the refresh or load-more indicator once the request ends normally.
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
    @Override
    public void onPause() {
        super.onPause();
        if(recyclerView!=null){
            // A disposed request delivers no further callbacks, so the indicator is stopped here.
            recyclerView.refreshComplete(1);
        }
        disposable.dispose();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return while nothing is shown, for example after a failed first load.
        if(asks.size()==0){
            recyclerView.refresh();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentResh(IndexHolder holder) {

        if (holder.index == 2) {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.refresh();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reshView(HomeAskHolder holder) {
      // Events arrive until onDestroy, but the view field is null between onDestroyView and the
      // next bind.
      if (recyclerView != null) {
          recyclerView.refresh();
      }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void del(HomeAskCountHolder holder) {
     HomeAsk delcaseItem = holder.ask;
     int count = holder.count;
        // -1 means reload the whole list, otherwise drop the item at that position
        if(count==-1){
            if (recyclerView != null) {
                recyclerView.refresh();
            }
        }else{
            // Here count is a row position, so a count of 3 removes the fourth question.
            asks.remove(count);
            wenwenAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void onClick(View v) {
        // Only wenwenIg has this listener set.
        switch (v.getId()){
            case R.id.wenwenIg:
                Intent intent=new Intent();
                intent.setClass(getContext(), AddQuestionActivity.class);
                startActivity(intent);
                break;
        }
    }
}
