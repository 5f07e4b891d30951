/*
 * Shows one popular-science article in a WebView header above a list of its comments, and lets the
 * user comment, reply, delete their own replies, share the article and save images from the page.
 * The article comes in one of three ways: as a serialized extra, as a JSON extra, or fetched by
 * id. noteFragmentStateNotSaved then builds the list, loads the page and calls refresh, which runs
 * loadComments. A new top-level comment goes through CommentDialog, then the shared OssUploader
 * for its photos, then the upload callbacks and submitComment. EventBus events from other screens
 * keep the comments list and its counts in step.
 */
package com.zalvatec.zalvatec.activity.science;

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
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.socialize.UMShareAPI;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.WebSettingsHelper;
import com.zalvatec.zalvatec.adapter.CommonPhotoAdapter;
import com.zalvatec.zalvatec.adapter.ScineceCommentAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.event.ScienceCommentHolder;
import com.zalvatec.zalvatec.event.ScienceCommentItemHolder;
import com.zalvatec.zalvatec.event.ScienceCommentListHolder;
import com.zalvatec.zalvatec.event.ScienceThreadHolder;
import com.zalvatec.zalvatec.event.StringListHolder;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.UrlRouter;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.entity.ScienceComment;
import com.zalvatec.zalvatec.entity.ScienceReplayComment;
import com.zalvatec.zalvatec.entity.ShareModel;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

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

public class SciencePreView extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {

    /**
     * Base detail page URL. The article id is appended once in noteFragmentStateNotSaved, and the
     * result is also used as the share link.
     */
    private String detailUrl = YataoApiClient.BASE_URL + "v1/popularScience/detail-view?id=";

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;

    @BindView(R.id.btn_comment)
    TextView btnComment;
    private TextView titleText;
    private ImageView backButton;
    private LRecyclerViewAdapter headerAdapter;
    private ScineceCommentAdapter commentAdapter;
    private CommentDialog commentDialog;
    private Science science;
    /**
     * Backing list that is handed to ScineceCommentAdapter. It is changed in place here (cleared,
     * refilled, items removed), and the list view is then told through headerAdapter.
     */
    private List<ScienceComment> comments = new ArrayList<>();
    /**
     * At most 5 comments are requested. A page shorter than that turns off load-more in
     * loadComments.
     */
    private final int pageSize = 5;
    /**
     * Read only by loadComments and never changed in this class, so every load asks for the first
     * page.
     */
    private int pageNum = 1;
    private OssUploader uploader;
    private Context context = this;
    /**
     * These dialog views and photoAdapter are assigned by the CommentDialog constructor. They stay
     * null until the first comment dialog is built.
     */
    private EditText commentEdit;
    private ImageView photoButton, closeButton;
    /**
     * Local paths of the photos picked for a top-level comment. The list is replaced on picker
     * results and StringListHolder events, and cleared after a successful submit.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    private final int photoRequestCode = 10103;
    private RecyclerView photoRecycler;
    private WebView webView;
    private CommonPhotoAdapter photoAdapter;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.topLin)
    LinearLayout topLin;
    private ShareDialog shareDialog;
    /**
     * URL of the long-pressed image. It is set on the UI thread before the download thread starts,
     * and saveBitmap reads it to build the file name.
     */
    private String imageUrl;
    /**
     * Scroll distance over which the title bar fades in. It is read lazily from
     * R.dimen.popupwindow_height on the first scroll event.
     */
    private int headerHeight;
    private TextView releaseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate runs, so the bound fields
        // are already filled if the base class reaches into them during its own setup.
        setContentView(R.layout.activity_science_details);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // The article is taken from the "science" Serializable extra first, then from the
        // "popular_science" JSON string, and only when both are missing is it fetched by
        // "popular_science_id".
        Intent intent = getIntent();
        science = (Science) intent.getSerializableExtra("science");
        if (science != null)
            noteFragmentStateNotSaved();
        else {
            String scienceSr = intent.getStringExtra("popular_science");
            if (!TextUtils.isEmpty(scienceSr)) {
                try {
                    JSONObject scienceObject = new JSONObject(scienceSr);
                    // science is assigned before parsing. If any listed key is missing, getInt or
                    // getString throws, the exception is only printed, and the page is never set
                    // up.
                    science = new Science();
                    science.is_favorite = scienceObject.getInt("is_favorite");
                    science.is_like = scienceObject.getInt("is_like");
                    science.favorite_count = scienceObject.getInt("favorite_count");
                    science.like_count = scienceObject.getInt("like_count");
                    science.comment_count = scienceObject.getInt("comment_count");
                    science.id = scienceObject.getInt("id");
                    science.cover = scienceObject.getString("cover");
                    science.created_at = scienceObject.getString("created_at");
                    science.url = scienceObject.getString("url");
                    science.sub_title = scienceObject.getString("sub_title");
                    science.title = scienceObject.getString("title");
                    noteFragmentStateNotSaved();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                loadScience(intent.getStringExtra("popular_science_id"));
            }
        }
        // Starts the title bar background fully transparent. The scroll listener then raises its
        // alpha as the page moves.
        topLin.getBackground().setAlpha(0);
    }

    private void loadScience(String popular_science_id) {
        // The id extra is parsed with Integer.parseInt. The page is built only when the server
        // returns a non-null article; otherwise a toast is shown.
        YataoApiClient.getInstance().getScienceDetail(Integer.parseInt(popular_science_id), new HttpSubscriber<Science>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(Science science, String message) {
                if (science != null) {
                    SciencePreView.this.science = science;
                    noteFragmentStateNotSaved();
                } else {
                    showToast("科普不存在！");
                }
            }

            @Override
            protected void onException(Throwable ex) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {

            }
        });

    }

    /**
     * Builds the whole screen once science is known. It wires the comment adapter callbacks, adds
     * the WebView header and the "all comments" footer, loads the page, hooks up the title bar
     * buttons and the uploader, and starts the first comment load.
     */
    private void noteFragmentStateNotSaved() {
        // The id is appended to the current detailUrl value, so this method must run only once per
        // activity, or the id would be added a second time.
        detailUrl = detailUrl + science.id;
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        // The adapter keeps a reference to the same comments list. Changes made to comments
        // elsewhere show up here after a notifyDataSetChanged on headerAdapter.
        commentAdapter = new ScineceCommentAdapter(comments, science);
        commentAdapter.setCommentListener(new ScineceCommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(ScienceComment comment) {
                showCommentDialog(comment);
            }
        });
        commentAdapter.setReplyListener(new ScineceCommentAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(ScienceReplayComment comment) {
                replyToComment(comment);
            }
        });
        // LRecyclerViewAdapter wraps the comment adapter to add header and footer rows and
        // pull-to-refresh. Its refresh listener reloads comments.
        headerAdapter = new LRecyclerViewAdapter(commentAdapter);
        recyclerView.setAdapter(headerAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments();
            }
        });
        // The article page is the list header, so it scrolls together with the comments under it.
        webView = (WebView) View.inflate(this, R.layout.activity_forum_details_header, null);
        headerAdapter.addHeaderView(webView);
        final View view = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Footer that opens ScienceAllComment with this article when tapped.
        headerAdapter.addFooterView(view);
        setupWebView();
        User loginUser = AppPrefs.getLoginUser();
        // A logged-in user's token is sent as the Authorization-User header, but only on this
        // first load. Links followed later in shouldOverrideUrlLoading are loaded without it.
        if (loginUser != null && loginUser.token != null) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Authorization-User", loginUser.token.token);
            webView.loadUrl(detailUrl, extraHeaders);
        } else {
            webView.loadUrl(detailUrl);
        }
        titleText = (TextView) titleView.findViewById(R.id.title);
        backButton = (ImageView) titleView.findViewById(R.id.btn_back);
        titleView.setBtnRightOnclickListener(this);
        btnComment.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Starts pull-to-refresh, whose listener runs loadComments for the first page.
        recyclerView.refresh();
        // This activity becomes the upload listener of the shared uploader. onDestroy clears it
        // again.
        uploader = OssUploader.getInstance();
        uploader.setListener(SciencePreView.this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("science", science);
                intent.setClass(context, ScienceAllComment.class);
                startActivity(intent);
            }
        });
        // A long press on an image in the page offers to save it. The download runs on a new
        // thread because it does network and file I/O.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean longClickStatus = false;
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    longClickStatus = true;
                    final CommonBackDialog backDialog = new CommonBackDialog(context, "提示", "保存图片到本地", "取消", "确定");
                    backDialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
                        @Override
                        public void onSave() {
                            // getExtra holds the image URL for the image hit types checked above.
                            imageUrl = hitTestResult.getExtra();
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
                }
                // Returns true only for images, so long presses on anything else keep the
                // WebView's default handling.
                return longClickStatus;
            }
        });
        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // percent = distanceY / headerHeight * 255, capped at 255. For example, with
                // headerHeight 400 and distanceY 200 this gives 127.5, which is cast to alpha 127,
                // so the bar is half opaque.
                if (headerHeight == 0) headerHeight = getResources().getDimensionPixelOffset(R.dimen.popupwindow_height);
                float percent = ((float) distanceY / headerHeight) * 255;
                if (percent > 255)
                    percent = 255;
                topLin.getBackground().setAlpha((int) percent);
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs on the download thread started from the long-press dialog. It fetches the image,
     * decodes it to a Bitmap and hands it to saveBitmap, and any exception shows a failure toast
     * on the UI thread.
     */
    public void downloadImage(String url) {
        try {
            final URL url1 = new URL(url);
            URLConnection connection = url1.openConnection();
            // getContentLength() returns -1 when the server sends no length, and
            // BufferedInputStream rejects a size of zero or less, so the default buffer size is
            // used then. The cast fails for a non-HTTP URL, which ends in the catch below and
            // shows the failure toast.
            int conentLen = ((HttpURLConnection) connection).getContentLength();
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap;
            try {
                BufferedInputStream bisstream = conentLen > 0 ? new BufferedInputStream(input, conentLen) : new BufferedInputStream(input);
                bitmap = BitmapFactory.decodeStream(bisstream);
                bisstream.close();
            } finally {
                input.close();
                ((HttpURLConnection) connection).disconnect();
            }
            // decodeStream returns null when the data is not a decodable image. In that case
            // nothing is saved and no toast is shown.
            if (bitmap != null)
                saveBitmap(bitmap);
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap into a SavedImages folder on external storage. The name is cut from
     * imageUrl, or is a timestamp for webp URLs, and the media scanner is told about the file
     * afterwards.
     */
    private void saveBitmap(Bitmap dwBitmap) {
        File filePic;
        String fileName = "";
        File fileExternalStorage = new File(Environment.getExternalStorageDirectory(), "SavedImages");
        if (!fileExternalStorage.exists()) {
            fileExternalStorage.mkdir();
        }
        int suffixIndex = 0;
        // The extensions are tested in this order, so a URL containing both ".png" and ".jpg" is
        // treated as PNG. suffixIndex points just past the matched extension.
        if (imageUrl.contains(".png")) {
            suffixIndex = imageUrl.indexOf(".png") + 4;
        } else if (imageUrl.contains(".PNG")) {
            suffixIndex = imageUrl.indexOf(".PNG") + 4;
        } else if (imageUrl.contains(".JPG")) {
            suffixIndex = imageUrl.indexOf(".JPG") + 4;
        } else if (imageUrl.contains(".jpg")) {
            suffixIndex = imageUrl.indexOf(".jpg") + 4;
        } else if (imageUrl.contains(".jpeg")) {
            suffixIndex = imageUrl.indexOf(".jpeg") + 5;
        } else if (imageUrl.contains(".JPEG")) {
            suffixIndex = imageUrl.indexOf(".JPEG") + 5;
        } else if (imageUrl.contains("tp=webp")) {
            // webp images get a timestamp name below
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("存在不支持的图片格式");
                }
            });
            return;
        }
        if (suffixIndex == -1) return;
        if (suffixIndex != 0) {
            String str = imageUrl.substring(0, suffixIndex);
            int startIndex = str.lastIndexOf("/");
            fileName = str.substring(startIndex, suffixIndex);
        } else {
            long timestamp = System.currentTimeMillis();
            fileName = timestamp + ".jpg";
        }
        // With the timestamp name, a webp image is stored as a ".jpg" file and so is compressed as
        // JPEG below.
        filePic = new File(fileExternalStorage, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            // A ".png" name is written as PNG, any other as JPEG, at quality 100.
            dwBitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            notifyMediaScan(filePic);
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

    /**
     * Called from the download thread. It moves to the UI thread to broadcast the file to the
     * media scanner, so it appears in the gallery, and to show the success toast.
     */
    private void notifyMediaScan(final File filePic) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(filePic));
                sendBroadcast(intent);
                showToast("保存成功");
            }
        });
    }

    /**
     * Reloads the first page of comments into the shared list. It is called by pull-to-refresh,
     * and so by every recyclerView.refresh() in this class. It does nothing until science is set.
     */
    private void loadComments() {
        if (science == null) return;
        YataoApiClient.getInstance().getScienceComments(pageNum, pageSize, science.id, new HttpSubscriber<List<ScienceComment>>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(List<ScienceComment> commentList, String message) {
                // The list is cleared before null is checked, so a null result leaves it empty.
                comments.clear();
                if (commentList != null) {
                    // Fewer than 5 results means there are no more pages, so load-more is turned
                    // off and the title bar is reset to transparent.
                    if (commentList.size() < pageSize) {
                        topLin.getBackground().setAlpha(0);
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    comments.addAll(commentList);
                    headerAdapter.notifyDataSetChanged();
                    // A full page of 5 adds an "all comments" footer, but only when the adapter
                    // has no footer at that moment.
                    if (commentList.size() == pageSize && headerAdapter.getFooterViewsCount() == 0) {
                        final View view = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        headerAdapter.addFooterView(view);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("science", science);
                                intent.setClass(context, ScienceAllComment.class);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            protected void onException(Throwable ex) {
                showToast(R.string.request_error);
                // Error paths end the refresh spinner here as well as in onComplete.
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onUnauthorized(String message) {
                Intent intent = new Intent(SciencePreView.this, LoginActivity.class);
                startActivity(intent);
            }

            // Ends the pull-to-refresh state after the request has finished.
            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }
        });
    }

    /**
     * Attaches webViewClient and lets WebSettingsHelper configure the settings. Both are skipped
     * while webView is null.
     */
    private void setupWebView() {
        if (webView != null) {
            webView.setWebViewClient(webViewClient);
            WebSettingsHelper.configure(this, webView.getSettings());
        }
    }

    /**
     * Keeps links inside this WebView, defers image loading before KitKat, and cancels loads that
     * hit SSL errors.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links load in this WebView. Other schemes go to UrlRouter. Returning
            // true keeps the WebView from loading the URL on its own as well.
            if (url.startsWith("http"))
                webView.loadUrl(url);
            else
                UrlRouter.openLink((Activity) view.getContext(), url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Before KitKat, images are held back while the page loads. onPageFinished turns them
            // on again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                webView.getSettings().setLoadsImagesAutomatically(false);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns image loading back on after a load that started with it off.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A page with a certificate error is not loaded.
            handler.cancel();
        }
    };

    /**
     * Reuses a single CommentDialog. A null comment means a new top-level comment with photos, and
     * a non-null one means a reply to that comment.
     */
    private void showCommentDialog(ScienceComment comment) {
        if (commentDialog == null)
            commentDialog = new CommentDialog(this, science);
        commentDialog.showForComment(comment);
    }

    /**
     * Tapping a reply asks to delete it when it was written by the logged-in user, or when that
     * user is an admin. Anyone else gets the reply dialog addressed to the reply's author.
     */
    private void replyToComment(final ScienceReplayComment replyComment) {
        User loginUser = AppPrefs.getLoginUser();
        if (replyComment != null && replyComment.user != null && loginUser != null && replyComment.user.id == loginUser.id) {
            deleteReply(replyComment);
        } else if (loginUser != null && loginUser.is_admin == 1) {
            deleteReply(replyComment);
        } else {
            if (commentDialog == null)
                commentDialog = new CommentDialog(this, science);
            commentDialog.showForReply(replyComment);
        }
    }

    /**
     * Asks for confirmation, then sends the reply id as a string through unlikeScience. On success
     * the reply is removed from its parent's reply_list and reply_num is lowered by one.
     */
    private void deleteReply(final ScienceReplayComment replyComment) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage("是否确定删除？");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback parameter named science shadows the field. It is unused here.
                YataoApiClient.getInstance().unlikeScience(replyComment.id + "", new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String message) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onSuccess(Object science, String message) {
                        showToast("删除成功！");
                        int comment_id = replyComment.comment_id;
                        // The parent is found by the reply's comment_id, and only the local copy
                        // is changed. The list is not reloaded.
                        for (ScienceComment scienceComment : comments) {
                            if (scienceComment.id == comment_id) {
                                scienceComment.reply_list.remove(replyComment);
                                scienceComment.reply_num--;
                                headerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable ex) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        Intent intent = new Intent(SciencePreView.this, LoginActivity.class);
                        startActivity(intent);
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

    /**
     * Handles the back, comment and share buttons. These listeners are registered in
     * noteFragmentStateNotSaved, after science is set, so science is non-null here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_comment:
                if (AppPrefs.getLoginUser() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else showCommentDialog(null);
                break;
            case R.id.btn_right:
                // The share model is built on the first tap and cached. Later changes to science
                // are not reflected in it.
                if (shareDialog == null) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.shareType = 1;
                    shareModel.title = science.title;
                    shareModel.url = detailUrl;
                    if (!TextUtils.isEmpty(science.cover))
                        shareModel.cover = science.cover;
                    shareDialog = new ShareDialog(this, shareModel);
                }
                shareDialog.show();
                break;
        }
    }

    /**
     * Bottom sheet for writing a top-level comment (comment == null, with photos) or a reply
     * (comment != null). Its release button either starts the photo upload or posts the reply
     * directly.
     */
    public class CommentDialog extends Dialog implements View.OnClickListener {
        private ScienceComment comment;
        private Science science;
        private User currentUser;
        private boolean firstShow = true;
        private ScienceReplayComment replyComment;

        public CommentDialog(Context context, Science science) {
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            this.science = science;
            // The constructor fills the outer activity's view fields and photoAdapter. The
            // activity's upload and submit code works on these same views.
            View view = View.inflate(getContext(), R.layout.dialog_case_comment, null);
            releaseButton = (TextView) view.findViewById(R.id.btn_release);
            commentEdit = (EditText) view.findViewById(R.id.comment_et);
            photoButton = (ImageView) view.findViewById(R.id.photo);
            closeButton = (ImageView) view.findViewById(R.id.close);
            photoRecycler = (RecyclerView) view.findViewById(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            photoRecycler.setLayoutManager(linearLayoutManager);
            photoAdapter = new CommonPhotoAdapter(photoPaths);
            photoRecycler.setAdapter(photoAdapter);
            setContentView(view);
            releaseButton.setOnClickListener(this);
            photoButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            // The login user is captured once, when the dialog is built. A user who logs in later
            // still gets sent to the login screen until the dialog is rebuilt.
            currentUser = AppPrefs.getLoginUser();
        }

        @Override
        public void show() {
            super.show();
            // The bottom gravity and slide-in animation are applied only on the first show,
            // because the window keeps them after that.
            if (firstShow) {
                applyBottomAnimation();
                firstShow = false;
            }
        }

        /**
         * Clears the text and any pending reply target. Photos stay hidden for replies. For a new
         * comment, the photo strip shows again only if photos are already picked.
         */
        public void showForComment(ScienceComment comment) {
            this.comment = comment;
            this.replyComment = null;
            commentEdit.setText("");
            if (comment != null) {
                photoButton.setVisibility(View.GONE);
                photoRecycler.setVisibility(View.GONE);
            } else {
                photoButton.setVisibility(View.VISIBLE);
                if (photoPaths != null && photoPaths.size() > 0) {
                    photoRecycler.setVisibility(View.VISIBLE);
                    photoAdapter.notifyDataSetChanged();
                }
            }
            commentEdit.setHint(R.string.talk_release_comment_hint);
            show();
        }

        public void showForReply(ScienceReplayComment replyComment) {
            this.replyComment = replyComment;
            // A non-null placeholder comment routes the release button to the reply path instead
            // of the upload path.
            this.comment = new ScienceComment();
            commentEdit.setText("");
            if (replyComment != null) {
                String nickName = "";
                if (replyComment.user != null)
                    nickName = replyComment.user.nickname;
                String hintTo = ("@" + nickName);
                photoButton.setVisibility(View.GONE);
                photoRecycler.setVisibility(View.GONE);
                commentEdit.setHint(hintTo);
            } else {
                photoButton.setVisibility(View.VISIBLE);
                commentEdit.setHint(R.string.talk_release_comment_hint);
            }
            show();
        }

        public void applyBottomAnimation() {
            WindowUtils.setDialogSize(getWindow(), Gravity.BOTTOM, R.style.dialog_from_bottom_anim);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_release:
                    // Release opens the login screen instead of posting while no user was logged
                    // in when the dialog was built.
                    if (currentUser == null) {
                        Intent intent = new Intent(SciencePreView.this, LoginActivity.class);
                        getContext().startActivity(intent);
                        return;
                    }
                    final String newComment = commentEdit.getText().toString();
                    if (TextUtils.isEmpty(newComment)) {
                        Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Disabled to block double submits. It is enabled again by the reply
                    // onComplete, by the upload failure callbacks, or by submitComment's
                    // onComplete.
                    releaseButton.setEnabled(false);
                    if (comment == null) {
                        // A top-level comment uploads its photos first, with 1280 * 1.6875 = 2160
                        // passed as both size arguments. onComplete2 then submits the text
                        // together with the uploaded URLs.
                        uploader.upload(OssUploader.BRACE_CASE_DIR, photoPaths, (int) (1280 * 1.6875), (int) (1280 * 1.6875));
                    } else {
                        int replyId = 0;
                        int commentId = 0;
                        // Replying to a reply sends the parent comment id plus the tapped reply's
                        // id. Replying to a comment sends its id and 0.
                        if (replyComment != null) {
                            replyId = replyComment.comment_id;
                            commentId = replyComment.id;
                        } else {
                            replyId = comment.id;
                        }
                        // Every outcome clears the text and the reply target. Only onComplete
                        // dismisses the dialog and re-enables release.
                        YataoApiClient.getInstance().addScienceReply(replyId, commentId, newComment, new HttpSubscriber<ScienceReplayComment>() {
                            @Override
                            protected void onFailure(String message) {
                                showToast(message);
                                commentEdit.setText("");
                                comment = null;
                                replyComment = null;
                            }

                            @Override
                            protected void onSuccess(ScienceReplayComment reply, String message) {
                                showToast("回复成功");
                                commentEdit.setText("");
                                comment = null;
                                replyComment = null;
                                // The new reply is appended to its parent found by comment_id.
                                // When no parent matches, nothing is added.
                                for (ScienceComment scienceComment : comments) {
                                    if (scienceComment.id == reply.comment_id) {
                                        scienceComment.reply_list.add(reply);
                                        scienceComment.reply_num++;
                                        break;
                                    }
                                }
                                headerAdapter.notifyDataSetChanged();
                            }

                            @Override
                            protected void onException(Throwable ex) {
                                showToast(R.string.request_error);
                                commentEdit.setText("");
                                comment = null;
                                replyComment = null;
                            }

                            @Override
                            protected void onUnauthorized(String message) {
                                Intent intent = new Intent(SciencePreView.this, LoginActivity.class);
                                startActivity(intent);
                            }

                            // Hides the keyboard before dismissing so it does not stay open over
                            // the activity.
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                                commentDialog.dismiss();
                                releaseButton.setEnabled(true);
                            }
                        });
                    }
                    break;
                case R.id.photo:
                    // Up to 9 images. The result comes back through onActivityResult under
                    // ImagePicker.requestCode.
                    ImagePicker.pickImagesWithCount(SciencePreView.this, 9);
                    break;
                case R.id.close:
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                    dismiss();
                    break;
            }
        }
    }


    /**
     * Results are passed to UMShareAPI so share callbacks arrive. Picker results replace the
     * picked photos.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                // The old list is cleared first, so a result with no paths leaves no photos. A new
                // adapter is built because the previous one holds the old list object.
                ArrayList<String> stringList = data.getStringArrayListExtra("result");
                photoPaths.clear();
                if (stringList != null && stringList.size() > 0) {
                    photoPaths = stringList;
                    photoRecycler.setVisibility(View.VISIBLE);
                    photoAdapter = new CommonPhotoAdapter(photoPaths);
                    photoRecycler.setAdapter(photoAdapter);
                }
            }
        }
    }

    /**
     * Sets the new comment's user to the login user and reloads the list, then dismisses the
     * dialog whether or not a comment was given.
     */
    private void refreshAfterComment(ScienceComment comment) {
        if (null != comment) {
            comment.user = AppPrefs.getLoginUser();
            recyclerView.refresh();
        }
        commentDialog.dismiss();
    }


    /**
     * Created on the UI thread during construction, so its posted runnables run there.
     */
    private Handler handler = new Handler();

    /**
     * Shows upload progress as "current/total" in the loading dialog.
     */
    @Override
    public void onProgress2(int fileCount, int totalCount) {
        showLoadingDialog("上传图片 " + fileCount + "/" + totalCount + "...");
    }

    /**
     * Shows which file failed for 500 ms before closing the loading dialog. Release is enabled
     * again so the user can retry.
     */
    @Override
    public void onFailure2(int fileCount, int totalCount) {
        showLoadingDialog("上传第" + fileCount + "个图片失败。");
        releaseButton.setEnabled(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 500);
    }

    /**
     * The success text is shown only when URLs came back, and the dialog is closed right after.
     * The comment is submitted in every case.
     */
    @Override
    public void onComplete2(List<String> fileUrls) {
        if (null != fileUrls && fileUrls.size() > 0)
            showLoadingDialog("上传图片成功。");
        dismissLoadingDialog();
        submitComment(fileUrls);
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
        showToast("上传图片失败,缓存于本地");
        releaseButton.setEnabled(true);
    }

    /**
     * 提交
     */
    private void submitComment(List<String> fileUrls) {
        // Posts a top-level comment with the text from commentEdit and the joined photo URLs. An
        // empty URL list gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        // The uploaded URLs are joined with commas, with no trailing comma. URLs a and b give
        // "a,b".
        for (int i = 0; i < fileUrls.size(); i++) {
            stringBuffer.append(fileUrls.get(i));
            if (i != fileUrls.size() - 1) {
                stringBuffer.append(",");
            }
        }
        String comment = "";
        if (commentEdit != null) comment = commentEdit.getText().toString();
        YataoApiClient.getInstance().addScienceComment(science.id, comment, stringBuffer.toString(), new HttpSubscriber<ScienceComment>() {
            @Override
            protected void onFailure(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            // Resets the photo selection and the input, then reloads the list and bumps
            // comment_count so the adapter's count matches.
            @Override
            protected void onSuccess(ScienceComment scienceComment, String message) {
                showToast("回复成功");
                commentEdit.setText("");
                photoPaths.clear();
                photoAdapter = new CommonPhotoAdapter(photoPaths);
                photoRecycler.setAdapter(photoAdapter);
                photoRecycler.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                // Without a returned comment the list is not refreshed and the dialog stays open,
                // although comment_count is still raised.
                if (scienceComment != null)
                    refreshAfterComment(scienceComment);
                science.comment_count += 1;
                commentAdapter.updateScience(science);
            }

            @Override
            protected void onException(Throwable ex) {
                Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onUnauthorized(String message) {
                Intent intent = new Intent(SciencePreView.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                releaseButton.setEnabled(true);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, so registration is checked to avoid
        // registering twice. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity as the shared uploader's listener so upload callbacks stop
        // reaching it after destruction.
        if (uploader != null) uploader.setListener(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The EventBus handlers run on the main thread, so they can touch the list and adapters
     * directly. A ScienceCommentHolder triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(ScienceCommentHolder commentHolder) {
        recyclerView.refresh();
    }

    /**
     * Takes the photo list from the event and rebuilds the adapter around that list object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(StringListHolder stringListHolder) {
        photoPaths = stringListHolder.stringList;
        photoAdapter = new CommonPhotoAdapter(photoPaths);
        photoRecycler.setAdapter(photoAdapter);
    }

    /**
     * A deleted top-level comment is removed by id and lowers comment_count. A deleted reply
     * lowers its parent's reply_num and copies the event's reply_list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelCommon(ScienceThreadHolder scienceCommentHolder) {
        if (scienceCommentHolder.comment != null) {
            for (ScienceComment comment : comments) {
                if (comment.id == scienceCommentHolder.comment.id) {
                    // Removing during the for-each is followed at once by break, so the iterator
                    // is never advanced after the change.
                    comments.remove(comment);
                    science.comment_count -= 1;
                    commentAdapter.updateScience(science);
                    break;
                }
            }
        } else if (scienceCommentHolder.replyComment != null) {
            // The parent is matched by id, and the event's list replaces the local reply_list.
            ScienceComment parentComment = scienceCommentHolder.parentComment;
            for (ScienceComment scienceComment : comments) {
                if (parentComment.id == scienceComment.id) {
                    scienceComment.reply_num -= 1;
                    scienceComment.reply_list = scienceCommentHolder.parentComment.reply_list;
                    break;
                }
            }
        }
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the whole local comment list with the one carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelUpdateCommon(ScienceCommentListHolder scienceCommentHolder) {
        comments.clear();
        comments.addAll(scienceCommentHolder.comments);
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * Raises reply_num by one on the local comment whose id matches the event's comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommon(ScienceCommentItemHolder scienceCommentItemHolder) {
        ScienceComment itemComment = scienceCommentItemHolder.comment;
        for (ScienceComment scienceComment : comments) {
            if (itemComment.id == scienceComment.id) {
                scienceComment.reply_num += 1;
                break;
            }
        }
        headerAdapter.notifyDataSetChanged();
    }
}
