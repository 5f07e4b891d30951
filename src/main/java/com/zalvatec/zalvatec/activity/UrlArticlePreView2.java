/*
 * Shows a web article in a WebView placed as the header of a comment list, with like, favorite,
 * share and comment controls below it. init works out which article to show from the launching
 * intent, fetches its status, and only on success does noteFragmentStateNotSaved build the list,
 * load the page and start loadComments through a refresh. A single CommentDialog serves both new
 * comments and replies; new comments go through OssUploader, whose onComplete2 callback calls
 * submitComment, while replies are posted from the dialog directly. The comments list and
 * photoPaths are shared by the adapters, the dialog and the EventBus handlers, which keep this
 * screen in step with changes made on other screens.
 */
package com.zalvatec.zalvatec.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.socialize.UMShareAPI;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.CommonPhotoAdapter;
import com.zalvatec.zalvatec.adapter.UrlArticleCommentAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.ShareModel;
import com.zalvatec.zalvatec.entity.UrlArtclaReplayComment;
import com.zalvatec.zalvatec.entity.UrlArtical;
import com.zalvatec.zalvatec.entity.UrlArticalComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.StringListHolder;
import com.zalvatec.zalvatec.event.UrlCommentHolder;
import com.zalvatec.zalvatec.event.UrlCommentItemHolder;
import com.zalvatec.zalvatec.event.UrlCommentListHolder;
import com.zalvatec.zalvatec.event.UrlThreadHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zalvatec.zalvatec.util.UrlRouter;
import com.zalvatec.zalvatec.util.WindowUtils;

import io.reactivex.disposables.Disposable;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides handling its own clicks, the activity receives OssUploader progress and result
 * callbacks, since the uploader's listener is set to it in noteFragmentStateNotSaved.
 */
public class UrlArticlePreView2 extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {

    private String url = "";
    /**
     * Backing list owned by commentAdapter; every update mutates this same list in place and then
     * notifies lRecyclerAdapter.
     */
    private List<UrlArticalComment> comments = new ArrayList<>();
    /**
     * Only the first page of this size is shown here; a full page adds a footer that opens
     * UrlArticleAllComment for the rest.
     */
    private final int pageSize = 5;
    /**
     * Stays 1 because nothing in this class changes it, so each load fetches the first page again.
     */
    private int page = 1;
    private Context context = this;
    /**
     * Local image paths picked for a new comment; the reference is replaced in onActivityResult
     * and by the StringListHolder event, so adapters are rebuilt around the new list there.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private CommonPhotoAdapter photoAdapter;
    private RecyclerView photoRecycler;
    private CommentDialog commentDialog;
    /**
     * This view and the other dialog views below are assigned in the CommentDialog constructor, so
     * they stay null until that dialog is first created.
     */
    private TextView btnRelease;
    private ImageView btnPhoto;
    private EditText commentEdit;
    private OssUploader imageUploader;
    /**
     * Subscription of the latest comment submission, disposed in onPause.
     */
    private Disposable disposable;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private final int photoRequestCode = 10103;
    private int statusBarHeight = 0;
    private WebView webView;
    /**
     * Filled from the intent or from the server; updateCounts, sharing and every request below
     * read it, so it has to be non-null before the page is built.
     */
    private UrlArtical article;
    private UrlArticleCommentAdapter commentAdapter;


    @BindView(R.id.favor_rl)
    RelativeLayout favorRl;
    @BindView(R.id.btn_good)
    RelativeLayout btnGood;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.btn_comment)
    TextView btnComment;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.status)
    View status;
    private ShareDialog shareDialog;
    @BindView(R.id.btn_collect)
    ImageView btnCollect;
    @BindView(R.id.img_good)
    ImageView imgGood;
    @BindView(R.id.good_count)
    TextView goodCount;
    @BindView(R.id.favor_count)
    TextView favorCount;

    private ImageView btnBack;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content view and bindings are set before super.onCreate so bound fields already exist
        // when the base class's creation logic runs.
        setContentView(R.layout.activity_case_details);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Three intent forms are accepted in order: a serialized article, a JSON string of its
        // fields, or a string id under "url_id" or "article_id".
        super.init();
        Intent intent = getIntent();
        article = (UrlArtical) intent.getSerializableExtra("url_article");
        url = intent.getStringExtra("url");
        // With a serialized article the "url" extra is used as the page address as given.
        if (article != null) {
            loadArticleById(article.id);
        } else {
            String json = intent.getStringExtra("article");
            if (!TextUtils.isEmpty(json)) {
                // getInt and getString throw JSONException when a key is missing; the catch only
                // logs it, so article stays a partly filled object and no status request is made.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    article = new UrlArtical();
                    article.comment_num = jsonObject.getInt("comment_num");
                    article.view_num = jsonObject.getInt("view_num");
                    article.favorite_num = jsonObject.getInt("favorite_num");
                    article.like_num = jsonObject.getInt("like_num");
                    article.is_favorite = jsonObject.getInt("is_favorite");
                    article.is_like = jsonObject.getInt("is_like");
                    article.id = jsonObject.getInt("id");
                    article.url = jsonObject.getString("url");
                    article.image = jsonObject.getString("image");
                    article.title = jsonObject.getString("title");
                    // The article's own url replaces the intent's "url" extra in this branch.
                    url = article.url;

                    loadArticleById(article.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String articleId = intent.getStringExtra("url_id");
                if (TextUtils.isEmpty(articleId)) {
                    articleId = intent.getStringExtra("article_id");
                }
                if (TextUtils.isEmpty(articleId)) {
                    showToast("案例不存在！");
                } else {
                    // The id comes as text, and a non-numeric value makes Integer.parseInt throw
                    // inside loadArticleByStringId before any request is sent.
                    loadArticleByStringId(articleId);
                }
            }
        }
        // A result of 0 means the system dimension was not found, and the placeholder status view
        // then keeps its layout height.
        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            status.getLayoutParams().height = statusBarHeight;
        }
    }

    @Override
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own dimension resource by name; getIdentifier returns 0 when it
        // does not exist.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * The response body is not read; a successful reply only triggers building the page, while
     * failure or an exception leaves the screen without the web view or comment list.
     */
    private void loadArticleById(int articleId) {
        YataoApiClient.getInstance().getItemStatus(articleId, new HttpSubscriber<Object>() {

            @Override
            protected void onFailure(String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            protected void onSuccess(Object object, String successMessage) {
                noteFragmentStateNotSaved();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String errorMessage) {
            }
        });
    }

    private void loadArticleByStringId(String articleId) {
        // Fetches the full article when only its id was passed, then goes on to the same status
        // request as the other paths.
        YataoApiClient.getInstance().getArticle(Integer.parseInt(articleId), new HttpSubscriber<UrlArtical>() {
            @Override
            protected void onFailure(String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            protected void onSuccess(UrlArtical object, String successMessage) {
                if (object != null) {
                    article = object;
                    // A "url" extra that was already present wins over the server's url.
                    if (TextUtils.isEmpty(url)) {
                        url = object.url;
                    }
                    loadArticleById(article.id);
                } else {
                    showToast("案例不存在！");
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String errorMessage) {
            }
        });
    }

    /**
     * Builds the comment list and the web header and wires every control; it runs only after the
     * status request succeeds, and it relies on article and url being set.
     */
    private void noteFragmentStateNotSaved() {
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        commentAdapter = new UrlArticleCommentAdapter(comments, article);
        // Tapping a comment opens the dialog in reply-to-comment mode, while tapping a reply goes
        // through showReplyDialog, which may offer deletion instead.
        commentAdapter.setCommentClickListener(new UrlArticleCommentAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(UrlArticalComment comment) {
                showCommentDialog(comment);
            }
        });
        commentAdapter.setReplyClickListener(new UrlArticleCommentAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(UrlArtclaReplayComment reply) {
                showReplyDialog(reply);
            }
        });

        lRecyclerAdapter = new LRecyclerViewAdapter(commentAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments();
            }
        });

        // The web page is added as a list header, so it scrolls together with the comments beneath
        // it.
        webView = (WebView) View.inflate(this, R.layout.activity_forum_details_header, null);
        lRecyclerAdapter.addHeaderView(webView);

        // The first footer is added here without knowing the comment count; loadComments adds
        // another only when no footer is present.
        View footView = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lRecyclerAdapter.addFooterView(footView);

        // The client and settings have to be attached before loadUrl below, or the first load
        // would run without them.
        setupWebView();
        //登录后带上用户令牌
        User loginUser = AppPrefs.getLoginUser();
        // When a token exists it goes in the "Authorization-User" request header of this first
        // load; links opened later through webClient are loaded without it.
        if (loginUser != null && loginUser.token != null) {
            Map<String, String> map = new HashMap<>();
            map.put("Authorization-User", loginUser.token.token);
            webView.loadUrl(url, map);
        } else {
            webView.loadUrl(url);
        }

        titleText = (TextView) titleView.findViewById(R.id.title);
        btnBack = (ImageView) titleView.findViewById(R.id.btn_back);

        // The share button inside the title view reaches onClick with id btn_right through this
        // listener.
        titleView.setBtnRightOnclickListener(this);
        titleView.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        btnGood.setOnClickListener(this);
        favorRl.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        // refresh() starts the list's refresh, whose listener above calls loadComments for the
        // first page.
        recyclerView.refresh();

        imageUploader = OssUploader.getInstance();
        // The uploader is obtained through getInstance and this activity becomes its listener, so
        // upload callbacks arrive in onProgress2, onFailure2, onComplete2 and onError.
        imageUploader.setListener(this);

        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("url_article", article);
                intent.setClass(context, UrlArticleAllComment.class);
                startActivity(intent);
            }
        });

        updateCounts();

        //长按网页中的图片时提示保存
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // For the two image hit types the hit result's extra holds the image URL; other
                // long presses return false and fall through to the default handling.
                final WebView.HitTestResult result = webView.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    final CommonBackDialog backDialog = new CommonBackDialog(context, "提示", "保存图片到本地", "取消", "确定");
                    backDialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
                        @Override
                        public void onSave() {
                            // The URL is kept in the imageUrl field because saveBitmap reads it
                            // from there to choose the file name.
                            imageUrl = result.getExtra();
                            // The download runs on a new thread because network access on the main
                            // thread is not allowed on Android.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadImage(imageUrl);
                                }
                            }).start();
                            backDialog.dismiss();
                        }
                    });
                    backDialog.show();

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs on the worker thread started from the long-press dialog: it downloads the image,
     * decodes it and hands it to saveBitmap; any exception, such as a malformed URL or a failed
     * connection, only shows a toast.
     */
    public void downloadImage(String url) {
        URLConnection conn = null;
        InputStream is = null;
        try {
            URL mUrl = new URL(url);
            conn = mUrl.openConnection();
            // getContentLength returns -1 when the server sends no length; it is only used to size
            // the read buffer.
            int len = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            is = conn.getInputStream();
            //长度未知时使用默认缓冲大小
            BufferedInputStream bis = len > 0 ? new BufferedInputStream(is, len) : new BufferedInputStream(is);
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            // decodeStream returns null for data it cannot decode, and such an image is silently
            // not saved.
            if (bitmap != null) {
                saveBitmap(bitmap);
            }
        } catch (Exception e) {
            // Toasts have to be shown on the main thread, so the failure message is posted there
            // from this worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("保存失败");
                }
            });

            e.printStackTrace();
        } finally {
            // The stream may already be closed by the normal path; closing it again here is
            // harmless, and any IOException from it is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    private String imageUrl;

    /**
     * Writes the bitmap to a saved_images folder on external storage, naming the file after the
     * image's URL.
     */
    private void saveBitmap(Bitmap bitmap) {
        //保存的地址
        File path = new File(Environment.getExternalStorageDirectory(),
                "saved_images");
        if (!path.exists()) {
            path.mkdir();
        }

        int i = -1; //文件扩展名结束的位置，0 表示 webp
        // The first matching extension in this order decides the cut point, so a URL containing
        // both ".png" and ".jpg" is treated as PNG; URLs with none of these and no "tp=webp" are
        // reported unsupported and not saved.
        if (imageUrl.contains(".png")) {
            i = imageUrl.indexOf(".png") + 4;
        } else if (imageUrl.contains(".PNG")) {
            i = imageUrl.indexOf(".PNG") + 4;
        } else if (imageUrl.contains(".JPG")) {
            i = imageUrl.indexOf(".JPG") + 4;
        } else if (imageUrl.contains(".jpg")) {
            i = imageUrl.indexOf(".jpg") + 4;
        } else if (imageUrl.contains(".jpeg")) {
            i = imageUrl.indexOf(".jpeg") + 5;
        } else if (imageUrl.contains(".JPEG")) {
            i = imageUrl.indexOf(".JPEG") + 5;
        } else if (imageUrl.contains("tp=webp")) {
            i = 0;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("存在不支持的图片格式");
                }
            });
        }

        if (-1 != i) {
            String fileName = "";
            if (0 != i) {
                String cutDownUrl = imageUrl.substring(0, i);
                int i2 = cutDownUrl.lastIndexOf("/");
                fileName = cutDownUrl.substring(i2, i);
            } else {
                // Webp images get a timestamp name with a .jpg extension and are therefore
                // re-encoded as JPEG.
                fileName = System.currentTimeMillis() + ".jpg";
            }
            File file = new File(path, fileName);

            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Only names ending in .png, in any case, are written as PNG; every other name is
                // written as JPEG at quality 100.
                bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                //notify系统图库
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
     * Broadcasting a media-scan request makes the gallery index the new file; it is posted to the
     * main thread because the caller runs on a worker thread and the toast needs the main thread.
     */
    private void notifyMediaScanner(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
                showToast("保存成功");
            }
        });
    }

    /**
     * Sets the selected state of the favorite and like icons from the article flags (1 means on)
     * and hides a count when it is zero.
     */
    private void updateCounts() {
        btnCollect.setSelected(article.is_favorite == 1);
        imgGood.setSelected(article.is_like == 1);

        if (article.like_num != 0) {
            goodCount.setVisibility(View.VISIBLE);
            goodCount.setText(article.like_num + "");
        } else {
            goodCount.setVisibility(View.GONE);
        }

        if (article.favorite_num != 0) {
            favorCount.setVisibility(View.VISIBLE);
            favorCount.setText(article.favorite_num + "");
        } else {
            favorCount.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list with the first page rather than appending to it, which is why the same
     * call serves both the first load and every later refresh.
     */
    private void loadComments() {
        if (article != null) {
            YataoApiClient.getInstance().getArticleComments(page, pageSize, article.id, new HttpSubscriber<List<UrlArticalComment>>() {
                @Override
                protected void onFailure(String errorMessage) {
                    showToast(errorMessage);
                }

                @Override
                protected void onSuccess(List<UrlArticalComment> object, String successMessage) {
                    comments.clear();
                    if (object != null) {
                        // A short page, for example 3 items when pageSize is 5, means there is
                        // nothing more to load, so load-more is turned off.
                        if (object.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        comments.addAll(object);
                        lRecyclerAdapter.notifyDataSetChanged();

                        // A footer is added only for a full page and only when none exists yet, so
                        // refreshing does not stack footers.
                        if (object.size() == pageSize && lRecyclerAdapter.getFooterViewsCount() == 0) {
                            View footView = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
                            footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            lRecyclerAdapter.addFooterView(footView);
                            footView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.putExtra("url_article", article);
                                    intent.setClass(context, UrlArticleAllComment.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String errorMessage) {
                    // Opens the login screen unless it is already on top, so repeated unauthorized
                    // replies do not stack login screens.
                    if (!TopActivityChecker.isActivityOnTop(UrlArticlePreView2.this, "LoginActivity")) {
                        Intent intent = new Intent(UrlArticlePreView2.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Ends the list's refresh indicator once the request completes.
                    recyclerView.refreshComplete(1);
                }
            });
        }
    }

    WebViewClient webClient = new WebViewClient() {

        // Links starting with "http", which covers https, load inside this WebView; any other
        // scheme is handed to UrlRouter. Returning true means the WebView never follows a link on
        // its own.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
            // From API 19 images load at once; on older versions image loading is turned off while
            // the page loads and turned back on in onPageFinished.
            if (Build.VERSION.SDK_INT >= 19) {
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
            // Any certificate error cancels the load instead of continuing with the page.
            handler.cancel();
        }
    };

    /**
     * Applies the shared web settings through WebSettingsHelper and attaches webClient; it does
     * nothing when the web view is not inflated yet.
     */
    private void setupWebView() {
        if (webView != null) {
            webView.setWebViewClient(webClient);
            WebSettingsHelper.configure(this, webView.getSettings());
        }
    }

    /**
     * Only one dialog is ever created and then reused; a null comment opens it for a new top-level
     * comment with photos, a non-null one for a reply to that comment.
     */
    private void showCommentDialog(UrlArticalComment comment) {
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this, article);
        }
        commentDialog.showForComment(comment);
    }

    /**
     * The author of the reply, or an admin, gets a delete confirmation instead of a reply box; any
     * other logged-in user replies to it, and a user who is not logged in only sees a toast.
     */
    private void showReplyDialog(UrlArtclaReplayComment reply) {
        User loginUser = AppPrefs.getLoginUser();
        if (loginUser == null) {
            showToast("请先登录！");
        } else {
            if (reply != null && reply.user != null && reply.user.id == loginUser.id) {
                confirmDeleteReply(reply);
            } else if (loginUser != null && loginUser.is_admin == 1) {
                confirmDeleteReply(reply);
            } else {
                if (commentDialog == null) {
                    commentDialog = new CommentDialog(this, article);
                }
                commentDialog.showForReply(reply);
            }
        }
    }

    private void confirmDeleteReply(final UrlArtclaReplayComment reply) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.create();

        alertDialog.setTitle("提示");
        alertDialog.setMessage("是否确定删除？");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The reply id is sent as text; on success the local copy is updated
                        // without reloading from the server.
                        YataoApiClient.getInstance().collectItem(reply.id + "", new HttpSubscriber<Object>() {
                            @Override
                            protected void onFailure(String errorMessage) {
                                showToast("删除失败！");
                            }

                            @Override
                            protected void onSuccess(Object object, String successMessage) {
                                showToast("删除成功！");
                                int commentId = reply.comment_id;
                                // Every comment whose id equals the reply's comment_id is updated;
                                // the reply is removed from its list by equality and the reply
                                // count goes down by one.
                                for (UrlArticalComment comment : comments) {
                                    if (comment.id == commentId) {
                                        comment.reply_list.remove(reply);
                                        comment.reply_num--;
                                        lRecyclerAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            protected void onException(Throwable e) {
                                showToast("删除失败！");
                            }

                            @Override
                            protected void onUnauthorized(String errorMessage) {
                                if (!TopActivityChecker.isActivityOnTop(UrlArticlePreView2.this, "LoginActivity")) {
                                    Intent intent = new Intent(UrlArticlePreView2.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        });
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_view:
                // Tapping the title bar scrolls the list back to the top.
                titleView.setToTop(recyclerView);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_comment:
                if (AppPrefs.getLoginUser() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showCommentDialog(null);
                }
                break;
            case R.id.btn_good:
                // The button stays disabled until toggleLike's request ends, so repeated taps
                // cannot send overlapping toggles.
                btnGood.setEnabled(false);
                toggleLike();
                break;
            case R.id.favor_rl:
                favorRl.setEnabled(false);
                toggleFavorite();
                break;
            case R.id.btn_right:
                // The share dialog is built once from the article and url as they are at the first
                // press and then reused.
                if (shareDialog == null) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.shareType = 1;
                    shareModel.title = article.title;
                    shareModel.url = url;
                    if (!TextUtils.isEmpty(article.image)) {
                        shareModel.cover = article.image;
                    }
                    shareDialog = new ShareDialog(this, shareModel);
                }
                shareDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of taking the default back handling, so a back press never
        // goes back through pages inside the web view.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results from the social login or share flow are forwarded to UMShareAPI before
        // this screen handles its own results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Picked images replace photoPaths and a new adapter is set; photoRecycler is assigned in
        // the CommentDialog constructor, so this path relies on the dialog having been created.
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("result");
            photoPaths.clear();
            if (result != null && result.size() > 0) {
                photoPaths = result;
                photoRecycler.setVisibility(View.VISIBLE);
                photoAdapter = new CommonPhotoAdapter(photoPaths);
                photoRecycler.setAdapter(photoAdapter);
            }
        }
    }

    /**
     * Refreshing reloads the first page from the server so the new comment appears in server
     * order; the dialog is then closed.
     */
    private void onCommentSubmitted(UrlArticalComment comment) {
        if (comment != null) {
            comment.user = AppPrefs.getLoginUser();
            recyclerView.refresh();
        }
        commentDialog.dismiss();
    }

    @Override
    public void onProgress2(int progress, int total) {
        // Example: the second of three images shows "上传图片 2/3...".
        showLoadingDialog("上传图片 " + progress + "/" + total + "...");
    }

    @Override
    public void onFailure2(int index, int total) {
        // The failure message stays visible for 500 ms before the loading dialog is closed.
        showLoadingDialog("上传第" + index + "个图片失败。");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 500);
    }

    /**
     * Runs after uploading finishes, even when no photos were chosen, and submits the comment with
     * the returned file names.
     */
    @Override
    public void onComplete2(List<String> filenames) {
        if (filenames != null && filenames.size() > 0)
            showLoadingDialog("上传图片成功。");
        dismissLoadingDialog();
        submitComment(filenames);
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
        showToast("上传图片失败,缓存于本地");
    }

    /**
     * Created during construction, so it posts to the thread that builds the activity, which is
     * the main thread.
     */
    private Handler handler = new Handler();

    private void submitComment(List<String> filenames) {
        StringBuffer stringBuffer = new StringBuffer();
        // Joins the uploaded names with commas, for example ["a.jpg", "b.jpg"] gives
        // "a.jpg,b.jpg"; an empty list gives an empty string.
        for (int i = 0; i < filenames.size(); i++) {
            stringBuffer.append(filenames.get(i));
            if (i != filenames.size() - 1) {
                stringBuffer.append(",");
            }
        }

        String content = "";
        if (commentEdit != null) {
            content = commentEdit.getText().toString();
        }

        YataoApiClient.getInstance().addArticleComment(article.id, content, stringBuffer.toString(), new HttpSubscriber<UrlArticalComment>() {
            @Override
            protected void onFailure(String errorMessage) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(UrlArticalComment object, String successMessage) {
                showToast("回复成功");
                //直接刷新回复列表
                commentEdit.setText("");
                photoPaths.clear();
                photoAdapter = new CommonPhotoAdapter(photoPaths);
                photoRecycler.setAdapter(photoAdapter);
                photoRecycler.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0); //强制隐藏键盘
                if (object != null) {
                    onCommentSubmitted(object);
                }
                article.comment_num += 1;
                commentAdapter.updateCommentCount(article);
            }

            @Override
            protected void onException(Throwable e) {
                Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onUnauthorized(String errorMessage) {
                if (!TopActivityChecker.isActivityOnTop(UrlArticlePreView2.this, "LoginActivity")) {
                    Intent intent = new Intent(UrlArticlePreView2.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (context != null) {
                    btnRelease.setEnabled(true);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Kept so onPause can dispose of the request and stop its callbacks from running
                // after the screen is left.
                disposable = d;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Bottom sheet that sends either a new top-level comment or a reply; commentTarget null means
     * a new comment, and replyTarget set means a reply to that reply.
     */
    public class CommentDialog extends Dialog implements View.OnClickListener {

        private UrlArticalComment commentTarget;
        private UrlArtclaReplayComment replyTarget;
        private User currentUser;
        private boolean firstShow = true;
        private UrlArtical article;
        private ImageView closeButton;

        /**
         * Puts its views into the activity's fields so that the upload callbacks, onActivityResult
         * and submitComment can reach them; the photo list shares the activity's photoPaths.
         */
        public CommentDialog(Context context, UrlArtical article) {
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            this.article = article;

            View view = View.inflate(getContext(), R.layout.dialog_case_comment, null);
            btnRelease = (TextView) view.findViewById(R.id.btn_release);
            commentEdit = (EditText) view.findViewById(R.id.comment_et);
            btnPhoto = (ImageView) view.findViewById(R.id.photo);
            closeButton = (ImageView) view.findViewById(R.id.close);
            photoRecycler = (RecyclerView) view.findViewById(R.id.recycler_view);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(UrlArticlePreView2.this.context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            photoRecycler.setLayoutManager(mLayoutManager);
            photoAdapter = new CommonPhotoAdapter(photoPaths);
            photoRecycler.setAdapter(photoAdapter);

            setContentView(view);
            btnRelease.setOnClickListener(this);
            btnPhoto.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            // The login state is read once here, so logging in after the dialog is created does
            // not change what it sees.
            currentUser = AppPrefs.getLoginUser();
        }

        @Override
        public void show() {
            super.show();
            // Window size, bottom gravity and the slide animation are applied only on the first
            // show, after the window exists.
            if (firstShow) {
                applyBottomAnimation();
                firstShow = false;
            }
        }

        public void showForComment(UrlArticalComment comment) {
            commentTarget = comment;
            replyTarget = null;
            commentEdit.setText("");

            // Replies to a comment carry no photos, so the photo controls are hidden; for a new
            // comment they reappear along with any photos still picked.
            if (comment != null) {
                btnPhoto.setVisibility(View.GONE);
                photoRecycler.setVisibility(View.GONE);
            } else {
                btnPhoto.setVisibility(View.VISIBLE);
                if (photoPaths != null && photoPaths.size() > 0) {
                    photoRecycler.setVisibility(View.VISIBLE);
                    photoAdapter.notifyDataSetChanged();
                }
            }
            commentEdit.setHint(R.string.talk_release_comment_hint);
            show();
        }

        public void showForReply(UrlArtclaReplayComment reply) {
            replyTarget = reply;
            // An empty comment object makes commentTarget non-null, which sends the release button
            // down the reply path rather than the upload path.
            commentTarget = new UrlArticalComment();
            commentEdit.setText("");

            if (reply != null) {
                String name = "";
                if (reply.user != null) {
                    name = reply.user.nickname;
                }

                btnPhoto.setVisibility(View.GONE);
                photoRecycler.setVisibility(View.GONE);
                commentEdit.setHint("@" + name);
            } else {
                btnPhoto.setVisibility(View.VISIBLE);
                commentEdit.setHint(R.string.talk_release_comment_hint);
            }
            show();
        }

        public void applyBottomAnimation() {
            final Window window = getWindow();
            WindowUtils.setDialogSize(window, Gravity.BOTTOM, R.style.dialog_from_bottom_anim);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_release:
                    // Without a logged-in user the login screen opens; empty text only shows a
                    // toast and nothing is sent.
                    if (currentUser == null) {
                        Intent intent = new Intent(UrlArticlePreView2.this, LoginActivity.class);
                        getContext().startActivity(intent);
                    } else {
                        String commentContent = commentEdit.getText().toString();
                        if (TextUtils.isEmpty(commentContent)) {
                            Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                        } else {
                            btnRelease.setEnabled(false);
                            if (commentTarget == null) {
                                // New comments always go through the uploader, even without
                                // photos, and continue in onComplete2 and then submitComment;
                                // images are limited to 2160 by 2160.
                                imageUploader.upload(OssUploader.URL_ARTICLE_DIR, photoPaths, 2160, 2160);
                            } else {
                                // For a reply to a reply, commentId is the parent comment and id
                                // the reply being answered; for a reply to a comment, id stays 0.
                                int commentId = 0, id = 0;
                                if (replyTarget != null) {
                                    commentId = replyTarget.comment_id;
                                    id = replyTarget.id;
                                } else {
                                    commentId = commentTarget.id;
                                }
                                YataoApiClient.getInstance().addArticleReply(commentId, id, commentContent, new HttpSubscriber<UrlArtclaReplayComment>() {
                                    @Override
                                    protected void onFailure(String errorMessage) {
                                        showToast(errorMessage);
                                        commentEdit.setText("");
                                        commentTarget = null;
                                        replyTarget = null;
                                    }

                                    @Override
                                    protected void onSuccess(UrlArtclaReplayComment object, String successMessage) {
                                        showToast("回复成功");
                                        commentEdit.setText("");
                                        commentTarget = null;
                                        replyTarget = null;

                                        // The new reply is appended to the matching comment, found
                                        // by the comment_id in the server's reply, and that
                                        // comment's count goes up.
                                        for (UrlArticalComment comment : comments) {
                                            if (comment.id == object.comment_id) {
                                                comment.reply_list.add(object);
                                                comment.reply_num++;
                                                break;
                                            }
                                        }
                                        lRecyclerAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onException(Throwable e) {
                                        showToast(R.string.request_error);
                                        commentEdit.setText("");
                                        commentTarget = null;
                                        replyTarget = null;
                                    }

                                    @Override
                                    protected void onUnauthorized(String errorMessage) {
                                        if (!TopActivityChecker.isActivityOnTop(UrlArticlePreView2.this, "LoginActivity")) {
                                            Intent intent = new Intent(UrlArticlePreView2.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        // The keyboard is hidden, the dialog closed and the button
                                        // re-enabled when the request ends.
                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0); //强制隐藏键盘
                                        commentDialog.dismiss();
                                        btnRelease.setEnabled(true);
                                    }
                                });
                            }
                        }
                    }
                    break;
                case R.id.photo:
                    // Starts the picker for up to 9 images; the result comes back in
                    // onActivityResult.
                    ImagePicker.pickImagesWithCount(UrlArticlePreView2.this, 9);
                    break;
                case R.id.close:
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0); //强制隐藏键盘
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Sends a toggle request for the article's favorite state and updates the icon, the count and
     * the article from the state the server returns.
     */
    private void toggleFavorite() {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            YataoApiClient.getInstance().markForumItem("url.article", article.id + "", new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String errorMessage) {
                    favorRl.setEnabled(true);
                    showToast(errorMessage);
                }

                @Override
                protected void onSuccess(Object object, String successMessage) {
                    if (object != null && object instanceof LinkedTreeMap) {
                        // Gson turns untyped JSON numbers into Double, so is_favorite is read as
                        // Double and converted to int.
                        int isFavorite = ((Double) ((LinkedTreeMap) object).get("is_favorite")).intValue();
                        if (isFavorite == 1) {
                            showToast("收藏成功。");
                            btnCollect.setSelected(true);

                            favorCount.setVisibility(View.VISIBLE);
                            // The new count is the displayed number plus one, not a count from the
                            // server.
                            int result = Integer.parseInt(favorCount.getText().toString()) + 1;
                            favorCount.setText(result + "");

                            article.favorite_num = result;
                            article.is_favorite = 1;
                        } else if (isFavorite == 0) {
                            showToast("取消收藏成功。");
                            btnCollect.setSelected(false);

                            int result = Integer.parseInt(favorCount.getText().toString()) - 1;
                            favorCount.setText(result + "");
                            // A count that reaches zero is hidden, in the same way updateCounts
                            // hides it.
                            if (result == 0) {
                                favorCount.setVisibility(View.GONE);
                            }

                            article.favorite_num = result;
                            article.is_favorite = 0;
                        }
                    }
                    favorRl.setEnabled(true);
                }

                @Override
                protected void onException(Throwable e) {
                    favorRl.setEnabled(true);
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String errorMessage) {
                    Intent intent = new Intent(UrlArticlePreView2.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // The favorite control is re-enabled when the request ends, matching the
                    // disabling in onClick.
                    favorRl.setEnabled(true);
                }
            });
        }
    }

    /**
     * Same flow as toggleFavorite for the like state, with is_like in the response deciding
     * whether the count goes up or down.
     */
    private void toggleLike() {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            // Without a login no request is sent, so the button disabled in onClick is enabled
            // again here.
            btnGood.setEnabled(true);
        } else {
            YataoApiClient.getInstance().reportContent("url.article", article.id + "", new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String errorMessage) {
                    btnGood.setEnabled(true);
                    showToast(errorMessage);
                }

                @Override
                protected void onSuccess(Object object, String successMessage) {
                    if (object != null && object instanceof LinkedTreeMap) {
                        int isLike = ((Double) ((LinkedTreeMap) object).get("is_like")).intValue();
                        if (isLike == 1) {
                            imgGood.setSelected(true);

                            goodCount.setVisibility(View.VISIBLE);
                            int result = Integer.parseInt(goodCount.getText().toString()) + 1;
                            goodCount.setText(result + "");
                            article.like_num = result;
                            article.is_like = 1;

                            showToast("点赞成功。");
                        } else if (isLike == 0) {
                            imgGood.setSelected(false);

                            int result = Integer.parseInt(goodCount.getText().toString()) - 1;
                            goodCount.setText(result + "");
                            if (result == 0) {
                                goodCount.setVisibility(View.GONE);
                            }
                            article.like_num = result;
                            article.is_like = 0;

                            showToast("取消点赞成功。");
                        }
                    }
                    btnGood.setEnabled(true);
                }

                @Override
                protected void onException(Throwable e) {
                    btnGood.setEnabled(true);
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String errorMessage) {
                    Intent intent = new Intent(UrlArticlePreView2.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    btnGood.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so registration is checked first,
        // since registering twice would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering when the activity is destroyed stops events from reaching it after that
        // point.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(UrlCommentHolder holder) {
        // Another screen reports a new comment, so the first page is reloaded.
        recyclerView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(StringListHolder stringListHolder) {
        // A new photo list from elsewhere replaces photoPaths, and a new adapter is set because
        // the old one holds the previous list.
        photoPaths = stringListHolder.stringList;
        photoAdapter = new CommonPhotoAdapter(photoPaths);
        photoRecycler.setAdapter(photoAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelCommon(UrlThreadHolder holder) {
        // A deleted comment is removed and the article count lowered; the break right after remove
        // ends the loop before the iterator is used again, which would otherwise throw
        // ConcurrentModificationException.
        if (holder.comment != null) {
            for (UrlArticalComment thisComment : comments) {
                if (thisComment.id == holder.comment.id) {
                    comments.remove(thisComment);
                    article.comment_num -= 1;
                    commentAdapter.updateCommentCount(article);
                    break;
                }
            }
        } else if (holder.replyComment != null) {
            // For a deleted reply, the matching comment takes the sender's reply list and its
            // count goes down by one.
            UrlArticalComment parentComment = holder.parentComment;
            for (UrlArticalComment comment : comments) {
                if (parentComment.id == comment.id) {
                    comment.reply_num--;
                    comment.reply_list = holder.parentComment.reply_list;
                    break;
                }
            }
        }

        lRecyclerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelUpdateCommon(UrlCommentListHolder holder) {
        // The whole list is replaced with the comments sent by another screen.
        comments.clear();
        comments.addAll(holder.comments);
        lRecyclerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommon(UrlCommentItemHolder holder) {
        UrlArticalComment comment = holder.comment;
        // A reply added elsewhere only raises the matching comment's reply count; its reply list
        // is left unchanged.
        for (UrlArticalComment comment1 : comments) {
            if (comment.id == comment1.id) {
                comment1.reply_num += 1;
                break;
            }
        }
        lRecyclerAdapter.notifyDataSetChanged();
    }
}
