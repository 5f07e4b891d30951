/*
 * Shows the forum tab: a list header with a banner carousel, sort and forum-pick buttons and up to
 * three top articles, above a paged list of forum articles with pull-to-refresh and load-more.
 * onCreateView builds the views once, fills them from JSON cached in AppPrefs, then calls init,
 * which requests banners, forums, top articles and the first article page; each successful
 * response replaces what is shown and rewrites its cache. The sort type, the picked forum and the
 * page number are shared state read by the article requests, and the click handlers change them
 * and then call recyclerView.refresh to reload. EventBus events from other screens reload the
 * list, update the last opened article's like, favorite or reply counts, scroll to the top or show
 * a release dialog.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.AddForumActivity;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.adapter.ForumAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.ArticleItem;
import com.zalvatec.zalvatec.component.BannerView;
import com.zalvatec.zalvatec.component.ForumTopArticleView;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.dialog.ForumTypeAdapter;
import com.zalvatec.zalvatec.component.dialog.ForumTypeDialog;
import com.zalvatec.zalvatec.component.dialog.ReleaseSuccessDialog;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.dbmodle.CacheDaoSession;
import com.zalvatec.zalvatec.dbmodle.FourmArticalCacheDao;
import com.zalvatec.zalvatec.dbmodle.FourmCacheDao;
import com.zalvatec.zalvatec.event.DetailHolder;
import com.zalvatec.zalvatec.event.DividerHolder;
import com.zalvatec.zalvatec.event.MetaHolder;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.UrlRouter;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.Forum;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.Slide;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the sort, pick and add buttons in both the pinned bar and the
 * list header, and for the top-article views added to the header.
 */
public class ForumPage extends BaseFragment2 implements View.OnClickListener, ForumTopArticleView.OnTopArticleClickListener {
    private final String TAG = ForumPage.class.getName();

    private View rootView;
    @BindView(R.id.forum_type)
    TextView forumType;

    @BindView(R.id.rl_search)
    View rlSearch;

    @BindView(R.id.rl_search_2)
    View rlSearch2;

    @BindView(R.id.ll_hide)
    View llHide;

    @BindView(R.id.btn_new)
    View btnNew;
    @BindView(R.id.btn_hot)
    View btnHot;
    /**
     * Second copies of the sort buttons that live inside the list header; they are not under
     * rootView, so they are found by hand and kept selected in step with btnNew and btnHot.
     */
    View headerBtnNew;
    View headerBtnHot;

    @BindView(R.id.btn_add_forum)
    View btnAddForum;
    /**
     * Header copy of the forum-pick button; it shares the pinned button's id, so onClick handles
     * both.
     */
    View headerBtnPickForum;
    @BindView(R.id.btn_pick_forum)
    View btnPickForum;
    /**
     * Header label showing the picked forum's name, or the default text when the pick is cleared.
     */
    TextView headerForumType;
    private ForumTypeDialog forumTypeDialog;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    private LRecyclerViewAdapter lRecyclerAdapter;

    BannerView bannerView;
    private List<ArticleItem> bannerItems = new ArrayList<>();
    private List<Forum> forumList = new ArrayList<>();
    private Forum selectedForum;
    private List<ForumArticle> cachedArticles = new ArrayList<>();
    private List<ForumArticle> articles = new ArrayList<>();
    /**
     * Rows requested per page; a response with fewer than 10 rows turns load-more off.
     */
    private final int pageSize = 10;
    /**
     * One-based page of the next article request; advanced before a load-more request and stepped
     * back when that request fails.
     */
    private int pageNumber = 1;
    /**
     * Either "new" or "hot", set by the sort buttons and sent with both the article list and the
     * top-article requests.
     */
    private String sortType = "new";

    private View headerView;
    /**
     * How far the list has scrolled plus the status bar, used by scrollBy(0, -scrollDistance) to
     * jump back to the top before a reload.
     */
    private int scrollDistance;
    /**
     * Filled by measureStatusBar before any scroll callback can add it to scrollDistance.
     */
    private int statusBarHeight = 0;
    /**
     * Scroll offset at which the pinned bar appears; stays 0 until first computed in onScrolled,
     * and is recomputed while it is still 0.
     */
    private int headerOffsetThreshold;
    /**
     * List position of the article whose detail screen was last opened, or -1 when it is not in
     * the loaded list; onUserSelectSuccess writes results back to this row.
     */
    private int selectedArticleIndex = 0;
    private List<String> tagColors = new ArrayList<>();
    private AppBaseData appConfig;
    private CacheDaoSession forumCacheDb;
    private FourmCacheDao forumCacheDao;
    private FourmArticalCacheDao articleCacheDao;
    /**
     * Container in the header that holds the top-article views built by loadTopArticles.
     */
    LinearLayout topView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view tree, adapter and listeners are built only on the first call; later calls
        // return the same rootView with its data intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_forum, container, false);
            // Inflated without a parent because the adapter attaches it as the list's header row.
            headerView = inflater.inflate(R.layout.page_forum_header, null);
            headerBtnNew = headerView.findViewById(R.id.btn_new);
            headerBtnHot = headerView.findViewById(R.id.btn_hot);
            headerBtnPickForum = headerView.findViewById(R.id.btn_pick_forum);
            headerForumType = (TextView) headerView.findViewById(R.id.forum_type);
            topView = (LinearLayout) headerView.findViewById(R.id.top_view);
            // Binds only views under rootView; the header's btn_new, btn_hot, btn_pick_forum and
            // forum_type share those ids, which is why they are looked up from headerView
            // separately above.
            ButterKnife.bind(this, rootView);

            bannerView = (BannerView) headerView.findViewById(R.id.banner);
            // Banners rotate every 4000 ms once onStart starts auto play.
            bannerView.setAutoPlayTime(4000L);
            bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(ArticleItem item) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("sideId", "" + item.index);
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.forum_banner), map);
                    // item.title holds the slide's url, so a banner opens only when that url is
                    // non-empty.
                    if (item != null && !TextUtils.isEmpty(item.title)) {
                        UrlRouter.openArticleLink(ForumPage.this.getActivity(), item.title, item.article);
                    }
                }
            });

            // Must run before the scroll listener is set, since onScrolled adds statusBarHeight to
            // scrollDistance.
            measureStatusBar();
            recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));

            //获得配置文件
            String appBaseCache = AppPrefs.getAppBaseCache();
            Gson gson = new Gson();
            // Parses the cached app config; when parsing yields null or the config has no color
            // list, tagColors stays empty.
            appConfig = gson.fromJson(appBaseCache, new TypeToken<AppBaseData>() {
            }.getType());
            if (appConfig != null && appConfig.tag_color_list_android != null) {
                tagColors.addAll(appConfig.tag_color_list_android);
            }


            // The articles list is handed to the adapter and later changed in place, each change
            // followed by notifyDataSetChanged.
            ForumAdapter adapter = new ForumAdapter(this.articles, tagColors);
            lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(lRecyclerAdapter);
            //添加头视图
            lRecyclerAdapter.addHeaderView(headerView);
            //下拉刷新
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-down reruns every loader, not just the article list.
                    init();
                }
            });
            //上拉加载
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Offline, load-more only ends the footer's loading state; pageNumber is left
                    // unchanged because loadArticles is never called.
                    boolean isConnect = NetworkUtils.isNetworkAvailable();
                    if (isConnect) {
                        loadArticles(false);
                    } else {
                        recyclerView.refreshComplete(1);
                    }
                }
            });

            //滚动变化
            recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
                @Override
                public void onScrollUp() {
                }

                @Override
                public void onScrollDown() {
                }

                @Override
                public void onScrolled(int l, int t) {
                    // Example: t = 500 and statusBarHeight = 75 give 576, which onClick scrolls
                    // back by.
                    scrollDistance = t + 1 + statusBarHeight;

                    // Scroll offset at which the header's tab bar reaches the title bar
                    if (headerOffsetThreshold == 0) {
                        Resources resources = getResources();
                        // Example: header 900 px, title bar 150 px and top articles 300 px give
                        // 450, so the pinned bar appears once t reaches 450.
                        headerOffsetThreshold = headerView.getHeight()
                                - resources.getDimensionPixelOffset(R.dimen.forum_title_height_status)
                                - topView.getHeight();
                    }

                    // Past the threshold the header's own sort bar has scrolled under the title,
                    // so the pinned copy in llHide is shown in its place.
                    if (t >= headerOffsetThreshold) {
                        rlSearch.setVisibility(View.GONE);
                        llHide.setVisibility(View.VISIBLE);
                    } else {
                        rlSearch.setVisibility(View.GONE);
                        llHide.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onScrollStateChanged(int i) {

                }
            });
            //数据点击
            lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                    // Remembered so like, favorite and reply results posted back from the detail
                    // screen land on this row.
                    selectedArticleIndex = i;

                    if (articles != null && articles.size() > 0) {
                        ForumArticle article = articles.get(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("sideId", "" + article.id);
                        MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.forum_item), map);
                        openArticleDetail(article);
                    }
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            // "new" starts selected in both bars, matching the default sortType.
            btnNew.setSelected(true);
            btnNew.setOnClickListener(this);
            btnHot.setOnClickListener(this);
            headerBtnNew.setSelected(true);
            headerBtnNew.setOnClickListener(this);
            headerBtnHot.setOnClickListener(this);
            btnAddForum.setOnClickListener(this);
            btnPickForum.setOnClickListener(this);
            headerBtnPickForum.setOnClickListener(this);
            // Tapping the no-network panel retries by refreshing the list.
            noNetLin.setOnClickListener(this);
            // Cached content is shown at once and init then replaces it from the network; this
            // must follow the adapter and banner setup because it notifies both.
            loadCachedData(); //加载缓存
            init();
        }
        return rootView;
    }

    /**
     * Restores the banners, forum tree and first article page from three JSON caches; each part is
     * applied only when its JSON parses to a non-null list.
     */
    private void loadCachedData() {
        String homeContentCache = AppPrefs.getForumBannerCache();
        Gson gson = new Gson();
        List<Slide> slides = gson.fromJson(homeContentCache, new TypeToken<List<Slide>>() {
        }.getType());
        if (slides != null) {
            bannerItems.clear();
            for(Slide slide : slides){
                ArticleItem item = new ArticleItem();
                // Same field mapping as loadBanners: the slide's url lands in title and
                // url_article in article, the two values the banner click handler passes to
                // UrlRouter.
                item.index = slide.id;
                item.subtitle = slide.cover;
                item.link = slide.title;
                item.title = slide.url;
                item.article = slide.url_article;
                this.bannerItems.add(item);
            }
            bannerView.setBanners(this.bannerItems);
        }
        String forumModelCache = AppPrefs.getForumModelCache();
        List<Forum> cacheForumList = gson.fromJson(forumModelCache, new TypeToken<List<Forum>>() {
        }.getType());
        if (cacheForumList != null) {
            forumList.clear();
            forumList.addAll(cacheForumList);
            // Also publishes the forums through DataCache for other screens to read.
            DataCache.getInstance().setForums(cacheForumList);
        }
        String forumArticleCache = AppPrefs.getForumArticleCache();
        List<ForumArticle> cacheArtical = gson.fromJson(forumArticleCache, new TypeToken<List<ForumArticle>>() {
        }.getType());
        if (cacheArtical != null) {
            articles.clear();
            articles.addAll(cacheArtical);
            // Cached rows replace the list before any network response arrives; loadArticles
            // clears them again on its first successful refresh.
            lRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Measures the status bar as screen height minus the visible window frame; example: 1920 px
     * minus a 1845 px frame gives 75.
     */
    private void measureStatusBar() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Rect rectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        statusBarHeight = metrics.heightPixels - rectangle.height();
    }

    /**
     * onUserSelectSuccess acts only on DetailHolder events whose description is "ForumPage", the
     * same value put in the activityName extra here.
     */
    private void openArticleDetail(ForumArticle article) {
        Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
        intent.putExtra("forumArticle", article);
        intent.putExtra("activityName", "ForumPage");
        startActivity(intent);
    }

    /**
     * The four requests run independently and their responses may arrive in any order;
     * loadTopArticles and loadArticles read selectedForum and sortType at call time.
     */
    @Override
    protected void init() {
        Log.d(TAG, "initLoad");
        loadBanners();
        loadForums();
        loadTopArticles();

        loadArticles(true);
    }

    private void loadBanners() {
        // Asks for page 1 with up to 100 slides of the "forum" kind.
        YataoApiClient.getInstance().getSlides(1, 100, "forum", new HttpSubscriber<List<Slide>>() {
            @Override
            protected void onSuccess(List<Slide> slides, String msg) {
                bannerItems.clear();

                if (slides != null) {
                    for (Slide slide : slides) {
                        ArticleItem item = new ArticleItem();
                        item.index = slide.id;
                        item.subtitle = slide.cover;
                        item.link = slide.title;
                        item.title = slide.url;
                        item.article = slide.url_article;
                        bannerItems.add(item);
                    }
                    bannerView.setBanners(bannerItems);
                    // An empty slide list hides the carousel instead of leaving a blank area.
                    if (bannerItems.size() == 0) {
                        bannerView.setVisibility(View.GONE);
                    } else {
                        bannerView.setVisibility(View.VISIBLE);
                    }

                    //加入缓存
                    Gson gson = new Gson();
                    // The raw slides are cached, and loadCachedData rebuilds the banner items from
                    // them on the next start.
                    String bannerContent = gson.toJson(slides);
                    AppPrefs.setForumBannerCache(bannerContent);

                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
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
     * Fetches the forum tree, restores the list if it was hidden, and gives each top-level forum
     * an extra leading child.
     */
    private void loadForums() {
        YataoApiClient.getInstance().getForums(new HttpSubscriber<List<Forum>>() {
            @Override
            protected void onSuccess(List<Forum> data, String msg) {
                forumList.clear();
                // A successful forum load also clears a no-network state left by an earlier
                // failure.
                btnAddForum.setVisibility(View.VISIBLE);
                noNetLin.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                forumList.addAll(data);
                DataCache.getInstance().setForums(data);
                // Each forum gets an "all" entry at the head of its sub-forums
                for (Forum forum : forumList) {
                    Forum forumAll = new Forum();
                    forumAll.id = forum.id;
                    forumAll.name = "全部";
                    // The added entry carries its parent's id, so picking it filters by the
                    // parent; showForumPicker maps it back to the parent's name. forumList holds
                    // the same Forum objects as data, so the JSON cached below already contains
                    // these entries.
                    forum.children.add(0, forumAll);
                }

                //加入缓存

                Gson gson = new Gson();
                String forumModel = gson.toJson(data);
                AppPrefs.setForumModelCache(forumModel);
            }

            @Override
            protected void onFailure(String errorMsg) {
                // A failed forum load hides the list and the add button and shows the no-network
                // panel in their place.
                btnAddForum.setVisibility(View.GONE);
                noNetLin.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Log.d(TAG, errorMsg);
            }

            @Override
            protected void onException(Throwable e) {
                Log.d(TAG, e.toString());
            }

            @Override
            protected void onUnauthorized(String msg) {

            }
        });
    }

    /**
     * Clears the header's top articles first so repeated refreshes do not stack rows; new ones are
     * requested only when a forum is picked whose type is not "sub", otherwise the area stays
     * empty.
     */
    private void loadTopArticles() {
        topView.removeAllViews();
        if (selectedForum != null && !"sub".equals(selectedForum.type)) {
            // Page 1 with 3 rows gives the top articles for the picked forum and current sort.
            YataoApiClient.getInstance().searchForumArticles(1, 3, selectedForum.id, sortType,
                    new HttpSubscriber<List<ForumArticle>>() {
                        @Override
                        protected void onSuccess(List<ForumArticle> data, String msg) {
                            if (data != null) {
                                for (ForumArticle article : data) {
                                    ForumTopArticleView view = new ForumTopArticleView(
                                            getActivity(), article);
                                    // Taps on a top article go to onArticleClick.
                                    view.setOnTopArticleClickListener(ForumPage.this);
                                    topView.addView(view);
                                }
                            }
                        }

                        @Override
                        protected void onFailure(String errorMsg) {
                            showToast(errorMsg);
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
    }

    /**
     * Loads page 1 when refresh is true, otherwise the next page, appending to or replacing
     * articles in the response callback.
     */
    private void loadArticles(final boolean refresh) {
        if (refresh) {
            // A refresh turns load-more back on, since a short page earlier may have turned it
            // off.
            recyclerView.setLoadMoreEnabled(true);
            pageNumber = 1;
        } else {
            // Example: after pages 1 and 2 are shown, a load-more asks for page 3.
            pageNumber++;
        }
        // Sends 0 as the forum id when no forum is picked.
        YataoApiClient.getInstance().getForumArticles(pageNumber, pageSize, selectedForum != null ? selectedForum.id : 0, sortType,
                new HttpSubscriber<List<ForumArticle>>() {
                    @Override
                    protected void onSuccess(List<ForumArticle> data, String msg) {
                        // Old rows are cleared only when the refreshed page arrives, so they stay
                        // visible while it loads.
                        if (refresh) {
                            articles.clear();
                        }
                        if (data != null) {
                            btnAddForum.setVisibility(View.VISIBLE);
                            noNetLin.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Fewer rows than a full page means the last page was reached.
                            if (data.size() < 10) {
                                recyclerView.setLoadMoreEnabled(false);
                            }
                            articles.addAll(data);
                            lRecyclerAdapter.notifyDataSetChanged();
                            //加入本地文章articles
                            Gson gson = new Gson();
                            // Only the first page is cached, so the cache always starts at the top
                            // of the list.
                            if (refresh) {
                                // Only the rows of this response are cached, not the whole list.
                                String back = gson.toJson(data);
                                AppPrefs.setForumArticleCache(back);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // A failed load-more keeps the rows already shown.
                        if (refresh) {
                            btnAddForum.setVisibility(View.GONE);
                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            // Steps back so the next load-more asks for the same page again;
                            // example: page 3 fails, pageNumber returns to 2, and the retry
                            // requests 3.
                            pageNumber--;
                        }
                        showToast(errorMsg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // Same rollback as onFailure, so a thrown error does not skip a page.
                        if (!refresh) {
                            pageNumber--;
                        }
                        recyclerView.refreshComplete(1);
                        lRecyclerAdapter.notifyDataSetChanged();
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String msg) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the refresh header or load-more footer once the request completes.
                        recyclerView.refreshComplete(1);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // With zero or one banner there is nothing to rotate, so auto play is not started.
        if (bannerItems.size() > 1) {
            bannerView.startAutoPlay();
        }
        // onStart can run many times over the fragment's life, and EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Rotation stops while the fragment is not visible and resumes in onStart.
        bannerView.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        // The header and the pinned bar use the same ids, so each case serves both copies of a
        // button.
        switch (v.getId()) {
            case R.id.no_net_lin:
                recyclerView.refresh();
                break;
            case R.id.btn_new:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.forum_tab_new));
                btnNew.setSelected(true);
                btnHot.setSelected(false);
                headerBtnNew.setSelected(true);
                headerBtnHot.setSelected(false);
                sortType = "new";
                // Scrolls back by the tracked distance so the reload starts from the top.
                recyclerView.scrollBy(0, -scrollDistance);
                recyclerView.refresh();
                break;
            case R.id.btn_hot:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.forum_tab_hot));
                btnNew.setSelected(false);
                btnHot.setSelected(true);
                headerBtnNew.setSelected(false);
                headerBtnHot.setSelected(true);
                sortType = "hot";
                // Scroll back to the top before refreshing the list
                recyclerView.scrollBy(0, -scrollDistance);
                recyclerView.refresh();
                break;
            case R.id.btn_pick_forum:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.forum_type));
                // Opens the forum picker dialog.
                showForumPicker();
                break;
            case R.id.btn_add_forum:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.forum_add_thread));
                Intent intent = new Intent(getActivity(), AddForumActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void showForumPicker() {
        // The dialog and its listeners are created on the first call only and reused afterwards.
        if (forumTypeDialog == null) {
            forumTypeDialog = new ForumTypeDialog(getActivity(), forumList);
            forumTypeDialog.setOnForumClickListener(new ForumTypeAdapter.OnForumClickListener() {
                @Override
                public void onForumClick(Forum forum) {
                    forumTypeDialog.dismiss();
                    selectedForum = forum;
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("sideId", "" + forum.id);
                    MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.forum_select_type), map);
                    // An "all" entry shares its parent's id, so the label shows the matching
                    // top-level forum's name instead of the entry's own.
                    if (selectedForum.name.equals("全部")) {
                        for (Forum forum2 : forumList) {
                            if (forum2.id == forum.id) {
                                headerForumType.setText(forum2.name);
                            }
                        }
                    } else headerForumType.setText(selectedForum.name);
                    recyclerView.scrollBy(0, -scrollDistance);
                    recyclerView.refresh();
                }
            });
            forumTypeDialog.setClearListener(new ForumTypeDialog.ClearListener() {
                @Override
                public void onClear() {
                    forumTypeDialog.dismiss();
                    // Clearing the pick makes article requests send forum id 0 and leaves the
                    // top-article area empty.
                    selectedForum = null;
                    headerForumType.setText("版块");
                    recyclerView.scrollBy(0, -scrollDistance);
                    recyclerView.refresh();
                }
            });
        }
        forumTypeDialog.show();
    }

    @Override
    public void onArticleClick(ForumArticle article) {
        // Finds the article's row by id so results from the detail screen update it; -1 when it is
        // not loaded makes onUserSelectSuccess ignore them, and with duplicate ids the last match
        // wins.
        if (article != null) {
            selectedArticleIndex = -1;
            for (int i = 0; i < articles.size(); i++) {
                if (articles.get(i).id == article.id) {
                    selectedArticleIndex = i;
                }
            }
            openArticleDetail(article);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here, so events keep arriving while the fragment is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(DividerHolder holder) {
        recyclerView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSelectSuccess(DetailHolder detailHolder) {
        // Applies only to events tagged "ForumPage" and to an index inside the current list, so an
        // article that is not loaded (-1) or a list that has shrunk is never indexed.
        if (!TextUtils.isEmpty(detailHolder.description) && detailHolder.description.equals("ForumPage")
                && selectedArticleIndex >= 0 && selectedArticleIndex < articles.size()) {
            // name picks the field: "0" sets is_like and "1" sets is_favorite to level, each only
            // when title is "0"; "2" adds one to reply_num.
            if (detailHolder.name.equals("0")) {
                if (detailHolder.title.equals("0")) {
                    articles.get(selectedArticleIndex).is_like = detailHolder.level;
                }
            } else if (detailHolder.name.equals("1")) {
                if (detailHolder.title.equals("0")) {
                    articles.get(selectedArticleIndex).is_favorite = detailHolder.level;
                }
            } else if (detailHolder.name.equals("2")) {
                articles.get(selectedArticleIndex).reply_num++;
            }
            lRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(String msg) {
        // Only the "scrollForumUp" string scrolls this list; other String events are ignored.
        if ("scrollForumUp".equals(msg)) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popDialog(MetaHolder holder) {
        // Shows the release success dialog with holder.meta only for "thread" messages.
        if ("thread".equals(holder.message))
            new ReleaseSuccessDialog(getContext(), holder.meta).show();
    }
}
