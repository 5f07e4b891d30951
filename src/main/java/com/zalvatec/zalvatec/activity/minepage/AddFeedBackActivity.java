/*
 * Collects a feedback category, contact text, body text and photos, uploads the photos, then posts
 * the feedback with the uploaded file names. init loads categories from cached base data, wires
 * the photo grid and the category list, and prefills the contact for logged-in users. Submit
 * checks the input, disables the button and hands the local photo paths to the uploader. The
 * uploader's callbacks report progress and on completion call submitFeedback, which sends the
 * request and turns the button back on. imagePaths holds the picked photo paths followed by a
 * placeholder entry for the add-photo tile, so code that counts or copies real photos skips its
 * last element.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.FeedbackTypeAdapter;
import com.zalvatec.zalvatec.adapter.PhotoTalkAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.ReleaseTipDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.CommObj;
import com.zalvatec.zalvatec.entity.FeedBack;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.ContentHolder;
import com.zalvatec.zalvatec.event.LikeHolder;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.InputLimitWatcher;
import com.yuyh.library.imgsel.common.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFeedBackActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {
    @BindView(R.id.status)
    View status;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;//问题分类区域
    @BindView(R.id.contactTv)
    EditText contactTv;  //联系方式
    @BindView(R.id.feedback_content)
    EditText feedbackContent;  //反馈内容
    @BindView(R.id.feedback_left)
    TextView feedback_left; //反馈内容剩余字数
    @BindView(R.id.img_list)
    RecyclerView imgListView;  //照片墙

    private TextView submitView;   //提交
    private FeedbackTypeAdapter feedbackTypeAdapter; //问题分类适配器
    /**
     * 0 marks photos chosen through ImagePicker. Only in that mode are deletions mirrored into
     * Constant.imageList and taps on a photo opened in the image browser.
     */
    private int photoSourceMode = 0;//照片模式
    private PhotoTalkAdapter photoAdapter; //照片适配器
    /**
     * Number of grid columns. onActivityResult also uses it to size each row: a cell's side is the
     * grid width divided by 4.
     */
    private final int columnCount = 4; //照片墙列数
    private OssUploader imageUploader;
    private List<String> imagePaths = new ArrayList<>(); //添加的图片路径
    private List<CommObj> feedbackTypes = new ArrayList<>();//反馈类型
    /**
     * Sent as type_id; it stays 1 until the user taps a category.
     */
    private int typeId = 1; //问题分类id

    private boolean anonymous; //是否未登录
    private ReleaseTipDialog successDialog;
    private AppBaseData appBaseData;

    /**
     * Saved identifier, sent only with feedback from a user who is not logged in.
     */
    private String deviceUuid;  //设备唯一标识符

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view binding happen before super.onCreate, so the bound fields are already
        // set when the base class's onCreate runs.
        setContentView(R.layout.activity_add_feedback);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        String baseData = AppPrefs.getAppBaseCache();
        // Gson yields null when nothing is cached; in that case the category list stays empty.
        appBaseData = new Gson().fromJson(baseData, new TypeToken<AppBaseData>() {
        }.getType());
        if (appBaseData != null) {
            feedbackTypes.clear();
            feedbackTypes.addAll(appBaseData.feed_back_type_list);
        }
        // Placeholder path for the add-photo tile; it sits after any real photos.
        imagePaths.add("R.drawable.feedback_btn_addphoto");
        // Vertical scrolling is turned off, so the height set in onActivityResult decides how many
        // rows show.
        imgListView.setLayoutManager(new GridLayoutManager(this, columnCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        photoAdapter = new PhotoTalkAdapter(imagePaths, this, photoSourceMode);
        imgListView.setAdapter(photoAdapter);
        photoAdapter.setDeleteListener(new PhotoTalkAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                // Removing the same index from Constant.imageList keeps the picker's shared list
                // aligned with imagePaths.
                if (imagePaths != null && position != imagePaths.size()) {
                    imagePaths.remove(position);
                    if (photoSourceMode == 0) {
                        Constant.imageList.remove(position);
                    }
                    // Puts the add tile back if the list ends up empty.
                    if (imagePaths.size() == 0) {
                        imagePaths.add("R.drawable.feedback_btn_addphoto");
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        photoAdapter.setAddListener(new PhotoTalkAdapter.AddClickListener() {
            @Override
            public void onAddClick() {
                ImagePicker.pickImagesDefault(AddFeedBackActivity.this);
            }
        });
        photoAdapter.setImageClickListener(new PhotoTalkAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int position) {
                if (photoSourceMode == 0) {
                    ArrayList<String> imagePath = new ArrayList<>();
                    // Copies every path except the last one, the add tile, so the browser shows
                    // only real photos; position indexes into that copy.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (i != imagePaths.size() - 1) {
                            imagePath.add(imagePaths.get(i));
                        }
                    }
                    Intent intent = new Intent(AddFeedBackActivity.this, ImageBrowseActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imagePath", imagePath);
                    startActivity(intent);
                }
            }
        });
        // The body is limited to 800 characters, with the remaining count shown in feedback_left;
        // the contact is limited to 20.
        feedbackContent.addTextChangedListener(new InputLimitWatcher(this, feedbackContent, 800, feedback_left, "sprit"));

        contactTv.addTextChangedListener(new InputLimitWatcher(this, contactTv, 20));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        feedbackTypeAdapter = new FeedbackTypeAdapter(feedbackTypes);
        recyclerView.setAdapter(feedbackTypeAdapter);
        feedbackTypeAdapter.setOnTypeClickListener(new FeedbackTypeAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(int position) {
                // The tapped category's id becomes typeId, and the refresh lets the adapter redraw
                // the selection.
                CommObj obj = feedbackTypes.get(position);
                typeId = obj.id;
                feedbackTypeAdapter.notifyDataSetChanged();
            }
        });
        // The submit button is the title bar's right-hand text view.
        submitView = (TextView) titleView.findViewById(R.id.righttv);
        submitView.setOnClickListener(this);

        successDialog = new ReleaseTipDialog(this, R.drawable.popup_bg_small, "反馈成功", "感谢您的反馈和建议，问题已经反馈给产品与程序员跟进处理了(^_^)", true);

        // The uploader comes from getInstance and reports back through this activity's
        // UploadListener methods; onDestroy detaches it.
        imageUploader = OssUploader.getInstance();
        imageUploader.setListener(this);

        // Logged-in users get their phone prefilled as the contact. Without a login,
        // submitFeedback adds a device uuid instead.
        User user = AppPrefs.getLoginUser();
        if (user == null) {
            anonymous = true;
        } else {
            anonymous = false;
            contactTv.setText(user.phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.righttv:
                // Disabled first so repeat taps are blocked during the upload and the request;
                // each failed check turns it back on before returning.
                submitView.setEnabled(false);
                if (TextUtils.isEmpty(contactTv.getText().toString())) {
                    showToast("联系方式不能为空。");
                    submitView.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(feedbackContent.getText().toString())) {
                    showToast("内容不能为空。");
                    submitView.setEnabled(true);
                    return;
                }
                showLoadingDialog("提交反馈中...");
                // The add tile is excluded from the count. For example, 3 photos plus the tile
                // give a size of 4 and a count of 3, so the dialog reads "0/3" and paths 0 to 2
                // are uploaded.
                int count = imagePaths.size() - 1;
                if (count > 0) {
                    showLoadingDialog("上传图片 0/" + count + "...");
                }
                List<String> localFiles = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    localFiles.add(imagePaths.get(i));
                }
                // Both size arguments are 2160 (720 * 3). The upload callbacks below carry the
                // flow on to submitFeedback.
                imageUploader.upload(OssUploader.FEEDBACK_DIR, localFiles, 720 * 3, 720 * 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result replaces the whole photo list instead of adding to it.
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && null != data) {
            ArrayList<String> images = data.getStringArrayListExtra("result");
            photoSourceMode = 0;
            imagePaths.clear();
            if (null != images) {
                imagePaths.addAll(images);
            }
            imagePaths.add("R.drawable.feedback_btn_addphoto");
            photoAdapter.setMode(photoSourceMode);
            photoAdapter.notifyDataSetChanged();
            // The grid height is set to whole rows of square cells. With a width of 720 each cell
            // is 180, so 5 photos plus the add tile (6 entries) get 360. More than 12 entries
            // leave the height unchanged.
            int size = imgListView.getWidth() / columnCount;
            if (imagePaths.size() <= columnCount) {
                imgListView.getLayoutParams().height = size;
            } else if (imagePaths.size() <= 2 * columnCount) {
                imgListView.getLayoutParams().height = size * 2;
            } else if (imagePaths.size() <= 3 * columnCount) {
                imgListView.getLayoutParams().height = size * 3;
            }
        }
    }


    @Override
    public void onProgress2(int count, int total) {
        // Replaces the loading text with the number of photos uploaded so far over the total.
        showLoadingDialog("上传图片 " + count + "/" + total + "...");
    }

    @Override
    public void onFailure2(int index, int errNo) {
        // Names the failed photo, then after 500 ms closes the dialog and turns submit back on so
        // the user can try again.
        showLoadingDialog("上传第" + index + "个图片失败。");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                submitView.setEnabled(true);
            }
        }, 500);
    }

    @Override
    public void onComplete2(List<String> successList) {
        // A null or empty successList skips the success text but still submits, so feedback
        // without photos still goes through.
        if (successList != null && successList.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }
        submitFeedback(successList);
    }

    @Override
    public void onError() {
        // This path sends no feedback; it only closes the dialog, reports the failure and turns
        // submit back on.
        dismissLoadingDialog();
        showToast("上传图片失败");
        submitView.setEnabled(true);
    }

    private void submitFeedback(final List<String> successList) {
        // Joins the uploaded names with commas and no trailing comma. For example, [a.jpg, b.jpg]
        // gives "a.jpg,b.jpg", and no photos give an empty image_urls.
        StringBuffer buffer = new StringBuffer();
        if (successList != null && successList.size() > 0) {
            int size = successList.size();
            int i = 0;
            for (String filename : successList) {
                buffer.append(filename);
                if (i < size - 1) {
                    buffer.append(",");
                }
                i++;
            }
        }
        Map<String, String> params = new HashMap<>();
        // Feedback without a login carries a uuid that is created once and saved in AppPrefs, so
        // later submissions without a login reuse it.
        if (AppPrefs.getLoginUser() == null) {
            deviceUuid = AppPrefs.getMyUuid();
            if (TextUtils.isEmpty(deviceUuid)) {
                deviceUuid = UUID.randomUUID().toString();
                AppPrefs.setMyUuid(deviceUuid);
            }
            params.put("uuid", deviceUuid);
        }
        params.put("contact", contactTv.getText().toString());
        params.put("content", feedbackContent.getText().toString());
        params.put("image_urls", buffer.toString());
        params.put("type_id", "" + typeId);
        YataoApiClient.getInstance().submitFeedback(params, new HttpSubscriber<FeedBack>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
                dismissLoadingDialog();
            }

            @Override
            protected void onSuccess(FeedBack response, String msg) {
                // Only success shows the thank-you dialog; each result closes the loading dialog.
                successDialog.show();
                dismissLoadingDialog();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                dismissLoadingDialog();
            }

            // This path shows the message and closes the dialog. Submit is re-enabled in onComplete.
            @Override
            protected void onUnauthorized(String msg) {
                showToast(msg);
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                submitView.setEnabled(true);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so this check stops EventBus
        // registering the activity twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (imageUploader != null) {
            // Clears the listener so later uploader callbacks do not reach this destroyed
            // activity.
            imageUploader.setListener(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogMiss(ContentHolder holder) {
        EventBus.getDefault().post(new LikeHolder());
        this.finish();
    }
}
