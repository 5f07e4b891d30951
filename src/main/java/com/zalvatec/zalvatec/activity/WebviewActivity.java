/*
 * Shows a page in a WebView, chosen in onCreate from intent extras as a URL, raw HTML or one of
 * two article objects, and adds a favourite and like bar for articles. noteFragmentStateNotSaved
 * must run before loadUrl or loadHtml because it looks up webView. It also wires the title bar and
 * long-press image saving, and the two loaders then swap in pageClient. An image save runs
 * downloadImage on a new thread, which passes the decoded bitmap to saveBitmap and then to
 * notifyMediaScanner, sharing the address through the imageUrl field. toggleFavorite and
 * toggleLike keep the count and flag fields current, and the back button posts those fields on
 * EventBus before finishing.
 */
package com.zalvatec.zalvatec.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.ArticleInfo;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.entity.ShareModel;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.LabelInfo;
import com.zalvatec.zalvatec.event.TitleRangeHolder;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zalvatec.zalvatec.util.UrlRouter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * webview容器
 */
public class WebviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until noteFragmentStateNotSaved finds it; onDestroy checks for null before tearing it
     * down.
     */
    private WebView webView = null;
    /**
     * Taken from the "share_url" extra, else from "url"; for article extras it is set to the
     * article's address. The share dialog uses it only when neither article is present.
     */
    private String shareUrl;
    private TitleView titleView;
    private String shareContent;
    private String shareIcon;
    /**
     * Read with a default of true, so the share button shows unless the extra is explicitly false.
     */
    private boolean shareEnabled;
    private String articleUrl;
    /**
     * Written by the download thread while it holds the activity's lock and read by saveBitmap to
     * build the file name; it is not passed as a parameter, so both steps must stay under that one
     * lock.
     */
    private String imageUrl;
    private String articleImage;
    private String articleTitle;
    private ShareDialog shareDialog;
    private DoctorArticle doctorArticle;
    private ArticleInfo articleInfo;
    @BindView(R.id.bottomLin)
    LinearLayout bottomLin;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.favior)
    ImageView favior;
    @BindView(R.id.likeIg)
    ImageView likeIg;
    @BindView(R.id.favCount)
    TextView favCount;
    @BindView(R.id.likeCount)
    TextView likeCount;
    @BindView(R.id.collectionLin)
    LinearLayout collectionLin;
    @BindView(R.id.likeLin)
    LinearLayout likeLin;
    /**
     * Local counts and flags (1 set, 0 not) seeded from the article in onCreate, changed by the
     * toggle callbacks and posted by the back button.
     */
    private int likeNum = 0;
    private int favoriteNum = 0;
    private int isLiked = 0;
    private int isFavorited = 0;
    /**
     * Id and type sent with the favourite and like requests; the type is "article" for a
     * DoctorArticle and "url.article" for an ArticleInfo.
     */
    private int articleId;
    private String contentType;
    /**
     * Lets the anonymous long-press listener hand the activity to the dialog.
     */
    private Context activityContext = this;
    private String articleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Fills the @BindView fields from the layout just set; bottomLin, favCount and the rest
        // are null before this call.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        shareUrl = intent.getStringExtra("share_url");
        shareIcon = intent.getStringExtra("share_icon");
        shareContent = intent.getStringExtra("share_content");
        articleUrl = intent.getStringExtra("article_url");
        articleImage = intent.getStringExtra("article_image");
        articleTitle = intent.getStringExtra("article_title");
        shareEnabled = intent.getBooleanExtra("isShare", true);
        // Runs after articleTitle and shareEnabled are read, because it uses them, and before any
        // load, because loadUrl and loadHtml call methods on the webView it assigns.
        noteFragmentStateNotSaved();
        // An empty "share_url" also falls back to the "url" extra, so either key can carry the
        // page address.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = intent.getStringExtra("url");
        }
        doctorArticle = (DoctorArticle) intent.getSerializableExtra("doctorArticle");
        articleInfo = (ArticleInfo) intent.getSerializableExtra("url_article");
        articleType = intent.getStringExtra("articleType");
        String content = intent.getStringExtra("content");
        // Sources are tried in this order and only the first one present loads; with none of them
        // the WebView stays blank. The bar and divider are made visible only in the two article
        // branches, so a URL extra given alongside an article leaves them as the layout sets them.
        if (shareUrl != null) {
            loadUrl(shareUrl);
        } else if (content != null) {
            loadHtml(content);
        } else if (doctorArticle != null) {
            bottomLin.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            shareUrl = doctorArticle.share_url;
            loadUrl(doctorArticle.share_url);
        } else if (articleInfo != null) {
            bottomLin.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            shareUrl = articleInfo.url;
            loadUrl(articleInfo.url);
        }
        // Locals shadow the fields while reading. When both extras are present, the ArticleInfo
        // values overwrite the DoctorArticle ones and contentType ends as "url.article".
        if (doctorArticle != null || articleInfo != null) {
            int favoriteNum = 0;
            int likeNum = 0;
            int isFavorited = 0;
            int isLiked = 0;
            if (doctorArticle != null) {
                favoriteNum = doctorArticle.favorite_num;
                likeNum = doctorArticle.like_num;
                isFavorited = doctorArticle.is_favorite;
                isLiked = doctorArticle.is_like;
                articleId = doctorArticle.id;
                contentType = "article";
            }
            if (articleInfo != null) {
                favoriteNum = articleInfo.favorite_num;
                likeNum = articleInfo.like_num;
                isFavorited = articleInfo.is_favorite;
                isLiked = articleInfo.is_like;
                articleId = articleInfo.id;
                contentType = "url.article";
            }
            // Appending "" makes a String; passing the int straight to setText would make it read
            // as a string resource id.
            favCount.setText(favoriteNum + "");
            likeCount.setText(likeNum + "");
            // Only the value 1 marks an icon selected; any other value leaves it in its layout
            // state.
            if (isLiked == 1) {
                likeIg.setSelected(true);
            }
            if (isFavorited == 1) {
                favior.setSelected(true);
            }
            // Copied to the fields so the toggle callbacks and the back button start from these
            // values.
            this.isFavorited = isFavorited;
            this.isLiked = isLiked;
            this.favoriteNum = favoriteNum;
            this.likeNum = likeNum;
            // Listeners are attached only when an article is present; otherwise articleId and
            // contentType stay unset.
            collectionLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFavorite();
                }
            });
            likeLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleLike();
                }
            });
        }
    }

    /**
     * Must follow setContentView, since every lookup here reads the inflated layout; it loads no
     * page itself.
     */
    private void noteFragmentStateNotSaved() {
        webView = (WebView) findViewById(R.id.web_view);
        // This client keeps every link inside the view. loadUrl and loadHtml replace it with
        // pageClient, so it applies only if neither of them runs.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        titleView = (TitleView) findViewById(R.id.title_view);
        if (articleTitle != null) {
            TextView titles = (TextView) titleView.findViewById(R.id.title);
            titles.setText(articleTitle);
        }
        // With sharing off the right button is hidden; otherwise its clicks go to this activity's
        // onClick.
        if (!shareEnabled) {
            ((ImageView) titleView.findViewById(R.id.btn_right)).setVisibility(android.view.View.GONE);
        } else {
            titleView.setBtnRightOnclickListener(this);
        }
        titleView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back walks the page history first; only on the first page does it report the
                // counts and finish.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (doctorArticle != null) {
                        // Values travel under these names: subtitle holds the favourite count
                        // text, title the like count text, end the favourite flag and start the
                        // like flag. Receivers must read them in this mapping.
                        TitleRangeHolder label = new TitleRangeHolder();
                        label.subtitle = favCount.getText().toString();
                        label.title = likeCount.getText().toString();
                        label.end = isFavorited;
                        label.start = isLiked;
                        org.greenrobot.eventbus.EventBus.getDefault().post(label);
                    } else if (articleInfo != null && !TextUtils.isEmpty(articleType)) {
                        // Here url holds the favourite count, subtitle the like count, index the
                        // like flag, total the favourite flag and title the articleType extra;
                        // nothing is posted when that extra is empty.
                        LabelInfo label = new LabelInfo();
                        label.url = favCount.getText().toString();
                        label.subtitle = likeCount.getText().toString();
                        label.index = isLiked;
                        label.total = isFavorited;
                        label.title = articleType;
                        org.greenrobot.eventbus.EventBus.getDefault().post(label);
                    }
                    finish();
                }
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final WebView.HitTestResult result = webView.getHitTestResult();
                // Only a press on an image offers saving and consumes the event; any other hit
                // type returns false, so the WebView's own long-press handling continues.
                switch (result.getType()) {
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    case WebView.HitTestResult.IMAGE_TYPE:
                        final CommonBackDialog dialog = new CommonBackDialog(activityContext, "提示", "保存图片到本地", "取消", "确定");
                        dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
                            @Override
                            public void onSave() {
                                // For these two hit types getExtra gives the image's address.
                                final String url = result.getExtra();
                                // The download is network work, and Android rejects network calls
                                // on the main thread. Locking the activity keeps a second save
                                // from replacing imageUrl before saveBitmap reads it.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (WebviewActivity.this) {
                                            imageUrl = url;
                                            downloadImage(url);
                                        }
                                    }
                                }).start();
                                // Closed at once; the outcome is reported later by a toast from
                                // the worker thread.
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取图片
     */
    public void downloadImage(String imageUrl) {
        // Runs on the worker thread started by the long-press save and reports failures as toasts
        // through runOnUiThread. Both handles start null so the finally block can tell what was
        // opened.
        URLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(imageUrl);
            connection = url.openConnection();
            // A connection that is not an HttpURLConnection fails this cast and lands in the
            // catch; the length is -1 when the server sends none.
            int length = ((HttpURLConnection) connection).getContentLength();
            connection.connect();
            inputStream = connection.getInputStream();
            // 无Content-Length时使用默认缓冲区大小
            BufferedInputStream bufferedInputStream = length > 0
                    ? new BufferedInputStream(inputStream, length)
                    : new BufferedInputStream(inputStream);
            Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            inputStream.close();
            // A stream that does not decode to an image gives null, and then nothing is saved and
            // no toast is shown.
            if (bitmap != null) {
                saveBitmap(bitmap);
            }
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("保存失败");
                }
            });
            e.printStackTrace();
        } finally {
            // Closing again here covers exceptions thrown before the earlier close; any
            // IOException from it is swallowed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    /**
     * 保存到本地sd卡
     */
    private void saveBitmap(Bitmap bitmap) {
        // Saves into a "savedimages" folder at the external storage root. mkdir creates that one
        // level and its result is not checked, so a failure shows up later as the save-failed
        // toast.
        File appDir = new File(Environment.getExternalStorageDirectory(), "savedimages");
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        int index = 0;
        if (imageUrl.contains(".png")) {
            index = imageUrl.indexOf(".png") + 4;
        } else if (imageUrl.contains(".PNG")) {
            index = imageUrl.indexOf(".PNG") + 4;
        } else if (imageUrl.contains(".JPG")) {
            index = imageUrl.indexOf(".JPG") + 4;
        } else if (imageUrl.contains(".jpg")) {
            index = imageUrl.indexOf(".jpg") + 4;
        } else if (imageUrl.contains(".jpeg")) {
            index = imageUrl.indexOf(".jpeg") + 5;
        } else if (imageUrl.contains(".JPEG")) {
            index = imageUrl.indexOf(".JPEG") + 5;
        } else if (imageUrl.contains("tp=webp")) {
            // Such addresses give no usable name, so index 0 selects a timestamp file name below.
            index = 0;
        } else {
            // Any other address is refused with a toast and nothing is written.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("存在不支持的图片格式");
                }
            });
            return;
        }
        if (index != -1) {

            String fileName = "";
            if (index != 0) {
                String data = imageUrl.substring(0, index);
                fileName = data.substring(data.lastIndexOf("/"), index);
            } else {
                long temp = System.currentTimeMillis();
                // A millisecond timestamp with ".jpg", so webp images are written as JPEG files.
                fileName = temp + ".jpg";
            }

            final File file = new File(appDir, fileName);

            try {
                FileOutputStream fos = new FileOutputStream(file);
                // PNG only for names ending in ".png" in any case; ".JPG", ".jpeg" and timestamp
                // names are written as JPEG at quality 100.
                bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // Reached only after the file is flushed and closed, so the scanner sees the
                // complete image.
                notifyMediaScanner(file);
            } catch (IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("保存失败");
                    }
                });
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知相册刷新
     */
    private void notifyMediaScanner(final File file) {
        // Called from the worker thread, so the broadcast and the toast are posted to the UI
        // thread. The scan broadcast adds the new file to the media store so gallery apps can list
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                sendBroadcast(intent);
                showToast("保存成功");
            }
        });
    }

    private void loadUrl(String url) {
        // Replaces the client set in noteFragmentStateNotSaved, so link routing and image loading
        // follow pageClient.
        webView.setWebViewClient(pageClient);
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // Settings come from WebSettingsHelper, unlike loadHtml, which sets them inline.
            WebSettingsHelper.configure(this, settings);
        }
        User loginUser = AppPrefs.getLoginUser();
        // Without a logged-in user or token the page loads with no extra header. With one, the
        // token goes in an "Authorization-User" header on this first request only; links followed
        // through pageClient load without it.
        if (loginUser == null || loginUser.token == null) {
            webView.loadUrl(url);
        } else {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Authorization-User", loginUser.token.token);
            webView.loadUrl(url, extraHeaders);
        }
    }

    private void loadHtml(String content) {
        webView.setWebViewClient(pageClient);
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // JavaScript and DOM storage are on, and wide viewport with overview mode fits the
            // page to the screen width.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列显示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        // Relative links in the HTML resolve against the base "test"; no history URL is kept.
        webView.loadDataWithBaseURL("test", content, "text/html", "utf-8", null);
    }

    WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL starting with "http", https included, stays in this view, and other schemes
            // go to UrlRouter with the hosting activity. Returning true stops the WebView from
            // loading the URL itself.
            if (url.startsWith("http")) {
                webView.loadUrl(url);
            } else {
                UrlRouter.openLink((Activity) view.getContext(), url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 4.4以下先不加载图片，页面加载完成后再加载
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19 and up images load at once; below that they are held back until
                // onPageFinished turns them on.
                webView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                webView.getSettings().setLoadsImagesAutomatically(false);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns images back on if onPageStarted held them back, so older devices get them
            // after the text.
            boolean isAutomaticLoad = webView.getSettings().getLoadsImagesAutomatically();
            if (!isAutomaticLoad) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() stops the load, so a page with a certificate error is not shown.
            handler.cancel();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The cast requires the WebView's parent in the layout to be a LinearLayout. Removing
            // it from the parent before destroy detaches it from the view tree.
            LinearLayout parent = (LinearLayout) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        // Releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                // Built on the first tap and reused afterwards, so later changes to the share
                // fields are not picked up.
                if (shareDialog == null) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.shareType = 1;
                    // Share details come from the DoctorArticle, then the ArticleInfo, and only
                    // then from the intent extras, where an empty text or icon leaves the model's
                    // defaults.
                    if (doctorArticle != null) {
                        shareModel.title = doctorArticle.title;
                        shareModel.cover = doctorArticle.cover;
                        shareModel.url = doctorArticle.share_url;
                    } else if (articleInfo != null) {
                        shareModel.title = articleInfo.title;
                        shareModel.cover = articleInfo.image;
                        shareModel.url = articleInfo.url;
                    } else {
                        shareModel.url = shareUrl;
                        if (!TextUtils.isEmpty(shareContent)) {
                            shareModel.title = shareContent;
                        }
                        if (!TextUtils.isEmpty(shareIcon)) {
                            shareModel.cover = shareIcon;
                        }
                    }
                    shareDialog = new ShareDialog(this, shareModel);
                }
                shareDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can finish flows it started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 收藏
     */
    private void toggleFavorite() {
        // Without a login it opens LoginActivity and sends no request.
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The reply reports the new state, and the count is moved by one locally rather than
            // read again from the server.
            YataoApiClient.getInstance().markForumItem(contentType, articleId + "", new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String message) {
                    showToast(message);
                }

                @Override
                protected void onSuccess(Object data, String message) {
                    if (data != null && data instanceof com.google.gson.internal.LinkedTreeMap) {
                        // Gson stores JSON numbers in a LinkedTreeMap as Double, hence the cast
                        // before intValue. Example: favoriteNum 5 and a reply of 1.0 give 6 and a
                        // selected icon; a reply of 0.0 gives 4.
                        int flag = ((Double) ((com.google.gson.internal.LinkedTreeMap) data).get("is_favorite")).intValue();
                        if (flag == 1) {
                            showToast("收藏成功。");
                            favior.setSelected(true);
                            favoriteNum = favoriteNum + 1;
                            isFavorited = 1;
                        } else if (flag == 0) {
                            showToast("取消收藏成功。");
                            favior.setSelected(false);
                            favoriteNum = favoriteNum - 1;
                            isFavorited = 0;
                        }
                        // Runs for any map reply, so a flag other than 0 or 1 just writes back the
                        // unchanged count.
                        favCount.setText(favoriteNum + "");
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String message) {
                    // Opens login only when LoginActivity is not already on top, so repeated
                    // unauthorized replies don't stack login screens.
                    if (!TopActivityChecker.isActivityOnTop(WebviewActivity.this, "LoginActivity")) {
                        Intent intent = new Intent(WebviewActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 点赞
     */
    private void toggleLike() {
        // Mirrors toggleFavorite, using the "is_like" key, the like icon and likeNum.
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            YataoApiClient.getInstance().reportContent(contentType, articleId + "", new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String message) {
                    showToast(message);
                }

                @Override
                protected void onSuccess(Object data, String message) {
                    if (data != null && data instanceof com.google.gson.internal.LinkedTreeMap) {
                        // Example: likeNum 3 with a reply of 1.0 gives 4; a reply of 0.0 gives 2.
                        int flag = ((Double) ((com.google.gson.internal.LinkedTreeMap) data).get("is_like")).intValue();
                        if (flag == 1) {
                            showToast("点赞成功。");
                            likeIg.setSelected(true);
                            likeNum = likeNum + 1;
                            isLiked = 1;
                        } else if (flag == 0) {
                            showToast("取消点赞成功。");
                            likeIg.setSelected(false);
                            likeNum = likeNum - 1;
                            isLiked = 0;
                        }
                        likeCount.setText(likeNum + "");
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String message) {
                    if (!TopActivityChecker.isActivityOnTop(WebviewActivity.this, "LoginActivity")) {
                        Intent intent = new Intent(WebviewActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
