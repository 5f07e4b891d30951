/*
 * Home screen fragment that shows a banner carousel, a rotating promotion ticker, a row of
 * shortcut buttons and a paged feed inside one pull-to-refresh list. onCreateView builds the
 * header and list once. Each pull-to-refresh calls init, which requests banners, promotions and
 * the first feed page. Load-more then appends later pages to the same feeds list the adapter
 * reads. A Timer posts to a main-thread Handler every four seconds to slide the ticker to the next
 * promotion. EventBus events from the opened screens patch counts on the feed item last opened.
 */
package com.zalvatec.zalvatec.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.BrandActivity;
import com.zalvatec.zalvatec.activity.ConsultSearchActivity;
import com.zalvatec.zalvatec.activity.CouponActivity;
import com.zalvatec.zalvatec.activity.DentistryActivity;
import com.zalvatec.zalvatec.activity.DisCountActivity2;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.HomeSearchActivity;
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.activity.casenew.AllCaseDisplayActivity;
import com.zalvatec.zalvatec.activity.casenew.CasePreView;
import com.zalvatec.zalvatec.adapter.HomeAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.ArticleItem;
import com.zalvatec.zalvatec.component.BannerView;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.DetailHolder;
import com.zalvatec.zalvatec.event.LabelInfo;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zalvatec.zalvatec.util.UrlRouter;
import com.zalvatec.zalvatec.entity.HomeFeed;
import com.zalvatec.zalvatec.entity.PromotionEntity;
import com.zalvatec.zalvatec.entity.Slide;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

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
 * Acts as the single click listener for the header shortcut buttons; onClick tells them apart by
 * view id.
 */
public class HomePage extends BaseFragment2 implements View.OnClickListener {

    private final String logTag = HomePage.class.getName();

    @BindView(R.id.rl_hot)
    View rlHot;

    @BindView(R.id.search_lin)
    LinearLayout searchLin;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;

    /**
     * Wraps the HomeAdapter so the header view and refresh header sit above the feed rows.
     */
    private LRecyclerViewAdapter lRecyclerAdapter;

    BannerView banner;

    private View homeView;

    private TextView marqueeText;

    /**
     * Header height minus the home_rl_hot_height dimension, worked out lazily on the first scroll
     * callback that sees a non-zero value; it scales the floating search bar's background fade.
     */
    private int headerHeight;

    private View headerView;
    /**
     * Feed position of the item last opened from the list; -1 means none yet, and
     * onUpdateArticleSuccess ignores article updates until it is set.
     */
    private int selectedPosition = -1;
    private List<ArticleItem> bannerItems = new ArrayList<>();
    /**
     * Shared with HomeAdapter by reference, so any change here must be followed by
     * notifyDataSetChanged on lRecyclerAdapter.
     */
    private List<HomeFeed> feeds = new ArrayList<>();
    private List<PromotionEntity> promotions = new ArrayList<>();

    private final int pageSize = 10;
    /**
     * 1-based page number of the last feed page requested; loadFeeds resets it on refresh and
     * moves it forward on load-more.
     */
    private int page = 1;
    /**
     * Position of the forum thread last opened; DetailHolder events apply like, favorite and reply
     * changes to this item.
     */
    private int threadPosition = 0;

    @Override
    @Nullable
    public View onCreateView
            (LayoutInflater inflater,
             @Nullable ViewGroup container,
             @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses the same hierarchy, listeners
        // and adapter, and only the timer task below is made again.
        if (homeView == null) {
            homeView = inflater.inflate(R.layout.page_home, container, false);
            // Inflated with no parent because it is attached later through addHeaderView rather
            // than placed in the layout.
            headerView = inflater.inflate(R.layout.page_home_header, null);
            couponButton = headerView.findViewById(R.id.btn_coupon);
            marqueeText = (TextView) headerView.findViewById(R.id.marqueeTv);
            rightAdUp = (RelativeLayout) headerView.findViewById(R.id.rightAdRlUp);
            rightAdDown = (RelativeLayout) headerView.findViewById(R.id.rightAdRlDown);
            marqueeLayout = (LinearLayout) headerView.findViewById(R.id.marqueeLin);
            @SuppressWarnings("unused")
            View view = headerView.findViewById(R.id.headFrameLayout);
            searchView = headerView.findViewById(R.id.rl_search);
            leftAdUp = (RelativeLayout) headerView.findViewById(R.id.leftAdRlUp);
            leftAdDown = headerView.findViewById(R.id.leftAdRlDown);
            askButton = headerView.findViewById(R.id.btn_ask);
            headSearchLin = headerView.findViewById(R.id.head_search_lin);
            caseIntoImage = (ImageView) headerView.findViewById(R.id.case_into);
            askButton.setOnClickListener(this);
            couponButton.setOnClickListener(this);
            searchView.setOnClickListener(this);
            leftAdUp.setOnClickListener(this);
            rightAdUp.setOnClickListener(this);
            rightAdDown.setOnClickListener(this);
            leftAdDown.setOnClickListener(this);
            caseIntoImage.setOnClickListener(this);
            marqueeLayout.setOnClickListener(this);
            // Fills the @BindView fields from homeView; it must run before noNetLin, searchLin and
            // recyclerView are touched below.
            ButterKnife.bind(this, homeView);

            banner = (BannerView) headerView.findViewById(R.id.banner);
            banner.setAutoPlayTime(4000);
            banner.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(ArticleItem articleItem) {
                    // The item's title holds the slide URL (see loadBanners), so banners without a
                    // link do nothing when tapped.
                    if (articleItem != null && !TextUtils.isEmpty(articleItem.title)) {
                        Map<String, String> eventMap = new HashMap<String, String>();
                        eventMap.put("sideId", articleItem.index + "");
                        MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_banner), eventMap);
                        UrlRouter.openArticleLink(getActivity(), articleItem.title, articleItem.article);
                    }
                }
            });
            noNetLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the no-network placeholder retries by starting a normal refresh.
                    recyclerView.refresh();
                }
            });
            searchLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
                    intent.putExtra("type", "all");
                    startActivity(intent);
                }
            });
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity())); //设置布局管理器

            HomeAdapter mDataAdapter = new HomeAdapter(feeds);
            lRecyclerAdapter = new LRecyclerViewAdapter(mDataAdapter);
            LoadingRefreshHeader loadingRefreshHeader = new LoadingRefreshHeader(getContext());
            lRecyclerAdapter.setRefreshHeader(loadingRefreshHeader);
            recyclerView.setAdapter(lRecyclerAdapter);
            lRecyclerAdapter.addHeaderView(headerView);
            recyclerView.setLoadMoreEnabled(true);
            // Every pull-to-refresh reloads all three sources through init.
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    init();
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Offline, the load-more footer is stopped without changing the page counter,
                    // so the next attempt asks for the same page.
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadFeeds(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });

            lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectedPosition = position;
                    // The position is used directly as an index into feeds.
                    final HomeFeed feed = feeds.get(position);
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("sideId", feed.id + "");
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_item), eventMap);

                    Intent intent = new Intent();
                    // The feed's type string picks the target screen and the extras it needs.
                    switch (feed.type) {
                        case "url":
                            intent.setClass(getActivity(), WebviewActivity.class);
                            if (!TextUtils.isEmpty(feed.title)) {
                            }
                            if (!TextUtils.isEmpty(feed.cover)) {
                                intent.putExtra("article_image", feed.cover);
                            }
                            intent.putExtra("url_article", feed.url_article);
                            intent.putExtra("articleType", "homeFeed");
                            break;
                        case "hospital":
                            intent.setClass(getActivity(), HospitalActivity.class);
                            intent.putExtra("hospital", feed.hospital);
                            break;
                        case "doctor":
                            intent.setClass(getActivity(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", feed.doctor.id);
                            break;
                        case "forum.thread":
                            // Remembered so later DetailHolder events from the thread screen
                            // update this item.
                            threadPosition = position;
                            if (feeds.get(position).thread != null) {
                                // Adds one view locally so the list shows the new count without
                                // waiting for a reload.
                                feeds.get(position).thread.view_num = (feeds.get(position).thread.view_num + 1);

                            }
                            lRecyclerAdapter.notifyDataSetChanged();
                            intent.setClass(getActivity(), ForumDetailsActivity.class);
                            intent.putExtra("forumArticle", feed.thread);
                            // onUserSelectSuccess only reacts to DetailHolder events whose
                            // description equals this same "HomePage" string.
                            intent.putExtra("activityName", "HomePage");
                            break;
                        case "promotion":
                            intent.setClass(getActivity(), WebviewActivity.class);
                            PromotionEntity item = feed.promotion;
                            intent.putExtra("share_url", item.url);
                            intent.putExtra("share_icon", item.image);
                            intent.putExtra("share_content", item.title);

                            Map<String, String> eventMap1 = new HashMap<>();
                            // Promotion clicks are also logged as ad clicks with the promotion id.
                            eventMap1.put("ad_id", item.id + "");
                            MobclickAgent.onEvent(getActivity(), getActivity().getResources().getString(R.string.ad_click), eventMap1);
                            break;
                        case "case":
                            intent.putExtra("case", feed.brace_case);
                            intent.setClass(getActivity(), CasePreView.class);
                            break;
                    }
                    startActivity(intent);
                }
            });
                recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
                    @Override
                    public void onScrollUp() {
                        Log.d(logTag, "onScrollUp: ");
                    }

                    @Override
                    public void onScrollDown() {
                        Log.d("sdadad ","da");
                    }

                    @Override
                    public void onScrolled(int distanceX, int distanceY) {
                        // A vertical distance of zero shows the search box inside the header; any
                        // other value hides it and shows the floating search bar instead.
                        if (distanceY == 0) {
                            searchLin.setVisibility(View.GONE);
                            headSearchLin.setVisibility(View.VISIBLE);
                        } else {
                            headSearchLin.setVisibility(View.GONE);
                            searchLin.setVisibility(View.VISIBLE);
                        }

                        if (headerHeight == 0) {
                            // Computed once; if the header is not laid out yet the height is 0 and
                            // the value is worked out again on a later scroll.
                            headerHeight = headerView.getHeight() - getResources().getDimensionPixelOffset(R.dimen.home_rl_hot_height);
                        }
                        // The fade grows linearly with scroll distance: with headerHeight 600 and
                        // distanceY 300 the alpha is 127.5, which becomes 127; distances past the
                        // header clamp to 255, fully opaque.
                        float alpha = (float) distanceY / headerHeight * 255;
                        if (alpha > 255) {
                            alpha = 255;
                        }

                        searchLin.getBackground().setAlpha((int) alpha);
                    }

                    @Override
                    public void onScrollStateChanged(int state) {
                    }
                });
                recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
                // Starts the first load as soon as the list is set up; the refresh listener above
                // sends it to init.
                recyclerView.refresh();

            marqueeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_promotion));

                    // The tag holds the PromotionEntity currently shown, set by loadPromotions and
                    // by the slide and flip animations.
                    PromotionEntity object = (PromotionEntity) view.getTag();
                    if (object != null) {

                        String type = object.type;
                        Intent intent = new Intent();
                        // The promotion's type picks the target: url opens a web page, while
                        // doctor, hospital and thread open detail screens by object_id. The
                        // hospital and thread ids are passed as strings.
                        if ("url".equals(type)) {
                            intent.setClass(getContext(), WebviewActivity.class);
                            intent.putExtra("share_url", object.url);


                        } else if ("doctor".equals(type)) {
                            intent.setClass(getContext(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", object.object_id);

                        } else if ("hospital".equals(type)) {
                            intent.setClass(getContext(), HospitalActivity.class);
                            intent.putExtra("hospital_id", object.object_id + "");

                        } else if ("thread".equals(type)) {
                            intent.setClass(getContext(), ForumDetailsActivity.class);
                            intent.putExtra("thread_id", object.object_id + "");
                            intent.putExtra("activityName", "talk");
                        }
                        startActivity(intent);
                    }
                }
            });
        }
        // The TimerTask runs on the Timer's own thread, so it only posts an empty message and the
        // Handler does the view work on its own thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // First tick after one second, then one every four seconds.
        timer.schedule(timerTask, 1000, 4000);
        return homeView;
    }

    /**
     * Size of the promotions list at the last successful load; the ticker uses it to decide when
     * to wrap bannerIndex back to 0.
     */
    private int promotionCount;
    /**
     * Moves the ticker text 100px up over 500ms, then swaps in the promotion at bannerIndex and
     * slides it back from 100px below to its place.
     */
    private void slideMarquee() {

        ObjectAnimator slideOut = ObjectAnimator.ofFloat(marqueeText, "translationY", 0f, -100f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(slideOut);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator)
            {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Runs only after the slide-out ends, so the text changes while it is out of its
                // resting position.
                ObjectAnimator slideIn = ObjectAnimator.ofFloat(marqueeText, "translationY", 100f, 0f);
                slideIn.setDuration(500);
                slideIn.start();
                // An index past the end of the list throws from get; the catch then shows item 0
                // and restarts the rotation from there.
                try {
                    marqueeText.setText(promotions.get(bannerIndex).title);
                    marqueeText.setTag(promotions.get(bannerIndex));
                }catch (Exception e){
                    bannerIndex = 0;
                    marqueeText.setText(promotions.get(bannerIndex).title);
                    marqueeText.setTag(promotions.get(bannerIndex));
                }
                // After showing an item, the index moves on by one and is reset to 0 once it
                // passes promotionCount.
                if (bannerIndex > promotionCount) {
                    bannerIndex = 0;
                } else {
                    bannerIndex++;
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
     * Flips out about the X axis from 0 to 90 degrees, then flips in from -90 to 0. The ticker
     * text changes to the next promotion between the two halves, with the same index stepping as
     * slideMarquee. Callers pass the same view as both out and in, so one view turns away and
     * back.
     */
    public void flipViews(final View out, final View in, final long duration) {
        ObjectAnimator flipOut = ObjectAnimator.ofFloat(out, "rotationX", 0, 90);
        final ObjectAnimator flipIn = ObjectAnimator.ofFloat(in, "rotationX", -90, 0);
        flipOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The flip-in starts only when the flip-out ends, so the two halves play one after
                // the other, each lasting duration.
                flipIn.setDuration(duration).start();
                try {
                    marqueeText.setText(promotions.get(bannerIndex).title);
                    marqueeText.setTag(promotions.get(bannerIndex));
                } catch (Exception e) {
                    bannerIndex = 0;
                    marqueeText.setText(promotions.get(bannerIndex).title);
                    marqueeText.setTag(promotions.get(bannerIndex));
                }
                if (bannerIndex > promotionCount) {
                    bannerIndex = 0;
                } else {
                    bannerIndex++;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        flipOut.setDuration(duration).start();

    }


    /**
     * TextView's internal marquee object, read by reflection in initMarqueeReflection.
     */
    private Object marqueeObject;
    /**
     * Reflective handle on the marquee object's mStatus byte; it stays null until the lookup
     * succeeds.
     */
    private Field statusField;

    private final Timer timer = new Timer();
    /**
     * Starts at 1 because loadPromotions already shows item 0.
     */
    private int bannerIndex = 1;
    /**
     * Compared with the reflected mStatus value; only the idle state starts a flip.
     */
    private static final byte STATUS_IDLE =     0x0;
    private static final byte STATUS_SCROLLING =0x1;    //正在滚动
    private static final byte STATUS_PAUSED =   0x2;    //暂停滚动
    private TimerTask timerTask;
    /**
     * Reads the marquee's internal status by reflection and starts a two-second flip of the ticker
     * only when it reads as idle. The reflection lookup is retried on each call until statusField
     * is found.
     */
    public void checkMarqueeStatus() {
        if (statusField == null) {
            initMarqueeReflection();
        }
        if (statusField == null) {
            Log.d(logTag, "fieldStatus == null");
            return;
        }
        // Stays -1 if the read fails, which matches no state, so no flip happens.
        Byte status = -1;
        try {
            status = (Byte) statusField.get(marqueeObject);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (status == STATUS_IDLE){
            Log.d(logTag, "mStatus = "+status + "现在到" + bannerIndex);


            flipViews(marqueeLayout,marqueeLayout,2000);
        }
    }

    /**
     * Finds TextView's private mMarquee field, then the mStatus field on the marquee object, and
     * makes both readable. It returns early and leaves statusField null if any lookup fails.
     */
    private void initMarqueeReflection() {
        Class marqueeTextClazz = marqueeText.getClass();
        // Steps up at most two superclasses, so a TextView subclass up to two levels deep still
        // reaches TextView's declared fields.
        if (marqueeTextClazz != TextView.class) {
            marqueeTextClazz = marqueeTextClazz.getSuperclass();
        }
        if (marqueeTextClazz != TextView.class) {
            marqueeTextClazz = marqueeTextClazz.getSuperclass();
        }
        Field fieldMarquee = null;
        try {
            fieldMarquee = marqueeTextClazz.getDeclaredField("mMarquee");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (fieldMarquee == null) {
            return;
        }
        fieldMarquee.setAccessible(true);
        try {
            marqueeObject = fieldMarquee.get(marqueeText);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // With no marquee object there is no status to read, so the ticker flips straight away.
        if (marqueeObject == null) {
            flipViews(marqueeLayout,marqueeLayout,2000);
            return;
        }

        Class marqueeClazz = marqueeObject.getClass();
        try {
            statusField = marqueeClazz.getDeclaredField("mStatus");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (statusField != null) {
            statusField.setAccessible(true);
        }
    }

    /**
     * Built when the fragment object is constructed, so it handles messages on that thread's
     * looper. It lets the background timer tick change views safely.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Ticks that come before any promotions have loaded, or after an empty result, are
            // dropped.
            if (promotions == null || promotions.size() <= 0) {
                return;
            }
            slideMarquee();
        }
    };

    private View searchView;
    private View leftAdDown;
    private View couponButton;
    private View askButton;
    private View headSearchLin;
    private RelativeLayout leftAdUp;
    private RelativeLayout rightAdDown;
    private RelativeLayout rightAdUp;
    private ImageView caseIntoImage;
    private LinearLayout marqueeLayout;

    private void loadPromotions() {
        Map<String, String> params = new HashMap<>();
        // Requests the first 30 promotions for the empty area value.
        params.put("area", "");
        params.put("page", "1");
        params.put("size", "30");
        YataoApiClient.getInstance().getPromotionsByMap(params, new HttpSubscriber<List<PromotionEntity>>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<PromotionEntity> data, String msg) {

                // Cleared first, so after this check only a non-empty response fills the ticker;
                // an empty or null response leaves the list empty and the Handler idle.
                promotions.clear();
                if (data != null && data.size() != 0 || promotions.size() != 0) {
                    promotions.addAll(data);
                    // Stored so the ticker rotation knows where to wrap.
                    promotionCount = promotions.size();
                    marqueeText.setText(promotions.get(0).title);
                    marqueeText.setTag(promotions.get(0));
                    // The raw response is cached as JSON in AppPrefs.
                    AppPrefs.setHomePromotion(new Gson().toJson(data));
                }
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
            }
        });
    }

    private void loadBanners() {
        // Requests page 1 of up to 100 slides for the "home" position.
        YataoApiClient.getInstance().getSlides(1, 100, "home", new HttpSubscriber<List<Slide>>(getContext()) {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<Slide> data, String msg) {
                bannerItems.clear();
                if (data != null) {
                    for (Slide item : data) {
                        ArticleItem bannerItem = new ArticleItem();
                        // Slide fields are mapped crosswise: cover goes to subtitle, title to
                        // link, url to title and url_article to article. The banner click handler
                        // reads title as the link target.
                        bannerItem.subtitle = item.cover;
                        bannerItem.link = item.title;
                        bannerItem.title = item.url;
                        bannerItem.article = item.url_article;
                        bannerItems.add(bannerItem);
                    }
                    banner.setBanners(bannerItems);
                    // The carousel is hidden when the server returns no slides. A null response
                    // skips this block entirely and leaves the old banners on screen.
                    if (bannerItems.size() == 0) {
                        banner.setVisibility(View.GONE);
                    }else {
                        banner.setVisibility(View.VISIBLE);
                    }
                    AppPrefs.setHomeBannerCache(new Gson().toJson(data));
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                // Opens the login screen only while attached and only if LoginActivity is not
                // already on top, so repeated 401s do not stack login screens.
                if (getActivity() != null && !TopActivityChecker.isActivityOnTop(getContext(), "LoginActivity")) {
                    Intent i = new Intent(getContext(), LoginActivity.class);
                    startActivity(i);
                }
            }
        });
    }

    @Override
    protected void init() {
        Log.d(logTag, "initLoad");
        if (NetworkUtils.isNetworkAvailable()) {
            loadBanners();
            loadPromotions();
            loadFeeds(true);
        } else {
            recyclerView.refreshComplete(1);
        }
    }

    /**
     * isFromService true means a refresh: page returns to 1, load-more is turned back on and the
     * list is replaced. False means load-more: page goes up by one and results are appended.
     */
    private void loadFeeds(final boolean isFromService) {
        if (isFromService) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }

        YataoApiClient.getInstance().getFollowFeeds(page, pageSize, new HttpSubscriber<List<HomeFeed>>() {
            @Override
            protected void onFailure(String msg) {
                if (!isFromService) {
                    // Rolls back the increment so a failed load-more is retried for the same page;
                    // for example, page 3 moves to 4 for the request and returns to 3 on failure.
                    page--;
                }
                noNetLin.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<HomeFeed> data, String msg) {
                if (data == null) {
                    // A null body is treated as an empty page so the size checks below can run.
                    data = new ArrayList<>();
                }
                if (isFromService) {
                    feeds.clear();
                }
                // The list stays visible if this page has items or earlier pages are still held.
                // Only a refresh that returns nothing shows the no-network placeholder.
                if (data != null && data.size() != 0 || feeds.size() != 0) {
                    noNetLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A short page means the end: with pageSize 10, a response of 7 items turns
                    // off load-more until the next refresh turns it back on.
                    if (data.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    feeds.addAll(data);
                    if (isFromService) {
                        // Only the first page is cached, as the raw response JSON.
                        AppPrefs.setHomeArticleCache(new Gson().toJson(data));
                    }
                }else {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }


            @Override
            protected void onException(Throwable e) {
                // Same rollback as onFailure; this path also closes the refresh or load-more
                // indicator and swaps the list for the placeholder.
                if (!isFromService) {
                    page--;
                }
                recyclerView.refreshComplete(1);
                lRecyclerAdapter.notifyDataSetChanged();
                noNetLin.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                if (getActivity() != null && !TopActivityChecker.isActivityOnTop(getContext(), "LoginActivity")) {
                    Intent i = new Intent(getContext(), LoginActivity.class);
                    startActivity(i);
                }
            }

            @Override
            public void onComplete() {
                // Ends the refresh or load-more indicator and redraws the list after the feeds
                // list has changed.
                super.onComplete();
                recyclerView.refreshComplete(1);
                lRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play only makes sense with more than one slide.
        if (bannerItems.size() > 1) {
            banner.startAutoPlay();//开启轮播
        }
        // Registration is checked first because onStart runs on every return to the screen, while
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the tick made for this view and drops any queued message, so no ticker animation
        // runs after the view is gone; the Timer thread itself lives until onDestroy.
        timerTask.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_search));

                Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
                intent.putExtra("type", "all");

                startActivity(intent);
                break;
            case R.id.case_into:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_case_entrance));

                startActivity(new Intent(getActivity(), AllCaseDisplayActivity.class));
                break;
            case R.id.btn_ask:
                startActivity(new Intent(getContext(), ConsultSearchActivity.class));
                break;
            case R.id.leftAdRlUp:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_doctor));
                startActivity(new Intent(getActivity(), DentistryActivity.class));
                break;
            case R.id.leftAdRlDown:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_brand));
                startActivity(new Intent(getActivity(), BrandActivity.class));
                break;
            case R.id.rightAdRlUp:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_consult));
                startActivity(new Intent(getActivity(), ConsultSearchActivity.class));
                break;
            case R.id.rightAdRlDown:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_discount));
                startActivity(new Intent(getActivity(), DisCountActivity2.class));
                break;
            case R.id.btn_coupon:
                startActivity(new Intent(getContext(), CouponActivity.class));
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSelectSuccess(DetailHolder holder) {
        if (!TextUtils.isEmpty(holder.description)) {
            if (holder.description.equals("HomePage")) {
                //点赞
                if (holder.name.equals("0")) {
                    if (holder.title.equals("0")) {
                        feeds.get(threadPosition).thread.is_like = holder.level;
                    }
                }
                //收藏
                else if (holder.name.equals("1")) {
                    if (holder.title.equals("0")) {
                        feeds.get(threadPosition).thread.is_favorite = holder.level;
                    }
                }
                //评论
                else if (holder.name.equals("2")) {

                    feeds.get(threadPosition).thread.reply_num = (feeds.get(threadPosition).thread.reply_num + 1);

                }
                lRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateArticleSuccess(LabelInfo labelInfo) {
        // A "banner" event reloads the carousel. Any other event carries article counts for the
        // item at selectedPosition: url holds favorite_num and subtitle holds like_num, both
        // parsed as integers, while total and index give the favorite and like flags.
        if (labelInfo.title.equals("banner")){
            loadBanners();
        }else {
            if (selectedPosition != -1) {
                feeds.get(selectedPosition).url_article.favorite_num = Integer.parseInt(labelInfo.url);
                feeds.get(selectedPosition).url_article.is_favorite = labelInfo.total;
                feeds.get(selectedPosition).url_article.like_num = Integer.parseInt(labelInfo.subtitle);
                feeds.get(selectedPosition).url_article.is_like = labelInfo.index;
                lRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(String scrollTop) {
        // Only the exact string "scrollUp" scrolls the list back to the top; other String events
        // are ignored.
        if ("scrollUp".equals(scrollTop)) {
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
