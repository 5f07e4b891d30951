/*
 * Shows a coupon's detail page in a WebView and lets the user save images from it. On first
 * creation the Coupon argument supplies detail_url, which loadDetailPage opens; the login token is
 * added as an Authorization-User header when a user is signed in. A long press on an image asks
 * for confirmation, then a background thread downloads and decodes the image. saveBitmap writes it
 * to a folder in external storage, and the result is reported by toasts posted to the UI thread.
 * imageUrl carries the pressed image's address from the dialog to the naming step in saveBitmap.
 */
package com.zalvatec.zalvatec.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.WebSettingsHelper;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.Coupon;
import com.zalvatec.zalvatec.entity.User;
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

public class BuyGoodsDetailFragment extends BaseFragment2 {

    @BindView(R.id.web_view)
    WebView web_view;
    Unbinder unbinder;
    private Coupon coupon;
    private View rootView;
    /**
     * Set in the dialog's save handler before the download thread starts; saveBitmap takes the
     * file name and format from this field, not from its argument.
     */
    private String imageUrl;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and page are created once; later calls return the cached tree, so the page is
        // not reloaded.
        if (rootView == null){
            Bundle arguments = getArguments();
            if (arguments != null){
                coupon = (Coupon) arguments.getSerializable("coupon");
            }
            rootView = inflater.inflate(R.layout.fragment_webview, container, false);
            ButterKnife.bind(this,rootView);
            // Installs a simple client and the long-press handler. When a coupon is present,
            // loadDetailPage then replaces that client with webViewClient, so the first client
            // stays only when no page is loaded.
            initWebView();
            if (coupon != null){
                loadDetailPage(coupon.detail_url);
            }

        }
        return rootView;
    }

    @Override
    protected void init() {

    }

    private void initWebView() {
        web_view.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

        web_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test reports what lies under the last touch. Only plain images and
                // linked images open the save dialog; other long presses return false so default
                // handling goes on.
                final WebView.HitTestResult hitTestResult = web_view.getHitTestResult();
                //如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    //弹出保存图片的对话框
                    final CommonBackDialog dialog = new CommonBackDialog(getContext(),"提示","保存图片到本地","取消","确定");
                    dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {

                        @Override
                        public void onSave() {
                            // The pressed image's address, taken from the hit test's extra data.
                            imageUrl = hitTestResult.getExtra();
                            //在子线程中下载并保存图片
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Network access runs off the UI thread; downloadImage and
                                    // saveBitmap post their own toasts back to the UI thread.
                                    downloadImage(imageUrl);
                                }
                            }).start();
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
     * Runs on the download thread: it opens the URL, decodes the whole response into a Bitmap and
     * hands it to saveBitmap. A stream that fails to decode gives null, and then nothing is saved
     * or shown. Any exception posts a failure toast instead.
     */
    public void downloadImage(String imageUrls) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrls);
            //获取连接
            URLConnection conn = url.openConnection();

            // The cast throws for non-HTTP URLs, which ends in the failure toast below; a missing
            // Content-Length yields -1, and then the default buffer size is used.
            int length = ((HttpURLConnection) conn).getContentLength();
            //使用IO流读取数据
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(inputStream, length) : new BufferedInputStream(inputStream);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            inputStream.close();
            if(bitmap!=null){
                saveBitmap(bitmap);
            }
        } catch (Exception e) {
            // getActivity returns null once the fragment is detached, in which case the toast is
            // dropped.
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("保存失败");
                    }
                });
            }
            e.printStackTrace();
        }

    }

    /**
     * Chooses a file name from imageUrl using the first match found anywhere in it, checked in the
     * order .png, .PNG, .JPG, .jpg, .jpeg, .JPEG, then the tp=webp marker. A URL that matches none
     * gets a toast and nothing is written.
     */
    private void saveBitmap(Bitmap bitmap) {
        int imagePosition = 0;
        File bitmapFile;
        File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "yatao");
        if (!pictureFileDir.exists()) {
            pictureFileDir.mkdir();
        }
        if (imageUrl.contains(".png")) {
            imagePosition = imageUrl.indexOf(".png") + 4;
        } else if (imageUrl.contains(".PNG")) {
            imagePosition = imageUrl.indexOf(".PNG") + 4;
        } else if (imageUrl.contains(".JPG")) {
            imagePosition = imageUrl.indexOf(".JPG") + 4;
        } else if (imageUrl.contains(".jpg")) {
            imagePosition = imageUrl.indexOf(".jpg") + 4;
        } else if (imageUrl.contains(".jpeg")) {
            imagePosition = imageUrl.indexOf(".jpeg") + 5;
        } else if (imageUrl.contains(".JPEG")) {
            imagePosition = imageUrl.indexOf(".JPEG") + 5;
        } else if (imageUrl.contains("tp=webp")) {//webp图片保存本地变更格式为jpg
            // Zero marks the webp case, which gets a generated name below.
            imagePosition = 0;
        }else{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("存在不支持的图片格式");
                }
            });
            return;
        }
        if (imagePosition != -1) {
            String imageName;
            if (imagePosition != 0) {//其他格式的图片命名格式未做改动
                // Cuts the URL after the extension and keeps the part from its last slash.
                // Continuing the example, the prefix ends at 24 and the last slash is at 16, so
                // the name is "/pic.png", which File resolves inside the folder as pic.png.
                String imageNamePath = imageUrl.substring(0, imagePosition);
                int imageNameStartPosition = imageNamePath.lastIndexOf("/");
                String imageNameEndPath = imageUrl.substring(0, imagePosition);
                imageName = imageNameEndPath.substring(imageNameStartPosition, imagePosition);
            } else {//如果是webp命名格式，转换为当前时间戳命名的jpg文件
                // A webp source is named by the current time in milliseconds with a .jpg suffix,
                // so the compress step below writes it as JPEG.
                imageName = "" + System.currentTimeMillis() + ".jpg";
            }
            //保存到SD卡的图片名字设置为图片URL的最后部分部分

            bitmapFile = new File(pictureFileDir, imageName);
            //保存图片
            try {
                // An existing file with the same name is overwritten.
                FileOutputStream out = new FileOutputStream(bitmapFile);
                // A ".png" name is written as PNG, any other as JPEG, at quality 100.
                bitmap.compress(imageName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                //图片保存成功后通知系统扫描
                notifyMediaScanner(bitmapFile);
            } catch (IOException e) {
                // Only IOException is caught here; the toast is posted to the UI thread because
                // this code runs on the download thread.
                getActivity().runOnUiThread(new Runnable() {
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
     * 只有保存成功需要通知图库更新，失败不需要。
     */
    private void notifyMediaScanner(File bitmapFile) {
        // Posted to the UI thread because it is reached from the download thread. The broadcast
        // asks the media scanner to index the new file, and the success toast follows.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(bitmapFile)));
                showToast("保存成功");
            }
        });
    }

    /**
     * Applies webViewClient and the shared settings helper, then loads the page. The token header
     * goes only with this first request, because links followed through webViewClient are loaded
     * without extra headers.
     */
    private void loadDetailPage(String detailUrl) {
        web_view.setWebViewClient(webViewClient);
        WebSettings set_up = web_view.getSettings();
        if (set_up != null) {
            WebSettingsHelper.configure(getContext(), set_up);
        }

        User user = AppPrefs.getLoginUser();
        // Both the user and its token must exist; otherwise the page loads without the header.
        if (user != null && user.token != null){
            Map<String, String> map = new HashMap<>();
            map.put("Authorization-User", user.token.token);
            web_view.loadUrl(detailUrl, map);
        }else{
            web_view.loadUrl(detailUrl);
        }
    }

    /**
     * Replaces the initial client once a page is loaded. It routes links, holds back images on
     * older platforms until the page finishes, and cancels loads that hit certificate errors.
     */
    WebViewClient webViewClient= new WebViewClient(){
        //意思是web视图是否重写了URL加载时的方法
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL starting with http, https included, stays in the WebView. Other schemes go
            // to UrlRouter with the view's context cast to Activity, so the WebView must live in
            // an Activity context.
            if (url.startsWith("http")) {
                web_view.loadUrl(url);
            } else {
                UrlRouter.openLink((Activity) view.getContext(), url);
            }
            return true;
        }
        /**
         * 当页面开始加载的时候回调该方法
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // On API 19 and above images load along with the page. Below that they are held back
            // here and switched on in onPageFinished, so the text appears first.
            if (Build.VERSION.SDK_INT >= 19) {// 4.4版本及以上
                web_view.getSettings().setLoadsImagesAutomatically(true);
            } else {
                web_view.getSettings().setLoadsImagesAutomatically(false);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书校验失败时不加载
        }
        /**
         * 当网页加载结束的时候回调该方法
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // Re-enables the image loading that onPageStarted switched off on older platforms; on
            // newer ones it is already on and nothing changes.
            if (!web_view.getSettings().getLoadsImagesAutomatically()) {
                web_view.getSettings().setLoadsImagesAutomatically(true);
            }
        }

    };
}
