/*
 * Builds the home screen as two pull-to-refresh lists that share one top bar: a "best" feed, and a
 * "focus" list of online users plus followed content. Each list carries its own copy of a header
 * with a banner, shortcuts, a sign-in button and a rotating promotion line. onCreateView wires
 * both lists, shows saved JSON through loadCachedData, then starts a refresh whose listener runs
 * init to fetch banners, promotions and the current tab's feed. switchTab reads tabType,
 * lastTabType and the stored scroll offsets to swap lists. A Timer posts to handler every four
 * seconds to rotate promotions, and EventBus messages from detail screens patch rows of feedList
 * in place.
 */
package com.zalvatec.zalvatec.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.BrandActivity;
import com.zalvatec.zalvatec.activity.ConsultSearchActivity;
import com.zalvatec.zalvatec.activity.DentistryActivity;
import com.zalvatec.zalvatec.activity.DisCountActivity2;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.HomeSearchActivity;
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.activity.UrlArticlePreView2;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.activity.casenew.AllCaseDisplayActivity;
import com.zalvatec.zalvatec.activity.casenew.CasePreView;
import com.zalvatec.zalvatec.activity.science.ScienceActivity;
import com.zalvatec.zalvatec.adapter.HomeAdapter;
import com.zalvatec.zalvatec.adapter.HomeFocusAdapter2;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.ArticleItem;
import com.zalvatec.zalvatec.component.BannerView;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TabViewTop;
import com.zalvatec.zalvatec.component.dialog.SignInDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.DetailHolder;
import com.zalvatec.zalvatec.event.EnabledHolder;
import com.zalvatec.zalvatec.event.LabelInfo;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.UrlRouter;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.HomeFeed;
import com.zalvatec.zalvatec.entity.HomeFocus;
import com.zalvatec.zalvatec.entity.PromotionEntity;
import com.zalvatec.zalvatec.entity.Slide;
import com.zalvatec.zalvatec.entity.User;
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

public class HomePage3 extends BaseFragment2 implements View.OnClickListener {

    /**
     * Values compared with the private marquee status byte read by checkMarqueeStatus; only
     * STATE_IDLE is tested there, and a match triggers a flip of the promotion line.
     */
    private static final byte STATE_IDLE = 0;
    private static final byte STATE_ACTIVE = 1;
    private static final byte STATE_PAUSED = 2;

    private final String logTag = HomePage3.class.getName();
    /**
     * Position of the last tapped best-feed row, kept so onUpdateArticleSuccess can write updated
     * counts back to that row; -1 means no row has been tapped yet, and the event is then ignored.
     */
    private int clickedIndex = -1;
    private List<ArticleItem> bannerList = new ArrayList<>();
    private List<HomeFeed> feedList = new ArrayList<>();
    private List<HomeFocus> focusList = new ArrayList<>();
    private List<User> userList = new ArrayList<>();
    private List<PromotionEntity> promotionList = new ArrayList<>();
    /**
     * Rows requested per page; a page shorter than this tells loadBestFeeds and loadFocusFeeds
     * that the server has no more rows, so they turn load-more off.
     */
    private final int pageSize = 10;
    /**
     * One-based page counters: a refresh resets them to 1, a load-more increments before the
     * request, and a failed load-more decrements again, so after a failure the counter again names
     * the last page that arrived.
     */
    private int bestPage = 1;
    private int focusPage = 1;
    /**
     * Position of the forum thread row last opened from the best list; onUserSelectSuccess applies
     * like, favorite and reply updates to this row.
     */
    private int threadFeedIndex = 0;
    /**
     * One timer for the fragment's lifetime; each onCreateView schedules a fresh refreshTask on
     * it, onDestroyView cancels that task and onDestroy cancels the timer itself.
     */
    private final Timer refreshTimer = new Timer();
    private TimerTask refreshTask;
    private int promotionCount;
    /**
     * Index of the next promotion to show. It starts at 1 because entry 0 goes onto the marquee as
     * soon as promotions load, so the first rotation moves to the second entry.
     */
    private int promotionIndex = 1;
    /**
     * Either "best" or "focus"; it picks which list init loads and which offset the scroll
     * listeners write. lastTabType records the tab current at the previous switchTab call, so a
     * repeated tap on the same tab can be told apart from a change.
     */
    private String tabType = "best";
    private String lastTabType = "best";
    /**
     * Set when the logged-in user follows at least one account (follow_count above 0); it gates
     * whether followed content is loaded and restored for the focus list, and switchTab recomputes
     * it each time the focus tab opens.
     */
    private boolean followEnabled = false; //是否开启关注功能

    /**
     * Reflection handles on the marquee text view's private marquee object and its status field,
     * filled lazily by initMarqueeReflection so the lookup runs once.
     */
    private Object marqueeObject;
    private Field marqueeStatusField;
    /**
     * Last vertical offset reported by each list's scroll listener, plus one; switchTab scrolls
     * the newly shown list up by this amount to bring it back toward the top.
     */
    private int bestScrollY;
    private int focusScrollY;
    private Context activeContext = getContext();
    /**
     * Scroll distances derived from the header height: the header offset is where the floating
     * search bar reaches full opacity, the title offset is where the pinned tab bar appears. They
     * are computed inside onScrolled because a view reports its height only after layout, and a
     * value of 0 marks one not yet computed.
     */
    private int bestHeaderOffset;
    private int bestTitleOffset;
    private int focusHeaderOffset;
    private int focusTitleOffset;
    /**
     * Height of the system status bar in pixels, applied to three spacer views so content starts
     * below the bar; it stays 0 when the platform provides no such dimension.
     */
    private int statusBarHeight = 0;


    /**
     * Wrappers that add the refresh header, footer and header view around the inner adapters;
     * bestAdapter wraps HomeAdapter over feedList and focusAdapter wraps HomeFocusAdapter2 over
     * focusList and userList, so changing those lists and calling notifyDataSetChanged redraws the
     * rows.
     */
    private LRecyclerViewAdapter bestAdapter;
    private LRecyclerViewAdapter focusAdapter;
    /**
     * header 1
     */
    private View rootView;
    /**
     * First header copy, placed in the best list. The same layout is inflated twice because an
     * Android view can have only one parent, so each list needs its own header instance; every
     * control found in it is mirrored by a field of the second copy.
     */
    private View headerView;
    private TextView marqueeTv;
    private ImageView morePromotion;
    private LinearLayout marqueeLin;
    private View btnChoiceView;
    private View btnFocusView;
    private View rlSearchView;
    private LinearLayout doctorLin;
    private LinearLayout caseLin;
    private LinearLayout discountLin;
    private LinearLayout brandLin;
    private LinearLayout scienceLin;
    private LinearLayout askLin;
    private ImageView askIcon;
    private View statusView;
    private View askView;
    private View headSearchLin;
    private LinearLayout homeSignHeader1;

    /**
     * header2
     */
    private View headerView2;
    /**
     * Views of the second header copy, placed in the focus list. They carry the same ids as the
     * first copy, so onClick serves both through one switch on the view id.
     */
    private TextView marqueeTvHeader2;
    private ImageView morePromotionHeader2;
    private View btnChoiceHeader2;
    private View btnFocusHeader2;
    private View rlSearchHeader2;
    private LinearLayout doctorLinHeader2;
    private LinearLayout caseLinHeader2;
    private LinearLayout discountLinHeader2;
    private LinearLayout brandLinHeader2;
    private LinearLayout scienceLinHeader2;
    private LinearLayout askLinHeader2;
    private ImageView askIconHeader1;
    private LinearLayout marqueeLinHeader2;
    private View askViewHeader2;
    private View headSearchLinHeader2;
    private View statusViewHeader2;


    /**
     * 签到元素
     */
    private ImageView signIcon;
    private LinearLayout homeSignHeader2;
    private ImageView signIconHeader2;

    /**
     * Bound by ButterKnife from the root layout: the pinned tab bar and floating search bar that
     * overlay the lists while scrolled, the two lists, the no-network panel shown when a first
     * page fails, and the status-bar spacer.
     */
    @BindView(R.id.titleTab)
    RelativeLayout titleTab;
    @BindView(R.id.search_lin)
    LinearLayout searchLin;
    @BindView(R.id.btn_choice)
    TabViewTop btnChoice;
    @BindView(R.id.btn_focus)
    TabViewTop btnFocus;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.recycler_view2)
    MyRecycleView recyclerView2;
    @BindView(R.id.rl_hot)
    View rlHot;
    @BindView(R.id.home_status)
    View homeStatus;

    /**
     * Banner carousels found in each header copy; both receive bannerList and route taps the same
     * way.
     */
    BannerView bannerView;

    BannerView bannerViewHeader2;

    /**
     * Kept from the ButterKnife bind done on every onCreateView call; onDestroyView unbinds it,
     * which sets the bound view fields back to null.
     */
    Unbinder unbinder;

    public HomePage3() {
    }

    /**
     * Builds the view tree only on the first call and keeps it in rootView, so a later call after
     * onDestroyView returns the same tree with its adapters and listeners still attached. The
     * steps after the if block run on every call: they show cached data, schedule a new rotation
     * task, rebind ButterKnife fields, set the sign-in animation and size the status-bar spacers.
     */
    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activeContext = getContext();
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.page_home2, container, false);
            // Headers are inflated without a parent because the wrapper adapters attach them to
            // their lists later in this method.
            headerView = inflater.inflate(R.layout.page_home_header3, null);
            headerView2 = inflater.inflate(R.layout.page_home_header3, null);

            //header1
            marqueeTv = (TextView) headerView.findViewById(R.id.marqueeTv);
            morePromotion = (ImageView) headerView.findViewById(R.id.morePromotion);

            signIcon = (ImageView) headerView.findViewById(R.id.sign_ig);

            doctorLin = (LinearLayout) headerView.findViewById(R.id.doctorLin);
            caseLin = (LinearLayout) headerView.findViewById(R.id.caseLin);
            discountLin = (LinearLayout) headerView.findViewById(R.id.discountLin);
            brandLin = (LinearLayout) headerView.findViewById(R.id.brandLin);
            askLin = (LinearLayout) headerView.findViewById(R.id.askLin);
            askIcon = (ImageView) headerView.findViewById(R.id.btn_ask);
            scienceLin = (LinearLayout) headerView.findViewById(R.id.scienceLin);
            marqueeLin = (LinearLayout) headerView.findViewById(R.id.marqueeLin);
            homeSignHeader1 = (LinearLayout) headerView.findViewById(R.id.home_sign);
            btnChoiceView = headerView.findViewById(R.id.btn_choice);
            btnFocusView = headerView.findViewById(R.id.btn_focus);
            rlSearchView = headerView.findViewById(R.id.rl_search);
            statusView = headerView.findViewById(R.id.status);
            askView = headerView.findViewById(R.id.btn_ask);
            headSearchLin = headerView.findViewById(R.id.head_search_lin);

            //header2
            marqueeTvHeader2 = (TextView) headerView2.findViewById(R.id.marqueeTv);
            morePromotionHeader2 = (ImageView) headerView2.findViewById(R.id.morePromotion);

            doctorLinHeader2 = (LinearLayout) headerView2.findViewById(R.id.doctorLin);
            caseLinHeader2 = (LinearLayout) headerView2.findViewById(R.id.caseLin);
            discountLinHeader2 = (LinearLayout) headerView2.findViewById(R.id.discountLin);
            brandLinHeader2 = (LinearLayout) headerView2.findViewById(R.id.brandLin);
            askLinHeader2 = (LinearLayout) headerView2.findViewById(R.id.askLin);
            askIconHeader1 = (ImageView) headerView.findViewById(R.id.btn_ask);
            scienceLinHeader2 = (LinearLayout) headerView2.findViewById(R.id.scienceLin);
            marqueeLinHeader2 = (LinearLayout) headerView2.findViewById(R.id.marqueeLin);
            btnChoiceHeader2 = headerView2.findViewById(R.id.btn_choice);
            btnFocusHeader2 = headerView2.findViewById(R.id.btn_focus);
            rlSearchHeader2 = headerView2.findViewById(R.id.rl_search);
            askViewHeader2 = headerView2.findViewById(R.id.btn_ask);
            headSearchLinHeader2 = headerView2.findViewById(R.id.head_search_lin);
            homeSignHeader2 = (LinearLayout) headerView2.findViewById(R.id.home_sign);
            signIconHeader2 = (ImageView) headerView2.findViewById(R.id.sign_ig);
            statusViewHeader2 = headerView2.findViewById(R.id.status);


            // The best tab starts selected in the header copy and, further down, in the pinned
            // bar, matching the initial tabType of "best".
            btnChoiceView.setSelected(true);
            btnChoiceView.setOnClickListener(this);
            btnFocusView.setOnClickListener(this);
            askView.setOnClickListener(this);
            rlSearchView.setOnClickListener(this);
            doctorLin.setOnClickListener(this);
            caseLin.setOnClickListener(this);
            discountLin.setOnClickListener(this);
            brandLin.setOnClickListener(this);
            scienceLin.setOnClickListener(this);
            askLin.setOnClickListener(this);
            askIcon.setOnClickListener(this);
            marqueeLin.setOnClickListener(this);
            morePromotion.setOnClickListener(this);
            homeSignHeader1.setOnClickListener(this);


            btnChoiceHeader2.setOnClickListener(this);
            btnFocusHeader2.setOnClickListener(this);
            askViewHeader2.setOnClickListener(this);
            rlSearchHeader2.setOnClickListener(this);
            doctorLinHeader2.setOnClickListener(this);
            caseLinHeader2.setOnClickListener(this);
            discountLinHeader2.setOnClickListener(this);
            brandLinHeader2.setOnClickListener(this);
            scienceLinHeader2.setOnClickListener(this);
            askLinHeader2.setOnClickListener(this);
            askIconHeader1.setOnClickListener(this);
            marqueeLinHeader2.setOnClickListener(this);
            morePromotionHeader2.setOnClickListener(this);
            homeSignHeader2.setOnClickListener(this);


            // This bind is needed here because btnChoice, btnFocus and the lists are used right
            // below; the second bind near the end of the method is the one whose Unbinder is kept.
            ButterKnife.bind(this, rootView);

            btnChoice.setSelected(true);
            btnChoice.setOnClickListener(this);
            btnFocus.setOnClickListener(this);

            // Slides advance every 4000 ms while autoplay runs; onStart starts autoplay only when
            // more than one banner exists.
            bannerView = (BannerView) headerView.findViewById(R.id.banner);
            bannerView.setAutoPlayTime(4000);
            bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(ArticleItem item) {
                    // The item's title field holds the slide URL, set by loadBanners and
                    // loadCachedData, so a slide without a URL does nothing on tap; otherwise the
                    // slide id is reported to analytics and the link opens through UrlRouter.
                    if (item != null && !TextUtils.isEmpty(item.title)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("sideId", "" + item.index);
                        MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_banner), map);
                        UrlRouter.openArticleLink(getActivity(), item.title, item.article);
                    }
                }
            });


            bannerViewHeader2 = (BannerView) headerView2.findViewById(R.id.banner);
            bannerViewHeader2.setAutoPlayTime(4000);
            bannerViewHeader2.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(ArticleItem item) {
                    if (item != null && !TextUtils.isEmpty(item.title)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("sideId", "" + item.index);
                        MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_banner), map);
                        UrlRouter.openArticleLink(getActivity(), item.title, item.article);
                    }
                }
            });

            // Tapping the no-network panel starts the best list's refresh, whose listener runs
            // init again for whichever tab is current.
            noNetLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.refresh();
                }
            });

            searchLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
                    intent.putExtra("type", "all");
                    startActivity(intent);
                }
            });
            // The best list uses MyLinearLayoutManager, while the focus list below uses a plain
            // LinearLayoutManager.
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            final HomeAdapter homeAdapter = new HomeAdapter(feedList);
            bestAdapter = new LRecyclerViewAdapter(homeAdapter);
            bestAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            recyclerView.setAdapter(bestAdapter);
            bestAdapter.addHeaderView(headerView);
            recyclerView.setLoadMoreEnabled(true);
            // Pull-to-refresh on either list reruns init, which reloads banners, promotions and
            // the first page of the current tab.
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    init();
                }
            });
            // The next best page is requested only when the network is up; otherwise the loading
            // state ends at once so the footer does not stay in its loading state.
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadBestFeeds(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });
            // Opens the detail screen that matches the tapped row's type. clickedIndex is recorded
            // before the switch for every row, and a type not listed returns without starting any
            // screen.
            bestAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    clickedIndex = position;
                    HomeFeed homeFeed = feedList.get(position);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("sideId", "" + homeFeed.id);
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_item), map);
                    Intent intent = new Intent();
                    switch (homeFeed.type) {
                        case "doctor":
                            intent.setClass(getActivity(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", homeFeed.doctor.id);
                            break;
                        case "hospital":
                            intent.setClass(getActivity(), HospitalActivity.class);
                            intent.putExtra("hospital", homeFeed.hospital);
                            break;
                        // A url row with a non-empty url opens the article preview with that url
                        // and the article id; without a url the whole article object goes to the
                        // web view with the "homeFeed" marker.
                        case "url":
                            if (!TextUtils.isEmpty(homeFeed.url)) {
                                intent.setClass(getActivity(), UrlArticlePreView2.class);
                                intent.putExtra("url", homeFeed.url);
                                intent.putExtra("url_id", "" + homeFeed.url_article.id);
                            } else {
                                intent.setClass(getActivity(), WebviewActivity.class);
                                intent.putExtra("url_article", homeFeed.url_article);
                                intent.putExtra("articleType", "homeFeed");
                            }
                            break;
                        // Promotion rows open the web view with the promotion's url, image and
                        // title as share extras, and report the ad id to analytics.
                        case "promotion":
                            intent.setClass(getActivity(), WebviewActivity.class);
                            PromotionEntity p = homeFeed.promotion;
                            intent.putExtra("share_url", p.url);
                            intent.putExtra("share_icon", p.image);
                            intent.putExtra("share_content", p.title);
                            HashMap<String, String> map2 = new HashMap<>();
                            map2.put("ad_id", "" + p.id);
                            MobclickAgent.onEvent(getActivity(), getActivity().getResources().getString(R.string.ad_click), map2);
                            break;
                        case "case":
                            intent.putExtra("case", homeFeed.brace_case);
                            intent.setClass(getActivity(), CasePreView.class);
                            break;
                        // The row is remembered so that events from the forum screen can update
                        // it, and its view count is raised locally so the list shows the new count
                        // on return; the "HomePage" extra is the value onUserSelectSuccess filters
                        // on.
                        case "forum.thread":
                            threadFeedIndex = position;
                            if (feedList.get(position).thread != null) {
                                feedList.get(position).thread.view_num += 1;
                            }
                            bestAdapter.notifyDataSetChanged();

                            intent.setClass(getActivity(), ForumDetailsActivity.class);
                            intent.putExtra("forumArticle", homeFeed.thread);
                            intent.putExtra("activityName", "HomePage");
                            break;
                        default:
                            return;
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
                    Log.d("sdadad ", "da");
                }

                // dy is used as the list's current vertical offset, with 0 meaning the list is at
                // the top. The offset is stored for the current tab, the in-header search bar
                // shows only at the top, the floating bar's background fades in with distance, and
                // the pinned tab bar appears once the header is mostly scrolled away.
                @Override
                public void onScrolled(int dx, int dy) {
                    if (tabType.equals("best")) {
                        bestScrollY = dy + 1;
                    } else {
                        focusScrollY = dy + 1;
                    }
                    if (dy == 0) {
                        searchLin.setVisibility(View.GONE);
                        headSearchLin.setVisibility(View.VISIBLE);
                    } else {
                        headSearchLin.setVisibility(View.GONE);
                        searchLin.setVisibility(View.VISIBLE);
                    }
                    // Header offset is the header height minus the hot-bar height; the title
                    // offset also subtracts the search-bar height, so the pinned tabs appear
                    // before the floating bar is fully opaque.
                    if (bestHeaderOffset == 0) {
                        bestHeaderOffset = headerView.getHeight() - getResources().getDimensionPixelOffset(R.dimen.home_rl_hot_height);
                    }
                    if (bestTitleOffset == 0) {
                        bestTitleOffset = headerView.getHeight() - getResources().getDimensionPixelOffset(R.dimen.home_rl_hot_height) - getResources().getDimensionPixelOffset(R.dimen.home_search_height);
                    }
                    // Opacity grows linearly with the offset and is capped at 255: with a header
                    // offset of 500 px, dy 250 gives 127.5, cast to 127, and dy 800 gives 408,
                    // clamped to 255.
                    float alpha = (float) dy / bestHeaderOffset * 255;
                    if (alpha > 255) {
                        alpha = 255;
                    }
                    searchLin.getBackground().setAlpha((int) alpha);
                    // The pinned tab bar shows once the scroll reaches the title offset and hides
                    // again above it.
                    if (dy >= bestTitleOffset) {
                        titleTab.setVisibility(View.VISIBLE);
                    } else {
                        titleTab.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onScrollStateChanged(int state) {
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);


            // Focus content starts enabled only for a logged-in user who follows at least one
            // account; the flag is handed to HomeFocusAdapter2 here and updated again in
            // switchTab.
            User loginUser = AppPrefs.getLoginUser();
            if (loginUser != null) {
                if (loginUser.follow_count > 0) {
                    followEnabled = true;
                }
            }


            HomeFocusAdapter2 homeFocusAdapter = new HomeFocusAdapter2(focusList, userList, getContext(), followEnabled);
            focusAdapter = new LRecyclerViewAdapter(homeFocusAdapter);
            recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
            focusAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            // The focus list gets the second header copy, so both lists show the same header
            // controls.
            focusAdapter.addHeaderView(headerView2);
            recyclerView2.setAdapter(focusAdapter);
            recyclerView2.setLoadMoreEnabled(true);
            recyclerView2.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    init();
                }
            });
            // Load-more on the focus tab goes through loadFollowUsers, which fetches the online
            // users again and then, when follow is enabled, the next page of followed content.
            recyclerView2.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadFollowUsers(false);
                    } else {
                        recyclerView2.refreshComplete(1);
                    }
                }
            });


            recyclerView2.setLScrollListener(new LRecyclerView.LScrollListener() {
                @Override
                public void onScrollUp() {
                    Log.d(logTag, "onScrollUp: ");
                }

                @Override
                public void onScrollDown() {
                    Log.d("sdadad ", "da");
                }

                // Same steps as the best list's listener but with the second header's search bar
                // and the focus offsets; while the focus tab is current the offset goes to
                // focusScrollY.
                @Override
                public void onScrolled(int dx, int dy) {
                    if (tabType.equals("focus")) {
                        focusScrollY = dy + 1;
                    } else {
                        bestScrollY = dy + 1;
                    }
                    if (dy == 0) {
                        searchLin.setVisibility(View.GONE);
                        headSearchLinHeader2.setVisibility(View.VISIBLE);
                    } else {
                        headSearchLinHeader2.setVisibility(View.GONE);
                        searchLin.setVisibility(View.VISIBLE);
                    }
                    if (focusHeaderOffset == 0) {
                        focusHeaderOffset = headerView2.getHeight() - getResources().getDimensionPixelOffset(R.dimen.home_rl_hot_height);
                    }
                    if (focusTitleOffset == 0) {
                        focusTitleOffset = headerView2.getHeight() - getResources().getDimensionPixelOffset(R.dimen.home_rl_hot_height) - getResources().getDimensionPixelOffset(R.dimen.home_search_height);
                    }
                    float alpha = (float) dy / focusHeaderOffset * 255;
                    if (alpha > 255) {
                        alpha = 255;
                    }
                    searchLin.getBackground().setAlpha((int) alpha);
                    if (dy >= focusTitleOffset) {
                        titleTab.setVisibility(View.VISIBLE);
                    } else {
                        titleTab.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onScrollStateChanged(int state) {
                }
            });
            recyclerView2.setFooterViewColor(R.color.main, R.color.main, R.color.bg);
            // Starts the first network load once both lists are wired; the refresh listener calls
            // init.
            recyclerView.refresh();


            // Shared by both marquee texts: the view's tag holds the PromotionEntity currently
            // shown, set wherever the text is set, and its type picks the target screen, passed
            // either a url or an object id.
            View.OnClickListener promotionClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_promotion));
                    PromotionEntity promotion = (PromotionEntity) v.getTag();
                    if (promotion != null) {
                        String type = promotion.type;
                        Intent intent = new Intent();

                        if ("url".equals(type)) {
                            intent.setClass(getContext(), WebviewActivity.class);
                            intent.putExtra("share_url", promotion.url);
                        } else if ("doctor".equals(type)) {
                            intent.setClass(getContext(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", promotion.object_id);
                        } else if ("hospital".equals(type)) {
                            intent.setClass(getContext(), HospitalActivity.class);
                            intent.putExtra("hospital_id", "" + promotion.object_id);
                        } else if ("thread".equals(type)) {
                            intent.setClass(getContext(), ForumDetailsActivity.class);
                            intent.putExtra("thread_id", "" + promotion.object_id);
                            intent.putExtra("activityName", "talk");
                        }
                        startActivity(intent);
                    }
                }
            };
            marqueeTv.setOnClickListener(promotionClickListener);
            marqueeTvHeader2.setOnClickListener(promotionClickListener);
        }

        // Cached content is put on screen on every view creation, before the network refresh
        // answers.
        loadCachedData();
        // A TimerTask runs on the Timer's own thread, so it only posts a message; handler then
        // animates the views on the looper of the thread that created the fragment.
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // First tick after 1 s, then one every 4 s, the same interval as the banner autoplay.
        refreshTimer.schedule(refreshTask, 1000, 4000);

        // This bind also restores the bound fields after onDestroyView unbound them, since a
        // reused rootView skips the bind inside the if block.
        unbinder = ButterKnife.bind(this, rootView);


        // The sign-in icons animate until the user has signed in today: a stored sign date equal
        // to today's compact date stops both, any other value plays both, and onIsSignToday
        // switches them later.
        if (AppPrefs.getSignDate().equals(DateUtils.getCurrentCompactDate())) {
            ((AnimationDrawable) signIcon.getBackground()).stop();
            ((AnimationDrawable) signIconHeader2.getBackground()).stop();
        } else {
            ((AnimationDrawable) signIcon.getBackground()).start();
            ((AnimationDrawable) signIconHeader2.getBackground()).start();
        }


        // Spacers are resized only when a height was found; with 0 the layout's own heights stand.
        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            statusView.getLayoutParams().height = statusBarHeight;
            statusViewHeader2.getLayoutParams().height = statusBarHeight;
            homeStatus.getLayoutParams().height = statusBarHeight;
        }

        return rootView;
    }

    /**
     * Restores each section from the JSON strings the loaders saved in AppPrefs, in the shape the
     * server returned, so the screen has content before the network answers or without it. A
     * section is replaced only when its cache parses to a list.
     */
    private void loadCachedData() {
        //load banner data from local cache
        String bannerCache = AppPrefs.getHomeBannerCache();
        List<Slide> slideList = new Gson().fromJson(bannerCache, new TypeToken<List<Slide>>() {
        }.getType());
        if (slideList != null) {
            bannerList.clear();
            // Each slide maps id to index, cover to subtitle, title to link and url to title, the
            // same mapping loadBanners uses; the banner click handler relies on title holding the
            // URL.
            for (Slide slide : slideList) {
                ArticleItem item = new ArticleItem();
                item.index = slide.id;
                item.subtitle = slide.cover;
                item.link = slide.title;
                item.title = slide.url;
                item.article = slide.url_article;
                bannerList.add(item);
            }
            bannerView.setBanners(bannerList);
            bannerViewHeader2.setBanners(bannerList);
        }

        // The cached article list is the first page saved by a refresh in loadBestFeeds.
        String articleCache = AppPrefs.getHomeArticleCache();
        if (!TextUtils.isEmpty(articleCache)) {
            List<HomeFeed> list = new Gson().fromJson(articleCache, new TypeToken<List<HomeFeed>>() {
            }.getType());
            if (list != null) {
                feedList.clear();
                feedList.addAll(list);
                recyclerView.refreshComplete(1);
                bestAdapter.notifyDataSetChanged();
            }
        }

        String promotionCache = AppPrefs.getHomePromotion();
        if (!TextUtils.isEmpty(promotionCache)) {
            List<PromotionEntity> promotionEntities = new Gson().fromJson(promotionCache, new TypeToken<List<PromotionEntity>>() {
            }.getType());
            if (promotionEntities != null) {
                promotionList.clear();
                promotionList.addAll(promotionEntities);
                // promotionCount and the first title are set so rotation can go on from cached
                // data; promotionIndex keeps its current value.
                promotionCount = promotionList.size();
                marqueeTv.setText(promotionList.get(0).title);
                marqueeTv.setTag(promotionList.get(0));
            }
        }
        // Online users are restored first; cached followed content is read only when follow is
        // enabled and a user is logged in, the same condition loadFollowUsers uses before loading
        // it.
        String focusPerCache = AppPrefs.getHomeFocusPer();
        if (!TextUtils.isEmpty(focusPerCache)) {
            List<User> list = new Gson().fromJson(focusPerCache, new TypeToken<List<User>>() {
            }.getType());
            if (list != null) {
                userList.clear();
                userList.addAll(list);
                User loginUser = AppPrefs.getLoginUser();
                if (followEnabled && loginUser != null) {
                    String focusFeedsCache = AppPrefs.getHomeFocusContent();

                    if (!TextUtils.isEmpty(focusFeedsCache)) {
                        List<HomeFocus> list2 = new Gson().fromJson(focusFeedsCache,
                                new TypeToken<List<HomeFocus>>() {
                                }.getType());
                        if (list2 != null) {
                            focusList.clear();
                            focusList.addAll(list2);
                            recyclerView2.refreshComplete(1);
                            focusAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    recyclerView2.refreshComplete(1);
                    focusAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Slides the first marquee text 100 px up out of view in 500 ms, then on end slides it back in
     * from 100 px below while showing the promotion at promotionIndex, so each tick shows the next
     * entry.
     */
    private void scrollPromotion() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(marqueeTv, "translationY", 0, -100);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator);
        animSet.setDuration(500);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(marqueeTv, "translationY", 100, 0);
                animator2.setDuration(500);
                animator2.start();
                // An index past the end throws and is caught to wrap to entry 0. With three
                // promotions and entry 0 shown first, ticks show 1 and 2; index 3 throws, entry 0
                // is shown and the increment below leaves the index at 1, giving the cycle 0, 1,
                // 2, 0, 1, 2.
                try {
                    marqueeTv.setText(promotionList.get(promotionIndex).title);
                    marqueeTv.setTag(promotionList.get(promotionIndex));
                } catch (Exception ex) {
                    promotionIndex = 0;
                    marqueeTv.setText(promotionList.get(promotionIndex).title);
                    marqueeTv.setTag(promotionList.get(promotionIndex));
                }

                if (promotionIndex > promotionCount) {
                    promotionIndex = 0;
                } else {
                    promotionIndex++;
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
     * Header-2 counterpart of scrollPromotion. It shares promotionIndex, which only
     * scrollPromotion advances on each timer tick.
     */
    private void scrollPromotionHeader2() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(marqueeTvHeader2, "translationY", 0, -100);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animator);
        animSet.setDuration(500);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(marqueeTvHeader2, "translationY", 100, 0);
                animator2.setDuration(500);
                animator2.start();
                // A failed read here also resets the shared promotionIndex to 0.
                try {
                    marqueeTvHeader2.setText(promotionList.get(promotionIndex).title);
                    marqueeTvHeader2.setTag(promotionList.get(promotionIndex));
                } catch (Exception ex) {
                    promotionIndex = 0;
                    marqueeTvHeader2.setText(promotionList.get(promotionIndex).title);
                    marqueeTvHeader2.setTag(promotionList.get(promotionIndex));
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
     * Shows one list and hides the other, scrolls the shown list up by a stored offset and
     * refreshes it, which reloads that tab through init. When tabType equals lastTabType the
     * list's own offset is used; on a change the offset of the tab just left is used and
     * lastTabType catches up.
     */
    public void switchTab() {
        if ("best".equals(tabType)) {
            recyclerView2.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (lastTabType.equals(tabType)) {
                recyclerView.scrollBy(0, -bestScrollY);
            } else {
                recyclerView.scrollBy(0, -focusScrollY);
                lastTabType = tabType;
            }
            recyclerView.refresh();
        } else {
            // The follow flag is recomputed on every switch to the focus tab, and the adapter is
            // told whether to show followed content.
            User loginUser = AppPrefs.getLoginUser();
            if (loginUser != null && loginUser.follow_count > 0) {
                followEnabled = true;
                ((HomeFocusAdapter2) focusAdapter.getInnerAdapter()).setShowFocus(true);
            } else {
                followEnabled = false;
                ((HomeFocusAdapter2) focusAdapter.getInnerAdapter()).setShowFocus(false);
            }
            btnFocus.setSelected(true);
            btnFocusHeader2.setSelected(true);
            btnChoice.setOnClickListener(this);
            btnFocus.setOnClickListener(this);
            recyclerView2.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (lastTabType.equals(tabType)) {
                recyclerView2.scrollBy(0, -focusScrollY);
            } else {
                recyclerView2.scrollBy(0, -bestScrollY);
                lastTabType = tabType;
            }
            recyclerView2.refresh();
        }
    }

    /**
     * Loads one page of followed content into focusList. It is called only from loadFollowUsers,
     * after the online users arrive, with the same refresh flag.
     */
    private void loadFocusFeeds(final boolean refresh) {
        if (refresh) {
            recyclerView2.setLoadMoreEnabled(true);
            focusPage = 1;
        } else {
            focusPage++;
        }
        YataoApiClient.getInstance().getHomeFocus(focusPage, pageSize, new HttpSubscriber<List<HomeFocus>>() {
            // On a refresh failure the no-network panel replaces the list; a failed load-more
            // reverts focusPage so the same page is requested next time.
            @Override
            protected void onFailure(String msg) {
                recyclerView2.refreshComplete(1);
                focusAdapter.notifyDataSetChanged();
                // A failed load-more keeps the rows already shown.
                if (refresh) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView2.setVisibility(View.GONE);
                } else {
                    focusPage--;
                }
                showToast(msg);
            }


            @Override
            protected void onSuccess(List<HomeFocus> result, String msg) {
                if (refresh) {
                    focusList.clear();
                }
                noNetLin.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
                // A page shorter than pageSize ends paging: page 3 returning 4 of 10 rows turns
                // load-more off until the next refresh turns it on again.
                if (result.size() < pageSize) {
                    recyclerView2.setLoadMoreEnabled(false);
                }
                focusList.addAll(result);
                // Caches the first page only, read back by loadCachedData when follow is enabled
                // and a user is logged in.
                if (refresh) {
                    AppPrefs.setHomeFocusContent(new Gson().toJson(result));
                }
            }

            @Override
            protected void onException(Throwable e) {
                recyclerView2.refreshComplete(1);
                focusAdapter.notifyDataSetChanged();
                if (refresh) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView2.setVisibility(View.GONE);
                } else {
                    focusPage--;
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
            }

            // Rows are added in onSuccess but drawn here, where the refresh indicator is also
            // ended.
            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView2.refreshComplete(1);
                focusAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches the online users shown at the top of the focus list; the refresh flag is only passed
     * on to loadFocusFeeds.
     */
    private void loadFollowUsers(final boolean refresh) {
        YataoApiClient.getInstance().getOnlineUsers(new HttpSubscriber<List<User>>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
                recyclerView2.refreshComplete(1);
                focusAdapter.notifyDataSetChanged();

            }

            @Override
            protected void onSuccess(List<User> list, String msg) {
                userList.clear();
                if (list != null) {
                    // recyclerView2 is a ButterKnife field and is null after onDestroyView
                    // unbinds, so an answer arriving later skips the view and only saves the
                    // cache.
                    if (recyclerView2 != null) {
                        userList.addAll(list);

                        User loginUser = AppPrefs.getLoginUser();
                        // Without follow enabled the users alone fill the list and the refresh
                        // ends here; otherwise loadFocusFeeds ends it when its page arrives.
                        if (followEnabled && loginUser != null) {
                            loadFocusFeeds(refresh);
                        } else {
                            recyclerView2.refreshComplete(1);
                            focusAdapter.notifyDataSetChanged();
                        }
                    }
                    // Saved for loadCachedData whenever the server returned a list, even if the
                    // view was gone.
                    AppPrefs.setHomeFocusPer(new Gson().toJson(list));
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                recyclerView2.refreshComplete(1);
                focusAdapter.notifyDataSetChanged();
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


    /**
     * Built with the default constructor, so messages run on the looper of the thread that created
     * the fragment; each tick rotates both marquees, but only when at least one promotion exists.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (promotionList != null && promotionList.size() > 0) {
                scrollPromotion();
                scrollPromotionHeader2();
            }
        }
    };

    /**
     * Flips the promotion line when the text view's private marquee reports idle. The reflection
     * handles are looked up once; if they can't be found the method logs and returns.
     */
    public void checkMarqueeStatus() {
        if (marqueeStatusField == null) {
            initMarqueeReflection();
        }
        if (marqueeStatusField == null) {
            Log.d(logTag, "fieldStatus == null");
            return;
        }
        // Starts at -1 so a failed read matches no state and nothing flips.
        Byte status = (byte) -1;
        try {
            status = (Byte) marqueeStatusField.get(marqueeObject);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (status.byteValue() == STATE_IDLE) {
            Log.d(logTag, "mStatus = " + status + "现在到" + promotionIndex);
            animateFlip(marqueeLin, marqueeLin, 2000);
        }
    }

    /**
     * Reads TextView's private mMarquee field by reflection, starting from marqueeTv's runtime
     * class and stepping up at most two superclasses toward TextView before looking the field up.
     */
    private void initMarqueeReflection() {
        Class<?> cls = marqueeTv.getClass();
        if (cls != TextView.class) {
            cls = cls.getSuperclass();
        }
        Class c = cls;
        if (c != TextView.class) {
            c = cls.getSuperclass();
        }
        Field field = null;
        try {
            field = c.getDeclaredField("mMarquee");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (field != null) {
            field.setAccessible(true);
            try {
                marqueeObject = field.get(marqueeTv);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // When no marquee object exists yet the flip runs at once; otherwise the object's
            // status field is cached for checkMarqueeStatus.
            if (marqueeObject == null) {
                animateFlip(marqueeLin,marqueeLin,2000);
            } else {
                Class<?> marqueeCls = marqueeObject.getClass();
                try {
                    marqueeStatusField = marqueeCls.getDeclaredField("mStatus");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                if (marqueeStatusField != null) {
                    marqueeStatusField.setAccessible(true);
                }
            }
        }
    }

    /**
     * Requests up to 30 promotions from page 1 and puts the first one on both marquees.
     */
    private void loadPromotions() {
        Map<String, String> params = new HashMap<>();
        params.put("area", "");
        String page = "1";
        params.put("page", page);
        String size = "30";
        params.put("size", size);
        YataoApiClient.getInstance().getPromotionsByMap(params, new HttpSubscriber<List<PromotionEntity>>() {

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<PromotionEntity> list, String msg) {
                promotionList.clear();
                // promotionList was just cleared, so this block runs only when the server returned
                // at least one promotion; an empty answer leaves the list empty, and the handler's
                // size check then stops rotation.
                if ((list != null && list.size() != 0) || promotionList.size() != 0) {
                    promotionList.addAll(list);
                    promotionCount = promotionList.size();
                    marqueeTv.setText(promotionList.get(0).title);
                    marqueeTv.setTag(promotionList.get(0));

                    marqueeTvHeader2.setText(promotionList.get(0).title);
                    marqueeTvHeader2.setTag(promotionList.get(0));
                    // Saves the server list for loadCachedData.
                    AppPrefs.setHomePromotion(new Gson().toJson(list));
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

    /**
     * Asks for up to 100 slides of the "home" group from page 1, rebuilds bannerList with the same
     * field mapping as loadCachedData, and hides both carousels when none arrive.
     */
    private void loadBanners() {
        YataoApiClient.getInstance().getSlides(1, 100, "home", new HttpSubscriber<List<Slide>>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<Slide> result, String msg) {
                bannerList.clear();
                if (result != null) {
                    for (Slide slide : result) {
                        ArticleItem item = new ArticleItem();
                        item.index = slide.id;
                        item.subtitle = slide.cover;
                        item.link = slide.title;
                        item.title = slide.url;
                        item.article = slide.url_article;
                        bannerList.add(item);
                    }
                    bannerView.setBanners(bannerList);

                    bannerViewHeader2.setBanners(bannerList);

                    if (bannerList.size() == 0) {
                        bannerView.setVisibility(View.GONE);

                        bannerViewHeader2.setVisibility(View.GONE);
                    } else {
                        bannerView.setVisibility(View.VISIBLE);
                        bannerViewHeader2.setVisibility(View.VISIBLE);
                    }
                    AppPrefs.setHomeBannerCache(new Gson().toJson(result));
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

    /**
     * Entry point for every refresh of either list. Banners and promotions reload whatever the
     * tab; the current tab chooses between the first best page and the online users followed by
     * the first focus page.
     */
    @Override
    protected void init() {
        Log.d(logTag, "initLoad");
        loadBanners();

        loadPromotions();
        if (tabType.equals("best")) {
            loadBestFeeds(true);
        } else {
            loadFollowUsers(true);
        }

    }


    /**
     * Loads one page of the best feed into feedList; a refresh resets to page 1 and turns
     * load-more back on, otherwise the next page is requested.
     */
    private void loadBestFeeds(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            bestPage = 1;
        } else {
            bestPage++;
        }
        YataoApiClient.getInstance().getFollowFeeds(bestPage, pageSize, new HttpSubscriber<List<HomeFeed>>() {
            @Override
            protected void onFailure(String msg) {
                // A failed load-more keeps the rows already shown.
                if (!refresh) {
                    bestPage--;
                } else if (activeContext != null) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(msg);
            }

            // On refresh the old rows are dropped first. If the answer or the remaining rows have
            // content the list stays visible, a short page ends paging and a refresh caches the
            // page; an empty first page shows the no-network panel instead.
            @Override
            protected void onSuccess(List<HomeFeed> result, String msg) {
                if (refresh) {
                    feedList.clear();
                }
                // For example, a load-more returning no rows while 20 are shown keeps the list
                // visible and turns load-more off, since the result is shorter than pageSize.
                if ((result != null && result.size() != 0) || feedList.size() != 0) {
                    if (getContext() != null) {
                        noNetLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (result == null || result.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    if (result != null) {
                        feedList.addAll(result);
                    }
                    // Only the first page is cached, so the cache always starts at the top of
                    // the list.
                    if (refresh) {
                        AppPrefs.setHomeArticleCache(new Gson().toJson(result));
                    }
                } else {
                    // activeContext is set to null in onDestroyView and onDestroy, so an answer
                    // arriving after the view is gone makes no view changes here.
                    if (activeContext != null) {
                        noNetLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            // The exception path reverts the page on load-more, then, while attached, ends the
            // refresh and shows the no-network panel for a failed first page.
            @Override
            protected void onException(Throwable e) {
                if (!refresh) {
                    bestPage--;
                }
                if (getContext() != null) {
                    recyclerView.refreshComplete(1);
                    bestAdapter.notifyDataSetChanged();
                    if (refresh) {
                        noNetLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
            }

            // Draws the rows added in onSuccess and ends the refresh, but only while the fragment
            // is attached.
            @Override
            public void onComplete() {
                super.onComplete();
                if (getContext() != null) {
                    recyclerView.refreshComplete(1);
                    bestAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Autoplay starts only with more than one banner. Registration is checked first because
     * onStart runs each time the fragment becomes visible while unregistering happens only in
     * onDestroy, and EventBus rejects a second registration of the same subscriber.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (bannerList.size() > 1) {
            bannerView.startAutoPlay();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopAutoPlay();
    }

    /**
     * Clearing activeContext makes late network callbacks skip their view changes; the timer is
     * stopped and the fragment leaves EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activeContext = null;
        refreshTimer.cancel();
        EventBus.getDefault().unregister(this);
    }


    /**
     * One handler for both header copies and the pinned tab bar: their views share ids, so each
     * case serves every copy. The tab cases set selection on the first header and the pinned bar,
     * set tabType and call switchTab.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_search));
                Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.askLin:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_consult));
                startActivity(new Intent(getActivity(), ConsultSearchActivity.class));
                break;
            case R.id.scienceLin:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_popular_science));

                // Popular science opens only when the cached base data has state 1; other states
                // show a toast, and without cached data nothing happens.
                String appBaseDataCache = AppPrefs.getAppBaseCache();
                AppBaseData baseData = new Gson().fromJson(appBaseDataCache, new TypeToken<AppBaseData>() {
                }.getType());
                if (baseData != null) {
                    if (baseData.popular_science_state == 1) {
                        startActivity(new Intent(getContext(), ScienceActivity.class));
                    } else {
                        showToast("攻城狮正在努力开发中，敬请期待 ~");
                    }
                }
                break;

            case R.id.doctorLin:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_doctor));
                startActivity(new Intent(getActivity(), DentistryActivity.class));
                break;
            case R.id.brandLin:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_brand));
                startActivity(new Intent(getActivity(), BrandActivity.class));
                break;

            case R.id.home_sign:
                new SignInDialog(getContext()).show();

                break;
            case R.id.btn_choice:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_tab_recommend));
                btnChoiceView.setSelected(true);
                btnFocusView.setSelected(false);
                btnChoice.setSelected(true);
                btnFocus.setSelected(false);
                tabType = "best";
                switchTab();

                break;
            case R.id.btn_focus:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_tab_follow));
                btnChoiceView.setSelected(false);
                btnFocusView.setSelected(true);
                btnChoice.setSelected(false);
                btnFocus.setSelected(true);
                tabType = "focus";
                switchTab();
                break;
            case R.id.caseLin:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_case_entrance));
                startActivity(new Intent(getActivity(), AllCaseDisplayActivity.class));
                break;
            case R.id.discountLin:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_discount));
                startActivity(new Intent(getActivity(), DisCountActivity2.class));
                break;
            case R.id.btn_ask:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_consult));
                startActivity(new Intent(getActivity(), ConsultSearchActivity.class));
                break;
            // Opens the discount screen with curTab 1.
            case R.id.morePromotion:
                Intent intent2 = new Intent(getActivity(), DisCountActivity2.class);
                intent2.putExtra("curTab", 1);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for a state value before opening popular science. Gson decodes the untyped
     * result into a LinkedTreeMap holding numbers as Double, hence the cast before intValue; state
     * 1 opens the screen, any other state or shape shows a toast.
     */
    private void loadScienceState() {
        YataoApiClient.getInstance().getServerTime(new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(Object result, String msg) {
                if (result != null && result instanceof LinkedTreeMap) {
                    int state = ((Double) ((LinkedTreeMap) result).get("state")).intValue();
                    if (state == 1) {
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
            protected void onUnauthorized(String msg) {
            }
        });
    }

    /**
     * Applies changes made on the forum detail screen to the row at threadFeedIndex. Only events
     * whose description is "HomePage", the activityName passed when the thread was opened, are
     * handled; name "0" and "1" write level into the like and favorite flags, each only when title
     * is "0", and name "2" adds one reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSelectSuccess(DetailHolder holder) {
        if (TextUtils.isEmpty(holder.description) || !holder.description.equals("HomePage")) {
            return;
        }
        if (holder.name.equals("0")) {//点赞
            if (holder.title.equals("0")) {
                feedList.get(threadFeedIndex).thread.is_like = holder.level;
            }

        } else if (holder.name.equals("1")) {//收藏
            if (holder.title.equals("0")) {
                feedList.get(threadFeedIndex).thread.is_favorite = holder.level;
            }

        } else if (holder.name.equals("2")) {//回复
            feedList.get(threadFeedIndex).thread.reply_num = feedList.get(threadFeedIndex).thread.reply_num + 1;
        }
        bestAdapter.notifyDataSetChanged();
    }

    /**
     * A LabelInfo titled "banner" reloads the carousels. Any other one updates the article in the
     * row at clickedIndex from string fields: url parsed as the favorite count, subtitle as the
     * like count, with total and index copied into the favorite and like flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateArticleSuccess(LabelInfo info) {
        if (info.title.equals("banner")) {
            loadBanners();
        } else {
            if (clickedIndex == -1) {
                return;
            }
            feedList.get(clickedIndex).url_article.favorite_num = Integer.parseInt(info.url);
            feedList.get(clickedIndex).url_article.is_favorite = info.total;
            feedList.get(clickedIndex).url_article.like_num = Integer.parseInt(info.subtitle);
            feedList.get(clickedIndex).url_article.is_like = info.index;
            bestAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Plain string event; "scrollUp" smoothly scrolls the best list to its first row and other
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(String action) {
        if ("scrollUp".equals(action)) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Rotates front about the X axis from 0 to 90 degrees, then rotates back in from -90 to 0,
     * each half taking duration ms, so a call with 2000 takes 4 s. The text of both marquees is
     * swapped at the midpoint, when the view is edge-on, with the same wrap to entry 0 as
     * scrollPromotion.
     */
    public void animateFlip(final View front, final View back, final long duration) {


        final ObjectAnimator visToInvis = ObjectAnimator.ofFloat(front, "rotationX", 0f,
                90f);
        final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(back, "rotationX",
                -90f, 0f);
        visToInvis.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                invisToVis.setDuration(duration).start();
                try {
                    marqueeTv.setText(promotionList.get(promotionIndex).title);
                    marqueeTv.setTag(promotionList.get(promotionIndex));

                    marqueeTvHeader2.setText(promotionList.get(promotionIndex).title);
                    marqueeTvHeader2.setTag(promotionList.get(promotionIndex));
                } catch (Exception ex) {
                    promotionIndex = 0;
                    marqueeTv.setText(promotionList.get(promotionIndex).title);
                    marqueeTv.setTag(promotionList.get(promotionIndex));

                    marqueeTvHeader2.setText(promotionList.get(promotionIndex).title);
                    marqueeTvHeader2.setTag(promotionList.get(promotionIndex));
                }
                // Same index rule as scrollPromotion. This method and scrollPromotion both
                // advance the one promotionIndex.
                if (promotionIndex > promotionCount) {
                    promotionIndex = 0;
                } else {
                    promotionIndex++;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        visToInvis.setDuration(duration).start();

    }

    /**
     * Cancels the rotation task so timer ticks stop reaching views that are about to be unbound;
     * the Timer itself stays for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshTask.cancel();
        activeContext = null;
        unbinder.unbind();
    }

    /**
     * While the focus tab is current, clicking both focus buttons reruns the btn_focus branch of
     * onClick, so the focus list refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(VisibleHolder visibleHolder) {
        if ("focus".equals(tabType)) {
            btnFocus.performClick();
            btnFocusHeader2.performClick();
        }
    }

    /**
     * enabled means the user has signed in today, which stops both sign-in animations; otherwise
     * both play.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsSignToday(EnabledHolder holder) {
        if (holder.enabled) {
            ((AnimationDrawable) signIcon.getBackground()).stop();
            ((AnimationDrawable) signIconHeader2.getBackground()).stop();
        } else {
            ((AnimationDrawable) signIcon.getBackground()).start();
            ((AnimationDrawable) signIconHeader2.getBackground()).start();
        }
    }


    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
     * when no resource id is found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize (resourceId);
        }
        return result;
    }
}
