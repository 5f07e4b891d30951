/*
 * Builds the home screen: a banner carousel, a rotating promotion headline, a row of entrance
 * buttons that open other screens, and a four-tab pager of child fragments under a draggable app
 * bar. The layout is inflated once and kept in rootView. Base data is read from the preference
 * cache, and init starts the banner and promotion requests. Each call to onCreateView then
 * schedules a timer that asks marqueeHandler every four seconds to slide the next promotion title
 * into view. The promotions list, promotionIndex and promotionCount are shared by the load
 * callback, scrollMarquee and flipMarqueeViews. EventBus is registered in onStart and unregistered
 * in onDestroy; its handlers reload banners, switch the sign-in animation, or open the contact
 * screen.
 */
package com.zalvatec.zalvatec.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.BrandActivity;
import com.zalvatec.zalvatec.activity.ConsultSearchActivity2;
import com.zalvatec.zalvatec.activity.DentistryActivity;
import com.zalvatec.zalvatec.activity.DisCountActivity2;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.HomeSearchActivity2;
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.activity.casenew.AllCaseDisplayActivity;
import com.zalvatec.zalvatec.activity.minepage.ContactActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationActivity;
import com.zalvatec.zalvatec.activity.science.ScienceActivity;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.ArticleItem;
import com.zalvatec.zalvatec.component.BannerView2;
import com.zalvatec.zalvatec.component.dialog.ReleaseTipDialog;
import com.zalvatec.zalvatec.component.dialog.SignInDialog;
import com.zalvatec.zalvatec.component.preferential.activity.Preferential;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.ContentHolder;
import com.zalvatec.zalvatec.event.EnabledHolder;
import com.zalvatec.zalvatec.event.IndexHolder;
import com.zalvatec.zalvatec.event.LabelInfo;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.util.UrlRouter;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.PromotionEntity;
import com.zalvatec.zalvatec.entity.Slide;
import com.zalvatec.zalvatec.fragment.home.HomeAskFragment;
import com.zalvatec.zalvatec.fragment.home.HomeDoctorFragment;
import com.zalvatec.zalvatec.fragment.home.HomeFocusFragment;
import com.zalvatec.zalvatec.fragment.home.HomeRecomdmanFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页(HomePage)
 *
 */

public class HomePage5 extends BaseFragment2 implements View.OnClickListener {
    /**
     * Hosts the tab pages; IndicatorViewPager pairs it with mIndicatorHome in onCreateView.
     */
    @BindView(R.id.viewPagerHome)
    ViewPager mViewPagerHome;
    @BindView(R.id.indicatorHome)
    FixedIndicatorView mIndicatorHome;
    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;
    Unbinder secondUnbinder;

    @BindView(R.id.btn_ask)
    ImageView btnAsk;
    @BindView(R.id.btn_case)
    ImageView btnCase;
    @BindView(R.id.btn_brand)
    ImageView btnBrand;
    @BindView(R.id.btn_search)
    ImageView btnSearch;

    @BindView(R.id.home_sign)
    LinearLayout homeSign;
    @BindView(R.id.main_content)
    LinearLayout mainContent;

    @BindView(R.id.coodrinatorLin)
    CoordinatorLayout coodrinatorLin;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.move_ad_lin)
    LinearLayout moveAdLin;
    @BindView(R.id.marqueeLin)
    LinearLayout marqueeLin;
    @BindView(R.id.marqueeTv)
    TextView marqueeTv;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.search_content)
    LinearLayout searchContent;
    @BindView(R.id.headFrameLayout)
    RelativeLayout headFrameLayout;
    @BindView(R.id.search_bg)
    View searchBg;
    @BindView(R.id.doctorLin)
    LinearLayout doctorLin;
    @BindView(R.id.caseLin)
    LinearLayout caseLin;
    @BindView(R.id.discountLin)
    LinearLayout discountLin;
    @BindView(R.id.brandLin)
    LinearLayout brandLin;
    @BindView(R.id.scienceLin)
    LinearLayout scienceLin;
    @BindView(R.id.askLin)
    LinearLayout askLin;
    @BindView(R.id.sign_ig)
    ImageView signIg;
    @BindView(R.id.discount_sum_lin)
    LinearLayout discountSumLin;
    @BindView(R.id.entrance_list)
    LinearLayout entranceList;
    @BindView(R.id.morePromotion)
    ImageView morePromotion;
    @BindView(R.id.payDiscountLin)
    LinearLayout payDiscountLin;

    @BindView(R.id.groupBuyLin)
    LinearLayout groupBuyLin;
    @BindView(R.id.upTv2)
    TextView upTv2;
    @BindView(R.id.downTv2)
    TextView downTv2;
    @BindView(R.id.casedownTv2)
    TextView casedownTv2;
    @BindView(R.id.scienceupTv3)
    TextView scienceupTv3;
    @BindView(R.id.upTv3)
    TextView upTv3;
    @BindView(R.id.points_lin)
    LinearLayout pointsLin;
    @BindView(R.id.banner)
    BannerView2 bannerView;
    @BindView(R.id.search_lin)
    LinearLayout searchLin;
    @BindView(R.id.home_status)
    View homeStatus;
    @BindView(R.id.home_search_main_lin)
    RelativeLayout homeSearchMainLin;
    private View rootView;
    /**
     * Set to null in onDestroy.
     */
    private Context context = getContext();
    private final String TAG = HomePage5.class.getName();

    /**
     * Rebuilt from every slide response; onStart starts auto-play only when this holds more than
     * one item.
     */
    private List<ArticleItem> bannerItems = new ArrayList<ArticleItem>();
    /**
     * Promotions shown one title at a time in marqueeTv; loadPromotions clears and refills this
     * list, and scrollMarquee and flipMarqueeViews read it.
     */
    private List<PromotionEntity> promotions = new ArrayList<PromotionEntity>();
    /**
     * Size of promotions when they were last loaded; used as the wrap-around bound when advancing
     * promotionIndex.
     */
    private int promotionCount;
    /**
     * A new task is created and scheduled on every call to onCreateView.
     */
    private TimerTask marqueeTask;
    /**
     * One timer per fragment instance; onDestroyView cancels it.
     */
    private final Timer timer = new Timer();

    /**
     * Index of the promotion to show on the next marquee step.
     */
    private int promotionIndex = 0;
    /**
     * Both are filled by resolveMarqueeField through reflection and read by checkMarqueeStatus.
     */
    private Object marqueeObject;
    private Field statusField;


    private boolean loadingFlag = false;

    private ReleaseTipDialog loadingDialog;
    private int statusBarHeight = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives view recreation, so inflation, binding, base-data parsing, data
        // loading and listener wiring happen only on the first call; everything after this block
        // runs on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_home5, container, false);
            ButterKnife.bind(this, rootView);
            unbinder = ButterKnife.bind(this, rootView);

            // appBaseData can stay null if no cache exists; later code checks for null before
            // using it.
            String appDataString = AppPrefs.getAppBaseCache();
            appBaseData = new Gson().fromJson(appDataString, new TypeToken<AppBaseData>() {
            }.getType());
            // Titles must exist before TabPagerAdapter is constructed below, because the adapter
            // sizes its fragment cache from tabTitles at construction.
            initTabTitles();
            init();
            btnAsk.setOnClickListener(this);
            doctorLin.setOnClickListener(this);
            caseLin.setOnClickListener(this);
            discountLin.setOnClickListener(this);
            brandLin.setOnClickListener(this);
            scienceLin.setOnClickListener(this);
            askLin.setOnClickListener(this);
            marqueeLin.setOnClickListener(this);
            morePromotion.setOnClickListener(this);
            homeSign.setOnClickListener(this);
            pointsLin.setOnClickListener(this);
            payDiscountLin.setOnClickListener(this);
            groupBuyLin.setOnClickListener(this);

            // The banner advances every 4000 ms while auto-play is on.
            bannerView.setAutoPlayTime(4000);
            bannerView.setOnBannerClickListener(new BannerView2.OnBannerClickListener() {
                @Override
                public void onBannerClick(ArticleItem item) {

                    // loadBanners stores the slide URL in item.title, so a slide without a URL is
                    // ignored; the analytics event records the slide id under "sideId".
                    if(item!=null&&!TextUtils.isEmpty(item.title)){
                        Map<String,String> data=new HashMap<>();
                        data.put("sideId",""+item.index);
                        MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.home_banner),data);
                        UrlRouter.openArticleLink(getActivity(),item.title,item.article);
                    }
                }
            });

            marqueeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.home_promotion));
                    // The tag is the PromotionEntity set when its title was shown, so a click
                    // before any promotion loads only logs the event.
                    Object object = view.getTag();
                    if (object != null) {
                        PromotionEntity item = (PromotionEntity) object;
                        String type = item.type;
                        Intent intent = new Intent();
                        // The promotion type selects the target screen. Hospital and thread ids
                        // are passed as strings, and the doctor id is passed as received.
                        if ("url".equals(type)) {
                            intent.setClass(getContext(), WebviewActivity.class);
                            intent.putExtra("share_url", item.url);
                        } else if ("doctor".equals(type)) {
                            intent.setClass(getContext(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", item.object_id);
                        } else if ("hospital".equals(type)) {
                            intent.setClass(getContext(), HospitalActivity.class);
                            intent.putExtra("hospital_id", item.object_id + "");
                        } else if ("thread".equals(type)) {
                            intent.setClass(getContext(), ForumDetailsActivity.class);
                            intent.putExtra("thread_id", item.object_id + "");
                            intent.putExtra("activityName", "talk");
                        }
                        startActivity(intent);
                    }
                }
            });
        }
        // TimerTask runs on the timer's background thread, so it only sends a message;
        // marqueeHandler then animates on the thread whose looper it was created with.
        marqueeTask = new TimerTask() {
            @Override
            public void run() {
                marqueeHandler.sendEmptyMessage(0);
            }
        };
        // The first tick comes after 1 s, then one every 4 s.
        timer.schedule(marqueeTask, 1000, 4000);
        // If the stored sign date equals today's compact date, the sign icon's frame animation is
        // stopped; otherwise it runs. The icon background must be an AnimationDrawable for these
        // casts.
        if (AppPrefs.getSignDate().equals(DateUtils.getCurrentCompactDate())) {
            ((AnimationDrawable) signIg.getBackground()).stop();
        } else {
            ((AnimationDrawable) signIg.getBackground()).start();
        }
        final Resources res = getResources();
        // The select color paints the 5-high underline bar; the other two colors are the selected
        // and unselected tab text colors.
        final int selectColor = res.getColor(R.color.f_151515);
        int selectCustomColor = res.getColor(R.color.f_151515);
        int unSelectCustomColor = res.getColor(R.color.f_333333);


        com.shizhefei.view.indicator.slidebar.ColorBar scrollBar2 = new com.shizhefei.view.indicator.slidebar.ColorBar(getContext(), selectColor, 5);
        scrollBar2.setWidth(90);
        mIndicatorHome.setScrollBar(scrollBar2);
        // The selected tab text grows to size 22 and the others shrink to 14, with colors and
        // sizes changing as pages scroll.
        mIndicatorHome.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(selectCustomColor, unSelectCustomColor).setSize(22.0F, 14.0F));

        indicatorPresenter = new IndicatorViewPager(mIndicatorHome, mViewPagerHome);
        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        indicatorPresenter.setAdapter(tabAdapter);
        // Opens on index 1, the second title added in initTabTitles.
        mViewPagerHome.setCurrentItem(1);
        mIndicatorHome.setOnItemSelectListener(new com.shizhefei.view.indicator.Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int pre) {
                // currentTab starts at -1, so the first selection only switches pages. Tapping the
                // tab that is already current posts an IndexHolder carrying that index, so the
                // matching page can react.
                if (currentTab != select) {
                    mViewPagerHome.setCurrentItem(select);
                } else {
                    // 再次点击当前标签时通知对应页面
                    mViewPagerHome.setCurrentItem(select, true);
                    IndexHolder indexHolder = new IndexHolder();
                    indexHolder.index = select;
                    EventBus.getDefault().post(indexHolder);
                }
                currentTab = select;
            }
        });

        // Keeps one page on each side of the current page alive.
        mViewPagerHome.setOffscreenPageLimit(1);

        // Posted so it runs after the current layout pass, when the CoordinatorLayout has attached
        // the AppBarLayout behavior that is read from its layout params.
        appbar.post(new Runnable() {
            @Override
            public void run() {
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
                // 允许直接拖动AppBarLayout
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });
        // When the platform dimen is not found the height is 0, and the placeholder keeps its
        // layout height.
        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            homeStatus.getLayoutParams().height = statusBarHeight;
        }


        homeSearchMainLin.setOnClickListener(this);
        secondUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The order matters: indices 0 to 3 match the branches in TabPagerAdapter.getFragmentForPage.
     */
    private void initTabTitles() {
        tabTitles.add("关注");
        tabTitles.add("推荐");
        tabTitles.add("问问");
        tabTitles.add("医生");
    }

    /**
     * Supplies the tab views and the child fragments. Each fragment is created lazily on first
     * request and cached by position, so a page keeps its instance after that.
     */
    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Sized once from tabTitles when the adapter is built.
         */
        private Fragment[] cachedFragments = new Fragment[tabTitles.size()];

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a recycled tab view when one is given. The root of the tab_top layout must be
            // a TextView for the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.tab_top, container, false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int itemPosition) {
            // A bundle is built on every call but attached only when the fragment is first
            // created.
            Fragment fragment = cachedFragments[itemPosition];
            Bundle bundle = new Bundle();
            if (fragment == null) {
                if (itemPosition == 0) {
                    fragment = new HomeFocusFragment();

                } else if (itemPosition == 1) {
                    fragment = new HomeRecomdmanFragment();

                } else if (itemPosition == 2) {
                    fragment = new HomeAskFragment();

                } else if (itemPosition == 3) {
                    fragment = new HomeDoctorFragment();

                }
                // Each page gets "colorLst", the Android tag colors from base data, or an empty
                // list when no base data was cached.
                List<String> colors = new ArrayList<String>();
                if (appBaseData != null) {
                    colors.addAll(appBaseData.tag_color_list_android);
                }

                bundle.putStringArrayList("colorLst", (ArrayList<String>) colors);
                fragment.setArguments(bundle);
                cachedFragments[itemPosition] = fragment;
            }
            return fragment;
        }
    }

    /**
     * Ignores the message contents; each tick animates only when promotions exist, so an empty or
     * failed load keeps the headline still.
     */
    Handler marqueeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (promotions != null && promotions.size() > 0) {
                scrollMarquee();
            }
        }
    };

    /**
     * Slides marqueeTv 100 px up over 500 ms. When that ends, it slides the view back in from 100
     * px below, swaps in the title at promotionIndex and advances the index. With 3 promotions,
     * the load shows item 0 and sets the index to 1, ticks then show items 1 and 2, and the next
     * tick finds 3 > 2, wraps to 0 and sets the index to 1.
     */
    private void scrollMarquee() {

        ObjectAnimator headerOutAnimator = ObjectAnimator.ofFloat(marqueeTv, "translationY", 0, -100);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(headerOutAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                ObjectAnimator headerInAnimator = ObjectAnimator.ofFloat(marqueeTv, "translationY", 100, 0);
                headerInAnimator.setDuration(500);
                headerInAnimator.start();

                if (promotions != null && promotions.size() > 0) {
                    // Once the index passes the last loaded item it wraps to the first.
                    if (promotionIndex > promotionCount - 1) {
                        promotionIndex = 0;
                        if (marqueeTv != null && promotions.get(promotionIndex) != null && promotions.get(promotionIndex).title != null && marqueeTv != null) {
                            marqueeTv.setText(promotions.get(promotionIndex).title);
                            marqueeTv.setTag(promotions.get(promotionIndex));

                            promotionIndex = promotionIndex + 1;
                        }
                    } else {
                        if (promotions.get(promotionIndex) != null && promotions.get(promotionIndex).title != null && marqueeTv != null) {
                            marqueeTv.setText(promotions.get(promotionIndex).title);
                            marqueeTv.setTag(promotions.get(promotionIndex));
                            promotionIndex = promotionIndex + 1;
                        }
                    }

                }


            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Reads the TextView's internal marquee status through reflection and flips the marquee row
     * when the value read is 0. mStatus starts at -1, so a failed read skips the flip.
     */
    public void checkMarqueeStatus() {

        if (statusField == null) {
            resolveMarqueeField();
        }
        if (statusField == null) {
            Log.d(TAG, "fieldStatus == null");
            return;
        }
        Byte mStatus = -1;
        try {
            mStatus = (Byte) statusField.get(marqueeObject);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (mStatus == 0) {
            Log.d(TAG, "mStatus = " + mStatus + "现在到" + promotionIndex);
            flipMarqueeViews(marqueeLin, marqueeLin, 2000);

        }
    }

    /**
     * 通过反射取得TextView内部的跑马灯对象及其状态字段
     */
    private void resolveMarqueeField() {

        // mMarquee is declared on TextView, so the lookup climbs at most two levels from
        // marqueeTv's class. A deeper subclass ends on another class, the field lookup fails, and
        // the method returns early.
        Class cls = marqueeTv.getClass();
        if (cls != TextView.class) {
            cls = cls.getSuperclass();
        }
        if (cls != TextView.class) {
            cls = cls.getSuperclass();
        }

        Field fieldMarquee = null;
        try {
            fieldMarquee = cls.getDeclaredField("mMarquee");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (fieldMarquee == null) {
            return;
        }
        fieldMarquee.setAccessible(true);

        try {
            marqueeObject = fieldMarquee.get(marqueeTv);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // The marquee object is null before the text has started scrolling. In that case the row
        // is flipped right away and statusField stays unset, so the next check retries the lookup.
        if (marqueeObject == null) {
            flipMarqueeViews(marqueeLin, marqueeLin, 2000);
            return;
        }

        Class marqueeObjectClass = marqueeObject.getClass();

        try {
            statusField = marqueeObjectClass.getDeclaredField("mStatus");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (statusField == null) {
            return;
        }
        statusField.setAccessible(true);

    }

    /**
     * 请求推广信息
     */
    private void loadPromotions() {
        // Requests page 1 with up to 30 promotions and an empty area.
        Map<String, String> param = new HashMap<>();
        param.put("area", "");
        param.put("page", "1");
        param.put("size", "30");
        YataoApiClient.getInstance().getPromotionsByMap(param,
                new HttpSubscriber<List<PromotionEntity>>() {
                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(List<PromotionEntity> result, String message) {
                        // The list is cleared first, so a null or empty result leaves it empty and
                        // the marquee handler stops animating.
                        promotions.clear();

                        if (result == null || (result.size() == 0 && promotions.size() == 0)) {
                        } else {
                            promotions.addAll(result);
                            promotionCount = promotions.size();
                            // Shows the first title at once and increments promotionIndex from its
                            // current value; the result JSON is then cached in preferences.
                            if (marqueeTv != null && promotions.get(0) != null && promotions.get(0).title != null) {
                                marqueeTv.setText(promotions.get(0).title);
                                marqueeTv.setTag(promotions.get(0));
                                promotionIndex = promotionIndex + 1;
                            }
                            String json = new Gson().toJson(result);
                            AppPrefs.setHomePromotion(json);
                        }


                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }

                });


    }

    /**
     * 首页轮播
     */
    private void loadBanners() {
        // Fetches page 1 with up to 100 slides for the "home" position.
        YataoApiClient.getInstance().getSlides(1, 100, "home",
                new HttpSubscriber<List<Slide>>() {
                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }

                    /*
                    * 轮播广告
                    * */
                    @Override
                    protected void onSuccess(List<Slide> result, String message) {
                        bannerItems.clear();
                        if (result != null && result != null) {
                            // Field mapping: subtitle gets the cover, link gets the slide title,
                            // title gets the URL and article gets url_article. The banner click
                            // handler depends on title holding the URL.
                            for (Slide entity : result) {
                                ArticleItem item = new ArticleItem();
                                item.index = entity.id;
                                item.subtitle = entity.cover;
                                item.link = entity.title;
                                item.title = entity.url;
                                item.article = entity.url_article;
                                bannerItems.add(item);
                            }
                            if (bannerView != null) {

                                bannerView.setBanners(bannerItems);
                                // The banner is hidden when no slides came back and shown
                                // otherwise; the raw result is cached as JSON.
                                if (bannerItems == null) {
                                    bannerView.setVisibility(View.GONE);
                                } else if (bannerItems.size() == 0) {
                                    bannerView.setVisibility(View.GONE);
                                } else {
                                    bannerView.setVisibility(View.VISIBLE);
                                }
                            }
                            String json = new Gson().toJson(result);
                            AppPrefs.setHomeBannerCache(json);
                        }

                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
    }

    /**
     * Called from the first-time block of onCreateView. It starts both requests one after the
     * other without waiting, and their results arrive through the subscriber callbacks.
     */
    @Override
    protected void init() {
        Log.d(TAG, "initLoad");

        loadBanners();
        loadPromotions();

    }


    private TabPagerAdapter tabAdapter;
    private IndicatorViewPager indicatorPresenter;

    private int initialTab = -1;



    /**
     * A single slide has nothing to rotate, so auto-play needs at least two. The registration
     * check is needed because onStart runs every time the fragment becomes visible, while
     * unregistering happens only in onDestroy, and EventBus rejects a second registration of the
     * same subscriber.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (bannerItems.size() > 1) {
            bannerView.startAutoPlay();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Auto-play stops whenever the fragment leaves the screen, and onStart resumes it.
     */
    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Filled by initTabTitles; its size fixes the tab count and the fragment cache size.
     */
    private List<String> tabTitles = new ArrayList<String>();
    /**
     * Content value that, when posted in a ContentHolder, opens the contact screen.
     */
    private String homeTabKey = "home";
    /**
     * Last selected tab index, or -1 before any selection.
     */
    private int currentTab = -1;

    /**
     * Each entrance id maps to one destination screen, and most cases log an analytics event
     * first. The three search ids all open the search screen with type "all".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.caseLin:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.home_case_entrance));

                startActivity(new Intent(getActivity(), AllCaseDisplayActivity.class));
                break;
            case R.id.btn_ask:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.home_entrance_consult));

                startActivity(new Intent(getActivity(), ConsultSearchActivity2.class));
                break;
            case R.id.rl_search:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.home_search));
                Intent intent = new Intent(getActivity(), HomeSearchActivity2.class);
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.doctorLin:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.home_entrance_doctor));
                startActivity(new Intent(getActivity(), DentistryActivity.class));
                break;
            case R.id.discountLin:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.home_entrance_discount));
                startActivity(new Intent(getActivity(), DisCountActivity2.class));
                break;
            case R.id.brandLin:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.home_entrance_brand));
                startActivity(new Intent(getActivity(), BrandActivity.class));
                break;
            case R.id.scienceLin:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.home_popular_science));
                // The science entrance opens only when cached base data has popular_science_state
                // equal to 1; otherwise a toast is shown. With no base data the click does nothing
                // beyond logging.
                if (appBaseData != null) {
                    if (appBaseData.popular_science_state == 1) {
                        startActivity(new Intent(getContext(), ScienceActivity.class));

                    } else {
                        showToast("攻城狮正在努力开发中，敬请期待 ~");
                    }
                }
                break;
            case R.id.askLin:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.home_entrance_consult));
                startActivity(new Intent(getActivity(), ConsultSearchActivity2.class));
                break;
            case R.id.home_sign:
                SignInDialog signInDialog = new SignInDialog(getContext());
                signInDialog.show();
                break;
            case R.id.home_search_main_lin:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.home_search));
                Intent intent2 = new Intent(getActivity(), HomeSearchActivity2.class);
                intent2.putExtra("type", "all");
                startActivity(intent2);
                break;
            case R.id.search_ig:

                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.home_search));
                Intent intent3 = new Intent(getActivity(), HomeSearchActivity2.class);
                intent3.putExtra("type", "all");
                startActivity(intent3);
                break;
            case R.id.morePromotion:
                Intent intent4 = new Intent(getActivity(), DisCountActivity2.class);
                intent4.putExtra("curTab", 1);
                startActivity(intent4);
                break;
            case R.id.payDiscountLin:
                startActivity(new Intent(getActivity(), Preferential.class));
                break;
            case R.id.points_lin:
                startActivity(new Intent(getActivity(), IntergrationActivity.class));
                break;
            case R.id.groupBuyLin:
                startActivity(new Intent(getActivity(), Preferential.class));
                break;
        }
    }


    /**
     * 查询科普入口是否开放
     */
    private void checkScienceState() {
        YataoApiClient.getInstance().getServerTime(new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(Object result, String message) {
                if (result != null && result instanceof LinkedTreeMap) {
                    double d = (double) ((LinkedTreeMap) result).get("state");
                    int i = (int) d;
                    if (i == 1) {
                        Intent intent = new Intent(getContext(), ScienceActivity.class);
                        startActivity(intent);
                    } else {
                        showToast("攻城狮正在努力开发中，敬请期待 ~");
                    }
                } else {
                    showToast("数据有误！");
                }

            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
            }
        });
    }

    /**
     * Rotates outView about the X axis from 0 to 90 degrees over duration. When that ends, it
     * rotates inView from -90 to 0 while swapping in the title at promotionIndex. In the shown
     * calls both views are marqueeLin, so the same row turns away and back with new text.
     */
    public void flipMarqueeViews(final View outView, final View inView, final long duration) {
        final ObjectAnimator outAnimator = ObjectAnimator.ofFloat(outView, "rotationX", 0f, 90f);
        final ObjectAnimator inAnimator = ObjectAnimator.ofFloat(inView, "rotationX", -90f, 0f);


        outAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }


            @Override
            public void onAnimationEnd(Animator animation) {
                inAnimator.setDuration(duration).start();

                // An out-of-range index makes get throw, and the catch restarts at item 0. With 3
                // promotions and index 3, item 0 is shown; the check below then finds 0 is not
                // greater than 3 and moves to 1.
                try {
                    marqueeTv.setText(promotions.get(promotionIndex).title);
                    marqueeTv.setTag(promotions.get(promotionIndex));
                } catch (Exception e) {
                    promotionIndex = 0;
                    marqueeTv.setText(promotions.get(promotionIndex).title);
                    marqueeTv.setTag(promotions.get(promotionIndex));
                }


                if (promotionIndex > promotionCount) {
                    promotionIndex = 0;
                } else {

                    promotionIndex = promotionIndex + 1;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }


        });
        outAnimator.setDuration(duration).start();

    }

    /**
     * Stops the marquee ticks once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        timer.cancel();
    }

    /**
     * 文章发布成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateArticleSuccess(LabelInfo msg) {
        String title = msg.title;
        if (title.equals("banner")) {
            loadBanners();
        }
    }

    /**
     * An enabled value of true means the user signed in today, so the icon animation stops,
     * matching the date check in onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsSignToday(EnabledHolder msg) {
        boolean isEnabled = msg.enabled;
        if (isEnabled) {
            ((AnimationDrawable) signIg.getBackground()).stop();
        } else {
            ((AnimationDrawable) signIg.getBackground()).start();
        }
    }

    /**
     * Opens the contact screen only when the posted content equals homeTabKey.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogMiss(ContentHolder contentHolder) {
        String content = contentHolder.content;
        if (homeTabKey.equals(content)) {
            Intent i = new Intent();
            i.setClass(getContext(), ContactActivity.class);
            startActivity(i);
        }
    }

    /**
     * Status values for the marquee state byte; checkMarqueeStatus flips the row when it reads 0,
     * the idle value.
     */
    private static final byte STATE_IDLE = 0;  //  空闲的

    private static final byte STATE_SHOWN = 1; //  展现的

    private static final byte STATE_HIDDEN = 2; //  隐藏的

    /**
     * Parsed from the preference cache in onCreateView. It gates the science entrance and supplies
     * the tag colors passed to each tab page.
     */
    private AppBaseData appBaseData;

    /**
     * Looks up the platform dimen "status_bar_height". An identifier of 0 means it was not found,
     * and the method returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
