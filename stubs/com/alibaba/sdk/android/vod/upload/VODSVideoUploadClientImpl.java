// Stand-in for Aliyun VOD upload's VODSVideoUploadClientImpl: posts the video and its cover to the endpoint in system property "aliyun.vod.endpoint" (none: the upload fails).
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One multipart POST on a thread of its own: text parts AccessKeyId, SecurityToken, Title, Description,
 * CateId and the file parts "video" and "image". The answer is the envelope
 * {"code":200,"data":{"VideoId":..,"ImageURL":..}}; the callbacks run on the upload thread, as the SDK's do.
 */
public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    public static final String ENDPOINT_PROPERTY = "aliyun.vod.endpoint";

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
    }

    @Override
    public void release() {
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        if (callback == null) {
            return;
        }
        final String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        if (endpoint == null || endpoint.isEmpty()) {
            callback.onUploadFailed("UploadUnavailable", "VOD upload not available");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(endpoint, info, callback);
            }
        }).start();
    }

    private static void upload(String endpoint, VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        File video = info.getVideoPath() == null ? null : new File(info.getVideoPath());
        File image = info.getImagePath() == null ? null : new File(info.getImagePath());
        if (video == null || !video.isFile() || image == null || !image.isFile()) {
            callback.onUploadFailed("FileNotExist", "video or image file not exist");
            return;
        }
        SvideoInfo svideo = info.getSvideoInfo() == null ? new SvideoInfo() : info.getSvideoInfo();
        // The stub sends neither AccessKeySecret nor the part size and makes a single attempt with
        // no retry, while the Aliyun SDK signs with the secret, uploads in parts and retries.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("AccessKeyId", text(info.getAccessKeyId()))
                .addFormDataPart("SecurityToken", text(info.getSecurityToken()))
                .addFormDataPart("Title", text(svideo.getTitle()))
                .addFormDataPart("Description", text(svideo.getDesc()))
                .addFormDataPart("CateId", svideo.getCateId() == null ? "" : String.valueOf(svideo.getCateId()))
                .addFormDataPart("video", video.getName(), RequestBody.create(MediaType.parse("video/mp4"), video))
                .addFormDataPart("image", image.getName(), RequestBody.create(MediaType.parse("image/jpeg"), image))
                .build();
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        VodHttpClientConfig config = info.getVodHttpClientConfig();
        if (config != null && config.getConnectionTimeout() > 0) {
            client.connectTimeout(config.getConnectionTimeout(), TimeUnit.MILLISECONDS);
        }
        if (config != null && config.getSocketTimeout() > 0) {
            client.readTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS);
            client.writeTimeout(config.getSocketTimeout(), TimeUnit.MILLISECONDS);
        }
        JsonObject reply;
        try {
            Response response = client.build().newCall(new Request.Builder().url(endpoint).post(body).build()).execute();
            try {
                reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            } finally {
                response.close();
            }
        } catch (Exception e) {
            callback.onUploadFailed("UploadFailed", String.valueOf(e.getMessage()));
            return;
        }
        if (!reply.has("code") || reply.get("code").getAsInt() != 200 || !reply.has("data") || !reply.get("data").isJsonObject()) {
            callback.onUploadFailed(reply.has("code") ? reply.get("code").getAsString() : "UploadFailed",
                    reply.has("msg") ? reply.get("msg").getAsString() : "");
            return;
        }
        JsonObject data = reply.getAsJsonObject("data");
        long total = video.length() + image.length();
        if (total > 0) {
            // Progress is reported once, as complete, just before success; the Aliyun SDK reports
            // it repeatedly while the upload runs.
            callback.onUploadProgress(total, total);
        }
        callback.onUploadSucceed(data.get("VideoId").getAsString(),
                data.has("ImageURL") ? data.get("ImageURL").getAsString() : "");
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * This stub ignores the new credentials and does nothing, while the Aliyun client uses them to
     * let an upload that reported onSTSTokenExpried go on.
     */
    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
    }
}
