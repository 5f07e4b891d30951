/*
 * Screen for posting a short text with photos: the user writes content, picks images, keeps the
 * terms box ticked and taps the title bar's right-hand text to submit. Submitting checks for a
 * logged-in user, non-empty content, at least one image and agreement, then makes a getHomeInfo
 * request. Only when that request succeeds does it start the image upload. The uploader calls back
 * into onProgress2, onFailure2, onComplete2 or onError. On completion, publishTalk sends the
 * content and the comma-joined image URLs, then closes the screen and posts a GapHolder event.
 * imagePaths is shared by the picker result, the grid adapter and the upload. rightTextView stays
 * disabled while a submission is under way, and each failure path enables it again.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.PhotoAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.GapHolder;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布说说
 */
public class AddTalkActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {
    /**
     * Number of grid columns. onActivityResult also divides the list width by it to get one cell's
     * height.
     */
    private final int spanCount = 4;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.btn_add_photo)
    View btnAddPhoto;
    @BindView(R.id.img_list)
    RecyclerView imgListView;
    @BindView(R.id.agreeIg)
    ImageView agreeIg;
    @BindView(R.id.isAgreeRuleLin)
    LinearLayout isAgreeRuleLin;
    @BindView(R.id.rule)
    TextView rule;
    /**
     * Acts as the submit button. It is disabled on tap and re-enabled on every validation, request
     * or upload failure, so repeated taps cannot start a second submission.
     */
    private TextView rightTextView;
    private PhotoAdapter photoAdapter;

    /**
     * The same list object is handed to PhotoAdapter. onActivityResult changes it in place and
     * then notifies the adapter, and the upload reads it at submit time.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Set to null in onDestroy. The getHomeInfo success callback checks it so that no upload
     * starts after the screen is gone.
     */
    private Context context = this;
    /**
     * Used only to delay closing the dialog after a failed image upload.
     */
    private Handler handler = new Handler();

    private OssUploader imageUploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so the views are
        // already populated if the base class touches them during its own onCreate.
        setContentView(R.layout.activity_add_talk);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
        // Detaching the listener stops later upload callbacks from reaching this destroyed
        // activity.
        if (imageUploader != null) {
            imageUploader.setListener(null);
        }
    }

    @Override
    protected void init() {
        super.init();

        setUp();

        ButterKnife.bind(this);
        // Empties the image selector library's static imageList before this screen starts picking.
        com.yuyh.library.imgsel.common.Constant.imageList.clear();
        titleView = (TitleView) findViewById(R.id.title_view);
        // The title bar's right-hand text view is found by its id righttv, which is the id the
        // onClick switch matches for submission.
        rightTextView = (TextView) titleView.findViewById(R.id.righttv);

        initImageList();
        btnAddPhoto.setOnClickListener(this);
        titleView.setTvRightOnClickListener(this);

        // Registers this activity as the uploader's listener, so the four upload callbacks below
        // are delivered here.
        imageUploader = OssUploader.getInstance();
        imageUploader.setListener(this);

        rule.setOnClickListener(this);

        isAgreeRuleLin.setOnClickListener(this);
        // The tag holds the agreement flag as a Boolean and starts as true. onClick and the submit
        // check cast it to boolean, so it must be set before either can run.
        isAgreeRuleLin.setTag(true);
    }

    private void setUp() {

    }

    private void initImageList() {
        // The grid does not scroll on its own; onActivityResult sizes its height to fit the rows
        // instead.
        imgListView.setLayoutManager(new GridLayoutManager(this, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        photoAdapter = new PhotoAdapter(imagePaths);
        imgListView.setAdapter(photoAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.isAgreeRuleLin:
                // Flips the flag and the icon together: ico_tick_gray means not agreed, and
                // ico_tick_act means agreed.
                if ((boolean) v.getTag()) {
                    isAgreeRuleLin.setTag(false);
                    agreeIg.setImageResource(R.drawable.ico_tick_gray);
                } else {
                    isAgreeRuleLin.setTag(true);
                    agreeIg.setImageResource(R.drawable.ico_tick_act);
                }
                break;
            case R.id.rule:
                // Opens the terms-of-service page in WebviewActivity with a fixed title and
                // sharing turned off.
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", UrlConstants.termsOfServiceUrl);
                intent.putExtra("article_title", "服务条款");
                intent.putExtra("isShare", false);
                startActivity(intent);
                break;
            case R.id.btn_add_photo:
                ImagePicker.pickImagesDefault(this);
                break;
            case R.id.righttv:
                // Disabled before any check runs; every branch that does not go on to upload
                // enables it again.
                rightTextView.setEnabled(false);

                // With no logged-in user, the login screen opens and nothing is sent.
                if (AppPrefs.getLoginUser() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    rightTextView.setEnabled(true);
                    break;
                }

                // Checks run in a fixed order (content, then images, then agreement), and only the
                // first one that fails shows its toast.
                String content_ = content.getText().toString();
                if (TextUtils.isEmpty(content_)) {
                    showToast("内容不能为空。");
                    rightTextView.setEnabled(true);
                } else if (imagePaths.size() == 0) {
                    showToast("相片不能为空。");
                    rightTextView.setEnabled(true);
                } else if (!(boolean) isAgreeRuleLin.getTag()) {
                    showToast("必须同意条款才能发布。");
                    rightTextView.setEnabled(true);
                } else {
                    showLoadingDialog("发布说说...");
                    // The getHomeInfo result is not used. Success here only acts as the trigger
                    // for the image upload, while each other outcome closes the dialog and enables
                    // the button.
                    YataoApiClient.getInstance().getHomeInfo(new HttpSubscriber<Object>(this) {
                        @Override
                        protected void onFailure(String msg) {
                            dismissLoadingDialog();
                            showToast(msg);
                            rightTextView.setEnabled(true);
                        }

                        @Override
                        protected void onSuccess(Object homeInfo, String msg) {
                            if (context != null) {
                                if (imagePaths.size() > 0) {
                                    // The dialog starts at "0/N", for example "0/3" for three
                                    // images. onProgress2 then replaces it as each upload
                                    // advances.
                                    showLoadingDialog("上传图片 0/" + imagePaths.size() + "...");
                                }
                                imageUploader.upload(OssUploader.TALK_DIR, imagePaths, 2160, 2160);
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
                            // The login screen is started only when LoginActivity is not already
                            // on top, so repeated auth failures do not stack duplicate copies.
                            if (!TopActivityChecker.isActivityOnTop(AddTalkActivity.this, "LoginActivity")) {
                                Intent intent = new Intent(AddTalkActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with RESULT_OK and non-null data is handled, so a cancelled pick
        // leaves the current images unchanged.
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("result");

            // The new selection replaces the old one rather than adding to it. A result with no
            // "result" list leaves imagePaths empty.
            imagePaths.clear();
            if (paths != null) {
                imagePaths.addAll(paths);
            }

            photoAdapter.notifyDataSetChanged();

            // One row of the grid per four images.
            int itemWidth = imgListView.getWidth() / spanCount;
            // Example: if the list is 1000 px wide, itemWidth is 250, so 3 images give a height of
            // 250, 6 give 500 and 10 give 750. With more than 12 images the height is left as it
            // was.
            if (imagePaths.size() <= 4) {
                imgListView.getLayoutParams().height = itemWidth;
            } else if (imagePaths.size() <= 8) {
                imgListView.getLayoutParams().height = itemWidth * 2;
            } else if (imagePaths.size() <= 12) {
                imgListView.getLayoutParams().height = itemWidth * 3;
            }
        }
    }

    @Override
    public void onProgress2(int index, int total) {
        // Each progress callback replaces the dialog text with the current index and total, for
        // example "2/5".
        showLoadingDialog("上传图片 " + index + "/" + total + "...");
    }

    @Override
    public void onFailure2(int index, int total) {
        // The failure text stays in the dialog for 500 ms. After that the dialog closes and the
        // button is enabled again.
        showLoadingDialog("上传第" + index + "个图片失败。");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                rightTextView.setEnabled(true);
            }
        }, 500);
    }

    @Override
    public void onComplete2(List<String> urls) {
        // The success text appears only when URLs came back, but publishTalk runs in every case. A
        // null or empty list produces an empty image string.
        if (urls != null && urls.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }
        publishTalk(urls);
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
        showToast("上传图片失败");
        rightTextView.setEnabled(true);

    }

    private void publishTalk(List<String> paths) {
        final String content_ = content.getText().toString();

        // URLs are joined with commas and no trailing comma: for ["a", "b", "c"] the index check
        // adds a comma after a and b only, giving "a,b,c".
        StringBuffer imageString = new StringBuffer();
        if (paths != null && paths.size() > 0) {
            int pathSize = paths.size();
            int index = 0;
            for (String path : paths) {
                imageString.append(path);
                if (index < pathSize - 1) {
                    imageString.append(",");
                }
                index++;
            }
        }

        // The content is read again here, at publish time, rather than reusing the text captured
        // when submit was tapped.
        YataoApiClient.getInstance().modifyUserField(content_, imageString.toString(), new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
                rightTextView.setEnabled(true);
            }

            @Override
            protected void onSuccess(Object obj, String msg) {
                // On success the screen closes, and a GapHolder event is posted on the default
                // EventBus for any subscribers.
                showToast("发布成功。");
                rightTextView.setEnabled(true);
                finish();
                EventBus.getDefault().post(new GapHolder());
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                dismissLoadingDialog();
                rightTextView.setEnabled(true);
            }

            @Override
            protected void onUnauthorized(String msg) {
                if (!TopActivityChecker.isActivityOnTop(AddTalkActivity.this, "LoginActivity")) {
                    Intent intent = new Intent(AddTalkActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                rightTextView.setEnabled(true);

                dismissLoadingDialog();
            }
        });
    }
}
