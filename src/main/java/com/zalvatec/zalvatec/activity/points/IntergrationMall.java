/*
 * Points-mall screen with a horizontal category strip above a two-column grid of goods, loaded
 * page by page. init reads the balance, takes categories from DataCache or fetches them, and wires
 * pull-to-refresh and load-more to loadGoods, which keeps pageNum and typeId. Tapping a goods item
 * opens the detail screen with that item and the balance, and the title's right button opens the
 * exchange record with the balance. Over EventBus, a PlaceholderHolder closes the screen and a
 * ReplyHolder reloads the list. A TextHolder carrying text subtracts that amount from the held
 * balance, so later screens receive the lowered value.
 */
package com.zalvatec.zalvatec.activity.points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.IntergationMallListAdapter;
import com.zalvatec.zalvatec.adapter.MallTypeAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.GoodsType;
import com.zalvatec.zalvatec.entity.MallGoods;
import com.zalvatec.zalvatec.event.PlaceholderHolder;
import com.zalvatec.zalvatec.event.ReplyHolder;
import com.zalvatec.zalvatec.event.TextHolder;
import com.zalvatec.zalvatec.util.AssetUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntergrationMall extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView; // 商品列表
    @BindView(R.id.goodTypeRy)
    RecyclerView goodTypeRy; // 商品分类

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.viewStub)
    View viewStub;

    /**
     * The activity itself, used to build the grid layout manager.
     */
    private Context context = this;

    @BindView(R.id.no_goods_rl)
    LinearLayout noGoodsRl;
    @BindView(R.id.goodRl)
    RelativeLayout goodRl;

    private LRecyclerViewAdapter recyclerAdapter;
    private MallTypeAdapter typeAdapter;
    private IntergationMallListAdapter listAdapter;
    private List<MallGoods> goodsList = new ArrayList<>();
    private final int pageSize = 10;
    /**
     * The page number starts at 1. It is reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int pageNum = 1;
    private int selectedPosition = -1;
    /**
     * Category id sent with every goods request. 0 is used until a category is tapped.
     */
    private int typeId = 0; // 分类id
    private List<GoodsType> goodsTypes = new ArrayList<>();

    /**
     * Balance string forwarded to the detail and record screens.
     */
    private String pointSum = "0";

    private int statusBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.intergation_mall_activity2);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        Intent intent = getIntent();
        if (intent != null) {
            this.pointSum = intent.getStringExtra("pointSum");
        }

        goodsTypes = DataCache.getInstance().getGoodsTypes();
        if (goodsTypes == null) {
            goodsTypes = new ArrayList<>();
            // On a cache miss, a fetch starts into this fresh list. The same list object is handed
            // to MallTypeAdapter below, so the fetch's addAll shows up in the strip.
            noteFragmentStateNotSaved();
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        listAdapter = new IntergationMallListAdapter(goodsList);
        recyclerAdapter = new LRecyclerViewAdapter(listAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        // Load-more starts enabled. A short page turns it off, and loadGoods(true) turns it back
        // on.
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods(true);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                IntergrationMall.this.loadGoods(false);
            }
        });

        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                Intent intent = new Intent();
                // The position indexes goodsList directly.
                intent.putExtra("goods", goodsList.get(position));
                intent.putExtra("pointSum", pointSum);
                intent.setClass(IntergrationMall.this, IntergrationGoodsDetailActivity.class);
                IntergrationMall.this.startActivity(intent);
            }
        });

        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        // Every reload in this class goes through refresh(), which relies on the refresh listener
        // set above to call loadGoods(true).
        recyclerView.refresh();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodTypeRy.setLayoutManager(layoutManager);
        typeAdapter = new MallTypeAdapter(goodsTypes);
        goodTypeRy.setAdapter(typeAdapter);
        typeAdapter.setItemClickListener(new MallTypeAdapter.MallTypeClickListener() {
            @Override
            public void onItemClick(int position) {
                GoodsType type = goodsTypes.get(position);
                // The tapped category's id becomes the filter, and the grid restarts from page 1
                // for it.
                typeId = type.id;
                typeAdapter.notifyDataSetChanged();
                recyclerView.refresh();
            }
        });

        titleView.setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("pointSum", pointSum);
                intent.setClass(IntergrationMall.this, IntergrationExchangeRecordActivity.class);
                IntergrationMall.this.startActivity(intent);
            }
        });

        initPlaceholder();

        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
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

    /**
     * Fetches the category list. On success it is stored in DataCache so later visits skip the
     * request, and it is appended to goodsTypes for the strip. A failure shows a toast, while
     * exceptions and unauthorized replies are silent.
     */
    private void noteFragmentStateNotSaved() {
        YataoApiClient.getInstance().getGoodsTypes(new HttpSubscriber<List<GoodsType>>() {
            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(List<GoodsType> data, String tag) {
                if (data != null) {
                    DataCache.getInstance().setGoodsTypes(data);
                    goodsTypes.addAll(data);
                    typeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
            }

            @Override
            protected void onUnauthorized(String msg) {
            }
        });
    }

    /**
     * Integer arithmetic. Example: a 1080 screen with a margin of 16 on each side gives (1080 -
     * 32) / 2 = 524. With divider1 at 1, the card margin is 2, so the result is (524 - 2) / 2 =
     * 261.
     */
    private int getItemWidth() {
        int screenWidth = MyApplication.getInstance().getScreenWidth();
        int totalMargin = AssetUtils.getDimen(R.dimen.activity_horizontal_margin)
                + AssetUtils.getDimen(R.dimen.activity_horizontal_margin);
        int itemWidth = (screenWidth - totalMargin) / 2;

        int cardMargin = AssetUtils.getDimen(R.dimen.divider1) * 2;

        return (itemWidth - cardMargin) / 2;
    }

    /**
     * Page bookkeeping: a refresh resets to page 1, and a load-more increments first. A failure or
     * exception undoes that increment, so the next load-more asks for the same page. Example:
     * after pages 1 and 2 are loaded, load-more requests page 3, and if that fails, pageNum
     * returns to 2.
     */
    private void loadGoods(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageNum = 1;
        } else {
            pageNum++;
        }

        YataoApiClient.getInstance().getMallGoods(typeId, pageNum, pageSize, new HttpSubscriber<List<MallGoods>>() {
            @Override
            protected void onFailure(String errorMsg) {
                // A refresh is not undone because pageNum is already 1.
                if (!refresh) pageNum--;
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(List<MallGoods> data, String tag) {
                if (data != null) {
                    if (refresh)
                        goodsList.clear();
                    // The empty view shows only when no page holds goods; an empty later page
                    // keeps the grid and ends load-more.
                    if (data.size() == 0 && goodsList.size() == 0) {
                        noGoodsRl.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noGoodsRl.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A page shorter than pageSize is taken as the last one. Example: 7 items
                        // ends load-more.
                        if (data.size() < pageSize)
                            recyclerView.setLoadMoreEnabled(false);
                        goodsList.addAll(data);
                        recyclerView.refreshComplete(1);
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) pageNum--;
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // This also runs after failures, so the refresh or load indicator stops on every
                // outcome, not only on success.
                recyclerView.refreshComplete(1);
            }
        });
    }

    private void initPlaceholder() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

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
    public void onActivityFinish(PlaceholderHolder holder) {
        finish();
    }

    /**
     * Posted by the detail screen when a discount ends, so the list shows the new prices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityResh(ReplyHolder holder) {
        recyclerView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnloginSuccess(TextHolder holder) {
        if (!TextUtils.isEmpty(holder.text)) {
            // Example: a balance of "500" and a text of "120" give 380.0, stored as "380". A
            // result such as 379.5 is kept as it is. Empty text leaves the balance unchanged.
            Double pointSumDouble = Double.parseDouble(pointSum);
            Double pointExchangeDouble = Double.parseDouble(holder.text);
            Double currSum = pointSumDouble - pointExchangeDouble;
            String currPoints = currSum + "";
            if (currPoints.contains(".")) {
                currPoints = trimDecimal(currSum + "");
            }
            pointSum = currPoints;
        }
    }

    /**
     * Same rule as on the detail screen: a fraction of exactly "0" is dropped. The caller ensures
     * a dot is present.
     */
    private String trimDecimal(String num) {
        String[] subStr = num.split("\\.");
        return subStr[1].equals("0") ? subStr[0] : num;
    }
}
