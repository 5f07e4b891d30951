/*
 * Shows one brace case as a web page with its comments listed beneath it, and lets the signed-in
 * user like, favorite, share, comment on, reply to and delete replies on it. init takes the case
 * from the launching intent or fetches it by id. noteFragmentStateNotSaved then builds the list
 * with the WebView as its header, loads the page and starts the first comment refresh. A new
 * top-level comment first goes through OssUploader, whose completion callback onComplete2 calls
 * submitComment, while replies are posted directly from the inner CaseCommentDialog. The activity,
 * that dialog and the EventBus handlers share the comments list, caseItem and the dialog views
 * held as activity fields.
 */
package com.zalvatec.zalvatec.activity.casenew;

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
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.WebSettingsHelper;
import com.zalvatec.zalvatec.adapter.CaseCommentAdapter;
import com.zalvatec.zalvatec.adapter.CommonPhotoAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.CaseCommentHolder;
import com.zalvatec.zalvatec.event.CaseCommentItemHolder;
import com.zalvatec.zalvatec.event.CaseCommentListHolder;
import com.zalvatec.zalvatec.event.CaseHolder;
import com.zalvatec.zalvatec.event.CaseThreadHolder;
import com.zalvatec.zalvatec.event.StringListHolder;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zalvatec.zalvatec.util.UrlRouter;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.CaseComment;
import com.zalvatec.zalvatec.entity.CaseReplayComment;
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

/**
 * Acts as the click listener for the bottom bar, the title bar and the back button, and as the
 * upload listener that OssUploader reports image progress and results to.
 */
public class CasePreView extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {
    private TextView titleText; //标题
    private ImageView backButton;
    /**
     * Not bound by ButterKnife: it is inflated from the header layout in noteFragmentStateNotSaved
     * and stays null until a case is available, which is why setupWebView checks for null.
     */
    private WebView webView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private CaseCommentAdapter commentAdapter;
    private LRecyclerViewAdapter recyclerAdapter;

    @BindView(R.id.favor_rl)
    RelativeLayout favorRl;
    @BindView(R.id.img_good)
    ImageView imgGood;
    @BindView(R.id.good_count)
    TextView goodCount;
    @BindView(R.id.favor_count)
    TextView favorCount;
    @BindView(R.id.btn_good)
    RelativeLayout btnGood;

    @BindView(R.id.btn_collect)
    ImageView btnCollect;
    @BindView(R.id.btn_comment)
    TextView btnComment;
    @BindView(R.id.title_view)
    TitleView titleView;
    private ShareDialog shareDialog;
    /**
     * Set when the user confirms the long-press save, and read again by saveBitmap to build the
     * file name, so it must still hold the URL that downloadImage fetched.
     */
    private String imageUrl;  //图片地址

    private Case caseItem;
    /**
     * Holds only the base address until noteFragmentStateNotSaved appends the case id; for id 42
     * it becomes "...case-view?id=42". The same value is later used as the shared link.
     */
    private String caseUrl = YataoApiClient.BASE_URL + "v1/brace_case/case-view?id=";   //h5地址
    /**
     * Backing list handed to CaseCommentAdapter. It is changed in place (clear, addAll, remove) so
     * the adapter always reads the current contents after a notify.
     */
    private List<CaseComment> comments = new ArrayList<>();
    /**
     * One request fetches at most this many comments; a shorter reply means there is nothing more
     * to load.
     */
    private final int pageSize = 5;
    /**
     * Nothing in this class advances it, so every refresh fetches the first page again.
     */
    private int page = 1;
    /**
     * Lets anonymous listeners and the inner dialog reach the activity without qualifying this.
     */
    private Context context = this;
    /**
     * Paths chosen in the image picker. onActivityResult and the StringListHolder handler swap in
     * new list objects, so the photo adapter is rebuilt each time the list is replaced.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private final int photoRequestCode = 10103;
    private CommonPhotoAdapter photoAdapter;
    /**
     * Assigned, together with the release button, input and photo button below, in the
     * CaseCommentDialog constructor. Activity code that touches these views expects the dialog to
     * have been built first.
     */
    private RecyclerView photoRecyclerView;

    private OssUploader imageUploader;
    private CaseCommentDialog commentDialog;
    private TextView releaseButton;
    private EditText commentInput;
    private ImageView photoButton;

    @BindView(R.id.status)
    View status;
    private int statusBarHeight=0;
    /**
     * Created on the main thread when the activity is constructed, so delayed runnables posted
     * here run on the UI thread.
     */
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_case_details);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        // A full Case object in the "case" extra is used directly; otherwise the case is fetched
        // from the string id in "brace_case_id".
        caseItem = (Case) intent.getSerializableExtra("case");
        if (caseItem != null) {

            noteFragmentStateNotSaved();
        } else {
            loadCaseById(intent.getStringExtra("brace_case_id"));
        }

        //获取状态栏高度
        statusBarHeight = getStatusBarHeight();
        // A height of 0 means the resource was not found, and the status view then keeps its
        // layout height.
        if(statusBarHeight!=0){
            status.getLayoutParams().height=statusBarHeight;
        }
    }

    /**
     *
     * @return 获得状态栏的高度
     */
    @Override
    public int getStatusBarHeight(){
        int statusBarHeight = 0;
        // getIdentifier returns 0 when no such dimension exists, which leaves the result at 0.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen","android");
        if(resourceId > 0){
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Fetches the case and, only when the server returns one, builds the screen. All four
     * callbacks dismiss the loading dialog, so it cannot be left showing.
     */
    private void loadCaseById(String caseId) {
        showLoadingDialog();

        // Integer.parseInt throws NumberFormatException for a null or non-numeric id before any
        // request is made.
        YataoApiClient.getInstance().getCaseDetail(Integer.parseInt(caseId), new HttpSubscriber<Case>() {
            @Override
            protected void onFailure(String errorMessage) {
                dismissLoadingDialog();
                showToast(errorMessage);
            }

            @Override
            protected void onSuccess(Case data, String msg) {
                if (data != null) {
                    caseItem = data;
                    noteFragmentStateNotSaved();
                } else {
                    showToast("案例不存在！");
                }
                dismissLoadingDialog();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                dismissLoadingDialog();
            }

            @Override
            protected void onUnauthorized(String errorMessage) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds the whole detail screen and must run only after caseItem is set. The adapter and its
     * wrapper come first, the header and footer are attached next, and setupWebView runs before
     * loadUrl so the custom client already handles the first page's navigation.
     */
    private void noteFragmentStateNotSaved() {
        caseUrl += caseItem.id;

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        commentAdapter = new CaseCommentAdapter(comments, caseItem);
        commentAdapter.setCommentListener(new CaseCommentAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(CaseComment items) {
                showCommentDialog(items);
            }
        });
        commentAdapter.setReplyListener(new CaseCommentAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(CaseReplayComment items) {
                showReplyDialog(items);
            }
        });

        // The wrapper adds header, footer and pull-to-refresh support around the plain comment
        // adapter.
        recyclerAdapter = new LRecyclerViewAdapter(commentAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments();
            }
        });
        // Placing the WebView as a list header makes the page scroll together with the comments
        // below it.
        webView = (WebView) View.inflate(this, R.layout.activity_forum_details_header, null);
        recyclerAdapter.addHeaderView(webView);

        final View footer = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerAdapter.addFooterView(footer);  //网页底部评论

        setupWebView();

        User loginUser = AppPrefs.getLoginUser();

        // The token header is sent only with this first load; links followed later through
        // shouldOverrideUrlLoading are loaded without it.
        if (loginUser != null && loginUser.token != null) {

            Map<String, String> extraHeaders = new HashMap<>();

            extraHeaders.put("Authorization-User", loginUser.token.token);

            webView.loadUrl(caseUrl, extraHeaders);
        } else {
            webView.loadUrl(caseUrl);
        }

        titleText = (TextView) titleView.findViewById(R.id.title);

        backButton = (ImageView) titleView.findViewById(R.id.btn_back);

        titleView.setBtnRightOnclickListener(this);

        btnComment.setOnClickListener(this);
        btnGood.setOnClickListener(this);
        favorRl.setOnClickListener(this);
        backButton.setOnClickListener(this);


        // Starts a pull-to-refresh, whose listener above calls loadComments; loadComments ends it
        // with refreshComplete.
        recyclerView.refresh();

        // The uploader is shared, so setting this activity as its listener routes onProgress2,
        // onFailure2, onComplete2 and onError here.
        imageUploader = OssUploader.getInstance();
        imageUploader.setListener(this);


        // The footer opens the full comment screen for the same case.
        footer.setOnClickListener(new View.OnClickListener() {//点击查看全部评论
            @Override
            public void onClick(View v) {

                Intent allComment = new Intent();
                allComment.putExtra("case", caseItem);
                allComment.setClass(context, CaseAllComment.class);
                startActivity(allComment);
            }
        });

        updateCountViews();

        // Only a long press on an image, or on a linked image, is handled and consumed by
        // returning true; any other long press returns false and keeps the default WebView
        // behavior.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult result = webView.getHitTestResult();
                int type = result.getType();
                if (type == WebView.HitTestResult.IMAGE_TYPE ||
                        type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框
                    final CommonBackDialog saveDialog = new CommonBackDialog(context, "提示", "保存图片到本地", "取消", "确定");
                    saveDialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
                        @Override
                        public void onSave() {
                            // For the two image hit types, getExtra holds the image URL.
                            imageUrl = result.getExtra();
                            // The download runs on a new thread because network access is not
                            // allowed on the main thread; the methods it calls post their toasts
                            // back with runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadImage(imageUrl);
                                }
                            }).start();
                            saveDialog.dismiss();
                        }
                    });
                    saveDialog.show();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs on a background thread. It downloads the image, decodes it to a Bitmap and hands it to
     * saveBitmap. Any exception during connect, read or decode shows a failure toast, while a
     * stream that decodes to null is silently not saved.
     */
    public void downloadImage(String urlString) {
        try {
            URL url = new URL(urlString);
            URLConnection conn = url.openConnection();
            int contentLength = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            //取得输入流
            InputStream conInputStream = conn.getInputStream();
            // When the server reports a length, the buffer is sized to the whole body, for example
            // 204800 bytes for a 200 KB image; an unknown length of -1 falls back to the default
            // buffer.
            BufferedInputStream bis = contentLength > 0 ? new BufferedInputStream(conInputStream, contentLength) : new BufferedInputStream(conInputStream);
            //解析得到图片
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            //关闭资源
            bis.close();
            conInputStream.close();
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
        }
    }

    /**
     * 保存图片到sdcard
     */
    private void saveBitmap(Bitmap bitmap) {
        // Images go into a "yatao" folder at the top of external storage, which is created on
        // first use.
        String sdPath = Environment.getExternalStorageDirectory() + "";
        File dirsFile = new File(sdPath + "/yatao");
        if (!dirsFile.exists()) {
            //判断有没有文件夹,有则直接保存图片，没有则创建文件夹
            dirsFile.mkdir();
        }
        int indexOfTypeEnd = 0;
        if (imageUrl.contains(".png")) {//如果包含.png,则说明要保存的图片是png格式的
            //获得.png在url中的位置
            indexOfTypeEnd = imageUrl.indexOf(".png") + 4;
        } else if (imageUrl.contains(".PNG")) {
            indexOfTypeEnd = imageUrl.indexOf(".PNG") + 4;
        } else if (imageUrl.contains(".JPG")) {
            indexOfTypeEnd = imageUrl.indexOf(".JPG") + 4;
        } else if (imageUrl.contains(".jpg")) {
            indexOfTypeEnd = imageUrl.indexOf(".jpg") + 4;
        } else if (imageUrl.contains(".jpeg")) {
            indexOfTypeEnd = imageUrl.indexOf(".jpeg") + 5;
        } else if (imageUrl.contains(".JPEG")) {
            indexOfTypeEnd = imageUrl.indexOf(".JPEG") + 5;
        } else if (imageUrl.contains("tp=webp")) {
            // Such URLs carry no usable file name, and 0 marks that a generated name is needed.
            indexOfTypeEnd = 0;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("存在不支持的图片格式");
                }
            });
            return;
        }
        if (indexOfTypeEnd == -1) {
            return;
        }

        String fileName = "";
        // File(parent, child) resolves the leading slash of "/a.png" under dirsFile, so the file
        // lands inside the yatao folder.
        if (indexOfTypeEnd != 0) {
            //通过indexOfTypeEnd截取url
            String imgUrl = imageUrl.substring(0, indexOfTypeEnd);
            //lastIndexOf("/"),表示url从后往前获得/第一次出现的位置
            //从最后出现/的位置开始截取到indexOfTypeEnd的位置取得新名字
            fileName = imgUrl.substring(imgUrl.lastIndexOf("/"), indexOfTypeEnd);
        } else {
            // The name is the current time in milliseconds plus ".jpg", and the JPEG branch below
            // writes it.
            fileName = System.currentTimeMillis() + ".jpg";
        }

        File file = new File(dirsFile, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // A ".png" name is written as PNG, any other as JPEG, at quality 100.
            bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            //保存图片后发送广播通知更新数据库
            scanMediaFile(file);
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
     * 最后通知图库更新，滑动图库会让该图片显示出来
     **/
    private void scanMediaFile(File partFile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(partFile));
                sendBroadcast(intent);
                showToast("保存成功");
            }
        });
    }

    /**
     * Copies caseItem's like and favorite state into the bar. A flag of 1 selects the icon, and a
     * zero count hides its label. The toggle methods later parse these labels as integers, so the
     * text must stay a plain number.
     */
    private void updateCountViews() {
        btnCollect.setSelected(caseItem.is_favorite == 1);
        imgGood.setSelected(caseItem.is_like == 1);
        if (caseItem.like_count != 0) {
            goodCount.setVisibility(View.VISIBLE);
            goodCount.setText(caseItem.like_count + "");
        } else {
            goodCount.setVisibility(View.GONE);
        }

        if (caseItem.favorite_count != 0) {
            favorCount.setVisibility(View.VISIBLE);
            favorCount.setText(caseItem.favorite_count + "");
        } else {
            favorCount.setVisibility(View.GONE);
        }
    }


    /**
     * 加载评论
     */
    private void loadComments() {
        if (caseItem != null) {
            YataoApiClient.getInstance().getCaseComments(page, pageSize, caseItem.id, new HttpSubscriber<List<CaseComment>>() {
                @Override
                protected void onFailure(String errorMessage) {
                    showToast(errorMessage);
                }

                @Override
                protected void onSuccess(List<CaseComment> data, String msg) {
                    comments.clear();
                    if (data != null) {

                        // For example, 3 comments against a page size of 5 means this is the last
                        // page, so load-more is turned off.
                        if (data.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        comments.addAll(data);
                        recyclerAdapter.notifyDataSetChanged();
                        // A full page with no footer present gets a new footer linking to all
                        // comments. The count check keeps a second footer from being added on
                        // later refreshes.
                        if (data.size() == pageSize && recyclerAdapter.getFooterViewsCount() == 0) {
                            View footer = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
                            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            recyclerAdapter.addFooterView(footer);
                            footer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent allComment = new Intent();
                                    allComment.putExtra("case", caseItem);
                                    allComment.setClass(context, CaseAllComment.class);
                                    startActivity(allComment);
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
                    // Opens login only when it is not already on top, so repeated 401 responses do
                    // not stack login screens.
                    if (!TopActivityChecker.isActivityOnTop(CasePreView.this, "LoginActivity")) {
                        Intent intent = new Intent(CasePreView.this, LoginActivity.class);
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
    }

    /**
     * Installs the custom client and shared settings on the page header. This must happen before
     * loadUrl.
     */
    private void setupWebView() {
        if (webView != null) {
            webView.setWebViewClient(webViewClient);
            WebSettingsHelper.configure(this, webView.getSettings());
        }
    }

    /**
     * One dialog is created lazily and reused. A null comment opens it for a new top-level comment
     * that may carry photos; a comment opens it as a reply to that comment.
     */
    private void showCommentDialog(CaseComment comment) {
        if (commentDialog == null) {
            commentDialog = new CaseCommentDialog(this, caseItem);
        }
        commentDialog.showCommentInput(comment);
    }

    /**
     * A reply written by the signed-in user, or any reply when the user is an admin, opens the
     * delete confirmation; otherwise the dialog opens to answer that reply.
     */
    private void showReplyDialog(CaseReplayComment comment) {
        User user = AppPrefs.getLoginUser();
        if (comment != null && comment.user != null && user != null && comment.user.id == user.id) {
            showDeleteDialog(comment);
        } else {
            if (user != null && user.is_admin == 1) {
                showDeleteDialog(comment);
            } else {
                if (commentDialog == null) {
                    commentDialog = new CaseCommentDialog(this, caseItem);
                }
                commentDialog.showReplyInput(comment);
            }
        }
    }

    /**
     * Asks for confirmation, then sends the reply id to confirmAction. On success the reply is
     * removed from its parent comment in the local list and the parent's reply count drops by one,
     * without reloading from the server.
     */
    private void showDeleteDialog(final CaseReplayComment reply) {
        AlertDialog dialogAlert = new AlertDialog.Builder(this).create();
        dialogAlert.setTitle("提示");
        dialogAlert.setMessage("是否确定删除？");
        dialogAlert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogAlert.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                YataoApiClient.getInstance().confirmAction("" + reply.id, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String msg) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onSuccess(Object data, String msg) {
                        showToast("删除成功！");

                        int commonId = reply.comment_id;
                        // The loop does not stop at the first match, so every loaded comment whose
                        // id equals the reply's comment_id is updated.
                        for (CaseComment item : comments) {
                            if (item.id == commonId) {
                                item.reply_list.remove(reply);
                                item.reply_num--;
                                recyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onUnauthorized(String errorMessage) {
                        if (!TopActivityChecker.isActivityOnTop(CasePreView.this, "LoginActivity")) {
                            Intent intent = new Intent(CasePreView.this, LoginActivity.class);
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
        dialogAlert.show();
    }

    @Override
    public void onClick(View view) {
        // The like and favorite buttons are disabled before their request so repeated taps cannot
        // send overlapping toggles; the request callbacks enable them again.
        switch (view.getId()) {
            case R.id.btn_back:
                // finish does not stop this method, so the event below is still posted with the
                // latest counts for the list screen.
                finish();
                //下面是为了既时更新listview item
                CaseHolder caseHolder = new CaseHolder();
                caseHolder.caseItem = caseItem;
                EventBus.getDefault().post(caseHolder);
                break;
            case R.id.btn_comment:
                User user = AppPrefs.getLoginUser();
                if (user == null) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    showCommentDialog(null);
                }
                break;
            case R.id.btn_good:
                btnGood.setEnabled(false);
                toggleLike();
                break;
            case R.id.favor_rl:
                favorRl.setEnabled(false);
                toggleFavorite();
                break;
            case R.id.btn_right:
                // The share dialog is built once, from caseUrl, which already carries the case id.
                if (shareDialog == null) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.shareType = 1;
                    shareModel.title = caseItem.title;
                    shareModel.url = caseUrl;
                    shareModel.object_name = "case";
                    shareModel.object_id = caseItem.id;
                    if (caseItem.cover_now != null) {
                        shareModel.cover = caseItem.cover_now.url;
                    }
                    shareDialog = new ShareDialog(this, shareModel);
                }
                shareDialog.show();

                break;

        }
    }

    @Override
    public void onBackPressed() {
        finish();
        //下面是为了既时更新listview item
        CaseHolder caseHolder = new CaseHolder();
        caseHolder.caseItem = caseItem;
        EventBus.getDefault().post(caseHolder);
    }

    /**
     * 获取照片回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK first, so share callbacks still arrive when the
        // request is not the image picker.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> arrayList = data.getStringArrayListExtra("result");
            selectedPhotos.clear();

            // The picker's "result" list replaces the selected photos and gets a fresh adapter,
            // and the preview strip is made visible.
            if (arrayList != null && arrayList.size() > 0) {
                selectedPhotos = arrayList;
                photoRecyclerView.setVisibility(View.VISIBLE);
                photoAdapter = new CommonPhotoAdapter(selectedPhotos);
                photoRecyclerView.setAdapter(photoAdapter);
            }
        }
    }

    /**
     * 回复成功后
     *
     * @param comment
     */
    private void refreshAfterPost(CaseComment comment) {
        if (comment != null) {
            comment.user = AppPrefs.getLoginUser();
            recyclerView.refresh();
        }
        commentDialog.dismiss();
    }

    @Override
    public void onProgress2(int progress, int max) {

        showLoadingDialog("上传图片 " + progress + "/" + max + "...");
    }

    @Override
    public void onFailure2(int progress, int max) {

        showLoadingDialog("上传第" + progress + "个图片失败。");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 500);
    }

    @Override
    public void onComplete2(List<String> imgUrls) {
        if (imgUrls != null && imgUrls.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }

        dismissLoadingDialog();

        submitComment(imgUrls);
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
        releaseButton.setEnabled(true);
        showToast("上传图片失败,缓存于本地");
    }

    /**
     * Posts a top-level comment with the dialog's text and the uploaded image URLs. On success the
     * input, the photo selection and the keyboard are cleared, the list is reloaded and the local
     * comment count goes up by one. Release is enabled again when the request completes.
     */
    private void submitComment(List<String> imgUrls) {
        StringBuffer imgsb = new StringBuffer();

        // Joins the uploaded URLs into one comma-separated string with no trailing comma. For
        // example, URLs a and b give "a,b".
        for (int i = 0; i < imgUrls.size(); i++) {
            imgsb.append(imgUrls.get(i));

            if (i != imgUrls.size() - 1) {
                imgsb.append(",");
            }
        }
        String content = commentInput != null ? commentInput.getText().toString() : "";
        YataoApiClient.getInstance().addCaseComment(caseItem.id,
                content, imgsb.toString(), new HttpSubscriber<CaseComment>() {
            @Override
            protected void onFailure(String errorMessage) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(CaseComment data, String msg) {
                showToast("回复成功");
                commentInput.setText("");
                selectedPhotos.clear();
                photoAdapter = new CommonPhotoAdapter(selectedPhotos);
                photoRecyclerView.setAdapter(photoAdapter);
                photoRecyclerView.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);

                if (data != null) {
                    refreshAfterPost(data);
                }
                // The adapter is given the updated case so the comment total it shows matches the
                // new count.
                caseItem.comment_count++;
                commentAdapter.setCaseInfo(caseItem);
            }

            @Override
            protected void onException(Throwable e) {
                Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onUnauthorized(String errorMessage) {

                if (!TopActivityChecker.isActivityOnTop(CasePreView.this, "LoginActivity")) {
                    Intent intent = new Intent(CasePreView.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                releaseButton.setEnabled(true);
            }
        });
    }

    /**
     * Toggles the favorite state on the server. The server's is_favorite answer decides whether
     * the shown count goes up or down. Without a saved login, it opens login and re-enables the
     * button at once.
     */
    private void toggleFavorite() {
        if (AppPrefs.getLoginUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            favorRl.setEnabled(true);
        } else {
            YataoApiClient.getInstance().markForumItem("case", caseItem.id + "", new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String errorMessage) {
                    favorRl.setEnabled(true);
                    showToast(errorMessage);
                }

                @Override
                protected void onSuccess(Object data, String msg) {
                    if (data != null && data instanceof LinkedTreeMap) {
                        LinkedTreeMap<String, Object> collectData = (LinkedTreeMap<String, Object>) data;
                        // Gson parses untyped JSON numbers into a LinkedTreeMap as Double, so the
                        // value is cast to Double and converted to int.
                        int isFavorite = ((Double) collectData.get("is_favorite")).intValue();
                        if (isFavorite == 1) {
                            showToast("收藏成功。");
                            btnCollect.setSelected(true);
                            favorCount.setVisibility(View.VISIBLE);
                            // The new count is derived from the label text, for example "3"
                            // becomes 4, and then copied into caseItem so the CaseHolder posted on
                            // exit carries it.
                            int count = Integer.parseInt(favorCount.getText().toString());
                            favorCount.setText(++count + "");

                            caseItem.favorite_count = count;
                            caseItem.is_favorite = 1;
                        } else if (isFavorite == 0) {
                            showToast("取消收藏成功。");
                            btnCollect.setSelected(false);
                            int count = Integer.parseInt(favorCount.getText().toString());
                            favorCount.setText(--count + "");
                            // At zero the label is hidden, matching how updateCountViews shows
                            // counts.
                            if (count == 0) {
                                favorCount.setVisibility(View.GONE);
                            }

                            caseItem.favorite_count = count;
                            caseItem.is_favorite = 0;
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
                    Intent intent = new Intent(CasePreView.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    favorRl.setEnabled(true);
                }
            });
        }
    }

    /**
     * Toggles the like state through reportContent with the case type and id. The server's is_like
     * answer decides whether the count label goes up or down, with the same label parsing and
     * caseItem update as the favorite toggle.
     */
    private void toggleLike() {
        if (AppPrefs.getLoginUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            btnGood.setEnabled(true);
        } else {
            YataoApiClient.getInstance().reportContent("case", caseItem.id + "", new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String errorMessage) {
                    btnGood.setEnabled(true);
                    showToast(errorMessage);
                }

                @Override
                protected void onSuccess(Object data, String msg) {
                    if (data != null && data instanceof LinkedTreeMap) {
                        LinkedTreeMap<String, Object> likeData = (LinkedTreeMap<String, Object>) data;
                        int isLike = ((Double) likeData.get("is_like")).intValue();
                        if (isLike == 1) {
                            imgGood.setSelected(true);
                            goodCount.setVisibility(View.VISIBLE);
                            int count = Integer.parseInt(goodCount.getText().toString());
                            goodCount.setText(++count + "");

                            caseItem.like_count = count;
                            caseItem.is_like = 1;
                            showToast("点赞成功。");
                        } else if (isLike == 0) {
                            imgGood.setSelected(false);
                            int count = Integer.parseInt(goodCount.getText().toString());
                            goodCount.setText(--count + "");
                            if (count == 0) {
                                goodCount.setVisibility(View.GONE);
                            }

                            caseItem.like_count = count;
                            caseItem.is_like = 0;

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
                    Intent intent = new Intent(CasePreView.this, LoginActivity.class);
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

    /**
     * A field initializer, so it reads the webView field when a callback runs, not when the client
     * is created.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 在 shouldOverrideUrlLoading 回调中返回 true，webview 将不继续加载当前 url 的内容，返回 false，webview 将继续往下加载新 url 顶部跳转链接
            if (!url.startsWith("http")) {
                UrlRouter.openLink((Activity) view.getContext(), url);
            } else {
                webView.loadUrl(url);
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);
            // 当 webview 跳转链接时，设置 webview 为 加载 图片 不显示 状态
            if (Build.VERSION.SDK_INT >= 19) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                webView.getSettings().setLoadsImagesAutomatically(false);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完成后，设置 webview 为 加载 图片 显示 状态
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load rather than proceeding.
            handler.cancel();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check prevents a second
        // registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(CaseCommentHolder holder) {
        recyclerView.refresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(StringListHolder stringListHolder) {
        selectedPhotos = stringListHolder.stringList;
        photoAdapter = new CommonPhotoAdapter(selectedPhotos);
        photoRecyclerView.setAdapter(photoAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelCommon(CaseThreadHolder holder) {
        if (holder.comment != null) {
            for (CaseComment item : comments) {
                if (item.id == holder.comment.id) {
                    comments.remove(item);
                    caseItem.comment_count -= 1;
                    commentAdapter.setCaseInfo(caseItem);
                    // Leaving the for-each right after remove avoids the
                    // ConcurrentModificationException that continuing to iterate would raise.
                    break;
                }
            }
        } else if (holder.replyComment != null) {
            //回复
            CaseComment commentItem = holder.parentComment;
            for (CaseComment comment : comments) {
                if (commentItem.id == comment.id) {
                    comment.reply_num--;
                    comment.reply_list = holder.parentComment.reply_list;
                    break;
                }
            }
        }
        recyclerAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelUpdateCommon(CaseCommentListHolder holder) {

        comments.clear();
        comments.addAll(holder.comments);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommon(CaseCommentItemHolder holder) {
        //回复
        CaseComment commentItem = holder.comment;
        for (CaseComment comment : comments) {
            if (commentItem.id == comment.id) {
                comment.reply_num++;
                break;
            }
        }
        recyclerAdapter.notifyDataSetChanged();
    }


    /**
     * Inner, non-static dialog: its constructor stores its views in the activity's fields, and its
     * callbacks use the activity's comments list and adapters. replyComment decides the mode. Null
     * means a new top-level comment sent through the image upload; any other value means a reply
     * posted directly.
     */
    public class CaseCommentDialog extends Dialog implements View.OnClickListener {
        private User currentUser;
        private Case caseData;
        private ImageView closeButton;

        private CaseComment replyComment;
        private CaseReplayComment replyTarget;
        /**
         * True until the first show, so the window size, gravity and animation are applied only
         * once.
         */
        private boolean sendOnRelease = true;

        public CaseCommentDialog(Context context, Case caseItem) {
            // Uses a Holo dialog theme without an action bar; the bottom placement is set later by
            // playEnterAnimation.
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);

            caseData = caseItem;
            View rootView = View.inflate(getContext(), R.layout.dialog_case_comment, null);
            releaseButton = (TextView) rootView.findViewById(R.id.btn_release);

            commentInput = (EditText) rootView.findViewById(R.id.comment_et);
            photoButton = (ImageView) rootView.findViewById(R.id.photo);
            closeButton = (ImageView) rootView.findViewById(R.id.close);
            photoRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            photoRecyclerView.setLayoutManager(linearLayoutManager);
            photoAdapter = new CommonPhotoAdapter(selectedPhotos);
            photoRecyclerView.setAdapter(photoAdapter);

            setContentView(rootView);

            releaseButton.setOnClickListener(this);
            photoButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            // Only a snapshot; Release reads the login again before sending.
            currentUser = AppPrefs.getLoginUser();
        }

        @Override
        public void show() {
            super.show();
            if (sendOnRelease) {
                playEnterAnimation();
                sendOnRelease = false;
            }
        }

        /**
         * A non-null comment hides the photo picker and preview because replies carry no images.
         * For a top-level comment, an earlier photo selection is shown again.
         */
        public void showCommentInput(CaseComment comment) {
            replyComment = comment;
            replyTarget = null;
            commentInput.setText("");
            if (comment != null) {
                photoButton.setVisibility(View.GONE);
                photoRecyclerView.setVisibility(View.GONE);
            } else {
                photoButton.setVisibility(View.VISIBLE);
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    photoRecyclerView.setVisibility(View.VISIBLE);
                    photoAdapter.notifyDataSetChanged();
                }
            }

            commentInput.setHint(R.string.talk_release_comment_hint);

            show();
        }

        /**
         * replyComment is set to a new empty CaseComment only so the Release handler takes the
         * reply branch; the ids it needs come from replyTarget.
         */
        public void showReplyInput(CaseReplayComment reply) {
            replyTarget = reply;
            replyComment = new CaseComment();
            commentInput.setText("");
            if (reply != null) {
                String username = "";

                if (reply.user != null) {
                    username = reply.user.nickname;
                }

                photoButton.setVisibility(View.GONE);
                photoRecyclerView.setVisibility(View.GONE);
                commentInput.setHint("@" + username);
            } else {
                photoButton.setVisibility(View.VISIBLE);
                commentInput.setHint(R.string.talk_release_comment_hint);
            }

            show();
        }

        /**
         * Anchors the window to the bottom of the screen with the slide-in style.
         */
        public void playEnterAnimation() {

            WindowUtils.setDialogSize(getWindow(), Gravity.BOTTOM, R.style.dialog_from_bottom_anim);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_release:
                    // currentUser is read again from the saved login on each Release.
                    currentUser = AppPrefs.getLoginUser();
                    if (currentUser == null) {
                        Intent intent = new Intent(CasePreView.this, LoginActivity.class);
                        getContext().startActivity(intent);
                        return;
                    }
                    String content = commentInput.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Disabled until the request ends. It is re-enabled in onError, in
                    // submitComment's onComplete and in the reply's onComplete.
                    releaseButton.setEnabled(false);
                    if (replyComment == null) {
                        // Top-level comments upload the selected photos at most 2160 by 2160. The
                        // post itself is sent later from onComplete2.
                        imageUploader.upload(OssUploader.BRACE_CASE_DIR, selectedPhotos, 2160, 2160);
                    } else {
                        // Replying to reply 88 under comment 12 sends comment 12 with reply 88;
                        // replying to comment 12 itself sends comment 12 with reply 0.
                        int commentId;
                        int replyId = 0;
                        if (replyTarget != null) {
                            commentId = replyTarget.comment_id;
                            replyId = replyTarget.id;
                        } else {
                            commentId = replyComment.id;
                        }
                        //回复
                        YataoApiClient.getInstance().addCaseReply(commentId, caseData.id, replyId, content, new HttpSubscriber<CaseReplayComment>() {
                            @Override
                            protected void onFailure(String errorMessage) {
                                showToast(errorMessage);
                                commentInput.setText("");
                                // Every result clears the reply state, so the next Release without
                                // a new showCommentInput or showReplyInput call takes the
                                // top-level path.
                                replyComment = null;
                                replyTarget = null;
                            }

                            @Override
                            protected void onSuccess(CaseReplayComment data, String msg) {
                                showToast("回复成功");
                                commentInput.setText("");
                                replyComment = null;
                                replyTarget = null;
                                //回复
                                for (CaseComment item : comments) {
                                    if (item.id == data.comment_id) {
                                        item.reply_list.add(data);
                                        item.reply_num++;
                                        break;
                                    }
                                }
                                recyclerAdapter.notifyDataSetChanged();
                            }

                            @Override
                            protected void onException(Throwable e) {
                                showToast(R.string.request_error);
                                commentInput.setText("");
                                replyComment = null;
                                replyTarget = null;
                            }

                            @Override
                            protected void onUnauthorized(String errorMessage) {

                                if (!TopActivityChecker.isActivityOnTop(CasePreView.this, "LoginActivity")) {
                                    Intent intent = new Intent(CasePreView.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                                // The dialog closes and the keyboard hides whether the reply
                                // succeeded or failed.
                                commentDialog.dismiss();

                                releaseButton.setEnabled(true);
                            }
                        });
                    }
                    break;
                case R.id.photo:
                    // Opens the picker for up to 9 images; the result comes back through
                    // onActivityResult.
                    ImagePicker.pickImagesWithCount(CasePreView.this, 9);
                    break;
                case R.id.close:
                    // The keyboard is hidden before dismissing, while the input still has its
                    // window token.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                    dismiss();
                    break;
            }
        }
    }
}
