/*
 * Lets the user compose and publish a short post with text, either several images or one video,
 * topic tags, a visibility flag and a city. init wires the media grid, the tag flow layout, the
 * draft prompt, limits read from cached app data, the video upload client and the permission
 * request. Publishing runs as a chain: the title-bar button validates the input and makes a
 * getHomeInfo request; if that succeeds, OssUploader uploads the images, and onComplete2 either
 * calls publishTalk with their URLs or fetches video credentials, uploads video plus thumbnail,
 * and then calls publishTalk with the returned video id. State shared across these steps:
 * imagePaths (real paths plus an add-button marker in image mode, the thumbnail path in video
 * mode), videoPath (non-empty means a video is chosen) and the Boolean kept as isPublic's view
 * tag. Unpublished text is saved as a draft in onDestroy, and loadDraft offers to restore it the
 * next time the screen opens.
 */
package com.zalvatec.zalvatec.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.guide.AddTalkGuideActivity;
import com.zalvatec.zalvatec.adapter.PhotoTalkAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.CommonPalyer;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.ChoosePicDialog;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.component.dialog.TopicTagDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.TokenHolder;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.entity.VideoAuth;
import com.zalvatec.zalvatec.event.GapHolder;
import com.zalvatec.zalvatec.event.ReplyHolder;
import com.zalvatec.zalvatec.thirdwrap.alivideo.video.AliyunVideoRecorder;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.DeviceUtil;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.RuntimePermissions;

/**
 * 发布说说界面
 */
@RuntimePermissions
public class AddTalkActivity2 extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener{

    /**
     * Bound by ButterKnife and assigned again in init through findViewById; both lookups use the
     * same id.
     */
    @BindView(R.id.title_view)
    TitleView titleView;

    /**
     * Column count of the media grid; the row-height arithmetic in onActivityResult divides by a
     * literal 4, so the two must change together.
     */
    private final int spanCount = 4;
    private final String TAG = AddTalkActivity2.class.getSimpleName();

    /**
     * In image mode this holds the selected file paths followed by one marker string, so the real
     * image count is size() - 1. For example, two picks give [a, b, marker] and the upload takes
     * the first 2. In video mode it holds only the thumbnail path.
     */
    private List<String> imagePaths = new ArrayList<>();
    @BindView(R.id.img_list)
    RecyclerView imgListView;
    /**
     * Grid adapter over imagePaths; it is told the current mediaMode through its constructor and
     * setMode.
     */
    private PhotoTalkAdapter photoAdapter;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.addTagLin)
    LinearLayout addTagLin;
    /**
     * Shows the chosen tags from tagList through tagAdapter; tapping a tag removes it.
     */
    @BindView(R.id.chooseFlowLyaout)
    TagFlowLayout chooseFlowLyaout;
    @BindView(R.id.isPublic)
    TextView isPublic;
    @BindView(R.id.locationLin)
    LinearLayout locationLin;
    //位置信息

    private Context context = this;
    /**
     * Shared by both tag adapters, TopicTagDialog and publishTalk. loadDraft replaces the
     * reference, while the tag dialog edits it in place with clear/addAll.
     */
    private List<String> tagList = new ArrayList<>();
    private com.zhy.view.flowlayout.TagAdapter tagAdapter;
    /**
     * Declared but not read by any code shown in this class.
     */
    private int pendingCount = 0;
    /**
     * Starts at 600 and is replaced in init by the real screen width, before contentWidth is
     * derived from it.
     */
    private int screenWidth = 600;
    private int contentWidth;
    /**
     * Request code for the city picker; its result is read back as the "cityChoose" extra.
     */
    private final int REQUEST_LOCATION = 333;
    private OssUploader uploader;
    /**
     * Set by MSG_DONE after the thumbnail save task finishes and cleared each time a new video is
     * accepted.
     */
    private boolean uploadDone = false;
    private TopicTagDialog tagDialog;

    private TextView rightTextView;

    //小视频参数
    private Bitmap thumbnail = null;
    /**
     * Decides how grid taps and deletes are handled and is passed to the adapter. Image results
     * set it to 0, and video record or import results set it to 1.
     */
    private int mediaMode = 0;// 0 图片，1视频
    /**
     * Both limits are in milliseconds. init replaces them with the configured seconds times 1000,
     * so a value of 15 becomes 15000.
     */
    private int minDuration = 2000;
    private int maxDuration = 15000;
    /**
     * Keyframe interval handed to both the recorder builder and the import screen.
     */
    private int gop = 5;
    /**
     * Resolution and aspect modes for the recorder and the import screen. init overwrites ratio
     * from the device type, and resolution comes from app config.
     */
    private int resolution = 2;
    private int ratio = 0;
    private VideoQuality quality = VideoQuality.SD;

    /**
     * Parsed from the cached app config in init; when it is null, the field defaults above stay in
     * force.
     */
    private AppBaseData appData;
    private String videoPath = "";
    private int videoHeight = AssetUtils.getDimen(R.dimen.video_height);
    private int videoWidth = MyApplication.getInstance().getScreenWidth() - AssetUtils.getDimen(R.dimen.left_right_margin) * 2;
    private VideoDisplayMode cropMode = VideoDisplayMode.FILL;
    private int frameRate = 25;
    /**
     * These four values are only overwritten in onSTSTokenExpried with refreshed credentials and
     * then passed to refreshSTSToken. The initial upload reads videoAuth directly instead.
     */
    private String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    private String securityToken = "YOUR_SECURITY_TOKEN";
    private String expiration = "2018-01-05T12:31:08Z";
    /**
     * Request codes that route recorder and import results in onActivityResult.
     */
    private static final int REQUEST_VIDEO_RECORD = 2018;
    private static final int REQUEST_VIDEO_MEDIA = 2019;
    /**
     * What values for progressHandler: MSG_PROGRESS carries a Long percent in obj, MSG_FAILED ends
     * the video upload UI, and MSG_DONE marks the thumbnail as saved.
     */
    private final int MSG_DONE = 0x005;
    private final int MSG_PROGRESS = 0;
    private final int MSG_FAILED = 1;
    /**
     * Created and initialised in init and released in onDestroy; uploadVideo uses this single
     * instance for uploads and token refreshes.
     */
    private VODSVideoUploadClient uploadClient;
    /**
     * Set synchronously by getFrameBitmap before the background save starts. It becomes the grid
     * entry and the upload cover image, and the file is deleted after a successful publish.
     */
    private String thumbnailPath;
    /**
     * Bitrate for recording and importing; init replaces it with doing_video_bit_rate from config.
     */
    private int videoBitrate = 300;
    /**
     * When 1, publishing is refused until at least one tag is chosen; the value comes from
     * doing_force_tag.
     */
    private int forceTag = 1;// 必填

    /**
     * Set after the server accepts the post, so onDestroy skips writing a draft.
     */
    private boolean published = false; // 是否已发布成功
    private String draftText = "";
    /**
     * Created on the main thread during construction, so its delayed runnables can touch views.
     */
    private Handler mainHandler = new Handler();

    /***
     *  显示草稿对话框
     */
    private void loadDraft(){
        // Only a non-empty cached JSON string triggers the prompt. Confirming restores the text,
        // visibility and tags; giving up erases the cache.
        String json = AppPrefs.getAddTalkCache();
        if(!TextUtils.isEmpty(json)){
            CommonBackDialog backDialog = new CommonBackDialog(this,"载入","是否载入最近一次草稿数据!","取消","确定");
            backDialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
                @Override
                public void onSave() {
                    // TypeToken preserves the generic type so Gson builds a TalkEntity from the
                    // cached JSON.
                    Type type = new TypeToken<TalkEntity>(){}.getType();
                    TalkEntity entity = new Gson().fromJson(json, type);
                    if(entity != null){
                        content.setText(entity.message);
                        // The draft stores 0 for public and 1 for private, the same encoding
                        // onDestroy writes. publishTalk sends the opposite numbers to the server.
                        if(entity.is_public == 0){
                            isPublic.setTag(true);
                            isPublic.setText("公开");
                        }else{
                            isPublic.setTag(false);
                            isPublic.setText("仅自己可见");
                        }
                        // This swaps the field to the draft's list, so a fresh adapter must be
                        // built below; the adapter made in init still points at the old list.
                        tagList = entity.tag_list;
                        // Same rendering and tap-to-remove logic as the adapter built in init, but
                        // bound to the restored tag list.
                        tagAdapter = new com.zhy.view.flowlayout.TagAdapter<String>(tagList) {
                            @Override
                            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String str) {
                                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_tag_common, chooseFlowLyaout,
                                                false);
                                // The trailing space is only for display; the click handler trims
                                // the text back before comparing it with tagList entries.
                                tv.setText(str + " ");
                                tv.setBackgroundResource(R.drawable.bg_choose_tag);
                                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.shuohsuo_tag_ico_close), null);
                                tv.setTextSize(14);
                                tv.setTextColor(Color.parseColor("#36d5b5"));
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String text = ((TextView) v).getText().toString().trim();
                                        // Only the first equal entry is removed, so a duplicated
                                        // tag needs one tap per copy.
                                        for (int j = 0; j < tagList.size(); j++) {
                                            if (tagList.get(j).equals(text)) {
                                                tagList.remove(j);
                                                break;
                                            }
                                        }
                                        // notifyDataChanged makes the flow layout rebuild its
                                        // children from the updated list.
                                        tagAdapter.notifyDataChanged();
                                    }
                                });
                                return tv;
                            }
                        };
                        chooseFlowLyaout.setAdapter(tagAdapter);
                    }
                    backDialog.dismiss();
                }
            });
            backDialog.setOnGiveUpListener(new CommonBackDialog.OnGiveUpListener() {
                @Override
                public void onGiveUp() {
                    // Clearing the cache makes the isEmpty check fail next time, so the prompt
                    // does not appear again.
                    AppPrefs.setAddTalkCache("");
                    backDialog.dismiss();
                }
            });
            backDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding happen before super.onCreate. No code in this class calls init,
        // yet init dereferences these bound views, so the binding has to come before whatever
        // base-class code runs it.
        setContentView(R.layout.activity_add_talk2);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // context is cleared so the preflight callback in onClick can tell that the screen is gone
        // and skip starting uploads.
        super.onDestroy();
        context = null;
        if (uploadClient != null){
            uploadClient.release();
        }
        // Non-empty text that was never published is saved as a draft together with its visibility
        // and tags. Images and video are not saved.
        String addTalkContent = content.getText().toString();
        if(!TextUtils.isEmpty(addTalkContent) && !published){
            TalkEntity entity = new TalkEntity();
            entity.message = addTalkContent;
            // 公开性，0 公开，1 仅自己可见
            boolean isP = (boolean) isPublic.getTag();
            entity.is_public = isP ? 0 : 1;
            // Tags are copied into a new list, so the serialised entity does not share the
            // activity's list.
            ArrayList<String> list = new ArrayList<>();
            for(int i = 0; i< tagList.size();i++){
                list.add(tagList.get(i));
            }
            entity.tag_list = list;
            AppPrefs.setAddTalkCache(new Gson().toJson(entity));
        }
    }

    @Override
    protected void init() {
        super.init();
        // The draft prompt is shown first; restoring it replaces tagList and the tag adapter, but
        // the adapter built further down in init then replaces the restored one.
        loadDraft();
        // Empties the selector library's static image list, which onDelete keeps index-aligned
        // with imagePaths.
        com.yuyh.library.imgsel.common.Constant.imageList.clear();
        // The marker entry is always the last one in image mode; validation and upload code
        // subtract it by using size() - 1.
        imagePaths.add("R.drawable.shuoshuo_btn_addphoto");
        titleView = (TitleView) findViewById(R.id.title_view);
        rightTextView = (TextView) titleView.findViewById(R.id.righttv);
        // Vertical scrolling is disabled so the grid does not scroll within the page;
        // onActivityResult sets its height to a whole number of rows instead.
        imgListView.setLayoutManager(new GridLayoutManager(this, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        photoAdapter = new PhotoTalkAdapter(imagePaths, this, mediaMode);
        imgListView.setAdapter(photoAdapter);
        screenWidth = MyApplication.getInstance().getScreenWidth();
        contentWidth = screenWidth - AssetUtils.getDimen(R.dimen.left_right_margin) * 2;
        // 设置初始公开性
        isPublic.setTag(true);

        titleView.setTvRightOnClickListener(this);
        uploader = OssUploader.getInstance();
        uploader.setListener(this);
        // 公开性
        isPublic.setOnClickListener(this);
        addTagLin.setOnClickListener(this);
        locationLin.setOnClickListener(this);
        // 以下配置应用统一配置
        String appBaseStr = AppPrefs.getAppBaseCache();
        appData = new Gson().fromJson(
                appBaseStr,
                new TypeToken<AppBaseData>() {
                }.getType());
        if (appData != null) {
            // The config durations are seconds and are converted here to the millisecond values
            // the recorder and importer receive.
            minDuration = appData.video_min_limit_doing * 1000;
            maxDuration = appData.video_max_limit_doing * 1000;
            resolution = appData.doing_video_resolution;
            videoBitrate = appData.doing_video_bit_rate;
            forceTag = appData.doing_force_tag;
        }
        // Removes one grid entry. In image mode the library's static list is kept aligned with
        // imagePaths; in video mode videoPath is cleared so validation treats the post as having
        // no media.
        photoAdapter.setDeleteListener(new PhotoTalkAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                // A position equal to size() would point past the last entry, so it is ignored.
                if (imagePaths != null && position != imagePaths.size()) {
                    imagePaths.remove(position);
                    if (mediaMode == 0) {
                        if (com.yuyh.library.imgsel.common.Constant.imageList.size() > position) {
                            com.yuyh.library.imgsel.common.Constant.imageList.remove(position);
                        }
                    } else {
                        videoPath = "";
                    }
                    // Deleting the only video thumbnail leaves the list empty, so the marker is
                    // put back. For [thumb] the list becomes [marker] with videoPath empty, and
                    // publishing then asks for media.
                    if (imagePaths.size() == 0) {
                        imagePaths.add("R.drawable.shuoshuo_btn_addphoto");
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        photoAdapter.setImageClickListener(new PhotoTalkAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int position) {
                // The marker is dropped before browsing: [a, b, marker] becomes [a, b], and
                // position still indexes the real images because the marker is last.
                if (mediaMode == 0) {
                    // 九宫格中的图片点击
                    List<String> imagePaths2 = new ArrayList<>();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (i != imagePaths.size() - 1) {
                            imagePaths2.add(imagePaths.get(i));
                        }
                    }
                    Intent intent = new Intent(AddTalkActivity2.this, ImageBrowseActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imagePath",
                            (ArrayList<String>) imagePaths2);
                    startActivity(intent);
                } else if (mediaMode == 1) {
                    Intent intent = new Intent();
                    intent.setClass(context, CommonPalyer.class);
                    intent.putExtra("paly_url", videoPath);
                    startActivity(intent);
                }
            }
        });

        photoAdapter.setAddListener(new PhotoTalkAdapter.AddClickListener() {
            @Override
            public void onAddClick() {
                // Three choices, whose listener names differ from their actions: the take-photo
                // listener picks images, the choose-photo listener imports a video and the third
                // option records one.
                final ChoosePicDialog choosePicDialog = new ChoosePicDialog(AddTalkActivity2.this, "选取图片",
                        getResources().getString(
                                R.string.select_video), getResources()
                        .getString(R.string.take_video));
                choosePicDialog
                        .setTakePhotoListener(new ChoosePicDialog.TakePhotoListener() {
                            @Override
                            public void onTakePhoto() {
                                choosePicDialog.dismiss();
                                // 选择图片
                                if (!TextUtils.isEmpty(videoPath)) {
                                    confirmMediaAction("选图片将会删掉原有视频，是否确定？", 0);
                                } else {
                                    ImagePicker.pickImagesDefault(AddTalkActivity2.this);
                                }
                            }
                        });
                choosePicDialog
                        .setChoosePhotoListener(new ChoosePicDialog.ChoosePhotoListener() {
                            @Override
                            public void onChoosePhoto() {
                                choosePicDialog.dismiss();
                                // 选择视频
                                if (imagePaths.size() > 1) {
                                    confirmMediaAction("选视频将会移除已选的图片，是否确定？", 2);
                                } else {
                                    // The import screen is looked up by class name at run time; if
                                    // it cannot be loaded, a toast replaces the launch.
                                    Class extraCapture = null;
                                    try {
                                        extraCapture = Class
                                                .forName("com.zalvatec.zalvatec.thirdwrap.alivideo.video.MediaActivity");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (extraCapture == null) {
                                        Toast.makeText(AddTalkActivity2.this,
                                                "当前不包含导入模块", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent getVideoIntent = new Intent(
                                                AddTalkActivity2.this,
                                                extraCapture);

                                        // The extra keys must match the names the import screen
                                        // reads. The durations are in milliseconds and the crop
                                        // mode is fixed to FILL.
                                        getVideoIntent.putExtra(
                                                "video_resolution",
                                                resolution);
                                        getVideoIntent.putExtra(
                                                "video_ratio",
                                                ratio);

                                        getVideoIntent.putExtra(
                                                "need_record", false);
                                        getVideoIntent.putExtra(
                                                "video_quality",
                                                quality);
                                        getVideoIntent
                                                .putExtra(
                                                        "video_gop",
                                                        gop);
                                        getVideoIntent
                                                .putExtra(
                                                        "crop_mode",
                                                        VideoDisplayMode.FILL);
                                        getVideoIntent
                                                .putExtra(
                                                        "min_crop_duration",
                                                        minDuration);
                                        getVideoIntent
                                                .putExtra(
                                                        "min_video_duration",
                                                        minDuration);
                                        getVideoIntent
                                                .putExtra(
                                                        "vidio_play_max",
                                                        maxDuration);
                                        getVideoIntent.putExtra(
                                                "sort_mode",
                                                0);
                                        getVideoIntent.putExtra(
                                                "video_bitrate",
                                                videoBitrate);
                                        // The chosen video returns through REQUEST_VIDEO_MEDIA,
                                        // where the mode switch and thumbnail extraction happen.
                                        startActivityForResult(
                                                getVideoIntent,
                                                REQUEST_VIDEO_MEDIA);
                                    }
                                }
                            }
                        });
                choosePicDialog
                        .setThirdListener(new ChoosePicDialog.ThirdOptionListener() {
                            @Override
                            public void onThirdOption() {
                                choosePicDialog.dismiss();
                                // 拍摄视频
                                if (imagePaths.size() > 1) {
                                    confirmMediaAction("选视频将会移除已选的图片，是否确定？", 1);
                                } else {
                                    // Recorder settings: back camera, flash off, beauty level 80,
                                    // 25 fps, FILL crop, with duration limits, quality, keyframe
                                    // interval and bitrate taken from the fields.
                                    AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                                            .setResolutionMode(resolution)
                                            .setRatioMode(ratio)
                                            .setRecordMode(2)
                                            .setBeautyLevel(80)
                                            .setBeautyStatus(true)
                                            .setCameraType(CameraType.BACK)
                                            .setFlashType(FlashType.OFF)
                                            .setNeedClip(true)
                                            .setMaxDuration(maxDuration)
                                            .setMinDuration(minDuration)
                                            .setVideoQuality(quality)
                                            .setGop(gop)
                                            .setFrameRate(25)
                                            .setCropMode(VideoDisplayMode.FILL)
                                            .setVideoBitrate(videoBitrate)
                                            .setSortMode(0).build();
                                    // The recorded clip comes back through REQUEST_VIDEO_RECORD.
                                    AliyunVideoRecorder.startRecording(AddTalkActivity2.this,
                                            REQUEST_VIDEO_RECORD, recordParam);
                                }
                            }
                        });
                choosePicDialog.show();
            }
        });

        // This adapter replaces any adapter built by loadDraft because it is created later in
        // init, and it holds whichever list tagList references at this moment.
        tagAdapter = new com.zhy.view.flowlayout.TagAdapter<String>(tagList) {

            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String str) {

                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_tag_common, chooseFlowLyaout,
                                false);
                tv.setText(str + " ");
                tv.setBackgroundResource(R.drawable.bg_choose_tag);
                // Draws the close icon on the right of each tag to show that a tap removes it.
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.shuohsuo_tag_ico_close), null);
                tv.setTextSize(14);
                tv.setTextColor(Color.parseColor("#36d5b5"));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = ((TextView) v).getText().toString().trim();
                        for (int i = 0; i < tagList.size(); i++) {
                            if (tagList.get(i).equals(text)) {
                                tagList.remove(i);
                                break;
                            }
                        }

                        tagAdapter.notifyDataChanged();
                    }
                });
                return tv;
            }
        };
        chooseFlowLyaout.setAdapter(tagAdapter);

        // The guide screen opens on top of this one while AppPrefs reports a first post, and is
        // labelled with type "doing".
        if (AppPrefs.isFirstTalk()) {

            Intent guideIntent = new Intent();
            guideIntent.putExtra("type", "doing");
            guideIntent.setClass(this,
                    AddTalkGuideActivity.class);
            startActivity(guideIntent);
        }

        // One upload client per activity: uploadVideo and the token refresh both use it, and
        // onDestroy releases it.
        uploadClient = new VODSVideoUploadClientImpl(
                getApplicationContext());

        uploadClient.init();

        // Device type 2 gives ratio 0 and type 3 gives ratio 2; any other type keeps the field's
        // current value.
        int type = DeviceUtil.getDeviceType();
        int minType = 2;
        if (type == minType) {
            ratio = 0;
        } else if (type == minType + 1) {
            ratio = 2;
        }

        // The permission request runs last, after all views and listeners are ready.
        checkPermissions();
    }

    /**
     * 图片视频菜单选择
     * 0 选择图片，1 拍摄视频，2 选择相册视频
     */
    private void confirmMediaAction(String msg, int action) {
        // Nothing is cleared when the user confirms. The old media is replaced only when the
        // picker or recorder returns a result in onActivityResult, so cancelling there keeps what
        // was chosen before.
        final CommonBackDialog backDialog = new CommonBackDialog(this, "", msg, "取消", "确定");
        backDialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
            @Override
            public void onSave() {
                if (action == 0) {
                    // 选择图片
                    ImagePicker.pickImagesDefault(AddTalkActivity2.this);
                } else if (action == 1) {
                    // Unlike the direct record path, this builder also sets the minimum crop and
                    // video durations and passes Integer.MAX_VALUE as the maximum video duration.
                    AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                            .setResolutionMode(resolution)
                            .setRatioMode(ratio)
                            .setRecordMode(2)
                            .setBeautyLevel(80)
                            .setBeautyStatus(true)
                            .setCameraType(CameraType.BACK)
                            .setFlashType(FlashType.OFF)
                            .setNeedClip(true)
                            .setMaxDuration(maxDuration)
                            .setMinDuration(minDuration)
                            .setVideoQuality(quality)
                            .setGop(gop)
                            .setFrameRate(25)
                            .setCropMode(VideoDisplayMode.FILL)
                            .setMinCropDuration(
                                    minDuration)
                            .setMinVideoDuration(
                                    minDuration)
                            .setMaxVideoDuration(
                                    Integer.MAX_VALUE).setVideoBitrate(videoBitrate)
                            .setSortMode(0).build();
                    AliyunVideoRecorder.startRecording(AddTalkActivity2.this,
                            REQUEST_VIDEO_RECORD, recordParam);
                } else if (action == 2) {
                    // 选择视频
                    Class extraCapture = null;
                    try {
                        extraCapture = Class
                                .forName("com.zalvatec.zalvatec.thirdwrap.alivideo.video.MediaActivity");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (extraCapture == null) {
                        Toast.makeText(AddTalkActivity2.this,
                                "当前不包含导入模块", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Intent getVideoIntent = new Intent(
                                AddTalkActivity2.this,
                                extraCapture);
                        getVideoIntent.putExtra(
                                "video_resolution",
                                resolution);
                        getVideoIntent.putExtra(
                                "video_ratio",
                                ratio);
                        getVideoIntent.putExtra(
                                "need_record", false);
                        getVideoIntent.putExtra(
                                "video_quality",
                                quality);
                        getVideoIntent
                                .putExtra(
                                        "video_gop",
                                        gop);
                        getVideoIntent
                                .putExtra(
                                        "crop_mode",
                                        VideoDisplayMode.FILL);
                        getVideoIntent
                                .putExtra(
                                        "min_crop_duration",
                                        minDuration);
                        getVideoIntent
                                .putExtra(
                                        "min_video_duration",
                                        minDuration);
                        getVideoIntent
                                .putExtra(
                                        "vidio_play_max",
                                        maxDuration);
                        getVideoIntent.putExtra(
                                "sort_mode",
                                0);
                        getVideoIntent.putExtra(
                                "video_bitrate",
                                videoBitrate);
                        startActivityForResult(
                                getVideoIntent,
                                REQUEST_VIDEO_MEDIA);
                    }
                }
                // Dismissal happens after the chosen flow has been launched.
                backDialog.dismiss();
            }
        });
        backDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.isPublic:
                // 公开性
                if ((boolean) isPublic.getTag()) {
                    isPublic.setTag(false);
                    isPublic.setText("仅自己可见");
                } else {
                    isPublic.setTag(true);
                    isPublic.setText("公开");
                }
                break;
            case R.id.rule:
                // 跳转到服务条款
                Intent ruleIntent = new Intent(this,
                        WebviewActivity.class);
                ruleIntent.putExtra("url", UrlConstants.termsOfServiceUrl);
                ruleIntent.putExtra("article_title", "服务条款");
                ruleIntent.putExtra("isShare", false);
                startActivity(ruleIntent);
                break;
            case R.id.righttv:
                // 点击发布按钮
                rightTextView.setEnabled(false);
                if (AppPrefs.getLoginUser() == null) {
                    // 未登录
                    Intent loginIntent = new Intent(AddTalkActivity2.this,
                            LoginActivity.class);
                    startActivity(loginIntent);
                    rightTextView.setEnabled(true);
                } else {
                    // Checks run in order: text, then media, then tags. size() == 1 with an empty
                    // videoPath means only the marker is present.
                    if (TextUtils.isEmpty(content.getText().toString())) {
                        showToast("内容不能为空。");
                        rightTextView.setEnabled(true);
                    } else if (imagePaths.size() == 1 && TextUtils.isEmpty(videoPath)) {
                        showToast("相片或视频不能为空。");
                        rightTextView.setEnabled(true);
                    } else if (forceTag == 1 && tagList.size() == 0) {
                        showToast("话题不能为空。");
                        rightTextView.setEnabled(true);
                    } else{
                        showLoadingDialog("发布说说...");
                        // The data from getHomeInfo is ignored; the request only gates the upload,
                        // so network errors and an expired login are reported before any file is
                        // sent.
                        YataoApiClient.getInstance().getHomeInfo(new HttpSubscriber<Object>() {
                            @Override
                            protected void onFailure(String msg) {
                                dismissLoadingDialog();
                                showToast(msg);
                                rightTextView.setEnabled(true);
                            }

                            @Override
                            protected void onSuccess(Object data, String msg) {
                                int pendingCount2 = 0;
                                // The number of real images, leaving out the trailing marker. [a,
                                // b, c, marker] gives 3; video mode's [thumb] gives 0, so no image
                                // is uploaded.
                                pendingCount2 = imagePaths.size() - 1;
                                // context is null after onDestroy, so a response that arrives late
                                // starts no upload.
                                if(context != null){
                                    if(pendingCount2 > 0){
                                        showLoadingDialog("上传图片 0/"+ pendingCount2 + "...");
                                    }
                                     List<String> uploadPaths = new ArrayList<>();
                                    for (int i = 0; i < pendingCount2; i++) {
                                            uploadPaths.add(imagePaths.get(i));
                                    }
                                    // Uploads into the talk directory with 2160 as both size
                                    // arguments. Progress, failure and completion come back
                                    // through onProgress2, onFailure2, onComplete2 and onError.
                                    uploader.upload(OssUploader.TALK_DIR, uploadPaths, 2160, 2160);
                                }
                            }

                            @Override
                            protected void onException(Throwable e) {
                                dismissLoadingDialog();
                                showToast(R.string.request_error);
                                rightTextView.setEnabled(true);
                            }

                            @Override
                            protected void onUnauthorized(String msg) {
                                dismissLoadingDialog();
                                showToast("登录过期请重新登录！");
                                rightTextView.setEnabled(true);
                                // The login screen opens only when it is not already on top, so
                                // repeated expiries do not stack several copies.
                                if (!TopActivityChecker.isActivityOnTop(AddTalkActivity2.this,
                                        "LoginActivity")) {
                                    // 登录界面不在最上层时打开登录界面
                                    Intent intent = new Intent(AddTalkActivity2.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.btn_add_photo:
                // 采集视频或者相册导入
                ChoosePicDialog picDialog = new ChoosePicDialog(this, "选取图片", "拍摄视频");

                picDialog.setTakePhotoListener(new ChoosePicDialog.TakePhotoListener() {

                    @Override
                    public void onTakePhoto() {
                        ImagePicker.pickImagesDefault(AddTalkActivity2.this);
                    }

                });

                picDialog.setChoosePhotoListener(new ChoosePicDialog.ChoosePhotoListener() {
                    @Override
                    public void onChoosePhoto() {
                        // Also sets a minimum crop duration and an unlimited maximum video
                        // duration, the same as confirmMediaAction's record path.
                        AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                                .setResolutionMode(resolution)
                                .setRatioMode(ratio)
                                .setRecordMode(2)
                                .setBeautyLevel(80)
                                .setBeautyStatus(true)
                                .setCameraType(CameraType.BACK)
                                .setFlashType(FlashType.OFF)
                                .setNeedClip(true)
                                .setMaxDuration(maxDuration)
                                .setMinDuration(minDuration)
                                .setMinCropDuration(
                                        minDuration)
                                .setMaxVideoDuration(
                                        Integer.MAX_VALUE)
                                .setVideoQuality(quality)
                                .setGop(gop)
                                .setFrameRate(25)
                                .setCropMode(VideoDisplayMode.FILL)
                                .setVideoBitrate(videoBitrate)
                                .setSortMode(0).build();
                        AliyunVideoRecorder.startRecording(AddTalkActivity2.this,
                                REQUEST_VIDEO_RECORD, recordParam);
                    }

                });

                picDialog.show();
                break;
            case R.id.locationLin:
                // 点击选择城市
                Intent intent = new Intent();
                // The picked city returns with REQUEST_LOCATION and is shown in the city view.
                intent.setClass(this, LocationInfo.class);
                startActivityForResult(intent, REQUEST_LOCATION);
                break;
            case R.id.addTagLin:
                // 添加话题和是否开放
                boolean isP = (boolean) isPublic.getTag();
                // The dialog starts from the current tags and visibility; "visible" and "doing"
                // are handed to it unchanged.
                tagDialog = new TopicTagDialog(this, tagList, isP,"visible","doing");
                tagDialog.setListener(new TopicTagDialog.TagSelectionListener() {
                    @Override
                    public void onSelectionConfirmed(List<String> selectedTagList, boolean isPublic2) {
                        if (isPublic2) {
                            isPublic.setTag(true);
                            isPublic.setText("公开");
                        } else {
                            isPublic.setTag(false);
                            isPublic.setText("仅自己可见");
                        }
                        // The list is edited in place so tagAdapter, which holds this list, shows
                        // the new selection after notifyDataChanged.
                        tagList.clear();
                        tagList.addAll(selectedTagList);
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
        // Image picks replace everything: the video is cleared, mode 0 is set, the marker is added
        // after the results and the grid height is resized.
        if (requestCode == ImagePicker.requestCode
                && resultCode == RESULT_OK && null != data) {
            ArrayList<String> list = data.getStringArrayListExtra("result");
            mediaMode = 0;// 设置模式为图片模式
            imagePaths.clear();
            videoPath = "";//清空视频
            if(list != null){
                imagePaths.addAll(list);
            }
            imagePaths.add("R.drawable.shuoshuo_btn_addphoto");
            photoAdapter.setMode(mediaMode);
            photoAdapter.notifyDataSetChanged();
            // One row per four entries, marker included. A 800 px wide grid gives 200 px items,
            // and five entries (four images plus marker) give a height of 400. Above twelve
            // entries the height is not changed.
            int itemWidth = imgListView.getWidth() / 4;
            if (imagePaths.size() <= 4) {
                ViewGroup.LayoutParams lp = imgListView.getLayoutParams();
                lp.height = itemWidth;
            } else if (imagePaths.size() <= 8) {
                ViewGroup.LayoutParams lp = imgListView.getLayoutParams();
                lp.height = itemWidth * 2;
            } else if (imagePaths.size() <= 12) {
                ViewGroup.LayoutParams lp = imgListView.getLayoutParams();
                lp.height = itemWidth * 3;
            }
        } else if (requestCode == REQUEST_LOCATION) {
            // 选择位置信息后调用，选择说说发布的地区
            if (data != null) {
                String cityName = data.getStringExtra("cityChoose");
                city.setText(cityName);
            }
        } else if (requestCode == REQUEST_VIDEO_RECORD) {
            // 拍摄视频返回结果
            if (resultCode == RESULT_OK && data != null) {
                mediaMode = 1;// 设置模式为视频模式
                uploadDone = false;
                imagePaths.clear();
                int resultType = data
                        .getIntExtra(
                                "result_type",
                                0);
                if (resultType == 4001) {
                    videoPath = data
                            .getStringExtra("crop_path");
                } else if (resultType == 4002) {
                    videoPath = data.getStringExtra("output_path");
                }

                // Grabs a frame and sets thumbnailPath at once, so the grid can show the path
                // while the JPEG is still being written in the background.
                Bitmap bitmap = getFrameBitmap(videoPath);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // The thumbnail becomes the only grid entry, with no marker, so the add flow
                // treats the grid as holding a video.
                if (!TextUtils.isEmpty(thumbnailPath)) {
                    imagePaths.add(thumbnailPath);
                    photoAdapter.setMode(mediaMode);
                    photoAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // Cancelling the recorder only shows a toast; the current images or video are
                // kept.
                Toast.makeText(this,
                        "用户取消录制", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_VIDEO_MEDIA) {
            // 相册视频选择
            if (resultCode == RESULT_OK) {
                // Same handling as a recorded clip: switch to video mode, take the path by result
                // type and show the grabbed frame.
                mediaMode = 1;
                uploadDone = false;
                imagePaths.clear();
                int resultType = data
                        .getIntExtra(
                                "result_type",
                                0);
                if (resultType == 4001) {
                    videoPath = data
                            .getStringExtra("crop_path");
                } else if (resultType == 4002) {
                    videoPath = data.getStringExtra("output_path");
                }
                Bitmap bitmap = getFrameBitmap(videoPath);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                if (!TextUtils.isEmpty(thumbnailPath)) {
                    imagePaths.add(thumbnailPath);
                    photoAdapter.setMode(mediaMode);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 截取视频缩略图
     *
     * @param path
     *            视频路径
     * @param width
     *            指定输出视频缩略图的宽度
     * @param height
     *            指定输出视频缩略图的高度度
     * @param kind
     *            参照MediaStore.Images.Thumbnails类中的常量MINI_KIND和MICRO_KIND。
     * @return 指定大小的视频缩略图
     */
    private Bitmap extractVideoThumbnail(String path, int width,
                                         int height, int kind) {
        // Builds a thumbnail of the given kind, scales and crops it to width by height while
        // recycling the source bitmap, then stores it and starts the same background save as
        // getFrameBitmap.
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        System.out.println("w" + bitmap.getWidth());
        System.out.println("h" + bitmap.getHeight());
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        thumbnail = bitmap;
        // The name is appended right after "yatao" with no separator, so the file goes in the
        // storage root as yatao followed by the millisecond time, not inside the yatao folder.
        thumbnailPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao"
                + System.currentTimeMillis() + ".jpg";
        // 保存缩略图到本地
        new Thread(saveThumbnailTask).start();
        return bitmap;
    }

    /**
     * Runs on its own thread. It reads thumbnail and thumbnailPath when it runs, not when the
     * thread was started.
     */
    Runnable saveThumbnailTask = new Runnable() {

        @Override
        public void run() {
            if (thumbnail != null) {
                // Creates the yatao folder under external storage if it is missing, which the
                // thumbnail path needs.
                File yataoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao");
                if (!yataoDir.exists()) {
                    yataoDir.mkdir();
                }
                File jpeg = new File(thumbnailPath);
                FileOutputStream fout = null;
                try {
                    fout = new FileOutputStream(jpeg);
                    // Writes a JPEG at quality 100 to thumbnailPath; an IOException is only
                    // printed.
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 100,
                            fout);
                    fout.flush();
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // MSG_DONE is posted even when the bitmap was null or the write failed, so uploadDone
            // means the attempt has ended, not that the file exists.
            Message m = Message.obtain();
            m.what = MSG_DONE;
            progressHandler.sendMessage(m);
        }
    };

    /**
     * 获取sd卡中视频指定帧图像
     */
    private Bitmap getFrameBitmap(String path) {
        // Reads one frame from the local video. Failures from setDataSource or a null frame are
        // not handled here, and callers compress the returned bitmap directly.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(path);
        // 取 1 微秒处最近的同步帧
        Bitmap b = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            // release is wrapped because it is declared to throw IOException; a failure is only
            // logged.
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        thumbnail = b;
        // Saved as yatao/<millis>.jpg. The same path is then the grid entry, the cover image sent
        // with the video, and the file deleted after publishing.
        thumbnailPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yatao"
                + File.separator + System.currentTimeMillis() + ".jpg";
        new Thread(saveThumbnailTask).start();
        return b;
    }

    @Override
    public void onProgress2(int finished, int total) {
        // Refreshes the loading dialog text with uploaded and total counts, for example "3/5".
        showLoadingDialog("上传图片 " + finished + "/" + total + "...");
    }

    @Override
    public void onFailure2(int failurecount, int keptCount) {
        // Shows which image failed, then waits 500 ms so the message stays readable before
        // dismissing the dialog and re-enabling the button.
        showLoadingDialog("上传第" + failurecount + "个图片失败。");
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                // 当发生了异常，关闭上传对话框。
                dismissLoadingDialog();
                rightTextView.setEnabled(true);
            }
        }, 500);
    }

    @Override
    public void onComplete2(List<String> datas) {
        // datas holds the uploaded image URLs. In video mode no images were queued, so the success
        // message is skipped.
        if(datas != null && datas.size()>0)
            showLoadingDialog("上传图片成功。");
        // Without a video the post is sent right away with the image URLs; otherwise credentials
        // are fetched and the URLs in datas are not passed on.
        if(TextUtils.isEmpty(videoPath)){
            publishTalk(datas,"");
        }else{
            // 发布视频说说
            fetchVideoAuth();
        }
    }

    @Override
    public void onError() {
        // Ends the image upload: the dialog closes, a failure toast appears and the button can be
        // pressed again.
        dismissLoadingDialog();
        showToast("上传图片失败");
        rightTextView.setEnabled(true);
    }


    /**
     * 提交说说内容到服务器
     */
    private void publishTalk(List<String> datas,String vid) {

        // 发布说说
        String tContent = content.getText().toString();
        // 图片用逗号连接
        StringBuffer urls = new StringBuffer();
        // Joins the URLs with commas and no trailing comma: [u1, u2] gives "u1,u2". null or empty
        // leaves the buffer empty.
        if(datas != null  && datas.size()>0){
            int size = datas.size();
            int i = 0;
            for (String url : datas) {
                urls.append(url);
                if (i < size - 1) {
                    urls.append(",");
                }
                i++;
            }
        }
        Map<String, String> param = new HashMap<>();
        param.put("content", tContent);

        // image_urls is sent only when there are URLs and vid only when a video id was given, so
        // an image post and a video post send different keys.
        if(!TextUtils.isEmpty(urls.toString())){
            param.put("image_urls", urls.toString());
        }
        if(!TextUtils.isEmpty(vid)){
            param.put("vid", vid);
        }
        // 设置话题
        StringBuffer tagBuffer = new StringBuffer();
        for (int i = 0; i < tagList.size(); i++) {
            tagBuffer.append(tagList.get(i));
            if (i != tagList.size() - 1) {
                tagBuffer.append(",");
            }
        }
        param.put("tag_list", tagBuffer.toString());
        // 公开性，1 公开，0 仅自己可见
        boolean isP = (boolean) isPublic.getTag();
        if (isP) {
            // The server receives 1 for public and 0 for private.
            param.put("is_public", "1");
        } else {
            param.put("is_public", "0");
        }

        // The value sent as city is the city chosen in the city TextView, else TokenHolder.getToken().
        // It is omitted when empty.
        String location = city.getText().toString();
        if (TextUtils.isEmpty(location)) {
            location = TokenHolder.getToken();
        }


        if(!TextUtils.isEmpty(location)){
            param.put("city", location);
        }


        // 提交说说
        YataoApiClient.getInstance().submitForm(param, new HttpSubscriber<Object>(this,true,"talk") {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
                rightTextView.setEnabled(true);
            }

            @Override
            protected void onSuccess(Object data, String msg) {
                showToast("发布成功。");
                published = true;
                AppPrefs.setAddTalkCache("");
                rightTextView.setEnabled(true);
                if (!TextUtils.isEmpty(thumbnailPath)) {
                    File thumbFile = new File(thumbnailPath);
                    if (thumbFile != null) {
                        thumbFile.delete();
                    }
                }
                finish();
                // 发出事件
                EventBus.getDefault().post(new GapHolder());
                EventBus.getDefault().post(new ReplyHolder());
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                dismissLoadingDialog();
                rightTextView.setEnabled(true);
            }

            @Override
            protected void onUnauthorized(String msg) {
                dismissLoadingDialog();
                if (!TopActivityChecker.isActivityOnTop(AddTalkActivity2.this,
                        "LoginActivity")) {
                    // 登录界面不在最上层时打开登录界面
                    Intent intent = new Intent(AddTalkActivity2.this,
                            LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                // onComplete also re-enables the button and closes the dialog.
                super.onComplete();
                rightTextView.setEnabled(true);
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Credentials and category id from the server. uploadVideo reads them, and onSTSTokenExpried
     * replaces them.
     */
    private VideoAuth videoAuth;

    /**
     * 获取视频上传凭证，成功后上传视频
     */

    private void fetchVideoAuth() {
        // Requests credentials for the "doing" category; on success the response is stored and the
        // video upload starts.
        Map<String, String> param = new HashMap<>();
        param.put("category", "doing");

        YataoApiClient.getInstance().getVideoAuth(param, new HttpSubscriber<VideoAuth>() {
            @Override
            protected void onFailure(String msg) {
                dismissLoadingDialog();
                showToast(msg);
                rightTextView.setEnabled(true);
            }

            @Override
            protected void onSuccess(VideoAuth data, String msg) {
                // The button is re-enabled before the video upload starts, so it is not disabled
                // during that upload.
                rightTextView.setEnabled(true);
                videoAuth = data;
                uploadVideo();
            }

            @Override
            protected void onException(Throwable e) {
                dismissLoadingDialog();
                showToast(R.string.request_error);
                rightTextView.setEnabled(true);
            }

            @Override
            protected void onUnauthorized(String msg) {
                dismissLoadingDialog();
                showToast("登录过期请重新登录！");
                rightTextView.setEnabled(true);
                if (!TopActivityChecker.isActivityOnTop(AddTalkActivity2.this,
                        "LoginActivity")) {
                    // 登录界面不在最上层时打开登录界面
                    Intent intent = new Intent(AddTalkActivity2.this,
                            LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {

        // VOD客户端
        VODSVideoUploadClient svideoUpload = uploadClient;

        // At most 2 retries, with 15 s connection and socket timeouts.
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2).setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000).build();

        SvideoInfo svideoInfo = new SvideoInfo();

        // The title is the video file name, for example clip.mp4, and the category comes from the
        // fetched credentials.
        svideoInfo.setTitle(new File(videoPath).getName());
        svideoInfo.setDesc("");
        svideoInfo.setCateId(videoAuth.categoryId);

        // VOD上传凭证
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(thumbnailPath).setVideoPath(videoPath)
                .setAccessKeyId(videoAuth.AccessKeyId)
                .setAccessKeySecret(videoAuth.AccessKeySecret)
                .setSecurityToken(videoAuth.SecurityToken)
                .setExpriedTime(videoAuth.Expiration).setIsTranscode(true)
                .setSvideoInfo(svideoInfo).setPartSize(512 * 1000)
                .setVodHttpClientConfig(vodHttpClientConfig).build();


        svideoUpload.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {

            @Override
            public void onUploadSucceed(String videoId, String info) {
                // Publishing with a null URL list and the new video id sends vid but no
                // image_urls.
                publishTalk(null,videoId);
            }

            @Override
            public void onUploadFailed(String code, String message) {

                Log.i(TAG, "onUploadFailed" + "code" + code + "message" + message);

                // Failures and progress go through progressHandler so that the dialog and toast
                // work runs on the main thread.
                Message m = Message.obtain();
                m.what = MSG_FAILED;

                progressHandler.sendMessage(m);
            }

            @Override
            public void onUploadProgress(long curProgress, long toltalProgress) {

                // Integer percent, for example 256000 of 1024000 gives 25.
                long sendProgress = (curProgress * 100) / toltalProgress;

                Message m = Message.obtain();

                m.what = MSG_PROGRESS;
                // Boxed as a Long, which handleMessage unboxes with a cast.
                m.obj = sendProgress;
                progressHandler.sendMessage(m);
            }

            @Override
            public void onUploadRetry(String s, String s1) {

            }

            @Override
            public void onUploadRetryResume() {

            }

            @Override
            public void onSTSTokenExpried() {

                // The refresh fetches new credentials and passes them on once they arrive.
                Map<String, String> authParam = new HashMap<>();
                authParam.put("category", "doing");
                // Any failed refresh, whether a failure, exception or expired login, is reported
                // as an upload failure.
                YataoApiClient.getInstance().getVideoAuth(authParam, new HttpSubscriber<VideoAuth>() {
                    @Override
                    protected void onFailure(String msg) {
                        progressHandler.sendEmptyMessage(MSG_FAILED);
                    }

                    @Override
                    protected void onSuccess(VideoAuth data, String msg) {
                        videoAuth = data;
                        accessKeyId = videoAuth.AccessKeyId;
                        accessKeySecret = videoAuth.AccessKeySecret;
                        securityToken = videoAuth.SecurityToken;
                        expiration = videoAuth.Expiration;

                        // The client continues with the refreshed credentials held in the four
                        // fields.
                        uploadClient.refreshSTSToken(accessKeyId, accessKeySecret, securityToken, expiration);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        progressHandler.sendEmptyMessage(MSG_FAILED);
                    }

                    @Override
                    protected void onUnauthorized(String msg) {
                        progressHandler.sendEmptyMessage(MSG_FAILED);
                    }
                });
            }
        });
    }

    /**
     * Created on the main thread with the constructor's default looper, so messages sent from
     * upload callbacks or the save thread are handled on that thread.
     */
    Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    // obj is the Long percent put there by onUploadProgress.
                    long progress = (long) msg.obj;
                    showLoadingDialog("上传进度 " + progress + "%");
                    break;
                case MSG_FAILED:
                    dismissLoadingDialog();
                     showToast("上传视频失败！");
                    break;
                case MSG_DONE:
                    // The thumbnail save has finished, whether or not the file was written.
                    uploadDone = true;
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are passed on to AddTalkPermissions together with the request code.
        AddTalkPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * 权限申请
     */
    private void checkPermissions(){
        // Called at the end of init and again after a never-ask-again answer.
        AddTalkPermissions.requestPermissions(this);
    }

    /**
     * Declares the permissions to request: camera, storage read and write, phone and coarse
     * location. The method body does nothing.
     */
    @permissions.dispatcher.NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CALL_PHONE,Manifest.permission.ACCESS_COARSE_LOCATION})
    void noteFragmentStateNotSaved(){

    }

    @permissions.dispatcher.OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPermissionRationale(final permissions.dispatcher.PermissionRequest request) {
        // Explains why the permissions are needed; allow continues the request and deny cancels
        // it.
        new AlertDialog.Builder(asContext())
                .setMessage(R.string.permission_hint)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Returns this activity as the Context for the rationale dialog.
     */
    private Context asContext() {
        return this;
    }

    @permissions.dispatcher.OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied(){
        // Denying the camera or storage permissions closes the screen.
        finish();
    }

    @permissions.dispatcher.OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionNeverAsk(){
        // After a never-ask-again answer the request is started again.
        checkPermissions();
    }

}
