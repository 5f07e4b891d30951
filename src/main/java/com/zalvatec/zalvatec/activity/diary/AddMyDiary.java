/*
 * Screen for writing a diary entry in a notebook from a date, text, tags and up to a grid of
 * picked images. `init` sets up the tag flow layout and the photo grid, where `imagePaths` ends
 * with a placeholder entry for the add-photo cell. Tapping the title's right text checks the form
 * and hands the images to the shared `OssUploader`. Its listener callbacks drive the loading
 * dialog, and `onComplete2` passes the uploaded URLs to `saveDiary`, which posts the entry through
 * `YataoApiClient`. `rightTv` is disabled for the whole submission; the validation, upload and
 * request failure paths shown re-enable it.
 */
package com.zalvatec.zalvatec.activity.diary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.PhotoTalkAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.TopicTagDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.Diary;
import com.zalvatec.zalvatec.entity.NotifyDiaryDataEvent;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.DateUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.yuyh.library.imgsel.common.Constant;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMyDiary extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.img_list)
    RecyclerView imgList;
    @BindView(R.id.dateLin)
    LinearLayout dateLin;
    @BindView(R.id.chooseFlowLyaout)
    TagFlowLayout chooseFlowLyaout;
    /**
     * Looked up from `titleView` in `init` rather than bound, and used as the submit button.
     */
    private TextView rightTv;
    @BindView(R.id.date)
    TextView dateTv;
    @BindView(R.id.content)
    EditText content;

    /**
     * Picked image paths followed by one placeholder string for the add-photo cell, so the real
     * image count is size minus one.
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * Copied from the cached app data's `note_force_tag`; when it is 1, `submitDiary` requires at
     * least one tag. It stays 0 if the cache yields no data.
     */
    private int forceTagMode = 0;
    private TopicTagDialog tagDialog;
    @BindView(R.id.addTagLin)
    LinearLayout addTagLin;
    /**
     * Shared by `tagAdapter`, the tag dialog and `saveDiary`, so changes here show in the chips
     * and in the request.
     */
    private List<String> tags = new ArrayList<>();

    private TagAdapter tagAdapter;

    private OssUploader uploader;
    private Context context = AddMyDiary.this;

    /**
     * Columns of the photo grid; `onActivityResult` also divides the grid width by it to size the
     * rows.
     */
    private final int spanCount = 4;

    private PhotoTalkAdapter photoAdapter;
    private AppBaseData appData;
    /**
     * Passed to the photo adapter; image taps open the browser only in mode 0, and picking images
     * resets it to 0.
     */
    private int photoMode = 0;
    /**
     * Stays -1 when the starting intent carries no notebook id, and submitting is then refused.
     */
    private int noteBookId = -1;

    private TimePickerView datePicker;
    /**
     * `saveDiary` turns text in this pattern into `yyyy-MM-dd` by swapping the 年, 月 and 日
     * characters, so the two must stay in step.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Delays the dismissal and re-enabling after an upload failure.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before `super.onCreate`, so they are available to anything
        // `super.onCreate` runs.
        setContentView(R.layout.activity_add_diraryt);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        // The static `Constant.imageList` is emptied so its indexes line up with `imagePaths`,
        // which starts with only the placeholder.
        Constant.imageList.clear();
        imagePaths.add("R.drawable.shuoshuo_btn_addphoto");
        Intent intent = getIntent();
        if (intent != null) {
            noteBookId = intent.getIntExtra("note_book_id", -1);
        }
        rightTv = (TextView) titleView.findViewById(R.id.righttv);
        uploader = OssUploader.getInstance();
        uploader.setListener(this);
        String appBaseJson = AppPrefs.getAppBaseCache();
        Gson gson = new Gson();
        // Parses the cached app data JSON; a null result leaves `forceTagMode` at 0, so tags stay
        // optional.
        appData = gson.fromJson(appBaseJson, new TypeToken<AppBaseData>() {
        }.getType());
        if (appData != null) {
            forceTagMode = appData.note_force_tag; // 1 必选
        }

        tagAdapter = new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, final String o) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common, chooseFlowLyaout, false);
                // The trailing space only pads the chip before its close icon; the click handler
                // trims it off before matching the tag.
                tv.setText(o + " ");
                tv.setBackgroundResource(R.drawable.bg_choose_tag);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shuohsuo_tag_ico_close), null);
                tv.setTextSize(14);
                tv.setTextColor(Color.parseColor("#36d5b5"));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String key = ((TextView) v).getText().toString().trim();
                        // Only the first equal tag is removed, so a duplicated tag needs one tap
                        // per copy.
                        for (int i = 0; i < tags.size(); i++) {
                            if (tags.get(i).equals(key)) {
                                tags.remove(i);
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
        // Vertical scrolling is turned off, so `onActivityResult` gives the grid an explicit
        // height to show every row.
        imgList.setLayoutManager(new GridLayoutManager(this, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        photoAdapter = new PhotoTalkAdapter(imagePaths, this, photoMode);
        imgList.setAdapter(photoAdapter);

        photoAdapter.setDeleteListener(new PhotoTalkAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                // A position equal to the list size is ignored. The same index is removed from
                // Constant.imageList to keep both lists aligned.
                if (imagePaths != null && position != imagePaths.size()) {
                    imagePaths.remove(position);
                    Constant.imageList.remove(position);
                    // An emptied list gets the placeholder back so the add-photo cell still shows.
                    if (imagePaths.size() == 0) {
                        imagePaths.add("R.drawable.shuoshuo_btn_addphoto");
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        photoAdapter.setAddListener(new PhotoTalkAdapter.AddClickListener() {
            @Override
            public void onAddClick() {
                ImagePicker.pickImagesDefault(AddMyDiary.this);
            }
        });
        photoAdapter.setImageClickListener(new PhotoTalkAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int position) {
                if (photoMode == 0) {
                    // Copies every entry but the last, which drops the placeholder. The tapped
                    // position works unchanged because the placeholder sits after all real images.
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (i != imagePaths.size() - 1) {
                            list.add(imagePaths.get(i));
                        }
                    }
                    Intent intent = new Intent(context, ImageBrowseActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imagePath", list);
                    startActivity(intent);
                }

            }
        });
        // The field starts at today's date as text from `DateUtils`; `saveDiary` expects the same
        // 年/月/日 form that the picker writes.
        String dateString = DateUtils.getCurrentChineseDate();
        dateTv.setText(dateString);

        addTagLin.setOnClickListener(this);
        dateLin.setOnClickListener(this);
        rightTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.dateLin:
                // Opens the date picker.
                noteFragmentStateNotSaved();
                break;
            case R.id.addTagLin:
                // The dialog gets the current tags; a confirmed selection replaces the whole list
                // rather than adding to it.
                tagDialog = new TopicTagDialog(AddMyDiary.this, tags, false, "gone", "note");
                tagDialog.setListener(new TopicTagDialog.TagSelectionListener() {
                    @Override
                    public void onSelectionConfirmed(List<String> selectedTags, boolean hasRecentlyUsed) {
                        tags.clear();
                        tags.addAll(selectedTags);
                        tagAdapter.notifyDataChanged();
                    }
                });
                tagDialog.show();
                break;
            case R.id.righttv:
                if (noteBookId != -1) {
                    // Disabling here stops a second tap from sending the entry twice while upload
                    // and save run.
                    rightTv.setEnabled(false);
                    submitDiary();
                } else {
                    showToast("日记本数据有误");
                }
                break;
        }
    }


    private void noteFragmentStateNotSaved() {
        hideKeyboard();
        // The picker is built once and reused; the `setType` flags show only year, month and day
        // columns.
        if (datePicker == null) {
            datePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    dateTv.setText(dateFormat.format(date));
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setSubmitColor(getResources().getColor(R.color.main)).setCancelColor(getResources().getColor(R.color.main)).setContentSize(16).build();
        }
        // Each opening starts at today, not at the date already shown in `dateTv`.
        datePicker.setDate(Calendar.getInstance());//时间选择器的初始化时间
        datePicker.show();
    }

    private void hideKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    // submit diary
    private void submitDiary() {
        // Each failed check re-enables `rightTv`, since `onClick` disabled it before calling here.
        if (TextUtils.isEmpty(dateTv.getText().toString())) {
            showToast("请填写日期");
            rightTv.setEnabled(true);
            return;
        }

        if (TextUtils.isEmpty(content.getText().toString())) {
            showToast("请填写内容");
            rightTv.setEnabled(true);
            return;
        }

        if (forceTagMode == 1) { //1 必选 必须有一条
            if (tags.size() == 0) {
                showToast("话题不能为空。");
                rightTv.setEnabled(true);
                return;
            }
        }
        // Leaves out the trailing placeholder: three picked images make four entries and a count
        // of 3. With no images no dialog is shown, but the upload is still started, because
        // `saveDiary` is reached only through the `onComplete2` callback.
        int imageCount = imagePaths.size() - 1;
        if (imageCount > 0) {
            showLoadingDialog("上传图片 0/" + imageCount + "...");
        }


        List<String> imagePathsForUpload = new ArrayList<>();
        for (int i = 0; i < imageCount; i++) {
            imagePathsForUpload.add(imagePaths.get(i));
        }
        uploader.upload(OssUploader.NOTE_DIR, imagePathsForUpload, 2160, 2160);
    }


    @Override
    public void onProgress2(int complete, int all) {
        // Replaces the dialog text with the uploader's running count, for example "上传图片 2/3...".
        showLoadingDialog("上传图片 " + complete + "/" + all + "...");
    }

    @Override
    public void onFailure2(int complete, int all) {
        // The failure text stays up for 500 ms before the dialog closes and submitting is allowed
        // again.
        showLoadingDialog("上传第" + complete + "个图片失败。");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                rightTv.setEnabled(true);
            }
        }, 500);

    }

    @Override
    public void onComplete2(List<String> imagesUrl) {
        // The success text shows only when URLs came back; `saveDiary` runs either way and leaves
        // out `image_urls` for a null or empty list.
        if (imagesUrl != null && imagesUrl.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }

        saveDiary(imagesUrl);
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
        showToast("上传图片失败");
        rightTv.setEnabled(true);
    }

    // save the diary
    private void saveDiary(List<String> imgUrlList) {
        Map<String, String> params = new HashMap<>();
        // Joins the URLs with commas and none after the last, so ["a","b","c"] becomes "a,b,c".
        if (imgUrlList != null && imgUrlList.size() > 0) {
            StringBuffer imgBuffer = new StringBuffer();
            if (imgUrlList != null && imgUrlList.size() > 0) {
                int count = imgUrlList.size();
                int k = 0;
                for (String img : imgUrlList) {
                    imgBuffer.append(img);
                    if (k < count - 1) {//最后一个逗号不加
                        imgBuffer.append(",");
                    }
                    k++;
                }
            }
            params.put("image_urls", imgBuffer.toString());
        }
        params.put("note_book_id", noteBookId + "");
        // Turns the shown date from the 年/月/日 form into `yyyy-MM-dd` by plain character swaps.
        params.put("note_date", dateTv.getText().toString()
                .replace("年", "-")
                .replace("月", "-")
                .replace("日", ""));
        params.put("content", content.getText().toString());
        // Tags are sent comma-joined the same way, and `tag_list` is left out when there are none.
        if (tags.size() > 0) {
            StringBuffer tagBuffer = new StringBuffer();
            for (int i = 0; i < tags.size(); i++) {
                tagBuffer.append(tags.get(i));
                if (i != tags.size() - 1) {
                    tagBuffer.append(",");
                }
            }
            params.put("tag_list", tagBuffer.toString());
        }
        YataoApiClient.getInstance().getDiaryByMap(params, new HttpSubscriber<Diary>() {


            @Override
            protected void onFailure(String error) {
                showToast(error);
                dismissLoadingDialog();
                rightTv.setEnabled(true);
            }

            @Override
            protected void onSuccess(Diary result, String msg) {
                // The new diary is posted on the default `EventBus` for subscribers to pick up,
                // then this screen closes.
                NotifyDiaryDataEvent evnt = new NotifyDiaryDataEvent();
                evnt.diary = result;
                EventBus.getDefault().post(evnt);
                finish();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                dismissLoadingDialog();
                rightTv.setEnabled(true);
            }

            @Override
            protected void onUnauthorized(String error) {
                showToast(error);
                dismissLoadingDialog();
                // The login screen is started only if it is not already on top, so repeated
                // unauthorized replies do not stack login screens.
                if (!TopActivityChecker.isActivityOnTop(AddMyDiary.this, "LoginActivity")) {
                    Intent intent = new Intent(AddMyDiary.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the image picker with data is handled; other results leave
        // the grid as it was.
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");//选中的图片的path list
            photoMode = 0;
            // The new selection replaces the earlier one instead of adding to it, and the
            // placeholder is appended again at the end.
            imagePaths.clear();
            if (pathList != null) {
                imagePaths.addAll(pathList);
            }
            imagePaths.add("R.drawable.shuoshuo_btn_addphoto");
            photoAdapter.setMode(photoMode);
            photoAdapter.notifyDataSetChanged();
            // Each row is one column wide: a width of 1080 gives a unit of 270, so five entries
            // (four images plus the placeholder) give a height of 540. More than 12 entries leave
            // the height as it was.
            int screenWidth = imgList.getWidth();
            int unit = screenWidth / spanCount;
            if (imagePaths.size() <= 4) {
                imgList.getLayoutParams().height = unit;
            } else if (imagePaths.size() <= 8) {
                imgList.getLayoutParams().height = unit * 2;
            } else if (imagePaths.size() <= 12) {
                imgList.getLayoutParams().height = unit * 3;
            }

        }
    }


}
