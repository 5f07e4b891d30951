/*
 * Shows one points-mall item and sends the user on to exchange it or to earn more points. init
 * reads the balance and then either an item id, which is fetched through loadGoods, or a
 * serialized MallGoods, which is drawn at once. Both paths end in noteFragmentStateNotSaved, which
 * fills the banner, the texts, the price and the action button from the goods field. While a
 * discount runs, a countdown view reloads the item when the discount ends and posts a ReplyHolder
 * so the mall list can refresh. The screen listens on EventBus from onStart until onDestroy and
 * closes when a TextHolder arrives.
 */
package com.zalvatec.zalvatec.activity.points;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.ArticleItem;
import com.zalvatec.zalvatec.component.BannerView;
import com.zalvatec.zalvatec.component.SecondKillView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.MallGoods;
import com.zalvatec.zalvatec.event.ReplyHolder;
import com.zalvatec.zalvatec.event.TextHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntergrationGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    BannerView bannerView; // 轮播图

    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.point)
    TextView point;
    @BindView(R.id.goodsDetail)
    TextView goodsDetail;
    @BindView(R.id.timeLimit)
    TextView timeLimit;
    @BindView(R.id.exchange)
    TextView exchange;
    @BindView(R.id.stateBtn)
    TextView stateBtn;
    @BindView(R.id.orginPoints)
    TextView orginPoints;
    @BindView(R.id.second_kill_rl)
    RelativeLayout secondKillRl;
    @BindView(R.id.secondKillView)
    SecondKillView secondKillView;

    @BindView(R.id.viewStub)
    View viewStub;

    /**
     * Banner entries built from goods.image_list. imagePaths holds the same URLs in the same order
     * for the full-screen image browser.
     */
    private List<ArticleItem> banners = new ArrayList<>();
    private MallGoods goods;
    /**
     * Stays -1 when the intent carries no id, which selects the passed goods object instead.
     */
    private int goodsId;

    /**
     * The user's balance as a decimal string. It is overwritten by the intent extra, so it is null
     * when that extra is missing. An empty value is treated as too few points.
     */
    private String pointSum = "0";
    /**
     * A value of 1 makes the button open the task screen instead of the exchange screen. It is set
     * only where the balance falls short and is never reset to 0.
     */
    private int needTask = 0;
    private ArrayList<String> imagePaths = new ArrayList<>();

    private int statusBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and bindings are set before super.onCreate, so the bound views already
        // exist for anything the base class runs during creation.
        setContentView(R.layout.intergration_goods_detail_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        Intent intent = getIntent();
        if (intent != null) {
            pointSum = intent.getStringExtra("pointSum");
            goods = (MallGoods) intent.getSerializableExtra("goods");
            goodsId = intent.getIntExtra("goodsId", -1);
            // An id takes precedence. When both an id and goods are passed, the passed goods is
            // not drawn and the screen waits for the server copy.
            if (goodsId != -1) {
                loadGoods(goodsId);
            } else if (this.goods != null){
                noteFragmentStateNotSaved();
            }
        }

        // The banner advances every 4000 ms.
        bannerView.setAutoPlayTime(4000L);
        bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void onBannerClick(ArticleItem banner) {
                Intent intent = new Intent(IntergrationGoodsDetailActivity.this, ImageBrowseActivity.class);
                // The browser always opens at the first image, whichever banner was tapped.
                intent.putExtra("position", 0);
                intent.putStringArrayListExtra("imagePath", imagePaths);
                IntergrationGoodsDetailActivity.this.startActivity(intent);
            }
        });

        // Sizes the top spacer to the status bar. When the height is 0, the spacer keeps its
        // layout height.
        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            viewStub.getLayoutParams().height = statusBarHeight;
        }
    }

    @Override
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name. getIdentifier returns 0 when it is not found,
        // so the result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Fills every view from goods, which must be non-null. Banner images replace the previous
     * contents of banners and imagePaths.
     */
    private void noteFragmentStateNotSaved() {
        banners.clear();
        imagePaths.clear();
        for (String image : goods.image_list) {
            ArticleItem item = new ArticleItem();
            item.subtitle = image;
            banners.add(item);
            imagePaths.add(image);
        }
        bannerView.setBanners(banners);
        titleName.setText(goods.name);
        goodsDetail.setText(goods.detail);
        timeLimit.setText(goods.expiration);
        exchange.setText(goods.exchange_inst);
        // Status 0 (off the shelf) and stock 0 both grey out the button and leave it with no click
        // listener, so tapping it does nothing.
        stateBtn.setOnClickListener(null);
        if (goods.status == 0) {
            stateBtn.setText("商品已下架");
            stateBtn.setBackgroundColor(Color.parseColor("#bbbbbb"));
        } else {
            if (goods.stock == 0) {
                stateBtn.setText("无货，请等待");
                stateBtn.setBackgroundColor(Color.parseColor("#bbbbbb"));
            } else {
                if (TextUtils.isEmpty(pointSum)) {
                    needTask = 1;
                    stateBtn.setText("积分不足，去做任务");
                    stateBtn.setBackgroundColor(Color.parseColor("#36d5b5"));
                } else {
                    // The balance is compared with goods.discount_point while a discount is
                    // running, otherwise with goods.point.
                    Double pointSumNum = Double.parseDouble(pointSum);
                    // Example: a balance of "120" with a discount running at discount_point 100
                    // passes, so needTask stays 0. A balance of "120" with no discount and point
                    // 150 fails, so needTask becomes 1. When the balance suffices, the button
                    // keeps its current text and background.
                    if (pointSumNum < (goods.is_discount == 1 ? goods.discount_point : goods.point)) {
                        needTask = 1;
                        stateBtn.setText("积分不足，去做任务");
                        stateBtn.setBackgroundColor(Color.parseColor("#36d5b5"));
                    }
                }

                stateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        if (needTask == 1) {
                            intent.setClass(IntergrationGoodsDetailActivity.this, IntergrationTask.class);
                            IntergrationGoodsDetailActivity.this.startActivity(intent);
                            // The detail screen closes, so going back from the task screen skips
                            // it.
                            finish();
                        } else {
                            // The goods and the balance go to the exchange screen, and this screen
                            // stays open beneath it.
                            intent.putExtra("goods", goods);
                            intent.putExtra("pointSum", pointSum);
                            intent.setClass(IntergrationGoodsDetailActivity.this, IntergrationExchangeDetailActivity.class);
                            IntergrationGoodsDetailActivity.this.startActivity(intent);
                        }
                    }
                });
            }
        }

        if (goods.is_discount == 1) {// 秒杀
            secondKillRl.setVisibility(View.VISIBLE);
            orginPoints.setVisibility(View.VISIBLE);
            String orgPoint = goods.point + "";
            // Example: point 100.0 gives "100.0", which is shown as "100". A value of 99.5 stays
            // "99.5".
            if (orgPoint.contains(".")) {
                orgPoint = trimDecimal(goods.point + "");
            }
            orginPoints.setText(orgPoint + "积分");
            // setFlags replaces all paint flags with exactly these two.
            orginPoints.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
            String currPoint = goods.discount_point + "";
            if (currPoint.contains(".")) {
                currPoint = trimDecimal(goods.discount_point + "");
            }
            point.setText(currPoint);
            // The countdown runs between the discount start and end dates.
            secondKillView.setTimeRange(goods.discount_start_date, goods.discount_end_date);
            secondKillView.setFinishSecondKill(new SecondKillView.OnSecondKillFinishListener() {
                @Override
                public void onFinish() {
                    // The item is fetched again by its id, so the redraw shows the state the
                    // server reports after the discount.
                    loadGoods(goods.id);
                    EventBus.getDefault().post(new ReplyHolder()); //通知积分商城列表刷新
                }
            });
        } else {
            secondKillRl.setVisibility(View.GONE);
            String orgPoint = goods.point + "";
            if (orgPoint.contains(".")) {
                orgPoint = trimDecimal(goods.point + "");
            }
            point.setText(orgPoint);
            orginPoints.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one item by id. Non-null data replaces goods and redraws every view, while null data
     * is ignored. A failure shows the server message and an exception shows a generic error, both
     * as a toast. An unauthorized reply does nothing.
     */
    private void loadGoods(int goodId) {
        YataoApiClient.getInstance().getMallGoodsDetail(goodId, new HttpSubscriber<MallGoods>() {
            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            protected void onSuccess(MallGoods data, String tag) {
                if (data != null) {
                    goods = data;
                    noteFragmentStateNotSaved();
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
            }
        });
    }

    /**
     * Splits on a literal dot and drops the fraction only when it is exactly "0". Callers check
     * for a dot first, so subStr[1] exists. Example: "12.0" gives "12", and "12.50" is returned
     * unchanged.
     */
    private String trimDecimal(String num) {
        String[] subStr = num.split("\\.");
        return subStr[1].equals("0") ? subStr[0] : num;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, and EventBus throws when
        // the same subscriber registers twice.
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
     * Any TextHolder closes this screen. Its text is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnloginSuccess(TextHolder holder) {
        finish();
    }
}
