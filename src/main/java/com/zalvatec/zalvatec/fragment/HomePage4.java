/*
 * Runs a home screen with two pull-to-refresh lists that share one set of header controls. The
 * "best" list switches between case feeds and doctor feeds, and the "focus" list shows followed
 * content plus suggested users. Each list gets its own inflated copy of the header (banner, entry
 * buttons, promotion marquee and tab buttons), and a pinned title bar outside the lists repeats
 * the tabs and the case/doctor switch. All clicks pass through onClick by view id. Pull-to-refresh
 * calls init(), which reloads banners and promotions and then the first page of the current tab,
 * while load-more moves that list's page counter forward and moves it back on failure. The scroll
 * listeners turn the list offset into search-bar fade, search-bar width and pinned-bar visibility,
 * a timer posts to a Handler every four seconds to rotate promotion titles, and EventBus events
 * from other screens patch counts in shown rows or reload parts of the page.
 */
package com.zalvatec.zalvatec.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UrlArticlePreView2;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.activity.casenew.AllCaseDisplayActivity;
import com.zalvatec.zalvatec.activity.casenew.CasePreView;
import com.zalvatec.zalvatec.activity.im.ImFlags;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.activity.minepage.ContactActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationActivity;
import com.zalvatec.zalvatec.activity.science.ScienceActivity;
import com.zalvatec.zalvatec.adapter.HomeAdapter;
import com.zalvatec.zalvatec.adapter.HomeDoctorAdapter;
import com.zalvatec.zalvatec.adapter.HomeFocusAdapter2;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.ArticleItem;
import com.zalvatec.zalvatec.component.BannerView2;
import com.zalvatec.zalvatec.component.CommonPalyer;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TabViewTop;
import com.zalvatec.zalvatec.component.dialog.ReleaseTipDialog;
import com.zalvatec.zalvatec.component.dialog.SignInDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.entity.DoctorFeed;
import com.zalvatec.zalvatec.entity.HomeFeed;
import com.zalvatec.zalvatec.entity.HomeFocus;
import com.zalvatec.zalvatec.entity.PromotionEntity;
import com.zalvatec.zalvatec.entity.Slide;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.entity.VideoInfo;
import com.zalvatec.zalvatec.event.ContentHolder;
import com.zalvatec.zalvatec.event.DetailHolder;
import com.zalvatec.zalvatec.event.EnabledHolder;
import com.zalvatec.zalvatec.event.LabelInfo;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.UrlRouter;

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
 * Keeps its root view in a field, so the heavy setup in onCreateView runs once per fragment
 * instance. Two RecyclerViews sit in the same layout, and exactly one is made visible by
 * reloadCurrentTab depending on currentTab.
 */
public class HomePage4 extends BaseFragment2 implements View.OnClickListener {
    private final String TAG = HomePage4.class.getName();

    /**
     * Position of the last tapped row in the best case list, or -1 while no row has been tapped.
     * onUpdateArticleSuccess writes the returned favourite and like counts into that row, and it
     * ignores the event while the value is still -1.
     */
    private int selectedIndex = -1;

    private View rootView;

    //子项：患者分享/医师专栏按钮
    private TextView subCaseText;                   //  子选 患者分享 子项控件
    private TextView subDoctorText;                 //  子选 医师分享 子项控件

    //轮播图
    BannerView2 bannerView;
    /**
     * Banner inside the focus list's header copy. Every load passes the same bannerItems list to
     * both banners, so the two always show the same slides.
     */
    BannerView2 bannerView2;
    /**
     * Filled from Slide objects, either from the cached JSON in loadCachedData or from the network
     * in loadBanners. onStart starts autoplay only when it holds more than one item.
     */
    private List<ArticleItem> bannerItems = new ArrayList<>();

    /**
     * Rows of the case list. HomeAdapter reads this list directly, so any change here only shows
     * after articleAdapter.notifyDataSetChanged().
     */
    private List<HomeFeed> homeFeeds = new ArrayList<>();

    /**
     * Rows of the doctor list, read directly by HomeDoctorAdapter and redrawn through
     * doctorAdapter.
     */
    private List<DoctorFeed> doctorFeeds = new ArrayList<>();

    /**
     * Followed content for the focus list. It is filled only when hasFollow is true and a login
     * user is stored.
     */
    private List<HomeFocus> focusFeeds = new ArrayList<>();
    /**
     * Suggested users for the focus list. This list is filled whether or not the user follows
     * anyone, and HomeFocusAdapter2 receives it together with focusFeeds.
     */
    private List<User> focusUsers = new ArrayList<>();

    /**
     * The article and doctor wrappers take turns on recyclerView: onClick swaps them with
     * setAdapter when the case/doctor switch changes. focusAdapter always stays on recyclerView2.
     */
    private LRecyclerViewAdapter articleAdapter;
    private LRecyclerViewAdapter doctorAdapter;
    private LRecyclerViewAdapter focusAdapter;

    /**
     * Rows requested per page. A response shorter than this turns load-more off for that list,
     * because there is no next page to ask for.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Shared by the case loader and the doctor loader. A refresh resets it to 1, so switching
     * subType and refreshing starts the new kind at page one.
     */
    private int bestPage = 1;
    private int focusPage = 1;

    /**
     * The same header layout is inflated twice because a View can only have one parent and each
     * list needs its own header. headerView serves both best-list adapters, which are never
     * attached at the same time.
     */
    private View headerView;
    private View headerView2;

    private ImageView askIcon;
    private ImageView askIcon2;
    private View askView;
    private View askView2;

    /**
     * Set when a forum thread row is opened. DetailHolder events that come back later update the
     * like, favourite and reply fields of the row at this index.
     */
    private int clickedFeedIndex = 0;

    //滚动位置与吸顶阈值
    private int bestFadeHeight;
    /**
     * Both this value and bestFadeHeight are computed once, on the first best-tab scroll callback,
     * as the header's height minus the home_line dimension. Until then they stay 0.
     */
    private int bestTitleThreshold;
    private int focusFadeHeight;
    private int focusTitleThreshold;
    /**
     * Last scroll offset seen on the best list. Tab and sub-type switches scroll back by this
     * amount to return to the top.
     */
    private int bestScrollY;
    private int focusScrollY;
    /**
     * Offset from the previous callback. It tells the scroll direction and gives the per-step
     * delta used to resize the search bar.
     */
    private int bestLastScrollY = 0;
    private int focusLastScrollY = 0;
    /**
     * Stays -1 until onResume measures the laid-out search bar. The scroll code scales its width
     * change by this value and resets the bar to it.
     */
    private int searchBarWidth = -1;
    /**
     * Filled from the platform status bar dimension in onCreateView and used to size the status
     * spacer view.
     */
    private int statusBarHeight = 0;

    @BindView(R.id.alphaLin)
    RelativeLayout alphaLin;
    @BindView(R.id.alpha_search_ig)
    ImageView alphaSearchIg;
    @BindView(R.id.alphaTv1)
    TextView alphaTv1;
    @BindView(R.id.alphaTv2)
    TextView alphaTv2;
    @BindView(R.id.btn_choice)
    TabViewTop btnChoice;
    @BindView(R.id.btn_focus)
    TabViewTop btnFocus;
    @BindView(R.id.home_search_main_lin)
    RelativeLayout homeSearchMainLin;
    @BindView(R.id.home_sign)
    LinearLayout homeSign;
    @BindView(R.id.home_status)
    View homeStatus;
    @BindView(R.id.kf_ig)
    ImageView kf_ig;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.recycler_view2)
    MyRecycleView recyclerView2;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.search_lin)
    LinearLayout searchLin;
    @BindView(R.id.search_ig)
    ImageView search_ig;
    @BindView(R.id.sign_ig)
    ImageView signIg;
    @BindView(R.id.titleTab)
    RelativeLayout titleTab;

    //轮播时间：方法1：handler
    private final Timer slideTimer = new Timer();
    /**
     * Promotion titles for the header marquees, filled from cache or network. The animation
     * handlers read entries by promotionIndex and promotionIndex2.
     */
    private List<PromotionEntity> promotions = new ArrayList<>();
    /**
     * Size of promotions at the last load. The index wrap checks in the animation handlers compare
     * against it.
     */
    private int promotionCount;
    /**
     * Starts at 1 because entry 0 is put on the marquee directly when promotions load, so the
     * first rotation moves to the next title.
     */
    private int promotionIndex = 1;
    /**
     * Own index for the second header's marquee. It moves only through animatePromotionHeader2,
     * while flipViews advances promotionIndex alone.
     */
    private int promotionIndex2 = 1;
    /**
     * Created with the fragment, so it handles messages on the looper of the thread that built the
     * fragment. The timer's background thread sends an empty message here so that the view
     * animations run on that looper instead of the timer thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the animations when there are no promotions, because their end handlers call
            // promotions.get, and on an empty list even the fallback in the catch block would
            // throw.
            if (promotions != null && promotions.size() > 0) {
                animatePromotionHeader1();
                animatePromotionHeader2();
            }
        }
    };

    //方法2：反射
    private Field marqueeStatusField;
    /**
     * TextView's internal marquee object, found by reflection in initMarqueeReflection. Together
     * with marqueeStatusField it lets checkMarquee read the marquee state.
     */
    private Object marqueeObject;

    //记录当前Tab
    private String currentTab = "best";
    private String defaultTab = "best";

    /**
     * True when the stored login user's follow_count is above 0. It decides whether the focus tab
     * loads followed content after the suggested users, and reloadCurrentTab recomputes it.
     */
    private boolean hasFollow = false;    //是否关注用户

    Unbinder unbinder;
    /**
     * A new task is created and scheduled on slideTimer each time onCreateView runs, and
     * onDestroyView cancels it so the task of a destroyed view stops posting marquee messages.
     */
    private TimerTask slideTask;          //轮播任务

    @BindView(R.id.kf_ig2)
    ImageView kf_ig2;
    /**
     * Controls of the second header copy. They carry the same view ids as the first copy and use
     * this fragment as listener, so onClick handles both copies with the same cases.
     */
    private LinearLayout caseLayout2;
    private LinearLayout doctorLayout2;
    private LinearLayout discountLayout2;
    private LinearLayout brandLayout2;
    private LinearLayout askLayout2;
    private LinearLayout scienceLayout2;
    private LinearLayout pointsLayout2;
    private ImageView morePromotionIcon2;
    private LinearLayout marqueeLayout2;

    private View choiceTab2;
    private View focusTab2;

    //固定顶部子项二选一按钮
    @BindView(R.id.bestSubSelectLin)                     /**  悬浮子选  */
    LinearLayout bestSubSelectLin_home;
    @BindView(R.id.subCase)                              /**  悬浮子选 患者分享  */
    TextView subCase_home;
    @BindView(R.id.subDoctor)                            /**  悬浮子选 医师分享  */
    TextView subDoctor_home;

    private LinearLayout bestSubSelectLayout;
    private LinearLayout bestSubSelectLayout2;

    //点击Tab后跳过一次滚动处理
    private boolean tabPressed;
    private LinearLayout discountLayout;
    private LinearLayout brandLayout;
    private LinearLayout askLayout;
    private LinearLayout caseLayout;
    private LinearLayout doctorLayout;
    private LinearLayout scienceLayout;
    private LinearLayout pointsLayout;
    private LinearLayout marqueeLayout;

    private ImageView morePromotionIcon;

    //闪烁字体
    private TextView marqueeText;
    private TextView marqueeText2;

    /**
     * Shown by startImChat when the status check returns no online support agent.
     */
    private ReleaseTipDialog popupDialog;

    //连接客服根据来源页面
    private String kefuSource = "home";

    //分类Tab
    private View choiceTab;
    private View focusTab;

    //正文内容布局类型 case、doctor
    private String subType = "case";

    /*标志位：0：空闲状态 1：正在执行 2：执行出错*/
    private static final byte STATUS_IDLE = 0x00;
    /**
     * The byte status codes; checkMarquee compares the reflected marquee status with 0, the value
     * of STATUS_IDLE.
     */
    private static final byte STATUS_LOADING = 0x01;
    private static final byte STATUS_ERROR = 0x02;

    //标签颜色
    private List<String> tagColors = new ArrayList<>();
    /**
     * Cached app base data, parsed once on the first view creation. Its Android tag colour list
     * feeds tagColors for the doctor adapter.
     */
    private AppBaseData appData;

    /**
     * The first call builds the view tree and all listeners and keeps it in rootView. Later calls
     * reuse that tree and skip the setup, but each call still shows cached data, schedules a new
     * marquee task, rebinds ButterKnife and updates the sign-in icon and the status bar spacer.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_home3, container, false);

            // Inflated with a null parent because these views are added as list header views
            // rather than to the fragment container.
            headerView = inflater.inflate(R.layout.page_home_header3, null);
            headerView2 = inflater.inflate(R.layout.page_home_header3, null);

            marqueeText = headerView.findViewById(R.id.marqueeTv);
            morePromotionIcon = headerView.findViewById(R.id.morePromotion);
            doctorLayout = headerView.findViewById(R.id.doctorLin);
            caseLayout = headerView.findViewById(R.id.caseLin);
            discountLayout = headerView.findViewById(R.id.discountLin);
            brandLayout = headerView.findViewById(R.id.brandLin);
            askLayout = headerView.findViewById(R.id.askLin);
            askIcon = headerView.findViewById(R.id.btn_ask);
            scienceLayout = headerView.findViewById(R.id.scienceLin);
            pointsLayout = headerView.findViewById(R.id.points_lin);
            bestSubSelectLayout = headerView.findViewById(R.id.bestSubSelectLin);
            subCaseText = headerView.findViewById(R.id.subCase);
            subDoctorText = headerView.findViewById(R.id.subDoctor);
            marqueeLayout = headerView.findViewById(R.id.marqueeLin);
            choiceTab = headerView.findViewById(R.id.btn_choice);
            focusTab = headerView.findViewById(R.id.btn_focus);
            askView = headerView.findViewById(R.id.btn_ask);

            marqueeText2 = headerView2.findViewById(R.id.marqueeTv);
            morePromotionIcon2 = headerView2.findViewById(R.id.morePromotion);
            doctorLayout2 = headerView2.findViewById(R.id.doctorLin);
            caseLayout2 = headerView2.findViewById(R.id.caseLin);
            discountLayout2 = headerView2.findViewById(R.id.discountLin);
            brandLayout2 = headerView2.findViewById(R.id.brandLin);
            askLayout2 = headerView2.findViewById(R.id.askLin);
            askIcon2 = headerView.findViewById(R.id.btn_ask);
            scienceLayout2 = headerView2.findViewById(R.id.scienceLin);
            pointsLayout2 = headerView2.findViewById(R.id.points_lin);
            marqueeLayout2 = headerView2.findViewById(R.id.marqueeLin);
            choiceTab2 = headerView2.findViewById(R.id.btn_choice);
            focusTab2 = headerView2.findViewById(R.id.btn_focus);
            bestSubSelectLayout2 = headerView2.findViewById(R.id.bestSubSelectLin);
            askView2 = headerView2.findViewById(R.id.btn_ask);

            // Starts with the "best" tab selected, which matches the initial value of currentTab.
            choiceTab.setSelected(true);
            choiceTab.setOnClickListener(this);
            focusTab.setOnClickListener(this);
            askView.setOnClickListener(this);
            doctorLayout.setOnClickListener(this);
            caseLayout.setOnClickListener(this);
            discountLayout.setOnClickListener(this);
            brandLayout.setOnClickListener(this);
            scienceLayout.setOnClickListener(this);
            askLayout.setOnClickListener(this);
            askIcon.setOnClickListener(this);
            pointsLayout.setOnClickListener(this);
            marqueeLayout.setOnClickListener(this);
            morePromotionIcon.setOnClickListener(this);

            choiceTab2.setOnClickListener(this);
            focusTab2.setOnClickListener(this);
            askView2.setOnClickListener(this);
            doctorLayout2.setOnClickListener(this);
            caseLayout2.setOnClickListener(this);
            discountLayout2.setOnClickListener(this);
            brandLayout2.setOnClickListener(this);
            scienceLayout2.setOnClickListener(this);
            askLayout2.setOnClickListener(this);
            askIcon2.setOnClickListener(this);
            marqueeLayout2.setOnClickListener(this);
            morePromotionIcon2.setOnClickListener(this);

            pointsLayout2.setOnClickListener(this);

            // Binding must happen before the @BindView fields below are used. Without it btnChoice
            // and the other bound views would still be null here.
            ButterKnife.bind(this, rootView);
            btnChoice.setSelected(true);
            btnChoice.setOnClickListener(this);
            btnFocus.setOnClickListener(this);
            homeSign.setOnClickListener(this);
            kf_ig2.setOnClickListener(this);


            subCaseText.setOnClickListener(this);
            subDoctorText.setOnClickListener(this);

            subCase_home.setOnClickListener(this);
            subDoctor_home.setOnClickListener(this);

            // Both banners advance every 4000 ms. A click logs an analytics event with the slide
            // id and opens item.title, which loadCachedData and loadBanners fill from the slide's
            // url, together with its article.
            bannerView = headerView.findViewById(R.id.banner);
            bannerView.setAutoPlayTime(4000);
            bannerView.setOnBannerClickListener(new BannerView2.OnBannerClickListener() {
                @Override
                public void onBannerClick(ArticleItem item) {
                    // Skips items whose title is empty, so slides without a url open nothing and
                    // log nothing.
                    if (item != null && !TextUtils.isEmpty(item.title)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("sideId", "" + item.index);
                        MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_banner), map);
                        UrlRouter.openArticleLink(getActivity(), item.title, item.article);
                    }
                }
            });

            bannerView2 = headerView2.findViewById(R.id.banner);
            bannerView2.setAutoPlayTime(4000);
            bannerView2.setOnBannerClickListener(new BannerView2.OnBannerClickListener() {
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

            // Tapping the no-network panel refreshes the best list, and that refresh calls init()
            // for whichever tab is current.
            noNetLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.refresh();
                }
            });
            // The best list uses MyLinearLayoutManager, while the focus list below uses a plain
            // LinearLayoutManager. reloadCurrentTab and onClick cast both to LinearLayoutManager.
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));


            // Parses the cached app base data with Gson. A null result or a missing colour list
            // leaves tagColors empty.
            String appBaseJson = AppPrefs.getAppBaseCache();
            appData = new Gson().fromJson(appBaseJson, new TypeToken<AppBaseData>(){}.getType());
            if(appData != null && appData.tag_color_list_android != null){
                tagColors.addAll(appData.tag_color_list_android);
            }
            HomeAdapter articleListAdapter = new HomeAdapter(homeFeeds);

            HomeDoctorAdapter doctorListAdapter = new HomeDoctorAdapter(doctorFeeds, tagColors);
            articleAdapter = new LRecyclerViewAdapter(articleListAdapter);
            doctorAdapter = new LRecyclerViewAdapter(doctorListAdapter);

            articleAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            // The same header is added to both best adapters. Only one of them is attached to
            // recyclerView at a time, so the header never has two parents at once.
            articleAdapter.addHeaderView(headerView);
            doctorAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            doctorAdapter.addHeaderView(headerView);
            // Starts on the case adapter, which matches the initial subType of "case".
            recyclerView.setAdapter(articleAdapter);
            recyclerView.setLoadMoreEnabled(true);
            // Pull-to-refresh calls init(), and init loads whatever currentTab and subType select.
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    init();
                }
            });

            // Load-more picks the loader by subType. When offline it only ends the loading
            // indicator, so bestPage is left unchanged.
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (NetworkUtils.isNetworkAvailable()) {
                        if ("case".equals(subType)) {
                            loadBestFeeds(false);
                        } else if ("doctor".equals(subType)) {
                            loadBestDoctors(false);
                        }
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }

            });
            // position is used directly as an index into homeFeeds. An analytics event with the
            // feed id is logged first, then the feed type chooses which screen to open.
            articleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    selectedIndex = position;
                    Intent intent = null;

                    HomeFeed feed = homeFeeds.get(position);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("sideId", "" + feed.id);
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_item), map);

                    intent = new Intent();

                    switch (feed.type) {
                        case "doctor":
                            intent.setClass(getActivity(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", feed.doctor.id);
                            break;
                        case "forum.thread":
                            // Remembers the row and adds one to its view count locally, so the
                            // list shows the new count before the detail screen opens. The
                            // activityName of "HomePage" matches the description that
                            // onUserSelectSuccess checks for returned like, favourite and reply
                            // changes.
                            clickedFeedIndex = position;
                            if (homeFeeds.get(position).thread != null) {
                                homeFeeds.get(position).thread.view_num = homeFeeds.get(position).thread.view_num + 1;
                            }
                            articleAdapter.notifyDataSetChanged();
                            intent.setClass(getActivity(), ForumDetailsActivity.class);
                            intent.putExtra("forumArticle", feed.thread);
                            intent.putExtra("activityName", "HomePage");
                            break;

                        case "hospital":
                            intent.setClass(getActivity(), HospitalActivity.class);
                            intent.putExtra("hospital", feed.hospital);
                            break;
                        case "case":
                            intent.putExtra("case", feed.brace_case);
                            intent.setClass(getActivity(), CasePreView.class);
                            break;
                        case "url":
                            // With a non-empty url it opens the url preview and passes the url
                            // plus the article id as a string. Otherwise it hands the whole
                            // url_article object to the web view and marks it with the "homeFeed"
                            // article type.
                            if (!TextUtils.isEmpty(feed.url)) {
                                intent.setClass(getActivity(), UrlArticlePreView2.class);
                                intent.putExtra("url", feed.url);

                                intent.putExtra("url_id", "" + feed.url_article.id);
                            } else {
                                intent.setClass(getActivity(), WebviewActivity.class);
                                intent.putExtra("url_article", feed.url_article);
                                intent.putExtra("articleType", "homeFeed");
                            }
                            break;
                        // Opens the web view with the promotion's url, image and title as share
                        // extras, and logs an ad-click event with the promotion id.
                        case "promotion":
                            intent.setClass(getActivity(), WebviewActivity.class);
                            PromotionEntity promotion = feed.promotion;
                            intent.putExtra("share_url", promotion.url);
                            intent.putExtra("share_icon", promotion.image);
                            intent.putExtra("share_content", promotion.title);

                            //ad_click
                            HashMap<String, String> adMap = new HashMap<>();
                            adMap.put("ad_id", "" + promotion.id);
                            MobclickAgent.onEvent(getActivity(), getActivity().getResources().getString(R.string.ad_click), adMap);
                            break;
                        // Types other than the handled ones return before startActivity, so
                        // tapping such a row opens nothing.
                        default:
                            return;
                    }
                    startActivity(intent);
                }
            });

            // Handles taps on the doctor list. "brace_case" opens the case preview, "article"
            // opens the web view, and any other type opens nothing.
            doctorAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = null;

                    DoctorFeed feed = doctorFeeds.get(position);
                    intent = new Intent();
                    switch (feed.type) {
                        case "brace_case":
                            intent.putExtra("case", feed.brace_case);
                            intent.setClass(getActivity(), CasePreView.class);
                            break;
                        case "article":
                            DoctorArticle article = feed.article;
                            intent.setClass(getActivity(), WebviewActivity.class);
                            // When share_url is empty it is built from the article id. This
                            // changes the article object held in doctorFeeds, so later taps on the
                            // same row find it already filled.
                            if (TextUtils.isEmpty(article.share_url)) {
                                article.share_url = "http://wx.clinic.example/index.php/Home/Doctor/article?id=" + article.id;
                            }
                            intent.putExtra("doctorArticle", article);
                            break;
                        default:
                            return;
                    }
                    startActivity(intent);
                }
            });

            // Scroll listener of the best list. Only onScrolled does work; the other callbacks
            // only log.
            recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
                @Override
                public void onScrollUp() {
                    Log.d(TAG, "onScrollUp: ");
                }

                @Override
                public void onScrollDown() {
                    Log.d("sdadad ", "da");
                }

                @Override
                public void onScrolled(int distanceX, int distanceY) {
                    Log.e("kaka", "" + distanceY);
                    Log.e("kaka_isPressTab", "" + tabPressed);
                    // After a tab or sub-type tap, the next callback only resets the bars to their
                    // top-of-list state instead of running the effects below.
                    if (!tabPressed) {
                        boolean isDescend = false;

                        // A smaller offset than last time means the list is moving back toward the
                        // top. Equal offsets count as scrolling up.
                        if (bestLastScrollY > distanceY) {
                            //如果上次滑动的距离大于本次滑动的距离，则表示是下拉
                            isDescend = true;
                        }
                        // Effects run only while the best tab is current, and the focus list's
                        // listener applies the same effects for its own tab.
                        if (currentTab.equals("best")) {
                            bestScrollY = distanceY;
                            //记录当前scrollView的位置，恢复时候使用
                            if (bestFadeHeight == 0) {
                                bestFadeHeight = headerView.getHeight() - getResources().getDimensionPixelOffset(R.dimen.home_line);
                            }

                            if (bestTitleThreshold == 0) {
                                bestTitleThreshold = headerView.getHeight() - getResources().getDimensionPixelOffset(R.dimen.home_line);
                            }

                            //设置Head透明度
                            float ratio = distanceY / (float) bestFadeHeight * 255;
                            if (ratio > 255) {
                                ratio = 255;
                            }
                            //设置悬浮标签Tab、搜索栏是否可见
                            searchLin.getBackground().setAlpha((int) ratio);

                            // Once the offset reaches the title threshold, the pinned title tab
                            // replaces the search row, and it swaps back when the offset drops
                            // below it.
                            if (distanceY >= bestTitleThreshold) {
                                titleTab.setVisibility(View.VISIBLE);
                                rlSearch.setVisibility(View.GONE);

                            } else {
                                rlSearch.setVisibility(View.VISIBLE);
                                titleTab.setVisibility(View.GONE);
                            }

                            /**
                             * 对子项二选一按钮进行处理
                             * 在距离顶部 正常到头距离 = 首页子滑动选择高度
                             *           下滑 子滑动选择高度 = 标题区子滑动选择高度
                             * 设置标签吸顶标志位判断
                             */

                            /** 计算一个吸顶标签标准的高度 用于判断是否满足标签吸顶*/
                            int tabSubThreshold = bestFadeHeight - getResources().getDimensionPixelOffset(R.dimen.home_sub_hight);

                            //判断子项二选一悬浮是否满足吸顶条件

                            if (!isDescend) {
                                // On the way up it appears at tabSubThreshold, while on the way
                                // back down it stays until the offset drops below the full header
                                // height. The pinned switch therefore hides at a different point
                                // from where it appeared.
                                if (distanceY >= tabSubThreshold) {
                                    /**在正常上划屏幕过程中，达到标准条目位置后，显示 吸顶标签*/
                                    bestSubSelectLin_home.setVisibility(View.VISIBLE);

                                } else {
                                    bestSubSelectLin_home.setVisibility(View.GONE);

                                }
                            } else {

                                /**在下拉屏幕时，子标签仅在显示悬浮标签时才显示*/
                                if (distanceY < headerView.getHeight()) {
                                    bestSubSelectLin_home.setVisibility(View.GONE);

                                } else {
                                    bestSubSelectLin_home.setVisibility(View.VISIBLE);

                                }

                            }

                            //效果区间为home_head_hight以内
                            int pixels = 0;
                            // pixels is the distance between the offset and the header's height,
                            // and the effects below apply only while it is within home_head_hight.
                            // When scrolling up, tab_ic_size is subtracted: with a header of 1000,
                            // an offset of 700, an icon size of 60 and a band of 250, 300 becomes
                            // 240, so the band is entered earlier.
                            int height = getResources().getDimensionPixelOffset(R.dimen.home_head_hight);
                            pixels = Math.abs(headerView.getHeight() - distanceY);
                            if (!isDescend) {
                                pixels = pixels - getResources().getDimensionPixelOffset(R.dimen.tab_ic_size);
                            }

                            // Text starts fully transparent on every call, so any branch that sets
                            // no alpha leaves the title texts hidden.
                            alphaTv1.setTextColor(alphaTv1.getTextColors().withAlpha(0));
                            alphaTv2.setTextColor(alphaTv1.getTextColors().withAlpha(0));
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeSearchMainLin.getLayoutParams();

                            // Inside the band while scrolling up: the sign-in and support icons
                            // are hidden and the search bar shrinks in step with the scroll
                            // distance.
                            if (pixels <= height && !isDescend) {

                                homeSign.setVisibility(View.INVISIBLE);
                                kf_ig2.setVisibility(View.INVISIBLE);
                                //上划事件
                                if (homeSearchMainLin.getLayoutParams().width == -1) {
                                    // The per-pixel step uses integer division. With
                                    // searchBarWidth 900 and a band height of 300 the step is 3,
                                    // so scrolling from 600 to 620 narrows the bar by 60 px.
                                    params.width = searchBarWidth - (searchBarWidth / height) * (distanceY - bestLastScrollY);
                                    homeSearchMainLin.setLayoutParams(params);
                                } else {
                                    params.width -= (searchBarWidth / height) * (distanceY - bestLastScrollY);
                                    homeSearchMainLin.setLayoutParams(params);
                                }

                                // Text alpha is band height over distance, times 100, capped at
                                // 100. With a band of 200, a distance of 400 gives 50, and a
                                // distance of 100 gives 200, which is capped to 100.
                                float alpha = (float) height / pixels * 100 ;
                                if (alpha > 100) {

                                    alpha = 100;

                                }
                                alphaTv1.setTextColor(alphaTv1.getTextColors().withAlpha((int) alpha));
                                alphaTv2.setTextColor(alphaTv1.getTextColors().withAlpha((int) alpha));

                            } else if (pixels <= height && isDescend) {

                                //下拉事件
                                params.width += searchBarWidth / height * Math.abs(distanceY - bestLastScrollY);
                                // Inside the band while scrolling down: the bar widens by the same
                                // per-pixel step times the absolute distance scrolled, and the
                                // texts get the same alpha formula.
                                homeSearchMainLin.setLayoutParams(params);
                                float alpha = (float) height / pixels * 100 ;
                                if (alpha > 100) {
                                    alpha = 100;
                                }
                                alphaTv1.setTextColor(alphaTv1.getTextColors().withAlpha((int) alpha));
                                alphaTv2.setTextColor(alphaTv1.getTextColors().withAlpha((int) alpha));

                            } else {
                                //全部显示
                                params.width = searchBarWidth;
                                // Outside the band the bar is reset to its full measured width,
                                // the icons return and the title texts are hidden again.
                                homeSign.setVisibility(View.VISIBLE);
                                kf_ig2.setVisibility(View.VISIBLE);
                                homeSearchMainLin.setLayoutParams(params);
                                alphaTv1.setTextColor(alphaTv1.getTextColors().withAlpha(0));
                                alphaTv2.setTextColor(alphaTv1.getTextColors().withAlpha(0));

                            }
                            // Stored after the effects, so the next call compares against this
                            // offset.
                            bestLastScrollY = distanceY;

                        }
                    } else {
                        //点击tab时，恢复搜索栏、子项按钮显示安状态
                        searchLin.getBackground().setAlpha(0);
                        // Top-of-list state after a tab press: clear search background, search row
                        // shown, and title tab and pinned switch hidden.
                        titleTab.setVisibility(View.GONE);
                        rlSearch.setVisibility(View.VISIBLE);
                        bestSubSelectLin_home.setVisibility(View.GONE);
                    }

                    // Cleared on every callback, so a tab press suppresses exactly one round of
                    // scroll effects.
                    tabPressed = false;
                }

                @Override
                public void onScrollStateChanged(int state) {
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

            //关注用户
            User user = AppPrefs.getLoginUser();
            // A stored login user with at least one follow makes the focus tab load followed
            // content as well as suggested users.
            if (user != null && user.follow_count > 0) {
                hasFollow = true;
            }

            // The adapter gets hasFollow at creation, and reloadCurrentTab later updates it
            // through setShowFocus.
            HomeFocusAdapter2 focusListAdapter = new HomeFocusAdapter2(focusFeeds, focusUsers, getContext(), hasFollow);
            focusAdapter = new LRecyclerViewAdapter(focusListAdapter);

            recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
            focusAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            focusAdapter.addHeaderView(headerView2);
            recyclerView2.setAdapter(focusAdapter);
            recyclerView2.setLoadMoreEnabled(true);
            // The focus list's pull-to-refresh also calls init(), which loads the follow users
            // while the focus tab is current.
            recyclerView2.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    init();
                }
            });

            // Load-more reloads the suggested users, and then, when the user follows anyone, calls
            // loadFocusPage(false), which moves focusPage forward.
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

            // A tap on a video in the focus list opens the player activity with the video's url.
            focusListAdapter.setVideoClickListener(new HomeFocusAdapter2.VideoClickListener() {
                @Override
                public void onVideoClick(VideoInfo videoInfo) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CommonPalyer.class);
                    intent.putExtra("paly_url", videoInfo.video_url);
                    startActivity(intent);
                }
            });

            // Scroll listener of the focus list. It applies the same fade, title swap and
            // search-bar resize as the best listener, but it has no pinned sub-switch logic.
            recyclerView2.setLScrollListener(new LRecyclerView.LScrollListener() {
                @Override
                public void onScrollUp() {
                    Log.d(TAG, "onScrollUp: ");
                }

                @Override
                public void onScrollDown() {
                    Log.d("sdadad ", "da");
                }

                @Override
                public void onScrolled(int distanceX, int distanceY) {
                    Log.e("kaka2", "" + distanceY);
                    Log.e("kaka2_isPressTab", "" + tabPressed);
                    if (!tabPressed) {
                        boolean isDescend = false;

                        if (focusLastScrollY > distanceY) {
                            //如果上次滑动的距离大于本次滑动的距离，则表示是下拉
                            isDescend = true;
                        }

                        // Runs only while the focus tab is current, and it uses the focus fields
                        // so both lists keep their own offsets and thresholds.
                        if (currentTab.equals("focus")) {
                            focusScrollY = distanceY;
                            //记录当前scrollView的位置，恢复时候使用
                            if (focusFadeHeight == 0) {
                                focusFadeHeight = headerView2.getHeight() - getResources().getDimensionPixelOffset(R.dimen.home_line);
                            }

                            if (focusTitleThreshold == 0) {
                                focusTitleThreshold = headerView2.getHeight() - getResources().getDimensionPixelOffset(R.dimen.home_line);
                            }

                            //设置Head透明度
                            float ratio = distanceY / (float) focusFadeHeight * 255;
                            if (ratio > 255) {
                                ratio = 255;
                            }
                            //设置悬浮标签Tab、搜索栏是否可见
                            searchLin.getBackground().setAlpha((int) ratio);

                            if (distanceY >= focusTitleThreshold) {
                                titleTab.setVisibility(View.VISIBLE);
                                rlSearch.setVisibility(View.GONE);

                            } else {
                                rlSearch.setVisibility(View.VISIBLE);
                                titleTab.setVisibility(View.GONE);
                            }

                            //效果区间为home_head_hight以内
                            int pixels = 0;
                            int height = getResources().getDimensionPixelOffset(R.dimen.home_head_hight);
                            pixels = Math.abs(headerView.getHeight() - distanceY);

                            alphaTv1.setTextColor(alphaTv1.getTextColors().withAlpha(0));
                            alphaTv2.setTextColor(alphaTv1.getTextColors().withAlpha(0));
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeSearchMainLin.getLayoutParams();

                            // pixels > 0 sends the exact header-edge offset to the reset branch.
                            // The step below uses the absolute delta in both branches.
                            if (pixels <= height && pixels > 0 && !isDescend) {

                                homeSign.setVisibility(View.INVISIBLE);
                                kf_ig2.setVisibility(View.INVISIBLE);

                                //上划事件
                                if (homeSearchMainLin.getLayoutParams().width == -1) {
                                    params.width = searchBarWidth - (searchBarWidth / height) * Math.abs((distanceY - focusLastScrollY));
                                    homeSearchMainLin.setLayoutParams(params);
                                } else {
                                    params.width -= (searchBarWidth / height) * Math.abs((distanceY - focusLastScrollY));
                                    homeSearchMainLin.setLayoutParams(params);
                                }
                                float alpha = (float) height / pixels * 100 ;
                                if (alpha > 100) {
                                    alpha = 100;
                                }
                                alphaTv1.setTextColor(alphaTv1.getTextColors().withAlpha((int) alpha));
                                alphaTv2.setTextColor(alphaTv1.getTextColors().withAlpha((int) alpha));

                            } else if (pixels > 0 && pixels <= height && isDescend) {
                                //下拉事件
                                params.width += searchBarWidth / height * Math.abs((distanceY - focusLastScrollY));
                                homeSearchMainLin.setLayoutParams(params);
                                float alpha = (float) height / pixels * 100 ;
                                if (alpha > 100) {
                                    alpha = 100;
                                }
                                alphaTv1.setTextColor(alphaTv1.getTextColors().withAlpha((int) alpha));
                                alphaTv2.setTextColor(alphaTv1.getTextColors().withAlpha((int) alpha));

                            } else {
                                //全部显示
                                params.width = searchBarWidth;
                                homeSign.setVisibility(View.VISIBLE);
                                kf_ig2.setVisibility(View.VISIBLE);
                                homeSearchMainLin.setLayoutParams(params);
                                alphaTv1.setTextColor(alphaTv1.getTextColors().withAlpha(0));
                                alphaTv2.setTextColor(alphaTv1.getTextColors().withAlpha(0));

                            }
                            focusLastScrollY = distanceY;

                        }
                    } else {
                        //恢复原状态
                        //点击tab时，恢复搜索栏、子项按钮显示安状态
                        searchLin.getBackground().setAlpha(0);
                        // Restores the top-of-list search state after a tab press. No pinned
                        // switch is touched, because the focus tab hides it in onClick.
                        titleTab.setVisibility(View.GONE);
                        rlSearch.setVisibility(View.VISIBLE);
                    }
                    tabPressed = false;
                }

                @Override
                public void onScrollStateChanged(int state) {
                }
            });

            // The focus list's footer uses the bg colour for its last slot, where the best list
            // uses white.
            recyclerView2.setFooterViewColor(R.color.main, R.color.main, R.color.bg);

            // This first refresh runs only during the one-time setup. Through its listener it
            // calls init(), which loads network data for the starting tab.
            recyclerView.refresh();

            // Each marquee text carries its current PromotionEntity as its tag, set by whichever
            // code last changed the text. The promotion type chooses the destination screen and
            // the id extra it needs.
            marqueeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_promotion));
                    PromotionEntity promotion = (PromotionEntity) view.getTag();
                    if (promotion != null) {
                        String promotType = promotion.type;
                        Intent intent = new Intent();
                        if ("url".equals(promotType)) {
                            intent.setClass(getContext(), WebviewActivity.class);
                            intent.putExtra("share_url", promotion.url);

                        } else if ("doctor".equals(promotType)) {
                            intent.setClass(getContext(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", promotion.object_id);

                        } else if ("hospital".equals(promotType)) {
                            intent.setClass(getContext(), HospitalActivity.class);
                            intent.putExtra("hospital_id", "" + promotion.object_id);

                        } else if ("thread".equals(promotType)) {
                            intent.setClass(getContext(), ForumDetailsActivity.class);
                            intent.putExtra("thread_id", "" + promotion.object_id);
                            intent.putExtra("activityName", "talk");

                        }
                        startActivity(intent);
                    }
                }
            });
        }

        // Runs on every view creation, so cached banners, feeds, promotions and follow users
        // appear before any network response arrives.
        loadCachedData();

        slideTask = new TimerTask() {
            @Override
            public void run() {
                messageHandler.sendEmptyMessage(0);
            }
        };
        // The first tick comes after 1 s and then every 4 s. The task only posts to
        // messageHandler, which runs the marquee animations.
        slideTimer.schedule(slideTask, 1000, 4000);   //每隔4000ms广播一次，handler收到广播后更新TextView内容

        // Binding again on each view creation gives the Unbinder that onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        // Set here because the fragment is attached by now. Load callbacks test this field before
        // they touch views.
        attachedContext = getContext();

        /*检查签到状态*/
        String currentTime = DateUtils.getCurrentCompactDate();
        // The sign-in icon animates until today's compact date matches the stored sign date.
        // onIsSignToday later changes this through events.
        if (AppPrefs.getSignDate().equals(currentTime)) {
            AnimationDrawable animationDrawable = (AnimationDrawable) signIg.getBackground();
            animationDrawable.stop();
        } else {
            AnimationDrawable animationDrawable = (AnimationDrawable) signIg.getBackground();
            animationDrawable.start();

        }

        // A zero result leaves the spacer at its layout height.
        statusBarHeight = getStatusBarHeight();

        if (statusBarHeight != 0) {
            homeStatus.getLayoutParams().height = statusBarHeight;
        }

        homeSearchMainLin.setOnClickListener(this);
        search_ig.setOnClickListener(this);
        kf_ig.setOnClickListener(this);

        return rootView;
    }


    /**
     * Measures the search bar 300 ms after resume so that layout has run. It is measured only
     * once, while searchBarWidth is still -1, and a dimension resource is used when the view is
     * gone.
     */
    @Override
    public void onResume() {
        super.onResume();
        homeSearchMainLin.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (searchBarWidth == -1) {
                    if (homeSearchMainLin != null) {
                        searchBarWidth = homeSearchMainLin.getMeasuredWidth();
                    } else {
                        searchBarWidth = getResources().getDimensionPixelOffset(R.dimen.alivc_dialog_netchange_width);
                    }

                }
            }
        }, 300);
    }

    /**
     * Fills banners, best feeds, promotions and focus content from the JSON strings in AppPrefs.
     * Each section runs on its own, and a null or empty string leaves that section's list as it
     * was.
     */
    private void loadCachedData() {
        /*加载缓存数据*/

        //加载缓存数据：banner
        String bannerJson = AppPrefs.getHomeBannerCache();
        // The TypeToken keeps the element type for Gson, and a null JSON string makes fromJson
        // return null, which the check below skips.
        List<Slide> slides = new Gson().fromJson(bannerJson, new TypeToken<List<Slide>>() {
        }.getType());
        if (slides != null) {
            bannerItems.clear();
            ArticleItem item;
            for (Slide slide : slides) {
                item = new ArticleItem();
                // Slide fields are copied as the banner code expects them: the slide url goes into
                // item.title, which the click handler checks and opens, and the slide title goes
                // into item.link.
                item.index = slide.id;
                item.subtitle = slide.cover;
                item.link = slide.title;
                item.title = slide.url;
                item.article = slide.url_article;
                bannerItems.add(item);
            }
            bannerView.setBanners(bannerItems);
            bannerView2.setBanners(bannerItems);
        }

        //加载缓存数据：最近
        String feedJson = AppPrefs.getHomeArticleCache();
        // Cached first page of case feeds. refreshComplete ends any running indicator before the
        // redraw.
        if (!TextUtils.isEmpty(feedJson)) {
            List<HomeFeed> feeds = new Gson().fromJson(feedJson, new TypeToken<List<HomeFeed>>() {
            }.getType());
            if (feeds != null) {
                homeFeeds.clear();
                homeFeeds.addAll(feeds);
                if( recyclerView != null) {
                    recyclerView.refreshComplete(1);
                }
                articleAdapter.notifyDataSetChanged();
            }
        }

        //加载缓存数据：广告
        String promotionJson = AppPrefs.getHomePromotion();
        // Cached promotions set only the first header's marquee text and tag, and marqueeText2
        // keeps its text until the network load.
        if (!TextUtils.isEmpty(promotionJson)) {
            List<PromotionEntity> proms = new Gson().fromJson(promotionJson, new TypeToken<List<PromotionEntity>>() {
            }.getType());
            if (proms != null) {
                promotions.clear();
                promotions.addAll(proms);
                promotionCount = promotions.size();
                // loadPromotions writes this cache only inside its non-empty branch, so a cache
                // written there always has an entry at index 0.
                marqueeText.setText(promotions.get(0).title);
                marqueeText.setTag(promotions.get(0));
            }
        }

        //加载缓存数据：关注用户
        String focusUserJson = AppPrefs.getHomeFocusPer();
        // Cached suggested users are always restored. Cached followed content is restored only
        // when the user follows someone and a login user is stored.
        if(!TextUtils.isEmpty(focusUserJson)){
            List<User> uList = new Gson().fromJson(focusUserJson, new TypeToken<List<User>>(){}.getType());
            if(uList != null){
                focusUsers.clear();
                focusUsers.addAll(uList);

                User user = AppPrefs.getLoginUser();
                if(hasFollow && user != null){
                    String focusJson = AppPrefs.getHomeFocusContent();
                    if (!TextUtils.isEmpty(focusJson)) {
                        List<HomeFocus> feeds = new Gson().fromJson(focusJson, new TypeToken<List<HomeFocus>>() {
                        }.getType());
                        if (feeds != null) {
                            focusFeeds.clear();
                            focusFeeds.addAll(feeds);
                            if (recyclerView2 != null) {
                                recyclerView2.refreshComplete(1);
                            }
                            focusAdapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    if (recyclerView2 != null) {
                        recyclerView2.refreshComplete(1);
                    }
                    focusAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Slides the first marquee text up 100 px over 500 ms. When that ends it slides in from 100 px
     * below and swaps in the next promotion title and tag.
     */
    private void animatePromotionHeader1() {
        ObjectAnimator transYAnimator = ObjectAnimator.ofFloat(marqueeText, "translationY", 0, -100);
        AnimatorSet animSetXY1 = new AnimatorSet();
        animSetXY1.play(transYAnimator);
        animSetXY1.setDuration(500);
        animSetXY1.start();

        animSetXY1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator trans2 = ObjectAnimator.ofFloat(marqueeText, "translationY", 100, 0);
                trans2.setDuration(500);
                trans2.start();

                // An index past the end throws, and the catch starts over at entry 0. With 3
                // promotions the shown entries run 1, 2, 0, 1, 2, 0: at 3 the get fails and 0 is
                // shown, then 0 is not above 3, so the index becomes 1.
                try {
                    marqueeText.setText(promotions.get(promotionIndex).title);
                    marqueeText.setTag(promotions.get(promotionIndex));
                } catch (Exception e) {
                    promotionIndex = 0;
                    marqueeText.setText(promotions.get(promotionIndex).title);
                    marqueeText.setTag(promotions.get(promotionIndex));
                }

                // promotionIndex is shared by this marquee animation and flipViews, and every
                // finished animation moves it on by one.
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
    }

    /**
     * Same slide-out and slide-in for the second header's marquee, but it uses its own
     * promotionIndex2. It therefore stays in its own cycle even when flipViews moves
     * promotionIndex.
     */
    private void animatePromotionHeader2() {
        ObjectAnimator transYAnimator = ObjectAnimator.ofFloat(marqueeText2, "translationY", 0, -100);
        AnimatorSet animSetXY1 = new AnimatorSet();
        animSetXY1.play(transYAnimator);
        animSetXY1.setDuration(500);
        animSetXY1.start();

        animSetXY1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator trans2 = ObjectAnimator.ofFloat(marqueeText2, "translationY", 100, 0);
                trans2.setDuration(500);
                trans2.start();

                try {
                    marqueeText2.setText(promotions.get(promotionIndex2).title);
                    marqueeText2.setTag(promotions.get(promotionIndex2));
                } catch (Exception e) {
                    promotionIndex2 = 0;
                    marqueeText2.setText(promotions.get(promotionIndex2).title);
                    marqueeText2.setTag(promotions.get(promotionIndex2));
                }

                if (promotionIndex2 > promotionCount) {
                    promotionIndex2 = 0;
                } else {
                    promotionIndex2 = promotionIndex2 + 1;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }


        });
    }

    /**
     * Shows the list for currentTab, scrolls it back to the top and refreshes it, which runs
     * init(). tabPressed makes the scroll callbacks from this jump only reset the bars.
     */
    public void reloadCurrentTab() {
        tabPressed = true;
        if ("best".equals(currentTab)) {
            // Ends any refresh indicator still running on the list being hidden.
            recyclerView2.refreshComplete(1);
            recyclerView2.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            // Scrolls back by the stored offset, then jumps to row 0 with zero offset, so the list
            // starts from its header whatever position it had.
            recyclerView.scrollBy(0, -bestScrollY);
            recyclerView.scrollToPosition(0);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            recyclerView.refresh();
        } else {
            recyclerView.refreshComplete(1);
            recyclerView2.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);

            /*关注标签初始化*/
            bestSubSelectLin_home.setVisibility(View.GONE);

            // Follow state is read again on each switch to the focus tab, so follows made
            // elsewhere take effect. The adapter is updated through setShowFocus.
            User user = AppPrefs.getLoginUser();
            if (user != null && user.follow_count > 0) {
                hasFollow = true;
                ((HomeFocusAdapter2) focusAdapter.getInnerAdapter()).setShowFocus(true);

            } else {
                hasFollow = false;
                ((HomeFocusAdapter2) focusAdapter.getInnerAdapter()).setShowFocus(false);
            }
            btnFocus.setSelected(true);

            //二Tab
            focusTab2.setSelected(true);

            btnChoice.setOnClickListener(this);
            btnFocus.setOnClickListener(this);

            recyclerView2.scrollBy(0, -focusScrollY);
            recyclerView2.scrollToPosition(0);
            ((LinearLayoutManager) recyclerView2.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            recyclerView2.refresh();
        }

    }

    /**
     * A refresh resets focusPage to 1 and turns load-more back on, while load-more moves to the
     * next page before requesting. onSuccess only changes focusFeeds, and the redraw is left to
     * onComplete.
     */
    private void loadFocusPage(final boolean isRefresh) {
        if (isRefresh) {
            recyclerView2.setLoadMoreEnabled(true);
            focusPage = 1;
        } else {
            focusPage++;
        }
        YataoApiClient.getInstance().getHomeFocus(focusPage, PAGE_SIZE, new HttpSubscriber<List<HomeFocus>>() {
            @Override
            protected void onFailure(String msg) {
                if (recyclerView2 != null) {
                    recyclerView2.refreshComplete(1);
                }
                focusAdapter.notifyDataSetChanged();
                // A failed load-more keeps the rows already shown.
                if (isRefresh) {
                    // A failed refresh hides the list and shows the no-network panel.
                    recyclerView2.setVisibility(View.GONE);
                    noNetLin.setVisibility(View.VISIBLE);
                } else {
                    // Undoes the page increment, so the next load-more asks for the same page
                    // again.
                    focusPage--;
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<HomeFocus> result, String msg) {
                // Only a refresh replaces the list, and load-more pages are appended after the
                // rows already there.
                if (isRefresh) {
                    focusFeeds.clear();
                }
                noNetLin.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.VISIBLE);
                // A short page means the end was reached. For example, 7 rows when 10 were asked
                // for turns load-more off until the next refresh.
                if(result.size() < PAGE_SIZE){
                    recyclerView2.setLoadMoreEnabled(false);
                }

                focusFeeds.addAll(result);

                /*缓存*/
                if (isRefresh) {
                    // Only page one is cached, so loadCachedData restores exactly the first page.
                    AppPrefs.setHomeFocusContent(new Gson().toJson(result));
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (recyclerView2 != null) {
                    recyclerView2.refreshComplete(1);
                }
                focusAdapter.notifyDataSetChanged();
                if (isRefresh) {
                    recyclerView2.setVisibility(View.GONE);
                    noNetLin.setVisibility(View.VISIBLE);
                } else {
                    focusPage--;
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {

            }

            // Ends the indicator and redraws whatever focusFeeds holds now.
            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView2.refreshComplete(1);
                focusAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载热门关注
     *
     * @param isRefresh
     */
    private void loadFollowUsers(final boolean isRefresh) {
        // Fetches the suggested users. When the user follows someone, it then chains to
        // loadFocusPage with the same isRefresh flag, and otherwise it ends the indicator itself.
        YataoApiClient.getInstance().getOnlineUsers(new HttpSubscriber<List<User>>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
                if (recyclerView2 != null) {
                    recyclerView2.refreshComplete(1);
                }
                focusAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(List<User> result, String msg) {
                // The result is dropped when the user has left the focus tab, so the lists of the
                // other tab are not touched.
                if ("focus".equals(currentTab)) {
                    focusUsers.clear();
                    if (result != null) {
                        if (recyclerView2 != null) {
                            focusUsers.addAll(result);
                            User user = AppPrefs.getLoginUser();
                            // Followed content is requested only for a logged-in user who follows
                            // someone. Otherwise the list shows suggested users alone.
                            if (hasFollow && user != null) {
                                loadFocusPage(isRefresh);
                            } else {
                                recyclerView2.refreshComplete(1);
                                focusAdapter.notifyDataSetChanged();
                            }
                        }
                        /*缓存*/

                        AppPrefs.setHomeFocusPer(new Gson().toJson(result));
                    }

                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                if (recyclerView2 != null) {
                    recyclerView2.refreshComplete(1);
                }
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
     * 营销滚动头部
     */
    public void checkMarquee() {

        // Reflection is set up lazily on the first call. If it fails, every later call tries
        // again.
        if (marqueeStatusField == null) {
            initMarqueeReflection();
        }

        // The status field can still be null when reflection failed or the marquee object does not
        // exist yet. Then this call does nothing.
        if (marqueeStatusField == null) {
            Log.d(TAG, "fieldStatus == null");
            return;
        }


        byte mStatus = -1;

        try {
            // Reads the private byte through reflection and unboxes it. Any access error leaves
            // mStatus at -1, which never equals 0.
            mStatus = (Byte) marqueeStatusField.get(marqueeObject);


        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }

        // Only a status of 0 flips the marquee to the next promotion.
        if (mStatus == (byte) 0) {
            Log.d(TAG, "mStatus = " + mStatus + "现在到" + promotionIndex);
            flipViews(marqueeLayout, marqueeLayout, 2000);

        }
    }

    /**
     * 使用反射初始化营销滚动头部
     */
    private void initMarqueeReflection() {


        //反射
        Class mmarqueeText = marqueeText.getClass();
        Class mParent = null;

        // Goes up at most two levels to reach TextView. getDeclaredField only finds fields
        // declared by that exact class, and a deeper subclass makes the lookup below fail.
        if (mmarqueeText != TextView.class) {

            mParent = mmarqueeText.getSuperclass();
        } else {
            mParent = mmarqueeText;
        }

        if (mParent != TextView.class) {
            mParent = mParent.getSuperclass();
        }
        Field marqueeField = null;
        try {
            marqueeField = mParent.getDeclaredField("mMarquee");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (marqueeField == null) {
            return;
        }
        // Needed to read a private field from outside its class.
        marqueeField.setAccessible(true);


        try {
            marqueeObject = marqueeField.get(marqueeText);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // A null marquee means the text is not scrolling yet, so the view is flipped right away.
        // marqueeStatusField stays null, and the next checkMarquee tries again.
        if (marqueeObject == null) {
            flipViews(marqueeLayout, marqueeLayout, 2000);
        } else {
            Class Marquee = marqueeObject.getClass();
            try {
                marqueeStatusField = Marquee.getDeclaredField("mStatus");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            if (marqueeStatusField == null) {
                return;
            }

            marqueeStatusField.setAccessible(true);
        }
    }

    /**
     * 加载广告
     */
    private void loadPromotions() {
        // Requests page 1 with up to 30 promotions. Failures only show a toast, and the marquee
        // keeps its current titles.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("area", "");
        queryMap.put("page", "1");
        queryMap.put("size", "30");
        YataoApiClient.getInstance().getPromotionsByMap(queryMap, new HttpSubscriber<List<PromotionEntity>>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<PromotionEntity> result, String msg) {
                promotions.clear();
                // promotions was just cleared, so its size check is always false here. The block
                // runs only when result holds at least one item, and only then are both marquees
                // set and the cache written.
                if (result != null && result.size() != 0 || promotions.size() != 0) {
                    promotions.addAll(result);
                    promotionCount = promotions.size();

                    marqueeText.setText(promotions.get(0).title);
                    marqueeText.setTag(promotions.get(0));

                    marqueeText2.setText(promotions.get(0).title);
                    marqueeText2.setTag(promotions.get(0));

                    AppPrefs.setHomePromotion(new Gson().toJson(result));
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
     * 加载轮播图
     */
    private void loadBanners() {
        // Requests up to 100 "home" slides. On success both banners get the same list, and the raw
        // result is cached for loadCachedData.
        YataoApiClient.getInstance().getSlides(1, 100, "home", new HttpSubscriber<List<Slide>>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<Slide> result, String msg) {
                ArticleItem item;
                bannerItems.clear();
                if (result != null) {
                    for (Slide slide : result) {
                        item = new ArticleItem();
                        item.index = slide.id;
                        item.subtitle = slide.cover;
                        item.link = slide.title;
                        item.title = slide.url;
                        item.article = slide.url_article;
                        bannerItems.add(item);
                    }
                    bannerView.setBanners(bannerItems);

                    bannerView2.setBanners(bannerItems);

                    // An empty result hides both banners instead of showing an empty banner area.
                    if (bannerItems.size() == 0) {
                        bannerView.setVisibility(View.GONE);
                        bannerView2.setVisibility(View.GONE);
                    } else {
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView2.setVisibility(View.VISIBLE);

                    }
                    /*缓存*/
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

    /*********************************************************************************************
     * Init
     **********************************************************************************************/

    @Override
    protected void init() {
        // Called from pull-to-refresh on either list. It reloads banners and promotions, then the
        // first page of whatever the current tab and sub-type select.
        Log.d(TAG, "initLoad");
        loadBanners();
        loadPromotions();

        if (currentTab.equals("best")) {
            //加载最近
            if ("case".equals(subType)) {
                loadBestFeeds(true);
            } else if ("doctor".equals(subType)) {
                loadBestDoctors(true);
            }
        } else {
            //加载关注用户
            loadFollowUsers(true);
        }

    }

    /**
     * Loads case feeds into homeFeeds, using the same page rules as loadFocusPage. onComplete
     * redraws the list only while the fragment is still attached.
     */
    private void loadBestFeeds(final boolean isRefresh) {
        if (isRefresh) {
            recyclerView.setLoadMoreEnabled(true);
            bestPage = 1;
        } else {
            bestPage++;
        }

        YataoApiClient.getInstance().getFollowFeeds(bestPage, PAGE_SIZE, new HttpSubscriber<List<HomeFeed>>() {
            @Override
            protected void onFailure(String msg) {
                // A failed load-more keeps the rows already shown.
                if (!isRefresh) {
                    bestPage--;
                } else if(attachedContext != null) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<HomeFeed> result, String msg) {
                /*检查当前Tab*/
                if ("best".equals(currentTab)) {
                    // The response is dropped after a switch to the focus tab. That keeps a late
                    // best-tab reply from clearing or filling homeFeeds.
                    if (isRefresh) {
                        homeFeeds.clear();
                    }

                    // On load-more the list stays visible even when the new page is empty, because
                    // homeFeeds still holds earlier rows.
                    if (result != null && result.size() != 0 || homeFeeds.size() != 0) {
                        if(getContext() != null) {
                            noNetLin.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        // A missing or short page turns load-more off. For example, 4 rows when 10
                        // were asked for means no next page.
                        if(result == null || result.size() < PAGE_SIZE){
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        if (result != null) {
                            homeFeeds.addAll(result);
                        }
                        /*缓存*/
                        if (isRefresh) {
                            // Only the first page is cached, matching what loadCachedData restores
                            // into homeFeeds.
                            AppPrefs.setHomeArticleCache(new Gson().toJson(result));
                        }

                    } else {
                        // A refresh that returns nothing shows the no-network panel in place of an
                        // empty list.
                        if (attachedContext != null) {

                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                // The page number is rolled back before the attachment check, so it is restored
                // even when the views are gone.
                if (!isRefresh) {
                    bestPage--;
                }
                if(getContext() != null) {
                    if (recyclerView != null) {
                        recyclerView.refreshComplete(1);
                    }
                    articleAdapter.notifyDataSetChanged();
                    if (isRefresh) {
                        recyclerView.setVisibility(View.GONE);
                        noNetLin.setVisibility(View.VISIBLE);
                    }
                }
                showToast(R.string.request_error);

            }

            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                if(getContext() != null) {
                    recyclerView.refreshComplete(1);
                    articleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same flow as loadBestFeeds, but for doctor feeds in doctorFeeds, and nothing is cached. Both
     * share bestPage, so the caller's subType decides which list a page counts toward.
     */
    private void loadBestDoctors(final boolean isRefresh) {
        if (isRefresh) {
            recyclerView.setLoadMoreEnabled(true);
            bestPage = 1;
        } else {
            bestPage++;
        }

        YataoApiClient.getInstance().getDoctorFeeds(bestPage, PAGE_SIZE, new HttpSubscriber<List<DoctorFeed>>() {
            @Override
            protected void onFailure(String msg) {
                // A failed load-more keeps the rows already shown.
                if (!isRefresh) {
                    bestPage--;
                } else if(attachedContext != null) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<DoctorFeed> result, String msg) {
                /*检查当前Tab*/
                if ("best".equals(currentTab)) {
                    if (isRefresh) {
                        doctorFeeds.clear();
                    }

                    // On load-more, earlier doctor rows keep the list visible even when the new
                    // page is empty.
                    if (result != null && result.size() != 0 || doctorFeeds.size() != 0) {
                        if(getContext() != null) {
                            noNetLin.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        if(result == null || result.size() < PAGE_SIZE){
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        if (result != null) {
                            doctorFeeds.addAll(result);
                        }

                    } else {
                        if (attachedContext != null) {
                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!isRefresh) {
                    bestPage--;
                }
                if(getContext() != null) {
                    if (recyclerView != null) {
                        recyclerView.refreshComplete(1);
                    }
                    doctorAdapter.notifyDataSetChanged();
                    if (isRefresh) {
                        recyclerView.setVisibility(View.GONE);
                        noNetLin.setVisibility(View.VISIBLE);
                    }
                }
                showToast(R.string.request_error);

            }

            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            public void onComplete() {
                super.onComplete();
                if(getContext() != null) {
                    recyclerView.refreshComplete(1);
                    doctorAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /*********************************************************************************************
     * Lifecycle
     **********************************************************************************************/

    /*开始播放Banner自动轮播*/
    @Override
    public void onStart() {
        // Autoplay needs at least two slides. The isRegistered check keeps repeated onStart calls
        // from registering twice with EventBus.
        super.onStart();
        if (bannerItems.size() > 1) {
            bannerView.startAutoPlay();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /*停止Banner自动轮播*/
    @Override
    public void onStop() {
        super.onStop();
        // Stops banner autoplay while the fragment is not visible, and onStart starts it again.
        bannerView.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        // Cancels the whole timer and unregisters from EventBus, so no marquee ticks or events
        // reach the fragment after it is destroyed.
        super.onDestroy();
        attachedContext = null;
        slideTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both header copies and the pinned bar reuse the same view ids, so each case here handles the
     * matching control in every copy.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        String appBaseJson = "";

        switch (v.getId()) {


            case R.id.rl_search:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_search));
                intent = new Intent(getActivity(), HomeSearchActivity.class);
                intent.putExtra("type", "all");
                startActivity(intent);
                break;

            case R.id.kf_ig:
            case R.id.kf_ig2:
                // ImFlags.flag gates the support chat. When it is false a toast is shown, and
                // users with no stored login are sent to the login screen.
                if (ImFlags.flag) {
                    startImChat();
                } else {
                    showToast("im登录失败，请先登录账号");
                    if (AppPrefs.getLoginUser() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                break;
            case R.id.btn_ask:
            case R.id.askLin:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_consult));
                startActivity(new Intent(getActivity(), ConsultSearchActivity.class));
                break;

            case R.id.scienceLin:
                /*点击科普按钮*/
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_popular_science));
                // Reads the cached app base data again at click time. A popular_science_state of 1
                // opens the science screen, and null data does nothing.
                appBaseJson = AppPrefs.getAppBaseCache();
                AppBaseData appData = new Gson().fromJson(appBaseJson, new TypeToken<AppBaseData>() {
                }.getType());
                if (appData != null) {
                    if (appData.popular_science_state == 1) {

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

                SignInDialog signInDialog = new SignInDialog(getContext());

                signInDialog.show();
                break;

            // Selects "best" on both the header tab and the pinned tab, then reloadCurrentTab
            // shows and refreshes the best list.
            case R.id.btn_choice:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_tab_recommend));
                choiceTab.setSelected(true);
                focusTab.setSelected(false);
                //二tab
                btnChoice.setSelected(true);
                btnFocus.setSelected(false);
                currentTab = "best";
                reloadCurrentTab();
                break;

            case R.id.btn_focus:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_tab_follow));
                choiceTab.setSelected(false);
                focusTab.setSelected(true);

                //二Tab
                btnChoice.setSelected(false);
                btnFocus.setSelected(true);
                currentTab = "focus";

                //二Tab重置删除二选一
                bestSubSelectLayout2.setVisibility(View.GONE);
                // The pinned case/doctor switch belongs to the best list, so it is hidden before
                // switching to focus.
                bestSubSelectLin_home.setVisibility(View.GONE);

                reloadCurrentTab();
                break;

            //二选一控制是否显示 患者分享 / 医师文章滑动条
            case R.id.subCase:

                // The selected option gets a white background with dark text and the other a grey
                // background with light text, on both the header and pinned copies.
                subCaseText.setBackgroundColor(Color.parseColor("#ffffff"));
                subDoctorText.setBackgroundColor(Color.parseColor("#f5f8f9"));
                subCaseText.setTextColor(Color.parseColor("#333333"));
                subDoctorText.setTextColor(Color.parseColor("#999999"));

                subCase_home.setBackgroundColor(Color.parseColor("#ffffff"));
                subDoctor_home.setBackgroundColor(Color.parseColor("#f5f8f9"));
                subCase_home.setTextColor(Color.parseColor("#333333"));
                subDoctor_home.setTextColor(Color.parseColor("#999999"));

                // Sets the kind that init and load-more use. tabPressed makes the scroll callback
                // caused by the jump below only reset the bars.
                subType = "case";
                tabPressed = true;

                // Returns to the top and restores the full search bar and icons, since the scroll
                // effects are skipped for this jump.
                recyclerView.scrollToPosition(0);
                recyclerView.scrollBy(0, -bestScrollY);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeSearchMainLin.getLayoutParams();
                params.width = searchBarWidth;
                homeSign.setVisibility(View.VISIBLE);
                kf_ig2.setVisibility(View.VISIBLE);
                homeSearchMainLin.setLayoutParams(params);
                // Attaching the case adapter and refreshing makes init() load case feeds from page
                // 1.
                recyclerView.setAdapter(articleAdapter);
                recyclerView.refresh();
                break;

            case R.id.subDoctor:
                subDoctorText.setBackgroundColor(Color.parseColor("#ffffff"));
                subCaseText.setBackgroundColor(Color.parseColor("#f5f8f9"));
                subDoctorText.setTextColor(Color.parseColor("#333333"));
                subCaseText.setTextColor(Color.parseColor("#999999"));

                subDoctor_home.setBackgroundColor(Color.parseColor("#ffffff"));
                subCase_home.setBackgroundColor(Color.parseColor("#f5f8f9"));
                subDoctor_home.setTextColor(Color.parseColor("#333333"));
                subCase_home.setTextColor(Color.parseColor("#999999"));

                // Same as the case branch, but it attaches the doctor adapter, so the refresh
                // loads doctor feeds from page 1.
                subType = "doctor";

                tabPressed = true;

                recyclerView.scrollBy(0, -bestScrollY);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) homeSearchMainLin.getLayoutParams();
                params1.width = searchBarWidth;
                homeSign.setVisibility(View.VISIBLE);
                kf_ig2.setVisibility(View.VISIBLE);
                homeSearchMainLin.setLayoutParams(params1);
                recyclerView.scrollToPosition(0);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                recyclerView.setAdapter(doctorAdapter);
                recyclerView.refresh();
                break;


            // The search bar, the search icon and rl_search all open the same search screen with
            // type "all".
            case R.id.home_search_main_lin:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_search));
                intent = new Intent(getActivity(), HomeSearchActivity.class);
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.search_ig:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_search));
                intent = new Intent(getActivity(), HomeSearchActivity.class);
                intent.putExtra("type", "all");
                startActivity(intent);

                break;

            case R.id.caseLin:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_case_entrance));
                intent = new Intent(getActivity(), AllCaseDisplayActivity.class);
                startActivity(intent);
                break;
            case R.id.discountLin:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_discount));
                intent = new Intent(getActivity(), DisCountActivity2.class);
                startActivity(intent);
                break;

            // Opens the discount screen on its tab index 1.
            case R.id.morePromotion:
                intent = new Intent(getActivity(), DisCountActivity2.class);
                intent.putExtra("curTab", 1);
                startActivity(intent);
                break;

            case R.id.points_lin:
                intent = new Intent(getActivity(), IntergrationActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for an online support agent. A non-empty id other than this user's own
     * "user-" id opens a one-to-one chat, and a null result shows the offline dialog.
     */
    private void startImChat() {
        kefuSource = "home";

        YataoApiClient.getInstance().checkStatus(new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(Object result, String msg) {
                if (result != null) {
                    String id_online = (String) result;

                    // The user's own id is built in the same "user-" form the server returns, so
                    // the comparison blocks chatting with oneself.
                    String loginId = "user-" + AppPrefs.getLoginUser().id;
                    if (!TextUtils.isEmpty(id_online) && !loginId.equals(id_online)) {
                        ChatActivity.startC2CChatById(getActivity(), id_online);
                    } else {

                        showToast("客服不能联系自己");
                    }


                } else {

                    popupDialog = new ReleaseTipDialog(getContext(), R.drawable.popup_bg_small, "抱歉，当前在线客服不在线，请联系微信客服或直接电话咨询，感谢您的谅解。", "", true);
                    // The event message equals kefuSource ("home"), so onDialogMiss opens the
                    // contact screen when this dialog sends that message back.
                    popupDialog.setEventMessage("home");
                    popupDialog.show();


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


    }

    /**
     * Gson parses JSON objects into LinkedTreeMap and JSON numbers into Double. That is why state
     * is cast to Double before intValue, and a state of 1 opens the science screen.
     */
    private void checkScienceState() {

        YataoApiClient.getInstance().getServerTime(new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);

            }

            @Override
            protected void onSuccess(Object result, String msg) {
                if (result != null && result instanceof LinkedTreeMap) {
                    if (((Double) ((LinkedTreeMap) result).get("state")).intValue() == 1) {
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

    /*在from=HomePage时 回传回复数、点赞数、收藏数*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSelectSuccess(DetailHolder Detail) {
        // Only events marked "HomePage" apply, which matches the activityName given when a forum
        // thread is opened. They update the row at clickedFeedIndex.
        if (!TextUtils.isEmpty(Detail.description) && Detail.description.equals("HomePage")) {
            // name "0" sets the like flag and "1" the favourite flag, each only when title is "0".
            // name "2" adds one reply.
            if (Detail.name.equals("0")) {
                if (Detail.title.equals("0")) {
                    homeFeeds.get(clickedFeedIndex).thread.is_like = Detail.level;
                }

            } else if (Detail.name.equals("1")) {
                if (Detail.title.equals("0")) {
                    homeFeeds.get(clickedFeedIndex).thread.is_favorite = Detail.level;
                }

            } else if (Detail.name.equals("2")) {
                homeFeeds.get(clickedFeedIndex).thread.reply_num = homeFeeds.get(clickedFeedIndex).thread.reply_num + 1;
            }
            articleAdapter.notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateArticleSuccess(LabelInfo labelInfo) {
        //设置文章赞，收藏信息
        if (labelInfo.title.equals("banner")) {
            // A "banner" label reloads the banners from the network, and any other label updates
            // the tapped article row.
            loadBanners();
        } else {
            if (selectedIndex != -1) {
                // The counts arrive as strings in url and subtitle. Integer.parseInt throws
                // NumberFormatException if they are not decimal integers.
                homeFeeds.get(selectedIndex).url_article.favorite_num = Integer.parseInt(labelInfo.url);
                homeFeeds.get(selectedIndex).url_article.is_favorite = labelInfo.total;
                homeFeeds.get(selectedIndex).url_article.like_num = Integer.parseInt(labelInfo.subtitle);
                homeFeeds.get(selectedIndex).url_article.is_like = labelInfo.index;
                articleAdapter.notifyDataSetChanged();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(String descend) {
        // A String event of "scrollUp" smoothly scrolls the best list back to its first row, and
        // any other String is ignored.
        if ("scrollUp".equals(descend)) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Rotates outView from 0 to 90 degrees on the X axis, then rotates ViewOne from -90 back to 0.
     * checkMarquee passes the same view twice, so it flips away and back with the next title set
     * at the turn.
     */
    public void flipViews(View outView, View ViewOne, final long delay) {
        ObjectAnimator animator;
        final ObjectAnimator animator2;

        animator = ObjectAnimator.ofFloat(outView, "rotationX", 0, 90);
        animator2 = ObjectAnimator.ofFloat(ViewOne, "rotationX", -90, 0);


        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both header marquees get the same entry here, and only promotionIndex moves. The
                // fallback to 0 and the wrap follow the same cycle as animatePromotionHeader1.
                animator2.setDuration(delay).start();
                try {
                    marqueeText.setText(promotions.get(promotionIndex).title);
                    marqueeText.setTag(promotions.get(promotionIndex));
                    marqueeText2.setText(promotions.get(promotionIndex).title);
                    marqueeText2.setTag(promotions.get(promotionIndex));
                } catch (Exception e) {
                    promotionIndex = 0;
                    marqueeText.setText(promotions.get(promotionIndex).title);
                    marqueeText.setTag(promotions.get(promotionIndex));
                    marqueeText2.setText(promotions.get(promotionIndex).title);
                    marqueeText2.setTag(promotions.get(promotionIndex));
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
        animator.setDuration(delay).start();


    }

    /**
     * At construction the fragment is not attached, so getContext() gives null here. onCreateView
     * sets the field, and onDestroyView and onDestroy clear it.
     */
    private Context attachedContext = getContext();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the marquee task of this view, while slideTimer itself lives on until onDestroy.
        slideTask.cancel();
        attachedContext = null;
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }


    /**
     * A release event refreshes the focus tab when it is showing. Both performClick calls reach
     * the btn_focus case, so reloadCurrentTab runs once per click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(VisibleHolder nowVisible) {


        if ("focus".equals(currentTab)) {
            btnFocus.performClick();
            focusTab2.performClick();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsSignToday(EnabledHolder signStatus) {
        // An enabled status stops the sign-in icon animation, and otherwise the animation runs.
        if (signStatus.enabled) {
            AnimationDrawable animationDrawable = (AnimationDrawable) signIg.getBackground();
            animationDrawable.stop();
        } else {
            AnimationDrawable animationDrawable = (AnimationDrawable) signIg.getBackground();
            animationDrawable.start();

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogMiss(ContentHolder holder) {
        String message = holder.content;
        // Only a message equal to kefuSource ("home") opens the contact screen. That is the
        // message given to the offline dialog in startImChat.
        if (kefuSource.equals(message)) {

            Intent intent = new Intent();
            intent.setClass(getContext(), ContactActivity.class);
            startActivity(intent);

        }

    }

    //读取系统状态栏高度，取不到时返回0
    public int getStatusBarHeight() {
        // Looks up the platform's "status_bar_height" dimension by name. An identifier of 0 means
        // it was not found.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0;
    }
}
