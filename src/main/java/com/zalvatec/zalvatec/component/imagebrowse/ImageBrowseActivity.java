/*
 * Full-screen image viewer. The intent supplies a list of image paths and a start position. Pages
 * come from ImagePagerAdapter, and a row of inflated indicator dots follows the selected page
 * through currentIndex. Tapping the save button detaches its own listener and fetches the current
 * image through Glide's download cache on an AsyncTask. The image is then decoded at quarter
 * sampling and message 291 is posted to saveHandler. The handler saves the bitmap to the gallery,
 * shows a toast and reattaches the listener, so only one save runs at a time.
 */
package com.zalvatec.zalvatec.component.imagebrowse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.ViewPagerFix;
import com.zalvatec.zalvatec.util.ImageUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 图片查看器
 */
public class ImageBrowseActivity extends BaseActivity {
    @BindView(R.id.indicator)
    LinearLayout indicator;

    @BindView(R.id.images_view)
    ViewPagerFix imagesView;

    @BindView(R.id.downPic)
    ImageView downImg;


    private int startPosition;
    private List<String> imagePaths;
    private List<ImageView> indicatorViews;
    private int currentIndex = 0;

    private Bitmap downloadedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_browse);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            startPosition = intent.getIntExtra("position", 0);
            // The "imagePath" extra must be present. A missing intent or list leaves imagePaths
            // null, and the size check below then throws.
            imagePaths = intent.getStringArrayListExtra("imagePath");
        }

        if (imagePaths.size() == 1) {
            // INVISIBLE hides the single dot but keeps its space in the layout, unlike GONE.
            indicator.setVisibility(View.INVISIBLE);
        }
        // Keeps two pages on each side of the current one alive, so neighbouring images stay
        // loaded while swiping.
        imagesView.setOffscreenPageLimit(2);

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imagePaths);
        imagesView.setAdapter(adapter);
        imagesView.setCurrentItem(startPosition);

        // initIndicators also sets currentIndex to the start page, so a save before any swipe uses
        // the image that was opened.
        initIndicators(imagePaths.size(), startPosition);

        downImg.setOnClickListener(saveClickListener);
        imagesView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Deselects every dot before selecting the new one. currentIndex is the value the
                // save click reads.
                for (ImageView v : indicatorViews) {
                    v.setSelected(false);
                }
                currentIndex = position;
                indicatorViews.get(position).setSelected(true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Detaching the listener stops repeated taps from starting overlapping downloads.
            // saveHandler reattaches it once the result arrives.
            downImg.setOnClickListener(null);
            String imagePath = imagePaths.get(currentIndex);
            new DownloadImageTask().execute(imagePath);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. The
     * gallery save therefore runs on that thread.
     */
    Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                if (ImageUtils.saveToGallery(ImageBrowseActivity.this, downloadedBitmap)) {
                    showToast("保存成功");
                } else {
                    showToast("保存失败");
                }
                // The listener is restored whether the save succeeded or failed.
                downImg.setOnClickListener(saveClickListener);
            }
        }
    };

    /**
     * Adds one dot per image to the indicator container and marks the one at the selected index.
     * Each call appends to the container, so it expects an empty row.
     */
    private void initIndicators(int count, int selected) {
        indicatorViews = new ArrayList<ImageView>();
        currentIndex = selected;

        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.view_image_browse_indicator, null);
            indicator.addView(imageView);
            indicatorViews.add(imageView);

            if (selected == i) {
                imageView.setSelected(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the list is dropped here; the dot views stay in the layout until the activity's
        // views are released.
        indicatorViews.clear();
        indicatorViews = null;
    }

    // 下载图片
    public Bitmap downloadBitmap(String src) {
        Bitmap bitmap = null;
        HttpURLConnection con;
        try {
            URL connection_url = new URL(src);
            //访问网络使用 HttpURLConnection通过 HTTP协议连接
            con = (HttpURLConnection) connection_url.openConnection();
            //超时时间
            con.setConnectTimeout(6000);
            //使用返回的输入流来读取 HTTP请求中的响应数据
            con.setDoInput(true);
            con.setUseCaches(false);
            InputStream in = con.getInputStream();

            // 读取的流转图片格式
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inSampleSize 4 decodes every fourth pixel in each direction, so a 4000x3000 image
            // becomes 1000x750, which is one sixteenth of the memory.
            opts.inSampleSize = 4;
            bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    // 获取缓存路径
    public String getCachedImagePath(String url) {
        // Asks Glide to download the URL into its cache for a 100x100 target, then blocks on the
        // future. Returns the cached file's absolute path, or null if the wait is interrupted or
        // the load fails.
        com.bumptech.glide.request.FutureTarget<File> future = Glide.with(this)
                .load(url)
                .downloadOnly(100, 100);
        try {
            return future.get().getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * doInBackground runs on a worker thread to fetch the file. onPostExecute then runs on the UI
     * thread to decode it and notify saveHandler.
     */
    class DownloadImageTask extends AsyncTask<String, Integer, File> {
        @Override
        protected File doInBackground(String... params) {
            return loadFile(params);
        }

        @Override
        protected void onPostExecute(File result) {
            decodeAndNotify(result);
        }


        protected File loadFile(String... params) {
            File cacheFile = null;
            try {
                // Integer.MIN_VALUE is Glide's original-size marker, so the cached file is the
                // full image without resizing. Any failure returns a null file.
                cacheFile = Glide.with(ImageBrowseActivity.this)
                        .load(params[0])
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cacheFile;
        }


        protected void decodeAndNotify(File cacheFile) {
            // A null file still sends the message with no bitmap, so a failure toast is shown.
            downloadedBitmap = null;
            if (cacheFile != null) {
                String path = cacheFile.getPath();
                Log.e("path", path);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 4;
                downloadedBitmap = BitmapFactory.decodeFile(path, opts);
            }

            // Even though this already runs on the UI thread, the save is routed through
            // saveHandler and happens on a later pass of the message loop.
            Message msg = new Message();
            msg.what = 291;
            saveHandler.sendMessage(msg);
        }

    }
}
