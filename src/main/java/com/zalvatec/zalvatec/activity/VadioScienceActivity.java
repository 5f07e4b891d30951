/*
 * Publishing runs as an asynchronous chain in which each step starts the next from its success
 * callback. publish() validates the input, then the cover upload (onComplete2) leads to
 * uploadVideoOrPost, which either fetches VOD credentials and uploads the video or goes straight
 * to postArticle. Each asset has a pair of fields: a local path that still needs uploading, and a
 * URL or vid that is already on the server. Picking, recording, deleting and upload results switch
 * between the two. The publish button stays disabled from the start of the chain until postArticle
 * succeeds or failPublish runs.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.TopicTagDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.event.DoctorArticleHolder;
import com.zalvatec.zalvatec.entity.VideoAuth;
import com.zalvatec.zalvatec.thirdwrap.alivideo.video.AliyunVideoRecorder;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.InputLimitWatcher;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A doctor's video science article: title, cover picture, recorded video, topic tags and text.
 * Opened empty for a new article, or with the article under "videoArtilce" to edit it. Publishing
 * uploads a new cover through OssUploader and a new video through VOD, then posts the article
 * (post-doctor-video-article for a new one, modify-doctor-article for an edit).
 */
public class VadioScienceActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {
    /**
     * Identifies the recorder's result in onActivityResult, next to the image picker's request
     * code.
     */
    private static final int REQUEST_VIDEO_RECORD = 2018;
    /**
     * Passed to InputLimitWatcher together with leftWord for the title field.
     */
    private static final int TITLE_MAX = 30;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.titleEt)
    EditText titleEt;
    @BindView(R.id.leftWord)
    TextView leftWord;
    @BindView(R.id.pic_cover)
    ImageView picCover;
    @BindView(R.id.takeVidaoLin)
    LinearLayout takeVidaoLin;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.chooseFlowLyaout)
    TagFlowLayout chooseFlowLyaout;
    @BindView(R.id.addTagLin)
    LinearLayout addTagLin;
    @BindView(R.id.display)
    ImageView display;
    @BindView(R.id.del)
    ImageView del;
    @BindView(R.id.displayRl)
    RelativeLayout displayRl;
    @BindView(R.id.trumbIg)
    ImageView trumbIg;
    @BindView(R.id.trumbRl)
    RelativeLayout trumbRl;
    @BindView(R.id.videoTv)
    TextView videoTv;
    @BindView(R.id.delVideo)
    ImageView delVideo;

    /**
     * The title bar's right-hand text view. onClick matches it by reference before the id switch,
     * because its id is not among the cases.
     */
    private TextView publishView;
    /**
     * Null for a new article. When set, it selects the edit endpoint, supplies the "id" parameter,
     * and makes the success event carry the returned article.
     */
    private DoctorArticle article;

    /**
     * The tag adapter's backing list. Every change is followed by notifyDataChanged so the flow
     * layout redraws.
     */
    private final List<String> tagList = new ArrayList<>();
    private TagAdapter<String> tagAdapter;

    /** 本地选择的封面图，已上传的封面为 coverUrl */
    private String coverPath;
    /**
     * At most one of coverPath and coverUrl is set at a time. Picking a cover sets the path and
     * clears the URL, a finished upload does the reverse, and deleting clears both.
     */
    private String coverUrl;
    /** 本地录制的视频及其缩略图，已上传的视频为 vid */
    private String videoPath;
    private String thumbnailPath;
    /**
     * A non-empty vid means the video is already on VOD and is posted as is. A new recording
     * clears it so the new file gets uploaded.
     */
    private String vid;

    private OssUploader imageUploader;
    private VODSVideoUploadClient uploadClient;
    /**
     * Set by fetchVideoAuth before uploadVideo reads it. It is read again when the upload reports
     * an expired token.
     */
    private VideoAuth videoAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vadio_science);
        // The @BindView fields are looked up in the layout just set, and init() reads them, so
        // binding must come right after setContentView.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        titleView.setTitle("视频科普");
        publishView = (TextView) titleView.findViewById(R.id.righttv);
        publishView.setText("发布");
        titleView.setTvRightOnClickListener(this);

        titleEt.addTextChangedListener(new InputLimitWatcher(this, titleEt, TITLE_MAX, leftWord));
        picCover.setOnClickListener(this);
        del.setOnClickListener(this);
        takeVidaoLin.setOnClickListener(this);
        delVideo.setOnClickListener(this);
        addTagLin.setOnClickListener(this);

        // Each tag is shown as "#" plus its text, at 14 sp, with its padding given in pixels.
        tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = new TextView(parent.getContext());
                tv.setText("#" + tag);
                tv.setTextSize(14);
                tv.setTextColor(Color.parseColor("#36d5b5"));
                tv.setPadding(16, 6, 16, 6);
                return tv;
            }
        };
        chooseFlowLyaout.setAdapter(tagAdapter);

        imageUploader = OssUploader.getInstance();
        // The VOD client is initialised once per screen and released in onDestroy.
        uploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
        uploadClient.init();

        article = (DoctorArticle) getIntent().getSerializableExtra("videoArtilce");
        if (article != null) {
            titleEt.setText(article.title);
            content.setText(article.content);
            if (article.tag_list != null) {
                tagList.addAll(article.tag_list);
                tagAdapter.notifyDataChanged();
            }
            // An existing cover is kept as a URL, so publishing re-sends it without uploading it
            // again unless the user picks a new one.
            coverUrl = article.cover;
            if (!TextUtils.isEmpty(coverUrl)) {
                Glide.with(this).load(coverUrl).into(display);
                showCover(true);
            } else {
                showCover(false);
            }
            vid = article.vid;
            // The video counts as present when the article has either a vid or a video_url.
            if (!TextUtils.isEmpty(vid) || !TextUtils.isEmpty(article.video_url)) {
                if (!TextUtils.isEmpty(article.video_cover)) {
                    Glide.with(this).load(article.video_cover).into(trumbIg);
                }
                videoTv.setText("已上传视频");
                showVideo(true);
            } else {
                showVideo(false);
            }
        } else {
            showCover(false);
            showVideo(false);
        }
        setTitleHigh(findViewById(R.id.status));
    }

    private void showCover(boolean show) {
        displayRl.setVisibility(show ? View.VISIBLE : View.GONE);
        picCover.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showVideo(boolean show) {
        trumbRl.setVisibility(show ? View.VISIBLE : View.GONE);
        takeVidaoLin.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == publishView) {
            publish();
            return;
        }
        switch (v.getId()) {
            case R.id.pic_cover:
                // Limits the picker to one image, since only the first path is used.
                ImagePicker.pickImagesWithLimit(this, false, 1);
                break;
            case R.id.del:
                coverPath = null;
                coverUrl = null;
                showCover(false);
                break;
            case R.id.takeVidaoLin:
                // Recording limits of 2000 minimum and 60000 maximum duration, at 25 frames per
                // second.
                AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                        .setMinDuration(2000)
                        .setMaxDuration(60000)
                        .setFrameRate(25)
                        .build();
                AliyunVideoRecorder.startRecording(this, REQUEST_VIDEO_RECORD, recordParam);
                break;
            case R.id.delVideo:
                videoPath = null;
                thumbnailPath = null;
                // Clearing vid as well means an edited article must get a new recording before
                // publish() will accept it.
                vid = null;
                trumbIg.setImageDrawable(null);
                showVideo(false);
                break;
            case R.id.addTagLin:
                // The dialog opens with the current tags. Confirming replaces tagList as a whole
                // rather than merging into it.
                TopicTagDialog tagDialog = new TopicTagDialog(this, tagList, true, "gone", "science");
                tagDialog.setListener(new TopicTagDialog.TagSelectionListener() {
                    @Override
                    public void onSelectionConfirmed(List<String> selectedTags, boolean isPublic) {
                        tagList.clear();
                        tagList.addAll(selectedTags);
                        tagAdapter.notifyDataChanged();
                    }
                });
                tagDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra("result");
            if (paths != null && paths.size() > 0) {
                // Only the first returned path is used. A result with an empty list leaves the
                // current cover unchanged.
                coverPath = paths.get(0);
                // Clearing the URL makes publish() upload the new local cover.
                coverUrl = null;
                Glide.with(this).load(coverPath).into(display);
                showCover(true);
            }
        } else if (requestCode == REQUEST_VIDEO_RECORD && resultCode == RESULT_OK && data != null) {
            String path = null;
            // result_type 4001 reads "crop_path" and 4002 reads "output_path". Any other type
            // falls back to the path of the data URI. When none of these yields a path, a toast is
            // shown and the previous video state is kept.
            int resultType = data.getIntExtra("result_type", 0);
            if (resultType == 4001) {
                path = data.getStringExtra("crop_path");
            } else if (resultType == 4002) {
                path = data.getStringExtra("output_path");
            } else if (data.getData() != null) {
                Uri uri = data.getData();
                path = uri.getPath();
            }
            if (TextUtils.isEmpty(path)) {
                showToast("没有获取到视频");
                return;
            }
            videoPath = path;
            // Clearing vid makes uploadVideoOrPost upload this file instead of re-posting an older
            // video.
            vid = null;
            thumbnailPath = saveThumbnail(videoPath);
            if (thumbnailPath != null) {
                Glide.with(this).load(thumbnailPath).into(trumbIg);
            }
            videoTv.setText(new File(videoPath).getName());
            showVideo(true);
        }
    }

    /**
     * 截取视频第一帧保存到缓存目录
     * @return 缩略图路径，失败时为 null
     */
    private String saveThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The time is in microseconds. With OPTION_CLOSEST_SYNC, the key frame nearest the
            // start is taken.
            Bitmap bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                return null;
            }
            // The timestamp gives each thumbnail its own file, so a new recording never overwrites
            // an earlier one.
            File file = new File(getCacheDir(), "video_thumb_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Runs on every exit path, including the early return when no frame is found.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void publish() {
        // Checked in this order: title, video, content. The first one missing shows its toast and
        // stops. The cover and the tags are optional.
        if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }
        // Either a local recording waiting for upload or an already uploaded vid is enough.
        if (TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(vid)) {
            showToast("请拍摄视频");
            return;
        }
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            showToast("请输入内容");
            return;
        }
        // Blocks repeated taps while the chain runs. Only the post's success handler, onFailure2,
        // onError or failPublish enables the button again.
        publishView.setEnabled(false);
        // Only a newly picked local cover is uploaded. A kept coverUrl or no cover at all goes
        // straight to the video step.
        if (!TextUtils.isEmpty(coverPath)) {
            showLoadingDialog("上传封面...");
            List<String> paths = new ArrayList<>();
            paths.add(coverPath);
            imageUploader.setListener(this);
            imageUploader.upload(OssUploader.URL_ARTICLE_DIR, paths, 2160, 2160);
        } else {
            uploadVideoOrPost();
        }
    }

    @Override
    public void onProgress2(int index, int total) {
        // With the single cover, the dialog reads "1/1".
        showLoadingDialog("上传封面 " + index + "/" + total + "...");
    }

    @Override
    public void onFailure2(int index, int total) {
        dismissLoadingDialog();
        publishView.setEnabled(true);
        showToast("上传封面失败");
    }

    @Override
    public void onComplete2(List<String> urls) {
        // If the uploader returns no URL, coverUrl stays empty and the article is posted without a
        // cover.
        if (urls != null && urls.size() > 0) {
            coverUrl = urls.get(0);
            coverPath = null;
        }
        uploadVideoOrPost();
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
        publishView.setEnabled(true);
        showToast("上传封面失败");
    }

    private void uploadVideoOrPost() {
        // An upload happens only for a local file with no vid yet. An edit that keeps its uploaded
        // video therefore skips to postArticle, and once an upload succeeds the vid it sets makes
        // the post go out without another upload.
        if (!TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(vid)) {
            fetchVideoAuth();
        } else {
            postArticle();
        }
    }

    /**
     * 获取视频上传凭证，成功后上传视频
     */
    private void fetchVideoAuth() {
        showLoadingDialog("上传视频...");
        Map<String, String> param = new HashMap<>();
        param.put("category", "popular_science");
        // Only success is handled here. Any failure falls to PublishSubscriber, which ends the
        // publish.
        YataoApiClient.getInstance().getVideoAuth(param, new PublishSubscriber<VideoAuth>() {
            @Override
            protected void onSuccess(VideoAuth data, String msg) {
                videoAuth = data;
                uploadVideo();
            }
        });
    }

    private void uploadVideo() {
        // Up to 2 retries, 15-second connection and socket timeouts, and parts of 512 * 1000
        // bytes.
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2).setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000).build();
        SvideoInfo svideoInfo = new SvideoInfo();
        svideoInfo.setTitle(new File(videoPath).getName());
        svideoInfo.setDesc("");
        // The category comes from the credentials response, not from the "popular_science" string
        // sent to request them.
        svideoInfo.setCateId(videoAuth.categoryId);
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(thumbnailPath).setVideoPath(videoPath)
                .setAccessKeyId(videoAuth.AccessKeyId)
                .setAccessKeySecret(videoAuth.AccessKeySecret)
                .setSecurityToken(videoAuth.SecurityToken)
                .setExpriedTime(videoAuth.Expiration).setIsTranscode(true)
                .setSvideoInfo(svideoInfo).setPartSize(512 * 1000)
                .setVodHttpClientConfig(vodHttpClientConfig).build();
        uploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(final String videoId, String info) {
                // The result is handled on the UI thread because postArticle and failPublish
                // update views and the loading dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vid = videoId;
                        postArticle();
                    }
                });
            }

            @Override
            public void onUploadFailed(String code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        failPublish("上传视频失败");
                    }
                });
            }

            @Override
            public void onUploadProgress(long curProgress, long totalProgress) {
            }

            @Override
            public void onUploadRetry(String s, String s1) {
            }

            @Override
            public void onUploadRetryResume() {
            }

            @Override
            public void onSTSTokenExpried() {
                // Hands the upload client the credentials held in videoAuth again.
                uploadClient.refreshSTSToken(videoAuth.AccessKeyId, videoAuth.AccessKeySecret,
                        videoAuth.SecurityToken, videoAuth.Expiration);
            }
        });
    }

    private void postArticle() {
        showLoadingDialog("发布中...");
        Map<String, String> params = new HashMap<>();
        params.put("title", titleEt.getText().toString().trim());
        params.put("content", content.getText().toString().trim());
        // The "cover" and "vid" keys are left out when empty.
        if (!TextUtils.isEmpty(coverUrl)) {
            params.put("cover", coverUrl);
        }
        if (!TextUtils.isEmpty(vid)) {
            params.put("vid", vid);
        }
        // Joins the tags with commas and no trailing comma. For example, ["a", "b", "c"] becomes
        // "a,b,c". An empty list sends an empty "tag_list".
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            tags.append(tagList.get(i));
            if (i != tagList.size() - 1) {
                tags.append(",");
            }
        }
        params.put("tag_list", tags.toString());
        HttpSubscriber<DoctorArticle> subscriber = new PublishSubscriber<DoctorArticle>() {
            @Override
            protected void onSuccess(DoctorArticle data, String msg) {
                dismissLoadingDialog();
                publishView.setEnabled(true);
                showToast("发布成功");
                // The list screen refreshes on a null article and updates the edited row otherwise.
                DoctorArticleHolder holder = new DoctorArticleHolder();
                holder.article = article != null ? data : null;
                EventBus.getDefault().post(holder);
                finish();
            }
        };
        // Editing adds the article's id and uses saveDoctorArticle. A new article goes through
        // getDoctorArticleByMap.
        if (article != null) {
            params.put("id", String.valueOf(article.id));
            YataoApiClient.getInstance().saveDoctorArticle(params, subscriber);
        } else {
            YataoApiClient.getInstance().getDoctorArticleByMap(params, subscriber);
        }
    }

    /** Any failure of a publish step ends the publish; an expired login also opens the login screen. */
    private abstract class PublishSubscriber<T> extends HttpSubscriber<T> {
        @Override
        protected void onFailure(String msg) {
            // A failure at any step, whether credentials or the post, ends the whole chain here.
            failPublish(msg);
        }

        @Override
        protected void onException(Throwable e) {
            failPublish(getString(R.string.request_error));
        }

        @Override
        protected void onUnauthorized(String msg) {
            // Ends the publish first, then shows the login screen.
            failPublish(msg);
            openLogin();
        }
    }

    /**
     * Resets the screen after any failed step so the user can press publish again. An empty
     * message skips the toast.
     */
    private void failPublish(String msg) {
        dismissLoadingDialog();
        publishView.setEnabled(true);
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    private void openLogin() {
        // Avoids stacking a second login screen when one is already on top.
        if (!TopActivityChecker.isActivityOnTop(this, "LoginActivity")) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the VOD client set up in init, if init ran.
        if (uploadClient != null) {
            uploadClient.release();
        }
    }
}
