package com.zalvatec.zalvatec.thirdwrap.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.data.HttpResult;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.thirdwrap.interceptor.AppInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local images to the app's own backend, one after another, on a background thread.
 *
 * Protocol: for each file, POST {YataoApiClient.BASE_URL}upload/oss as multipart/form-data with
 * the text part "dir" (one of the *_DIR constants, or "avatar", "forum", "braceTime") and the file
 * part "file" (the image, scaled down to fit maxWidth x maxHeight and sent as JPEG when larger).
 * The server answers with the HttpResult envelope {"code":200,"msg":"","data":"<served url>"};
 * data is the URL under which the server serves the stored file.
 *
 * Callbacks run on the main thread: onProgress2(n, total) before the n-th file (1-based),
 * onFailure2(n, total) when the server refuses the n-th file (the batch stops there), onError()
 * when the server can't be reached, and onComplete2(urls) with every served URL in the order of
 * the paths (an empty list when there was nothing to upload).
 */
public class OssUploader {

    public static final String TALK_DIR = "talk";
    public static final String DOCTOR_CONSULT_DIR = "doctorConsult";
    public static final String URL_ARTICLE_DIR = "urlArticle";
    public static final String DOCTOR_AUTH_DIR = "doctorAuth";
    public static final String BRACE_CASE_DIR = "braceCase";
    public static final String FEEDBACK_DIR = "feedback";
    public static final String GIFT_PACKS_DIR = "giftPacks";
    public static final String ASK_DIR = "ask";
    public static final String NOTE_DIR = "note";

    private static final String UPLOAD_PATH = "upload/oss";

    public interface UploadListener {
        void onProgress2(int index, int total);

        void onFailure2(int index, int total);

        void onComplete2(List<String> urls);

        void onError();
    }

    private static OssUploader instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UploadListener listener;
    private OkHttpClient client;

    private OssUploader() {
    }

    public static synchronized OssUploader getInstance() {
        if (instance == null) {
            instance = new OssUploader();
        }
        return instance;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void upload(final String dir, List<String> localPaths, final int maxWidth, final int maxHeight) {
        final List<String> paths = localPaths == null ? new ArrayList<String>() : new ArrayList<>(localPaths);
        final UploadListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> urls = new ArrayList<>();
                final int total = paths.size();
                for (int i = 0; i < total; i++) {
                    final int index = i + 1;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (target != null) target.onProgress2(index, total);
                        }
                    });
                    String url;
                    try {
                        url = uploadFile(dir, paths.get(i), maxWidth, maxHeight);
                    } catch (IOException e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (target != null) target.onError();
                            }
                        });
                        return;
                    }
                    if (url == null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (target != null) target.onFailure2(index, total);
                            }
                        });
                        return;
                    }
                    urls.add(url);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) target.onComplete2(urls);
                    }
                });
            }
        }).start();
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Returns the served URL, or null when the server answered with an error.
     */
    private String uploadFile(String dir, String path, int maxWidth, int maxHeight) throws IOException {
        File file = scaleDown(new File(path), maxWidth, maxHeight);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("dir", dir)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder()
                .url(YataoApiClient.BASE_URL + UPLOAD_PATH)
                .post(body)
                .build();
        Response response = getClient().newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            HttpResult<String> result = new Gson().fromJson(response.body().string(),
                    new TypeToken<HttpResult<String>>() {
                    }.getType());
            if (result == null || result.code != HttpResult.CODE_SUCCESS) {
                return null;
            }
            return result.data;
        } finally {
            response.close();
        }
    }

    private synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new AppInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * Images larger than maxWidth x maxHeight are decoded at a reduced size and written as a JPEG
     * in the cache folder. Anything that can't be decoded as an image is sent unchanged.
     */
    private File scaleDown(File source, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0
                || (options.outWidth <= maxWidth && options.outHeight <= maxHeight)) {
            return source;
        }
        int sample = 1;
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source;
        }
        File out = new File(MyApplication.getInstance().getCacheDir(),
                "upload_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out;
        } catch (IOException e) {
            return source;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
