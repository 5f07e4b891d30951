/*
 * Shows a group-buy coupon's detail screen. It reads "couponId" from the launching Intent and
 * fetches that coupon through YataoApiClient. Once the coupon arrives, showCoupon fills the price,
 * banner and hospital views and attaches a TabAdapter whose three fragments each get the coupon as
 * an argument. IndicatorViewPager links the tabs in indicatorBar to mViewPager: a page change
 * collapses the app bar, and tapping the tab stored in currentTab expands it again. The buy button
 * opens CommintOrderActivity with the coupon when a login user exists; otherwise it opens
 * LoginActivity.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.groupbuy.CommintOrderActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.ArticleItem;
import com.zalvatec.zalvatec.component.BannerView3;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Coupon;
import com.zalvatec.zalvatec.entity.Slide;
import com.zalvatec.zalvatec.fragment.BuyDetailFragment;
import com.zalvatec.zalvatec.fragment.BuyGoodsDetailFragment;
import com.zalvatec.zalvatec.fragment.BuyMustKnowFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the running screen from onCreate until onDestroy clears it; outside that window it is
     * null.
     */
    public static GroupBuyDetailActivity instance;
    private Context context = this;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicatorBar)
    FixedIndicatorView indicatorBar;

    private IndicatorViewPager indicatorViewPager;

    private TabAdapter tabAdapter;
    /**
     * Filled with three titles in init; its size sets both the TabAdapter page count and the
     * length of its fragment cache, so the titles must be added before any TabAdapter is built.
     */
    private List<String> tabTitles = new ArrayList<>();

    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.favor)
    ImageView favor;
    @BindView(R.id.banner)
    BannerView3 banner;
    private List<ArticleItem> bannerItems = new ArrayList<>();
    @BindView(R.id.couponType)
    TextView couponType;
    @BindView(R.id.couponName)
    TextView couponName;
    @BindView(R.id.priceTop)
    TextView priceTop;
    @BindView(R.id.orginalPrice)
    TextView orginalPrice;
    @BindView(R.id.freeLin)
    LinearLayout returnFreeLin;
    @BindView(R.id.overTimeLin)
    LinearLayout returnOverTimeLin;
    @BindView(R.id.authentication)
    ImageView authentication;
    @BindView(R.id.tempIg1)
    ImageView tempIg1;
    @BindView(R.id.hospital)
    TextView hospital;
    @BindView(R.id.hospitalLin)
    LinearLayout hospitalLin;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.buyBtn)
    TextView buyBtn;
    @BindView(R.id.contentRl)
    RelativeLayout contentRl;
    @BindView(R.id.hospitalRl)
    RelativeLayout hospitalRl;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.hospitalimg)
    ImageView hospitalimg;
    @BindView(R.id.contentBottom)
    RelativeLayout contentBottom;
    /**
     * Taken from the "couponId" Intent extra; when it is null or empty, init sends no detail
     * request.
     */
    private String couponId;
    /**
     * Stays null until the detail request succeeds with non-null data; it is what the fragments
     * and the order screen receive.
     */
    private Coupon coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and the annotated fields are bound before super.onCreate runs, so
        // those fields already hold views when the base class starts.
        setContentView(R.layout.group_buy_detail_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void init() {
        // Listeners are bound first; showCoupon later replaces the hospitalRl listener when the
        // coupon has a hospital.
        super.init();
        bindClickListeners();
        Intent intent = getIntent();
        if (intent != null) {
            couponId = intent.getStringExtra("couponId");
        }
        tabTitles.add("团购详情");
        tabTitles.add("商品详情");
        tabTitles.add("购买须知");
        // TextUtils.isEmpty treats both null and "" as empty, so a missing extra skips the request
        // entirely.
        if (!TextUtils.isEmpty(couponId)) {
            noteFragmentStateNotSaved();
        }

        Resources resources = getResources();
        int selectColor = resources.getColor(R.color.main);
        int selectColor2 = resources.getColor(R.color.main);
        int unSelectColor = resources.getColor(R.color.f_666666);
        // 设置滚动条
        ColorBar scrollBar = new ColorBar(context, selectColor, 5);
        scrollBar.setWidth(90);
        indicatorBar.setScrollBar(scrollBar);
        // 设置事件转化器
        indicatorBar.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor2, unSelectColor).setSize(16, 14));
        // viewPager加载fragment速度为1，即滑动到相邻的立马加载
        mViewPager.setOffscreenPageLimit(1);
        // 联动，将ViewPager和IndicatorBar关联
        indicatorViewPager = new IndicatorViewPager(indicatorBar, mViewPager);

        // Attaches an adapter here only if coupon is already set; otherwise showCoupon attaches
        // one after the detail arrives.
        if (coupon != null) {
            tabAdapter = new TabAdapter(getSupportFragmentManager());
            indicatorViewPager.setAdapter(tabAdapter);
        }
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int currentItem, int preItem) {
                // Any page change collapses the app bar with animation; currentTab then takes the
                // index of the page just left, and the item click listener below compares against
                // it.
                appbar.setExpanded(false, true);
                currentTab = preItem;
            }
        });
        indicatorBar.setOnIndicatorItemClickListener(new Indicator.OnIndicatorItemClickListener() {
            @Override
            public boolean onItemClick(View clickItemView, int position) {
                // Tapping the tab whose index equals currentTab re-expands the app bar; taps on
                // other tabs leave it as is.
                if (currentTab == position) {
                    appbar.setExpanded(true, true);
                }
                return false;
            }
        });
        // Posted so it runs after the view is attached and laid out, when the CoordinatorLayout
        // has set the AppBarLayout's behavior on its layout params; canDrag returning true lets
        // the app bar be dragged directly.
        appbar.post(new Runnable() {

            @Override
            public void run() {

                ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior())
                        .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                            @Override
                            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                return true;
                            }
                        });

            }
        });
        setTitleHigh(status);

    }

    /**
     * On success with non-null data, stores the coupon and renders it via showCoupon; null data
     * leaves the screen unfilled. Failure, exception and unauthorized replies each show a toast
     * instead.
     */
    private void noteFragmentStateNotSaved() {
        YataoApiClient.getInstance().getCouponDetail(couponId, new HttpSubscriber<Coupon>() {
            @Override
            protected void onFailure(String error) {
                showToast(error);
            }

            @Override
            protected void onSuccess(Coupon data, String message) {
                if (data != null) {
                    coupon = data;
                    showCoupon(data);
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                showToast(msg);
            }
        });
        String banners = AppPrefs.getHomeBannerCache();
        Gson gson = new Gson();
        List<Slide> couponItems = gson.fromJson(banners, new TypeToken<List<Slide>>() {
        }.getType());

    }

    /**
     * Routes clicks to this activity's onClick, where only back and buyBtn have a case.
     */
    private void bindClickListeners() {
        hospitalRl.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        share.setOnClickListener(this);
        favor.setOnClickListener(this);
        back.setOnClickListener(this);
        contentBottom.setOnClickListener(this);
    }

    /**
     * Refilled on each showCoupon call and handed to ImageBrowseActivity when a banner image is
     * tapped.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Fills the price fields, for example original_price "199" gives "门店价199" and "¥199", both
     * drawn with strike-through. setFlags replaces the paint flags, so anti-aliasing is set again
     * together with the strike-through.
     */
    private void showCoupon(final Coupon coupon) {
        orginalPrice.setText("门店价" + coupon.original_price);
        priceTop.setText(coupon.price);
        discount.setText("¥" + coupon.original_price);
        price.setText(coupon.price);
        orginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        discount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        List<ArticleItem> itemList = new ArrayList<ArticleItem>();
        imagePaths.clear();
        // Each image URL becomes one banner item, with the coupon id as index and the URL as
        // subtitle, and is also added to imagePaths; an empty list leaves the banner with no
        // items.
        for (String image : coupon.image_list) {
            ArticleItem item = new ArticleItem();
            item.index = coupon.id;
            item.subtitle = image;
            itemList.add(item);
            imagePaths.add(image);
        }

        banner.setBanners(itemList);
        banner.setAutoPlayTime(4000);
        banner.setOnBannerClickListener(new BannerView3.OnBannerClickListener() {
            @Override
            public void onBannerClick(ArticleItem articleItem) {
                Intent intent = new Intent(context, ImageBrowseActivity.class);
                intent.putExtra("position",  0);
                intent.putStringArrayListExtra("imagePath", imagePaths);
                startActivity(intent);
            }
        });
        banner.setAutoPlayTime(4000);
        couponType.setText(coupon.type_name);
        couponName.setText(coupon.title);
        // A flag value of exactly 1 shows the matching refund row; any other value hides it.
        if (coupon.is_auto_refund_expiration == 1) {
            returnOverTimeLin.setVisibility(View.VISIBLE);
        } else {
            returnOverTimeLin.setVisibility(View.GONE);
        }
        if (coupon.is_refund_any_time == 1) {
            returnFreeLin.setVisibility(View.VISIBLE);
        } else {
            returnFreeLin.setVisibility(View.GONE);
        }
        // The hospital views are filled only when a hospital is present. The address joins
        // province, city and region with no separator, and the verified badge shows only for
        // audit_status 1.
        if (coupon.hospital != null) {
            Glide.with(context).load(coupon.hospital.cover).placeholder(R.drawable.default_img).into(hospitalimg);
            address.setText(coupon.hospital.province + coupon.hospital.city + coupon.hospital.region);
            if (coupon.hospital.audit_status == 1) {
                authentication.setVisibility(View.VISIBLE);
            } else {
                authentication.setVisibility(View.GONE);
            }
            hospital.setText(coupon.hospital.name);
            hospitalRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(context, HospitalActivity.class);
                    // The id is passed as a String by prefixing "" to it.
                    i.putExtra("hospital_id", "" + coupon.hospital.id);
                    startActivity(i);
                }
            });
        }
        // Always installs a fresh adapter with an empty cache, so every fragment is created again
        // from the coupon just loaded.
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
    }

    /**
     * Creates one fragment per tab on first request and caches it by position, so later requests
     * for that page return the same instance.
     */
    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private final Fragment[] fragments;

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Sized from tabTitles when the adapter is built, which gives three slots for
            // positions 0 to 2.
            fragments = new Fragment[tabTitles.size()];
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the recycled tab view when there is one; the root of the tab_top layout must
            // be a TextView, or the cast below fails.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.tab_top, container, false);
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Positions map to fragments as 0 detail, 1 goods detail, 2 must-know; the argument
            // Bundle carries the coupon as it is when the fragment is created.
            Fragment fragment = fragments[position];
            Bundle bundle = new Bundle();

            if (fragment == null) {
                if (position == 0) {
                    fragment = new BuyDetailFragment();
                } else if (position == 1) {
                    fragment = new BuyGoodsDetailFragment();

                } else if (position == 2) {
                    fragment = new BuyMustKnowFragment();
                }
                // putSerializable requires the Coupon type to be Serializable, which also lets it
                // travel as an Intent extra in onClick.
                bundle.putSerializable("coupon", coupon);
                fragment.setArguments(bundle);
                fragments[position] = fragment;
            }
            return fragment;
        }
    }

    /**
     * Index of the page left on the last page change, compared against in the tab click listener.
     */
    private int currentTab = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.buyBtn:
                // checkLogin returns true when it has already sent the user to LoginActivity, so
                // the order screen opens only for a logged-in user.
                boolean resultBoo = checkLogin();
                if (!resultBoo) {
                    Intent i = new Intent();
                    i.putExtra("coupon", coupon);
                    i.setClass(context, CommintOrderActivity.class);
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * Returns true and starts LoginActivity when AppPrefs has no login user; returns false
     * otherwise.
     */
    private boolean checkLogin() {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so instance no longer points to a destroyed screen.
        instance = null;
    }

}
