/*
 * Shows the gift statuses fetched from the API as a paged pull-to-refresh list, beneath a web view
 * that loads the page at UrlConstants.giftPacksViewUrl with share and close buttons. init wires
 * the list, the web view and the click handlers, then starts the first refresh. loadGifts pages
 * through the API and shares currentPage and giftStatuses between refresh and load-more. It
 * switches to the empty view when nothing is returned. A FavoriteHolder event on the default bus
 * forces a new refresh, and onDestroy detaches and destroys the web view.
 */
package com.zalvatec.zalvatec.activity.gift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.socialize.UMShareAPI;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.WebSettingsHelper;
import com.zalvatec.zalvatec.adapter.GiftStatusListAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoGiftDataView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.GiftStatus;
import com.zalvatec.zalvatec.entity.ShareModel;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.FavoriteHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.UrlRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftStatusList extends BaseActivity {
    @BindView(R.id.status)
    View status;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private GiftStatusListAdapter adapter;
    @BindView(R.id.noDataLin)
    NoGiftDataView noDataLin;
    @BindView(R.id.picRl)
    RelativeLayout picRl;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.del)
    ImageView del;
    @BindView(R.id.share)
    ImageView share;

    private LRecyclerViewAdapter wrapAdapter;
    /**
     * Backing list handed to GiftStatusListAdapter; loadGifts changes it in place and item clicks
     * index into it, so it must stay the same list object rather than be replaced.
     */
    private List<GiftStatus> giftStatuses = new ArrayList<>();
    private Context context = this;
    /**
     * Last page requested: 1 after a refresh, raised by each load-more and lowered again when that
     * load-more fails, so the next attempt asks for the same page.
     */
    private int currentPage;
    private final int pageSize = 10;

    private ShareDialog shareDialog;
    private TextView rightTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content view and view binding come before super.onCreate, so the bound fields are
        // already set for anything that runs inside it.
        setContentView(R.layout.gif_status_list_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        // Kept so loadGifts can hide the title's right-hand action whenever there are no records
        // to show.
        rightTextView = (TextView) titleView.findViewById(R.id.righttv);
        loadWebUrl(UrlConstants.giftPacksViewUrl);
        titleView.setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GiftStatusList.this, GiftApplyDetailActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        adapter = new GiftStatusListAdapter(giftStatuses);
        // The wrapper supplies the refresh header and load-more footer, so the recycler view is
        // given the wrapper and item clicks are registered on it rather than on the inner adapter.
        wrapAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (context != null) {
                    loadGifts(true);
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (context != null) {
                    loadGifts(false);
                }
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        wrapAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GiftStatus giftStatus = giftStatuses.get(position);
                Intent intent = new Intent();
                intent.putExtra("gift", giftStatus);
                intent.setClass(context, GiftProcessDetail.class);
                startActivity(intent);
            }
        });
        // Starts the first load through the refresh listener above, which calls loadGifts(true).
        recyclerView.refresh();
        noDataLin.setOnPicClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GiftStatusList.this, GiftApplyDetailActivity.class);
                startActivity(intent);
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picRl.setVisibility(View.GONE);

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap and reused on later taps, so its share
                // model is fixed from then on.
                if (shareDialog == null) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.shareType = 1;
                    shareModel.title = "美齿工坊正畸大礼包！";
                    shareModel.url = UrlConstants.giftPacksViewUrl;
                    shareDialog = new ShareDialog(GiftStatusList.this, shareModel);
                }
                shareDialog.show();
            }
        });
    }

    /**
     * A refresh resets to page 1 and turns load-more back on. Otherwise the page advances before
     * the request and is rolled back if the request fails.
     */
    private void loadGifts(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            currentPage = 1;
        } else {
            // Example: after pages 1 and 2 have loaded, a load-more asks for page 3; if that
            // fails, onFailure, onUnauthorized or onException set currentPage back to 2.
            currentPage++;
        }
        YataoApiClient.getInstance().getGiftStatuses(currentPage, pageSize, new HttpSubscriber<List<GiftStatus>>() {
            @Override
            protected void onFailure(String msg) {
                if (!refresh) {
                    currentPage--;
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<GiftStatus> data, String message) {
                // Old rows are cleared only once a refresh succeeds, so a failed refresh leaves
                // the previous list on screen.
                if (refresh) {
                    giftStatuses.clear();
                }
                // A null result is treated as no records: the list and right-hand action are
                // hidden and the empty view and web banner are shown.
                if (data == null) {
                    adapter.notifyDataSetChanged();
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    rightTextView.setVisibility(View.GONE);
                    picRl.setVisibility(View.VISIBLE);

                } else {
                    noDataLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A short page means no more pages are expected; for example 7 records turn
                    // load-more off until the next refresh turns it back on.
                    if (data.size() < 10) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    giftStatuses.addAll(data);
                    adapter.notifyDataSetChanged();
                    // An empty but non-null result after a refresh ends up with the same
                    // empty-state layout as the null case.
                    if (giftStatuses.size() == 0) {
                        noDataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        rightTextView.setVisibility(View.GONE);
                        picRl.setVisibility(View.VISIBLE);
                        rightTextView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the header or footer progress indicator that the refresh or load-more
                // started.
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onUnauthorized(String msg) {
                if (!refresh) {
                    currentPage--;
                }
                showToast(msg);
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) {
                    currentPage--;
                }
                showToast(R.string.request_error);
                // A request exception also brings back the web banner and hides the right-hand
                // action.
                picRl.setVisibility(View.VISIBLE);
                rightTextView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground, while registration
        // lasts until onDestroy, so the check keeps the activity from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (web_view != null) {
            // The web view is removed from its parent before destroy so it is no longer part of
            // the view tree when torn down.
            RelativeLayout parent = (RelativeLayout) web_view.getParent();
            if (parent != null)
                parent.removeView(web_view);
            web_view.removeAllViews();
            web_view.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUi(FavoriteHolder favoriteHolder) {
        noDataLin.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.refresh();
    }

    /**
     * Keeps http links inside the web view and hands other links to the router.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The prefix matches both http and https, which load in place; any other scheme goes
            // to UrlRouter, which needs the view's context to be an Activity. Returning true stops
            // the WebView from loading the URL on its own.
            if (url.startsWith("http")) {
                web_view.loadUrl(url);
            } else {
                UrlRouter.openLink((Activity) view.getContext(), url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Before KitKat, images are held back until the page has finished loading
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                web_view.getSettings().setLoadsImagesAutomatically(true);
            } else {
                web_view.getSettings().setLoadsImagesAutomatically(false);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns image loading back on once the page is done; this only changes anything where
            // onPageStarted turned it off.
            if (!web_view.getSettings().getLoadsImagesAutomatically()) {
                web_view.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error, so such a page is not shown.
            handler.cancel();
        }
    };

    private void loadWebUrl(String url) {
        // The client is set before the first loadUrl so that load already uses its link handling.
        web_view.setWebViewClient(webViewClient);
        WebSettings settings = web_view.getSettings();
        if (settings != null)
            WebSettingsHelper.configure(context, settings);
        User loginUser = AppPrefs.getLoginUser();
        // When a login token exists it is sent as the Authorization-User header on this first
        // request only; links later followed through web_view.loadUrl(url) carry no extra header.
        if (loginUser != null && loginUser.token != null) {
            Map<String, String> map = new HashMap<>();
            map.put("Authorization-User", loginUser.token.token);
            web_view.loadUrl(url, map);
        } else {
            web_view.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK so it can finish the share flows that
        // ShareDialog starts.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
