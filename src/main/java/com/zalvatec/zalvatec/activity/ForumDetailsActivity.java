/*
 * Shows one forum thread. The post body is a WebView page used as the header of a paged comment
 * list. Bottom buttons handle commenting, liking and favoriting, and the title bar's right button
 * shares the thread. init either takes a ForumArticle from the intent or fetches it by thread id,
 * and only once an article exists does noteFragmentStateNotSaved wire up the list, WebView,
 * buttons and first comment load. Like, favorite and comment results are posted on EventBus as
 * DetailHolder messages tagged with the caller's activityName. Long-pressing an image in the page
 * downloads it on a background thread into an external-storage folder and asks the media scanner
 * to index it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.ForumCommentAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.CommentDialog2;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.ForumComment;
import com.zalvatec.zalvatec.entity.ShareModel;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.DetailHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zalvatec.zalvatec.util.UrlRouter;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumDetailsActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = ForumDetailsActivity.class.getName();

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.btn_comment)
    View btnComment;

    @BindView(R.id.btn_collect)
    View btnCollect;

    @BindView(R.id.btn_good)
    View btnGood;

    @BindView(R.id.good_count)
    TextView goodCount;

    @BindView(R.id.status)
    View status;

    /**
     * Null until either the intent extra or loadArticle supplies it; noteFragmentStateNotSaved
     * does nothing while it is null.
     */
    private ForumArticle article;
    /**
     * The same list instance is handed to ForumCommentAdapter, so loadComments and addComment
     * change it in place and then notify recyclerAdapter instead of replacing it.
     */
    private List<ForumComment> comments = new ArrayList<>();
    private ForumCommentAdapter commentAdapter;
    /**
     * Wraps commentAdapter so the WebView can sit above the comments as a header and the list can
     * show refresh and load-more footers.
     */
    private LRecyclerViewAdapter recyclerAdapter;

    private String threadId;
    /**
     * Base detail-page URL; noteFragmentStateNotSaved appends the article id, e.g. id 42 gives
     * ...thread-detail-view2?thread_id=42, and that string is both the WebView address and the
     * share link.
     */
    private String threadUrl = YataoApiClient.BASE_URL+"v1/forum/thread-detail-view2?thread_id=";
    private final int pageSize = 10;
    /**
     * 1-based comment page: a refresh resets it to 1, a load-more raises it before the request,
     * and a failed load-more lowers it back.
     */
    private int page = 1;
    private int commentCount = 0;
    private WebView webView;
    private CommentDialog2 commentDialog;
    private TextView textView;
    /**
     * Lets the anonymous listeners in noteFragmentStateNotSaved build dialogs without qualifying
     * the outer instance.
     */
    private Context context = this;
    private ArrayList<String> selectedImages = new ArrayList<>();//选择好的图片集合
    /**
     * URL of the image being saved; the download thread writes it while holding the lock on this
     * activity, and saveBitmap reads it to name the file.
     */
    private String imageUrl;
    private ShareDialog shareDialog;
    private String activityName;
    /**
     * Pixel height read in noteFragmentStateNotSaved; 0 means the platform resource was not found,
     * and the status spacer then keeps its layout height.
     */
    private int statusBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is inflated and bound before super.onCreate, so anything the base class
        // runs from onCreate already sees the @BindView fields set.
        setContentView(R.layout.activity_forum_details);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void init() {
        super.init();

        // There are two entry paths: a caller that already has the ForumArticle passes it as
        // "forumArticle", and otherwise only "thread_id" is given and the article is fetched
        // first. With neither, the list and WebView are never set up.
        Intent intent = getIntent();
        article = (ForumArticle) intent.getSerializableExtra("forumArticle");
        activityName = intent.getStringExtra("activityName");

        if (article == null) {
            threadId = intent.getStringExtra("thread_id");
            if (!TextUtils.isEmpty(threadId)) {
                loadArticle(threadId);
            }
        } else {
            noteFragmentStateNotSaved();
        }
        setTitleHigh(status);
    }


    private void noteFragmentStateNotSaved() {
        if (article != null) {
            threadUrl = threadUrl+article.id;
            ButterKnife.bind(this);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
            commentAdapter = new ForumCommentAdapter(comments, article);
            // Tapping a comment opens the same dialog as the bottom comment button, but set to
            // reply to that comment.
            commentAdapter.setOnCommentClickListener(new ForumCommentAdapter.OnCommentClickListener() {
                @Override
                public void onCommentClick(ForumComment comment) {
                    showCommentDialog(comment);
                }
            });
            recyclerAdapter = new LRecyclerViewAdapter(commentAdapter);
            recyclerView.setAdapter(recyclerAdapter);
            // Load-more starts on; loadComments turns it off once a page comes back shorter than
            // pageSize and turns it on again at each refresh.
            recyclerView.setLoadMoreEnabled(true);

            // A pull-to-refresh calls loadComments(true), which reloads from page 1 and replaces
            // the list; the load-more listener below appends the next page instead.
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadComments(true);
                }
            });

            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadComments(false);
                }
            });

            //顶部的帖子WebView
            webView = (WebView) View.inflate(this, R.layout.activity_forum_details_header, null);
            // The inflated header layout's root is the WebView itself; as the adapter header it
            // scrolls together with the comments.
            recyclerAdapter.addHeaderView(webView);
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

            // setupWebView runs before loadUrl so that the client and JavaScript settings apply to
            // the first page.
            setupWebView();
            User loginUser = AppPrefs.getLoginUser();
            // Without a saved login or token, the page loads with no user header.
            if (loginUser != null && loginUser.token != null) {
                //已登录时把token放在请求头中传给页面
                Map<String, String> header = new HashMap<>();
                header.put("Authorization-User", loginUser.token.token);
                webView.loadUrl(threadUrl, header);
            } else {
                webView.loadUrl(threadUrl);
            }

            // The server flags use 1 for set; any other value leaves the button unselected.
            btnCollect.setSelected(article.is_favorite == 1);
            btnGood.setSelected(article.is_like == 1);

            // All five views share onClick, which tells them apart by id; the title view's right
            // button is the share button.
            titleView.setBtnRightOnclickListener(this);
            titleView.setOnClickListener(this);
            btnComment.setOnClickListener(this);
            btnCollect.setOnClickListener(this);
            btnGood.setOnClickListener(this);

            // The author lookup runs alongside the comment load, and its result only fills
            // article.user.
            loadAuthor();
            recyclerView.refresh();

            // Only presses on an image, plain or inside a link, are consumed. Returning false for
            // anything else leaves the WebView's default long-press handling.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    if(hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                            hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE){
                        final CommonBackDialog dialog = new CommonBackDialog(context,
                                "提示","保存图片到本地","取消","确定");
                        dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
                            @Override
                            public void onSave() {
                                final String url = hitTestResult.getExtra();
                                // Network and file work may not run on the main thread, so the
                                // download runs on a new thread, and the dialog is dismissed at
                                // once without waiting for it.
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // One save at a time, so imageUrl matches this download.
                                        synchronized (ForumDetailsActivity.this) {
                                            imageUrl = url;
                                            //执行下载图片方法
                                            downloadImage(url);
                                        }
                                    }
                                });
                                thread.start();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return true;
                    }
                    return false;
                }
            });

            // Sizes the status spacer to the real status bar when the platform exposes its height.
            statusBarHeight = getStatusBarHeight();
            if (statusBarHeight != 0) {
                status.getLayoutParams().height = statusBarHeight;
            }

        }
    }

    @Override
    public int getStatusBarHeight(){
        // Looks up the framework's "status_bar_height" dimension by name; getIdentifier returns 0
        // when it is absent, and the method then returns 0.
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    //保存图片到本地
    public void downloadImage(String strUrl){
        // Runs on the background save thread. A thrown exception, from a bad URL to a network
        // error, ends in a toast posted to the UI thread, while data that doesn't decode to an
        // image ends silently.
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            URL url = new URL(strUrl);
            URLConnection urlConnection = url.openConnection();
            // The cast assumes an http or https URL; another scheme throws a ClassCastException,
            // which the catch below turns into the failure toast.
            HttpURLConnection httpURLConnection = (HttpURLConnection)urlConnection;
            // A known length, e.g. 250000 bytes, becomes the buffer size, while -1 (no length
            // sent) takes the default size.
            int fileLength = httpURLConnection.getContentLength();
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            //长度未知时使用默认缓冲区大小
            bufferedInputStream = fileLength > 0
                    ? new BufferedInputStream(inputStream, fileLength)
                    : new BufferedInputStream(inputStream);
            // decodeStream returns null for data it cannot decode, which skips the save.
            Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            inputStream.close();
            if (bitmap != null){
                saveBitmap(bitmap);//保存网络图片到本地
            }
        } catch (Exception e) {
            // The toast is posted with runOnUiThread because this code is on the download thread.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    private void saveBitmap(Bitmap bitmap){
        // Images go into a "yatao" folder at the root of external storage, which is created on
        // first use.
        File file = new File(Environment.getExternalStorageDirectory(),"yatao");
        if (!file.exists()) {
            //创建文件夹
            file.mkdir();
        }
        // The file name is cut from imageUrl at the end of the first matching extension, tested in
        // the order .png, .PNG, .JPG, .jpg, .jpeg, .JPEG. A URL with none of them but containing
        // "tp=webp" gets index 0 and a timestamp name, and any other URL is refused with a toast.
        int index;
        String fileName;
        if (imageUrl.contains(".png")){
            index = imageUrl.indexOf(".png")+4;
        }else if (imageUrl.contains(".PNG")){
            index = imageUrl.indexOf(".PNG")+4;
        }else if (imageUrl.contains(".JPG")){
            index = imageUrl.indexOf(".JPG")+4;
        }else if (imageUrl.contains(".jpg")){
            index = imageUrl.indexOf(".jpg")+4;
        }else if (imageUrl.contains(".jpeg")){
            index = imageUrl.indexOf(".jpeg")+5;
        }else if (imageUrl.contains(".JPEG")){
            index = imageUrl.indexOf(".JPEG")+5;
        }else if (imageUrl.contains("tp=webp")){
            index = 0;
        }else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("存在不支持的图片格式");
                }
            });
            return;
        }
        if (index != -1){
            if (index != 0){
                // Example: for ".../img/pic.jpg?w=300", index lands just after ".jpg", name is
                // ".../img/pic.jpg", and fileName is "/pic.jpg" with its leading slash, which
                // File(file, fileName) still places inside the folder.
                String name = imageUrl.substring(0, index);
                fileName = name.substring(name.lastIndexOf("/"),index);
            }else {
                // A webp URL has no usable extension here, so a millisecond timestamp plus ".jpg"
                // names the file, and the compress call below then writes JPEG.
                fileName = System.currentTimeMillis()+".jpg";
            }
            File mediaFile = new File(file,fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(mediaFile);
                // A ".png" name is re-encoded as PNG, any other as JPEG, at quality 100.
                bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,100,outputStream);
                outputStream.flush();
                outputStream.close();
                //立即发送广播，通知图库更新
                scanMediaFile(mediaFile);
            } catch (final IOException e) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("保存失败");
                    }
                });
                e.printStackTrace();
            }
        }
    }


    private void scanMediaFile(final File file) {
        // The broadcast and the toast go through the UI thread because saveBitmap is called from
        // the download thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                sendBroadcast(intent);
                showToast("保存成功");
            }
        });
    }



    /**
     * Only the first match from the user search is kept. Failures and exceptions are ignored,
     * leaving article.user as it was.
     */
    private void loadAuthor() {
        if (article != null) {
            //获取发帖人信息
            YataoApiClient.getInstance().searchUsers(null, article.dz_user_id + "",
                    new HttpSubscriber<List<User>>() {
                        @Override
                        protected void onFailure(String message) {}

                        @Override
                        protected void onSuccess(List<User> data, String message) {
                            if (data != null && data.size() > 0) {
                                article.user = data.get(0);
                            }
                        }

                        @Override
                        protected void onException(Throwable e) {}

                        @Override
                        protected void onUnauthorized(String message) {
                            // Opens login only when LoginActivity is not already in front, so
                            // several unauthorized replies in a row don't stack login screens.
                            if(!TopActivityChecker.isActivityOnTop(ForumDetailsActivity.this, "LoginActivity")){
                                Intent intent = new Intent(ForumDetailsActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
        }
    }



    /**
     * Keeps navigation inside the app: http and https links reload this WebView, any other scheme
     * goes to UrlRouter, and returning true tells the WebView the URL was handled here.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http")) {
                webView.loadUrl(url);
            } else {
                UrlRouter.openLink((Activity)view.getContext(), url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Below API 19, images are held back while the page loads and are switched on in
            // onPageFinished, so the text appears first; from 19 on they load straight away.
            int i = Build.VERSION.SDK_INT;
            if (i >= 19) { //4.4之后是自动加载的
                webView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                webView.getSettings().setLoadsImagesAutomatically(false);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书无效时不继续加载
        }
    };


    private void setupWebView() {
        // Before noteFragmentStateNotSaved inflates it, webView is null and nothing is configured.
        if (webView != null) {
            webView.setWebViewClient(webViewClient);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Wide viewport plus overview mode scales the page to the screen width, and zoom is
            // off.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(false);
            if (Build.VERSION.SDK_INT >= 21) {
                // The second call replaces the first, so compatibility mode is what stays in
                // effect: an HTTPS page may load some insecure subresources while others are
                // blocked.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
    }

    private void loadArticle(String threadId) {
        // Only reached when the intent had no article. A non-null result runs the full screen
        // setup, while a null one leaves the screen without list or page and shows no message.
        YataoApiClient.getInstance().getForumArticle(threadId, new HttpSubscriber<ForumArticle>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(ForumArticle data, String message) {
                if (data != null) {
                    article = data;
                    noteFragmentStateNotSaved();
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                if(!TopActivityChecker.isActivityOnTop(ForumDetailsActivity.this, "LoginActivity")){
                    Intent intent = new Intent(ForumDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the list's refresh indicator whether the request succeeded or not.
                recyclerView.refreshComplete(1);
            }
        });
    }

    private void loadComments(final boolean isRefresh) {
        if (isRefresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        if (article == null) {
            return;
        }
        // Requests page number page, pageSize comments at a time, for this article.
        YataoApiClient.getInstance().getForumComments(page, pageSize, article.id,
                new HttpSubscriber<List<ForumComment>>() {
                    @Override
                    protected void onFailure(String message) {
                        // A failed load-more undoes its page++ so the next scroll asks for the
                        // same page again; a refresh needs no undo because it already set page to
                        // 1.
                        if (!isRefresh) {
                            page--;
                        }
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(List<ForumComment> data, String message) {
                        // A refresh replaces the list instead of appending to it.
                        if (isRefresh) {
                            comments.clear();
                        }
                        if (data != null) {
                            // A page shorter than pageSize is taken as the last one. For example,
                            // 10 are asked for and 7 come back, so load-more stays off until the
                            // next refresh. A full last page leaves load-more on, and the next
                            // empty page turns it off.
                            if (data.size() < pageSize) {
                                recyclerView.setLoadMoreEnabled(false);
                            }
                            comments.addAll(data);
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        if (!isRefresh) {
                            page--;
                        }
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        if(!TopActivityChecker.isActivityOnTop(ForumDetailsActivity.this, "LoginActivity")){
                            Intent intent = new Intent(ForumDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        recyclerView.refreshComplete(1);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK so share callbacks complete, before the
        // picker result is checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Picker results carry the chosen image paths in the "result" list; a non-empty list
        // replaces selectedImages and is passed to the comment dialog if one exists.
        if (requestCode == ImagePicker.requestCode &&
                resultCode == RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("result");
            selectedImages.clear();
            if (list != null && list.size()>0) {
                selectedImages = list;
                if (commentDialog != null)
                    commentDialog.setImages(selectedImages);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the share SDK and destroys the WebView, which is still null if the article
        // never arrived.
        super.onDestroy();
        UMShareAPI.get(this).release();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view:
                // Tapping the title bar hands the comment list to titleView.setToTop.
                titleView.setToTop(recyclerView);
                break;
            case R.id.btn_comment:
                // Each button logs an analytics event, named by a string resource, before acting.
                MobclickAgent.onEvent(this,getResources().getString(R.string.thread_comment_click));
                // Guests are sent to login instead of the dialog; a null comment means a comment
                // on the thread itself.
                if (AppPrefs.getLoginUser() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showCommentDialog((ForumComment)null);
                }

                break;
            case R.id.btn_good:
                MobclickAgent.onEvent(this,getResources().getString(R.string.thread_like));
                toggleLike();
                break;
            case R.id.btn_collect:
                MobclickAgent.onEvent(this,getResources().getString(R.string.thread_favorite));
                toggleFavorite();
                break;
            case R.id.btn_right:
                // Sharing needs either the article or at least a thread id.
                if (article == null && TextUtils.isEmpty(threadId)) {
                    showToast("分享有误！");
                    break;
                }
                MobclickAgent.onEvent(this,getResources().getString(R.string.thread_share));
                // The share dialog is built once from the article and reused on later taps.
                if (shareDialog == null){
                    ShareModel shareModel = new ShareModel();
                    shareModel.shareType = 1;
                    shareModel.title = article.subject;
                    shareModel.cover = article.image;
                    shareModel.url = threadUrl;
                    shareModel.object_name = "thread";
                    if (article != null)
                        shareModel.object_id = article.id;
                    else if (!TextUtils.isEmpty(threadId))
                        shareModel.object_id = Integer.parseInt(threadId);

                    shareDialog = new ShareDialog(this, shareModel);
                }

                shareDialog.show();
                break;
        }
    }



    private void showCommentDialog(ForumComment comment) {
        // The dialog and its submit and photo listeners are created once and reused; replyTo below
        // then aims it at the thread (null) or the tapped comment.
        if (commentDialog == null) {
            commentDialog = new CommentDialog2(this, article);
            commentDialog.setCommentListener(new CommentDialog2.CommentSubmittedListener() {
                @Override
                public void onCommentSubmitted(ForumComment comment) {
                    addComment(comment);
                    DetailHolder holder = new DetailHolder();
                    // name "2" marks a comment event, alongside "0" for like and "1" for favorite,
                    // and activityName tells subscribers which screen opened this one.
                    holder.name = "2";
                    holder.description = activityName;
                    EventBus.getDefault().post(holder);
                }
            });

            commentDialog.setPhotoClickListener(new CommentDialog2.PhotoClickListener() {
                @Override
                public void onPhotoClick() {
                    // The picker allows up to 9 images; its result comes back through
                    // onActivityResult.
                    ImagePicker.pickImagesWithCount(ForumDetailsActivity.this,9);
                }
            });
        }

        // The toast and loading callbacks are set again on each call. A toast also closes the
        // loading dialog that the status callback opened.
        commentDialog.setToastCallback(new CommentDialog2.ToastCallback() {
            @Override
            public void onMessage(String message) {
                showToast(message);
                dismissLoadingDialog();
            }
        });

        commentDialog.setStatusCallback(new CommentDialog2.StatusCallback() {
            @Override
            public void onMessage(String message) {
                showLoadingDialog(message);
            }
        });

        //为dialog设置数据
        commentDialog.replyTo(comment);
    }



    /**
     * The submitted comment is appended to the end of the list as written by the current user.
     * commentCount rises even for a null comment, and the dialog closes either way.
     */
    private void addComment(ForumComment comment) {
        if (comment != null) {
            comment.user = AppPrefs.getLoginUser();
            comments.add(comment);
            recyclerAdapter.notifyDataSetChanged();
        }
        commentCount++;
        commentDialog.dismiss();
    }


    /**
     * Favoriting is a toggle on the server, and the reply's is_favorite gives the new state.
     */
    private void toggleFavorite() {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            YataoApiClient.getInstance().markForumItem("thread", article.id + "", new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String message) { showToast(message);
                }

                @Override
                protected void onSuccess(Object data, String message) {
                    if (data != null && data instanceof LinkedTreeMap) {
                        DetailHolder holder = new DetailHolder();
                        // Gson stores JSON numbers in a LinkedTreeMap as Double, hence the cast
                        // before intValue.
                        int is_favorite = ((Double) ((LinkedTreeMap) data).get("is_favorite")).intValue();
                        // A value of 1 selects the button and 0 clears it. Any other value leaves
                        // the button alone and still posts the event with level unset.
                        if (is_favorite == 1) {
                            showToast("收藏成功。");
                            btnCollect.setSelected(true);
                            holder.level = 1;
                        } else if(is_favorite == 0){
                            showToast("取消收藏成功。");
                            btnCollect.setSelected(false);
                            holder.level = 0;
                        }
                        // level carries the new state (1 on, 0 off), and title is "0" for both the
                        // favorite and the like events.
                        holder.title = "0";
                        holder.name = "1";  //收藏按钮
                        holder.description = activityName;
                        EventBus.getDefault().post(holder);
                    }

                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String message) {
                    if(!TopActivityChecker.isActivityOnTop(ForumDetailsActivity.this, "LoginActivity")){
                        Intent intent = new Intent(ForumDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

            });
        }
    }

    /**
     * Mirrors toggleFavorite: it is sent through reportContent, the new state comes back as
     * is_like, and the event name is "0".
     */
    private void toggleLike() {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            YataoApiClient.getInstance().reportContent("thread", article.id + "", new HttpSubscriber<Object>() {

                @Override
                protected void onFailure(String message) { showToast(message); }

                @Override
                protected void onSuccess(Object data, String message) {
                    if (data != null && data instanceof LinkedTreeMap) {
                        DetailHolder holder = new DetailHolder();
                        int is_like = ((Double) ((LinkedTreeMap) data).get("is_like")).intValue();
                        if (is_like == 1) {
                            btnGood.setSelected(true);
                            holder.level = 1;
                            showToast("点赞成功。");
                        } else if(is_like == 0) {
                            btnGood.setSelected(false);
                            holder.level = 0;
                            showToast("取消点赞成功。");
                        }
                        holder.title = "0";
                        holder.name = "0";  //点赞按钮
                        holder.description = activityName;
                        EventBus.getDefault().post(holder);
                    }

                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String message) {
                    if(!TopActivityChecker.isActivityOnTop(ForumDetailsActivity.this, "LoginActivity")){
                        Intent intent = new Intent(ForumDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

            });
        }
    }

}
