/*
 * Shows a web page whose address comes from the "url" intent extra, with a close button, a share
 * button and saving of images by long press. onCreate first sets up webView and its long-press
 * handler, then loadPage installs the shared webViewClient and loads the page, adding an
 * Authorization-User header when the logged-in user has a token. Saving runs on a worker thread:
 * downloadImage fetches and decodes the picture, saveBitmap builds a file name from imageUrl and
 * writes it under the "yatao" folder of external storage, and notifyMediaScanner posts the scan
 * broadcast and success toast back to the UI thread. saveLock makes overlapping saves run one
 * after another, so imageUrl stays fixed for the save that set it.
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
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.util.UrlRouter;
import com.zalvatec.zalvatec.entity.ShareModel;
import com.zalvatec.zalvatec.entity.User;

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

public class PicWebviewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView = null;
    private String url;
    private Context context = this;
    @BindView(R.id.del)
    ImageView del;
    @BindView(R.id.share)
    ImageView share;
    private ShareDialog shareDialog;
    /**
     * Source URL of the image being saved; written inside saveLock just before downloadImage and
     * read by saveBitmap on the same worker thread.
     */
    private String imageUrl;
    private final Object saveLock = new Object();

    /**
     * Installed by loadPage, replacing the client set in noteFragmentStateNotSaved, so its link
     * and SSL handling are what apply to the page.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL starting with "http" (http and https) loads in this WebView; other schemes
            // go to UrlRouter.openLink, and the cast needs the view's context to be an Activity.
            // Returning true in both cases stops the WebView from loading the URL itself.
            if(url.startsWith("http")) {
                webView.loadUrl(url);
            } else {
                UrlRouter.openLink((Activity) view.getContext(), url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // From API 19 images load while the page parses; below it image loading is off at page
            // start and turned back on in onPageFinished, so text shows first.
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
            // Cancelling means a page with a certificate error is not shown at all.
            handler.cancel();
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pic_webview);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        // Must run before loadPage, because it assigns webView, which loadPage uses; loadPage then
        // overwrites the client set here.
        noteFragmentStateNotSaved();
        loadPage(url);
        del.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    private void noteFragmentStateNotSaved() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Only images and image links are handled; returning false for other hit types keeps the
        // default long-press behaviour.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() ==
                                WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框
                    final CommonBackDialog dialog = new CommonBackDialog(context, "提示", "保存图片到本地", "取消", "确定");
                    dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
                        @Override
                        public void onSave() {
                            // For these two hit types getExtra holds the image's src URL.
                            final String src = hitTestResult.getExtra();
                            //开始下载图片
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Holding saveLock across both the assignment and the download
                                    // stops a second save from changing imageUrl while saveBitmap
                                    // is still reading it.
                                    synchronized (saveLock) {
                                        imageUrl = src;
                                        downloadImage(src);
                                    }
                                }
                            }).start();
                            // The dialog closes at once; the download thread runs on and reports
                            // only through toasts.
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
     * 下载图片
     */
    public void downloadImage(String webImageSrc) {
        // Runs on the worker thread. Any failure, such as a network error or a ClassCastException
        // from a non-HTTP URL, ends in the "save failed" toast posted to the UI thread.
        try {
            URLConnection ucon = new URL(webImageSrc).openConnection();
            //获取网络数据的总长度
            int length = ((HttpURLConnection) ucon).getContentLength();
            //获取连接
            ucon.connect();
            //使用IO流获取数据
            InputStream input = ucon.getInputStream();
            // A positive content length sizes the buffer to the whole body; -1 (length unknown) or
            // 0 falls back to the default buffer size.
            BufferedInputStream stream = length > 0 ? new BufferedInputStream(input, length) : new BufferedInputStream(input);
            //对数据进行解码
            final Bitmap bm = BitmapFactory.decodeStream(stream);
            //关闭连接
            stream.close();
            input.close();
            //保存图片
            if(bm != null){
                // decodeStream returns null for data it cannot decode; then nothing is saved and
                // no toast is shown.
                saveBitmap(bm);
            }
        } catch (final Exception e) {
            PicWebviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("保存失败");
                }
            });
            e.printStackTrace();
        }
    }


    /**
     * 将图片保存到本地
     */
    private void saveBitmap(Bitmap bitmap) {
        // mkdir creates only the last folder level, so the external storage root must already
        // exist.
        File appDir = new File(Environment.getExternalStorageDirectory(), "yatao");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // i becomes the index just past the first extension that matches, checked in this order.
        // It stays 0 for webp URLs; any other format shows a toast and returns.
        int i =0;
        if(imageUrl.contains(".png")){
            i = imageUrl.indexOf(".png")+4;
        } else if(imageUrl.contains(".PNG")){
            i = imageUrl.indexOf(".PNG")+4;
        } else if(imageUrl.contains(".JPG")){
            i = imageUrl.indexOf(".JPG")+4;
        } else if(imageUrl.contains(".jpg")){
            i = imageUrl.indexOf(".jpg")+4;
        } else if(imageUrl.contains(".jpeg")){
            // The "+5" covers the five characters of ".jpeg".
            i = imageUrl.indexOf(".jpeg")+5;
        } else if(imageUrl.contains(".JPEG")){
            i = imageUrl.indexOf(".JPEG")+5;
        } else if(imageUrl.contains("tp=webp")){
            // webp 图片用时间戳作为文件名
        } else {
            PicWebviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("存在不支持的图片格式");
                }
            });
            return;
        }

        if(i != -1){
            String fileName = "";
            if(i != 0){
                fileName = imageUrl.substring(0,i);
                fileName = fileName.substring(fileName.lastIndexOf("/"),i);
            } else {
                // webp images get a millisecond-timestamp name ending in ".jpg" and are re-encoded
                // as JPEG.
                fileName = System.currentTimeMillis() + ".jpg";
            }
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // The format follows the name: only ".png" names are written as PNG; every other
                // name, ".jpg" and ".jpeg" alike, is written as JPEG at quality 100.
                bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                notifyMediaScanner(file);

            } catch (IOException e) {
                PicWebviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("保存失败");
                    }
                });
                e.printStackTrace();
            }
        }
    }

    private void notifyMediaScanner(final File file) {
        PicWebviewActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The scan broadcast lets gallery apps see the new file. It and the toast run on
                // the UI thread because this method is called from the download thread.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                sendBroadcast(intent);
                showToast("保存成功");
            }
        });
    }

    /**
     * WebSettingsHelper.configure is applied only when getSettings returns non-null.
     */
    private void loadPage(String url) {
        //WebView加载web资源
        webView.setWebViewClient(webViewClient);
        WebSettings setting = webView.getSettings();
        if (setting != null) {
            WebSettingsHelper.configure(this, setting);
        }
        User user = AppPrefs.getLoginUser();
        // Only this first request carries the token header; links followed later through
        // webViewClient load without it.
        if(user != null && user.token != null){
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Authorization-User", user.token.token);
            webView.loadUrl(url,extraHeaders);
        }else{
            webView.loadUrl(url);
        }
    }

    private void loadHtml(String html) {
        webView.setWebViewClient(webViewClient);
        WebSettings setting = webView.getSettings();
        if (setting != null) {
            //支持javascript
            setting.setJavaScriptEnabled(true);
            //开启DOM storage API 功能
            setting.setDomStorageEnabled(true);
            //使用宽视口
            setting.setUseWideViewPort(true);
            // 缩放至屏幕的大小
            setting.setLoadWithOverviewMode(true);
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        webView.loadDataWithBaseURL("test", html, "text/html", "utf-8", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The layout must wrap web_view in a RelativeLayout or this cast throws; the view is
            // detached from its parent before destroy.
            RelativeLayout wvLayout = (RelativeLayout) webView.getParent();
            if (wvLayout != null) {
                wvLayout.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del:
                finish();
                break;
            case R.id.share:
                // The share dialog is built on the first tap and reused after that, always sharing
                // the intent's url under a fixed title.
                if(shareDialog == null) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.shareType = 1;
                    shareModel.title = "牙套之家正畸大礼包！";
                    shareModel.url = url;
                    shareDialog = new ShareDialog(PicWebviewActivity.this, shareModel);
                }
                shareDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the UMeng share SDK so the share flows it starts can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
