/*
 * Runs the home tab: a pull-to-refresh list under one header that holds a banner carousel, entry
 * shortcuts, a rotating promotion line and two tabs. The tabs switch the list between the "best"
 * rows from getFollowFeeds and the "focus" rows from getHomeFocus. onCreateView builds the views
 * once and keeps them in rootView. A refresh calls init, which reloads banners, promotions and
 * page one of whichever list sortType names, while load-more fetches the next page of that list. A
 * Timer posts to a Handler every four seconds to rotate the promotion text, and EventBus messages
 * from detail screens patch counts in the row last opened.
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
import com.zalvatec.zalvatec.activity.TalkDetailActivity;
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
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.DetailHolder;
import com.zalvatec.zalvatec.event.LabelInfo;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.UrlRouter;
import com.zalvatec.zalvatec.entity.HomeFeed;
import com.zalvatec.zalvatec.entity.HomeFocus;
import com.zalvatec.zalvatec.entity.PromotionEntity;
import com.zalvatec.zalvatec.entity.Slide;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks itself so the header entries and both copies of the tab buttons, the one in the
 * list header and the one in titleTab, go through the single onClick switch.
 */
public class HomePage2 extends BaseFragment2 implements View.OnClickListener {

    private final String tag = HomePage2.class.getName(); // 定义Tag
    /**
     * Row position of the last list tap, or -1 before any tap; onUpdateArticleSuccess writes
     * article counts back into feeds at this index only when it is not -1.
     */
    private int clickedPosition = -1;

    /**
     * 广告数据
     */
    private List<ArticleItem> banners = new ArrayList<>();

    /**
     * Backing list of the "best" adapter; loadFeeds clears it on a refresh and appends each page,
     * and the adapter is notified in onComplete.
     */
    private List<HomeFeed> feeds = new ArrayList<>();

    /**
     * Backing list of the "focus" adapter, filled by loadFocusList the same way as feeds.
     */
    private List<HomeFocus> focuses = new ArrayList<>();

    /**
     * Promotions shown one at a time in marqueeTv; the Handler animates only while this list is
     * non-empty.
     */
    private List<PromotionEntity> promotions = new ArrayList<>();

    /**
     * Page size sent to both list requests; a page shorter than this turns load-more off.
     */
    private final int pageSize = 10;

    /**
     * One-based page of the "best" list: reset to 1 on refresh, raised before each load-more
     * request and lowered again if that request fails, so the next pull retries the same page.
     */
    private int feedPage = 1;

    /**
     * One-based page of the "focus" list, kept by loadFocusList with the same rules as feedPage.
     */
    private int focusPage = 1;

    /**
     * Row whose forum thread was opened last; onUserSelectSuccess applies like, favorite and reply
     * updates to feeds at this index.
     */
    private int clickedFeedIndex = 0;

    /**
     * 定时器
     */
    private final Timer scheduler = new Timer();
    /**
     * Task that rotates the promotion line; it is created anew on each onCreateView because a
     * cancelled TimerTask cannot be scheduled again, and onDestroyView cancels it.
     */
    private TimerTask marqueeTask;

    // 字段的三种类型
    private static final byte STATE_IDLE = 0;
    /**
     * Compared with the value read by reflection from the TextView marquee; only STATE_IDLE
     * triggers a flip in checkMarqueeStatus.
     */
    private static final byte STATE_RUNNING = 1;
    private static final byte STATE_PAUSED = 2;

    /**
     * The TextView's internal marquee object, read by findMarqueeStatusField; marqueeStatusField
     * is read against it.
     */
    private Object marqueeObject;
    private Field marqueeStatusField;
    /**
     * Size of promotions at the last successful load, used as the wrap limit when marqueeIndex
     * advances.
     */
    private int promotionCount;
    /**
     * Index of the promotion shown on the next rotation; it starts at 1 because loadPromotions
     * already puts item 0 on screen.
     */
    private int marqueeIndex = 1;

    // UI绑定
    Unbinder unbinder;
    /**
     * Banner carousel inside headerView, found by id rather than bound, since ButterKnife binds
     * against rootView only.
     */
    BannerView bannerView;

    @BindView(R.id.titleTab)
    RelativeLayout titleTab;

    // 页面header的tab
    @BindView(R.id.btn_choice)
    TabViewTop btnChoice;
    @BindView(R.id.btn_focus)
    TabViewTop btnFocus;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.rl_hot)
    View rlHot;

    private View rootView;
    private View headerView;
    private View rlSearch;
    private View btnAsk;
    private View headSearchLin;

    private View btnChoiceHeader;
    private View btnFocusHeader;

    // 入口
    private LinearLayout caseLin;
    private LinearLayout doctorLin;
    private LinearLayout discountLin;
    private LinearLayout brandLin;
    private LinearLayout askLin;
    private LinearLayout scienceLin;

    // 滚动文字
    private TextView marqueeTv;
    private LinearLayout marqueeLin;

    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;

    @BindView(R.id.search_lin)
    LinearLayout searchLin;

    private LRecyclerViewAdapter bestAdapter;
    private LRecyclerViewAdapter focusAdapter;

    /**
     * Last scroll distance from onScrolled plus one; switchListAdapter scrolls back by this amount
     * after swapping adapters.
     */
    private int scrollY;
    /**
     * Scroll distance at which searchLin becomes fully opaque: header height minus the hot-row
     * height, computed on the first scroll event that finds it still 0.
     */
    private int hotScrollOffset;
    /**
     * Scroll distance at which titleTab appears: header height minus the hot-row and search
     * heights, so the top tabs show about when the header tabs leave view.
     */
    private int titleScrollOffset;

    /**
     * Chooses the list: "best" uses bestAdapter and loadFeeds, any other value ("focus" from
     * onClick) uses focusAdapter and loadFocusList.
     */
    private String sortType = "best";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree is built only once and reused when the fragment's view is created again,
        // so the lists, adapters and header keep their state across these re-creations.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_home2, container, false);
            // Inflated with no parent because it is added as a header view to both adapters, not
            // to a layout.
            headerView = inflater.inflate(R.layout.page_home_header2, null);

            marqueeTv = headerView.findViewById(R.id.marqueeTv);

            //入口
            doctorLin = headerView.findViewById(R.id.doctorLin);
            caseLin = headerView.findViewById(R.id.caseLin);
            discountLin = headerView.findViewById(R.id.discountLin);
            brandLin = headerView.findViewById(R.id.brandLin);
            askLin = headerView.findViewById(R.id.askLin);
            scienceLin = headerView.findViewById(R.id.scienceLin);
            marqueeLin = headerView.findViewById(R.id.marqueeLin);

            btnChoiceHeader = headerView.findViewById(R.id.btn_choice);
            btnFocusHeader = headerView.findViewById(R.id.btn_focus);
            rlSearch = headerView.findViewById(R.id.rl_search);
            btnAsk = headerView.findViewById(R.id.btn_ask);
            headSearchLin = headerView.findViewById(R.id.head_search_lin);
            // The "best" tab starts selected, matching the initial sortType.
            btnChoiceHeader.setSelected(true);

            btnChoiceHeader.setOnClickListener(this);
            btnFocusHeader.setOnClickListener(this);
            btnAsk.setOnClickListener(this);
            rlSearch.setOnClickListener(this);
            doctorLin.setOnClickListener(this);
            caseLin.setOnClickListener(this);
            discountLin.setOnClickListener(this);
            brandLin.setOnClickListener(this);
            scienceLin.setOnClickListener(this);
            askLin.setOnClickListener(this);
            marqueeLin.setOnClickListener(this);
            // Must run before btnChoice, noNetLin, searchLin, recyclerView and titleTab are used
            // below, since ButterKnife sets those fields from rootView.
            ButterKnife.bind(this, rootView);

            //顶部tab
            btnChoice.setSelected(true);
            btnChoice.setOnClickListener(this);
            btnFocus.setOnClickListener(this);

            bannerView = headerView.findViewById(R.id.banner);
            // Banners switch every four seconds once onStart has started auto play.
            bannerView.setAutoPlayTime(4000L);
            bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(ArticleItem article) {
                    // article.title holds the slide url (see loadBanners), so banners without a
                    // url are not clickable.
                    if (article != null && !TextUtils.isEmpty(article.title)) {

                        HashMap<String, String> map = new HashMap<String, String>();
                        // The analytics event carries the banner index as its "sideId" parameter.
                        map.put("sideId", article.index + "");
                        MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_banner), map);

                        UrlRouter.openArticleLink(getActivity(), article.title, article.article);
                    }
                }
            });

            noNetLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting a refresh fires the refresh listener set below, which reloads
                    // through init.
                    recyclerView.refresh();
                }
            });

            searchLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
                    intent.putExtra("type","all");
                    startActivity(intent);
                }
            });

            // Each "best" row is drawn by HomeAdapter from the shared feeds list, wrapped in
            // LRecyclerViewAdapter for the refresh header, header view and load-more footer.
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
            HomeAdapter adapter = new HomeAdapter(feeds);
            bestAdapter = new LRecyclerViewAdapter(adapter);
            bestAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            recyclerView.setAdapter(bestAdapter);
            bestAdapter.addHeaderView(headerView);

            recyclerView.setLoadMoreEnabled(true);
            // A pull to refresh reloads everything for the current tab through init.
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    init();
                }
            });

            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // With no network the footer is released at once instead of requesting a page.
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadFeeds(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });

            // Opens the screen that fits the tapped row's type; types not listed return without
            // starting anything.
            bestAdapter.setOnItemClickListener(new OnItemClickListener(){
                @Override
                public void onItemClick(View view, int position) {
                    clickedPosition = position;
                    HomeFeed item = feeds.get(position);

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("sideId", item.id + "");
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_item), map);

                    Intent intent = new Intent();
                    switch (item.type){
                        // Raises the shown view count by one at once so the list reflects the
                        // visit before the detail screen loads, and remembers the row for later
                        // EventBus updates.
                        case "forum.thread":
                            // 帖子
                            clickedFeedIndex = position;
                            if(feeds.get(position).thread != null)
                                feeds.get(position).thread.view_num = feeds.get(position).thread.view_num + 1;
                            bestAdapter.notifyDataSetChanged();
                            intent.setClass(getActivity(), ForumDetailsActivity.class);
                            intent.putExtra("forumArticle",  item.thread);
                            intent.putExtra("activityName", "HomePage");
                            break;
                        case "url":
                            intent.setClass(getActivity(), WebviewActivity.class);
                            if (!TextUtils.isEmpty(item.title)) {

                            }
                            if (!TextUtils.isEmpty(item.cover)) {
                                intent.putExtra("article_image", item.cover);
                            }
                            intent.putExtra("url_article", item.url_article);
                            intent.putExtra("articleType", "homeFeed");
                            break;
                        case "doctor":
                            intent.setClass(getActivity(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", item.doctor.id);
                            break;

                        case "hospital":
                            intent.setClass(getActivity(), HospitalActivity.class);
                            intent.putExtra("hospital", item.hospital);
                            break;

                        case "case":
                            intent.putExtra("case", item.brace_case);
                            intent.setClass(getActivity(), CasePreView.class);
                            break;

                        // Promotion rows open the web view with share fields taken from the
                        // promotion and log an ad click with its id.
                        case "promotion":
                            // 推广
                            intent.setClass(getActivity(), WebviewActivity.class);
                            PromotionEntity promotion = item.promotion;
                            intent.putExtra("share_url", promotion.url);
                            intent.putExtra("share_icon", promotion.image);
                            intent.putExtra("share_content", promotion.title);

                            //友盟统计
                            HashMap<String, String> map2 = new HashMap<String, String>();
                            map2.put("ad_id", promotion.id+"");
                            MobclickAgent.onEvent(getActivity(), getActivity().getResources().getString(R.string.ad_click), map2);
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
                    Log.d(tag, "onScrollUp: ");
                }

                @Override
                public void onScrollDown() {
                    Log.d("sdadad ", "da");
                }

                @Override
                public void onScrolled(int distanceX, int distanceY) {
                    // distanceY is the list's total scroll offset from the top; 0 means the header
                    // is fully shown.
                    scrollY = distanceY + 1;
                    // 如果distanceY == 0 代表滚动到顶部了
                    if (distanceY == 0) {
                        searchLin.setVisibility(View.GONE);
                        headSearchLin.setVisibility(View.VISIBLE);
                    } else {
                        headSearchLin.setVisibility(View.GONE);
                        searchLin.setVisibility(View.VISIBLE);
                    }

                    // Measured lazily because headerView has no height until it is laid out; once
                    // non-zero it is never recomputed.
                    if (hotScrollOffset == 0)
                        hotScrollOffset = headerView.getHeight() - getResources().getDimensionPixelOffset(R.dimen.home_rl_hot_height);

                    if (titleScrollOffset == 0)
                        titleScrollOffset = headerView.getHeight()
                                - getResources().getDimensionPixelOffset(R.dimen.home_rl_hot_height)
                                - getResources().getDimensionPixelOffset(R.dimen.home_search_height);

                    // Fades the floating bar in over hotScrollOffset: with an offset of 600 px and
                    // distanceY 300 the alpha is 0.5 × 255 = 127.5, cast to 127; past the offset
                    // it is clamped to 255.
                    float alpha = ((float) distanceY / hotScrollOffset) * 255;

                    if (alpha > 255) {
                        alpha = 255;
                    }

                    searchLin.getBackground().setAlpha((int) alpha);

                    // The top tab bar takes over once the header's tabs have scrolled under the
                    // search bar.
                    if (distanceY >= titleScrollOffset) {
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
            // Starts the first load: the refresh listener above calls init.
            recyclerView.refresh();

            // The focus adapter is prepared now but only put on the list by switchListAdapter; it
            // shows the same headerView so the header stays when tabs change.
            HomeFocusAdapter2 homeFocusAdapter2 = new HomeFocusAdapter2(focuses, new ArrayList<>(),getContext(),false);
            focusAdapter = new LRecyclerViewAdapter(homeFocusAdapter2);
            focusAdapter.setRefreshHeader(new LoadingRefreshHeader(getContext()));
            focusAdapter.addHeaderView(headerView);

            // The tag holds the PromotionEntity now shown, set by loadPromotions and by each
            // rotation; a null tag, before any load, makes the tap do nothing beyond the analytics
            // event.
            marqueeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_promotion));

                    PromotionEntity holder = (PromotionEntity)v.getTag();
                    if (holder != null) {
                        String type = holder.type;
                        Intent intent = new Intent();
                        // Url promotions open the web view, doctors use object_id directly, and
                        // hospital and thread promotions pass object_id as a string.
                        if ("url".equals(type)) {
                            intent.setClass(getContext(), WebviewActivity.class);
                            intent.putExtra("share_url", holder.url);
                        } else if ("doctor".equals(type)) {
                            intent.setClass(getContext(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", holder.object_id);
                        } else if ("hospital".equals(type)) {
                            intent.setClass(getContext(), HospitalActivity.class);
                            intent.putExtra("hospital_id", holder.object_id + "");
                        } else if ("thread".equals(type)) {
                            intent.setClass(getContext(), ForumDetailsActivity.class);
                            intent.putExtra("thread_id", holder.object_id + "");
                            intent.putExtra("activityName", "talk");
                        }
                        startActivity(intent);
                    }
                }
            });

        }

        // Runs on the Timer's thread, so it only posts a message; the view work happens in
        // marqueeHandler.
        marqueeTask = new TimerTask() {
            @Override
            public void run() {
                marqueeHandler.sendEmptyMessage(0);
            }
        };

        // First rotation after one second, then every four seconds.
        scheduler.schedule(marqueeTask, 1000, 4000);
        // Bound again on every view creation so unbinder belongs to the current binding;
        // onDestroyView unbinds it.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Uses the looper of the thread that builds the fragment, so animateMarquee runs there and can
     * touch marqueeTv.
     */
    Handler marqueeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(promotions != null && promotions.size()>0){
                animateMarquee();
            }
        }
    };

    /**
     * Slides the text up 100 px over 500 ms, then slides it back from 100 px below while showing
     * the next promotion. With 3 promotions and marqueeIndex 1, it shows item 1, then 2, then
     * index 3 makes get throw and the catch shows item 0 and resets to 0, and the index moves on
     * to 1, so the items cycle 1, 2, 0.
     */
    private void animateMarquee() {

        final ObjectAnimator anim = ObjectAnimator.ofFloat(marqueeTv,
                "translationY", 0f, -100f);
        AnimatorSet as = new AnimatorSet();
        as.play(anim);
        as.setDuration(500);
        as.start();
        as.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(marqueeTv,
                        "translationY", 100f, 0f);
                anim1.setDuration(500);
                anim1.start();

                try{
                    marqueeTv.setText(promotions.get(marqueeIndex).title);
                    marqueeTv.setTag(promotions.get(marqueeIndex));
                }catch (Exception e){
                    marqueeIndex = 0;
                    marqueeTv.setText(promotions.get(marqueeIndex).title);
                    marqueeTv.setTag(promotions.get(marqueeIndex));
                }

                // Advances the index, or resets it once it has moved past promotionCount.
                if(marqueeIndex> promotionCount){
                    marqueeIndex = 0;
                }else{
                    marqueeIndex+=1;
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
     * Swaps which adapter, refresh and load-more listeners and click handler the list uses for the
     * current sortType, then starts a refresh so the chosen list reloads from page one.
     */
    public void switchListAdapter(){
        if("best".equals(sortType)){
            recyclerView.setAdapter(bestAdapter);
            // headerView can belong to one adapter only; this re-adds it to bestAdapter if it has
            // none.
            if (bestAdapter.getHeaderViewsCount() == 0) {
                bestAdapter.addHeaderView(headerView);
            }

            // Listeners are set again because the list keeps a single refresh and load-more
            // listener, and the "focus" branch replaces them with loadFocusList.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    init();
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadFeeds(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });

            bestAdapter.setOnItemClickListener(new OnItemClickListener(){
                @Override
                public void onItemClick(View view, int position) {
                    clickedPosition = position;
                    HomeFeed item = feeds.get(position);

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("sideId", item.id + "");
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_item), map);

                    Intent intent = new Intent();
                    switch (item.type){
                        case "forum.thread":
                            // 帖子
                            clickedFeedIndex = position;
                            if(feeds.get(position).thread != null)
                                feeds.get(position).thread.view_num = feeds.get(position).thread.view_num + 1;
                            bestAdapter.notifyDataSetChanged();
                            intent.setClass(getActivity(), ForumDetailsActivity.class);
                            intent.putExtra("forumArticle",  item.thread);
                            intent.putExtra("activityName", "HomePage");
                            break;
                        case "url":
                            intent.setClass(getActivity(), WebviewActivity.class);
                            if (!TextUtils.isEmpty(item.title)) {

                            }
                            if (!TextUtils.isEmpty(item.cover)) {
                                intent.putExtra("article_image", item.cover);
                            }
                            intent.putExtra("url_article", item.url_article);
                            intent.putExtra("articleType", "homeFeed");
                            break;
                        case "doctor":
                            intent.setClass(getActivity(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", item.doctor.id);
                            break;

                        case "hospital":
                            intent.setClass(getActivity(), HospitalActivity.class);
                            intent.putExtra("hospital", item.hospital);
                            break;

                        case "case":
                            intent.putExtra("case", item.brace_case);
                            intent.setClass(getActivity(), CasePreView.class);
                            break;

                        case "promotion":
                            // 推广
                            intent.setClass(getActivity(), WebviewActivity.class);
                            PromotionEntity promotion = item.promotion;
                            intent.putExtra("share_url", promotion.url);
                            intent.putExtra("share_icon", promotion.image);
                            intent.putExtra("share_content", promotion.title);

                            //友盟统计
                            HashMap<String, String> map2 = new HashMap<String, String>();
                            map2.put("ad_id", promotion.id+"");
                            MobclickAgent.onEvent(getActivity(), getActivity().getResources().getString(R.string.ad_click), map2);
                            break;

                        default:
                            return;
                    }
                    startActivity(intent);
                }
            });
        }else{
            // The focus list uses its own adapter and row types, keyed by object_name instead of
            // type.
            recyclerView.setAdapter(focusAdapter);

            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    init();
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadFocusList(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });

            // Dispatches on object_name; "case.update" opens the case preview, "doing" opens the
            // talk detail by id, and any unlisted value returns without navigating.
            focusAdapter.setOnItemClickListener(new OnItemClickListener(){
                @Override
                public void onItemClick(View view, int position) {
                    clickedPosition = position;
                    HomeFocus item = focuses.get(position);
                    Intent intent = new Intent();

                    switch (item.object_name) {

                        case "promotion":
                            // 推广
                            intent.setClass(getActivity(), WebviewActivity.class);
                            PromotionEntity promotion = item.promotion;
                            intent.putExtra("share_url", promotion.url);
                            intent.putExtra("share_icon", promotion.image);
                            intent.putExtra("share_content", promotion.title);

                            //友盟统计
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("ad_id", promotion.id + "");
                            MobclickAgent.onEvent(getActivity(), getActivity().getResources().getString(R.string.ad_click), map);
                            break;
                        case "thread":
                            // As on the "best" list, raises the thread's view count at once and
                            // records the row index before opening the thread.
                            clickedFeedIndex = position;
                            if(item.thread != null)
                                item.thread.view_num = item.thread.view_num + 1;
                            focusAdapter.notifyDataSetChanged();
                            intent.setClass(getActivity(), ForumDetailsActivity.class);
                            intent.putExtra("forumArticle",  item.thread);
                            intent.putExtra("activityName", "HomePage");
                            break;
                        case "case.update":
                            intent.putExtra("case", item.brace_case);
                            intent.setClass(getActivity(), CasePreView.class);
                            break;
                        case "doctor":
                            intent.setClass(getActivity(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", item.doctor.id);
                            break;
                        case "hospital":
                            intent.setClass(getActivity(), HospitalActivity.class);
                            intent.putExtra("hospital", item.hospital);
                            break;

                        case "doing":
                            intent.putExtra("doing_id", item.doing.id);
                            intent.setClass(getActivity(), TalkDetailActivity.class);
                            break;

                        default:
                            return;
                    }

                    startActivity(intent);
                }
            });

        }


        // Scrolls back by the last recorded offset so the swapped list starts at the top with the
        // refresh header visible.
        recyclerView.scrollBy(0,-scrollY);
        recyclerView.refresh();
    }

    /**
     * Fetches one page of the focus list: refresh=true resets to page 1 and re-enables load-more,
     * and false asks for the next page. Results are appended to focuses and drawn in onComplete.
     */
    private void loadFocusList(final boolean refresh){
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            focusPage = 1;
        } else {
            focusPage ++;
        }

        YataoApiClient.getInstance().getHomeFocus(focusPage, pageSize, new HttpSubscriber<List<HomeFocus>>() {
            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            protected void onFailure(String msg) {
                // A failed load-more keeps the rows already shown.
                if (refresh) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    focusPage--;
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<HomeFocus> data, String msg) {
                if (refresh) {
                    focuses.clear();
                }
                // Shows the list if this page brought rows or earlier rows remain; an empty first
                // page shows noNetLin instead.
                if ((data != null && data.size() != 0) || (focuses.size() != 0)) {
                    noNetLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A short page, for example 7 rows with pageSize 10, means there is nothing
                    // left, so load-more is turned off until the next refresh.
                    if(data == null || data.size() < pageSize){
                        recyclerView.setLoadMoreEnabled(false);
                    }

                    if (data != null) {
                        focuses.addAll(data);
                    }
                } else {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onException(Throwable exception) {
                // Releases the refresh or load-more footer, so the list can be pulled again after
                // an exception.
                recyclerView.refreshComplete(1);
                bestAdapter.notifyDataSetChanged();
                if (refresh) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // Undoes the page increase made before the request so the next load-more asks
                    // for the same page.
                    focusPage--;
                }
                showToast(R.string.request_error);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
                focusAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks at the TextView's internal marquee state and flips marqueeLin to the next promotion
     * only when that state reads as idle. The field is looked up once and cached; if it can't be
     * found, only a log line is written.
     */
    public void checkMarqueeStatus(){

        if(marqueeStatusField == null){
            findMarqueeStatusField();
        }

        if(marqueeStatusField == null){
            Log.d(tag,"fieldStatus == null");

        }else{
            // (byte)0xFF is -1, which matches no state constant, so a failed read does not trigger
            // a flip.
            Byte byte_status = (byte)0XFF;
            try {
                byte_status = (Byte)marqueeStatusField.get(marqueeObject);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (byte_status == STATE_IDLE){
                Log.d(tag,"mStatus = " + byte_status + "现在到" + marqueeIndex);

                flipViews(marqueeLin,marqueeLin,2000);
            }
        }

    }


    // 通过反射读取 TextView 内部 mMarquee 的 mStatus 字段
    private void findMarqueeStatusField() {
        // Reads the private marquee object of marqueeTv by reflection, then caches its private
        // mStatus field made accessible for checkMarqueeStatus.
        Field field = null;
        Class cls = marqueeTv.getClass();
        // Walks up at most two class levels to reach TextView, which declares mMarquee; a deeper
        // subclass would leave cls above TextView and the field lookup would throw
        // NoSuchFieldException, caught below.
        if (cls != TextView.class) {
            cls = cls.getSuperclass();
        }
        if (cls != TextView.class) {
            cls = cls.getSuperclass();
        }

        try {
            field = cls.getDeclaredField("mMarquee");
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
            // No marquee object is present yet, so the line is flipped at once instead of waiting
            // on a status.
            if (marqueeObject == null) {
                flipViews(marqueeLin,marqueeLin,2000);
            } else {
                cls = marqueeObject.getClass();
                try {
                    marqueeStatusField = cls.getDeclaredField("mStatus");
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }

                if(null != marqueeStatusField){
                    marqueeStatusField.setAccessible(true);
                }
            }
        }
    }

    //获取运营推广
    private void loadPromotions(){
        // Fetches up to 30 promotions, page 1, with an empty first argument, and shows the first
        // one at once.
        YataoApiClient.getInstance().getPromotions("", 1, 30, new HttpSubscriber<List<PromotionEntity>>() {
            @Override
            protected void onUnauthorized(String msg) {
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<PromotionEntity> data, String msg) {
                // Cleared first so the second half of the check below is always false here; the
                // list is filled only when the server returned items, and an empty answer leaves
                // the marquee without rotations.
                promotions.clear();
                if ((data != null && data.size() != 0) || (promotions.size() != 0)) {
                    promotions.addAll(data);
                    // Kept alongside the list as the wrap limit used when marqueeIndex advances.
                    promotionCount = promotions.size();

                    marqueeTv.setText(promotions.get(0).title);
                    marqueeTv.setTag(promotions.get(0));

                }
            }

            @Override
            protected void onException(Throwable exception) {
                showToast(R.string.request_error);
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }
        });
    }


    /**
     * Loads up to 100 slides for the "home" position and hands them to the carousel, hiding it
     * when there are none.
     */
    private void loadBanners() {
        YataoApiClient.getInstance().getSlides(1, 100,"home", new HttpSubscriber<List<Slide>>() {
            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<Slide> data, String msg) {
                banners.clear();
                if (data != null) {
                    for (Slide slide : data) {
                        ArticleItem articleItem = new ArticleItem();
                        // The slide fields go into differently named ArticleItem fields: cover to
                        // subtitle, title to link, url to title and url_article to article; the
                        // banner click handler reads title and article under this mapping.
                        articleItem.subtitle = slide.cover;
                        articleItem.link = slide.title;
                        articleItem.title = slide.url;
                        articleItem.article = slide.url_article;

                        banners.add(articleItem);
                    }
                    bannerView.setBanners(banners);
                    // A null response clears banners but leaves the carousel and its visibility as
                    // they were, since this block is skipped.
                    if(banners.size()==0){
                        bannerView.setVisibility(View.GONE);
                    }else{
                        bannerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            protected void onException(Throwable exception) {
                showToast(R.string.request_error);
            }
        });

    }

    @Override
    protected void init() {
        // Reached from every pull to refresh and from switchListAdapter.
        Log.d(tag,"initLoad");
        // Offline, it only releases the refresh header so the spinner does not hang, and loads
        // nothing.
        if(NetworkUtils.isNetworkAvailable()){
            loadBanners();
            loadPromotions();
            if(sortType.equals("best")){
                loadFeeds(true);
            }else{
                loadFocusList(true);
            }
        }else{
            recyclerView.refreshComplete(1);
        }
    }

    /**
     * Fetches one page of the "best" list through getFollowFeeds: refresh=true resets to page 1
     * and re-enables load-more, and false asks for the next page. Rows are appended to feeds and
     * bestAdapter is notified in onComplete.
     */
    private void loadFeeds(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            feedPage = 1;
        } else {
            feedPage ++;
        }

        YataoApiClient.getInstance().getFollowFeeds(feedPage, pageSize, new HttpSubscriber<List<HomeFeed>>() {
            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            protected void onFailure(String msg) {
                // A failed load-more keeps the rows already shown.
                if (refresh) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    feedPage--;
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<HomeFeed> data, String msg) {
                if (refresh) {
                    feeds.clear();
                }
                // Shows the list if this page brought rows or earlier rows remain; an empty first
                // page shows noNetLin instead.
                if ((data != null && data.size() != 0) || (feeds.size() != 0)) {
                    noNetLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Fewer rows than pageSize, or none, mean this was the last page, so load-more
                    // is turned off until the next refresh.
                    if(data == null || data.size() < pageSize){
                        recyclerView.setLoadMoreEnabled(false);
                    }

                    if (data != null) {
                        feeds.addAll(data);
                    }
                } else {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onException(Throwable exception) {
                recyclerView.refreshComplete(1);
                bestAdapter.notifyDataSetChanged();
                if (refresh) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // Undoes the page increase made before the request so the next load-more asks
                    // for the same page.
                    feedPage--;
                }
                showToast(R.string.request_error);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
                bestAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // A single banner is not auto-played.
        if (banners.size() > 1) {
            bannerView.startAutoPlay();
        }

        // onStart runs each time the fragment becomes visible; the check keeps EventBus from
        // rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the Timer thread for good, after which no task can be scheduled on it.
        scheduler.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.rl_search:
                //友盟统计
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_search));
                Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
                intent.putExtra("type","all");
                startActivity(intent);
                break;

            case R.id.askLin:
                //友盟统计  Home_Entrance_Consult
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_consult));
                Intent intentAsk = new Intent(getActivity(), ConsultSearchActivity.class);
                startActivity(intentAsk);
                break;

            case R.id.scienceLin:
                startActivity(new Intent(getContext(), ScienceActivity.class));
                break;

            case R.id.doctorLin:
                //友盟统计  Home_Entrance_Doctor
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_doctor));
                Intent intentDoctor = new Intent(getActivity(), DentistryActivity.class);
                startActivity(intentDoctor);
                break;

            case R.id.brandLin:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_brand));
                Intent intentBrand = new Intent(getActivity(), BrandActivity.class);
                startActivity(intentBrand);
                break;

            // Both tab bars carry the same ids, so a tap on either copy updates all four buttons
            // and switches the list.
            case R.id.btn_choice:
                btnChoiceHeader.setSelected(true);
                btnFocusHeader.setSelected(false);
                btnChoice.setSelected(true);
                btnFocus.setSelected(false);
                sortType = "best";
                switchListAdapter();
                break;

            case R.id.btn_focus:
                btnChoiceHeader.setSelected(false);
                btnFocusHeader.setSelected(true);
                btnChoice.setSelected(false);
                btnFocus.setSelected(true);
                sortType = "focus";
                switchListAdapter();
                break;

            case R.id.caseLin:
                //友盟统计
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_case_entrance));
                Intent intentCase = new Intent(getActivity(), AllCaseDisplayActivity.class);
                startActivity(intentCase);
                break;

            case R.id.discountLin:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.home_entrance_discount));
                Intent intentDiscount= new Intent(getActivity(), DisCountActivity2.class);
                startActivity(intentDiscount);
                break;

            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSelectSuccess(DetailHolder holder) {
        // Only events tagged "HomePage" apply, the same value put in "activityName" when a thread
        // is opened from this list.
        if (TextUtils.isEmpty(holder.description) || !holder.description.equals("HomePage")) {
            return;
        }
        // name "0" with title "0" sets is_like to level, name "1" with title "0" sets is_favorite,
        // and name "2" adds one reply; all change the row at clickedFeedIndex.
        if (holder.name.equals("0")) {
            if (holder.title.equals("0")) {
                feeds.get(clickedFeedIndex).thread.is_like = holder.level;
            }
        } else if (holder.name.equals("1")) {
            if (holder.title.equals("0")) {
                feeds.get(clickedFeedIndex).thread.is_favorite = holder.level;
            }
        } else if(holder.name.equals("2")){
            feeds.get(clickedFeedIndex).thread.reply_num = feeds.get(clickedFeedIndex).thread.reply_num + 1;
        }

        bestAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateArticleSuccess(LabelInfo holder) {
        // A "banner" event reloads the carousel; otherwise, if a row was tapped, its article
        // counts are replaced with the values carried in the event.
        if (holder.title.equals("banner")) {
            loadBanners();
        } else if (clickedPosition != -1) {
            // url and subtitle must hold decimal integers, otherwise Integer.parseInt throws
            // NumberFormatException.
            feeds.get(clickedPosition).url_article.favorite_num = Integer.parseInt(holder.url);
            feeds.get(clickedPosition).url_article.is_favorite = holder.total;
            feeds.get(clickedPosition).url_article.like_num = Integer.parseInt(holder.subtitle);
            feeds.get(clickedPosition).url_article.is_like = holder.index;
            bestAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(String msg) {
        // Only the "scrollUp" message scrolls the list to the top; other String events are
        // ignored.
        if ("scrollUp".equals(msg)) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Turns outView away over the X axis (0 to 90 degrees), then turns inView in from -90 to 0,
     * each half lasting duration ms. While the line is edge-on it swaps the promotion with the
     * same index and wrap rules as animateMarquee; checkMarqueeStatus passes marqueeLin as both
     * views, so a single row turns over.
     */
    public void flipViews(final View outView, final View inView, final long duration) {
        final ObjectAnimator outAnimator, inAnimator;
        outAnimator = ObjectAnimator.ofFloat(outView, "rotationX", 0, 90);
        inAnimator = ObjectAnimator.ofFloat(inView, "rotationX", -90, 0);
        outAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }
            @Override
            public void onAnimationEnd(Animator animation) {
                // The second half starts only when the first ends, so the text changes while the
                // row is edge-on and can't be seen.
                inAnimator.setDuration(duration).start();
                try{
                    marqueeTv.setText(promotions.get(marqueeIndex).title);
                    marqueeTv.setTag(promotions.get(marqueeIndex));
                }catch (Exception e){
                    marqueeIndex = 0;
                    marqueeTv.setText(promotions.get(marqueeIndex).title);
                    marqueeTv.setTag(promotions.get(marqueeIndex));
                }

                if(marqueeIndex> promotionCount){
                    marqueeIndex = 0;
                }else{
                    marqueeIndex+=1;
                }
            }
            @Override
            public void onAnimationRepeat(Animator animation){ }
            @Override
            public void onAnimationCancel(Animator animation) { }
        });
        outAnimator.setDuration(duration).start();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made for this view, and cancels this view's rotation
        // task so the Timer stops posting until a new view schedules a fresh one.
        unbinder.unbind();
        marqueeTask.cancel();
    }
}
