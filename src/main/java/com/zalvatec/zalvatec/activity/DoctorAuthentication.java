/*
 * Runs the doctor credential screen: the user picks photos for five document sections (ID card,
 * graduation, degree, title and practice certificates), uploads them once each and submits the
 * resulting URLs. Each section has a path list, a PhotoAdapter2 and a RecyclerView, all addressed
 * by a shared index 1–5. The picker result or a StringListHolder event fills a list, and the title
 * bar's right text starts submission. Submission merges and deduplicates the paths and hands them
 * to the shared OssUploader. Its callbacks map local paths back to URLs and call submitBrandForm.
 * Every failure path re-enables the submit text so the user can retry.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.PhotoAdapter2;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.StringListHolder;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.ActivityHelper;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorAuthentication extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {

    @BindView(R.id.btn_add_photo)
    ImageView btnAddPhoto;
    @BindView(R.id.img_list)
    RecyclerView imgList;

    @BindView(R.id.btn_add_photo2)
    ImageView btnAddPhoto2;
    @BindView(R.id.img_list2)
    RecyclerView imgList2;

    @BindView(R.id.btn_add_photo3)
    ImageView btnAddPhoto3;
    @BindView(R.id.img_list3)
    RecyclerView imgList3;

    @BindView(R.id.btn_add_photo4)
    ImageView btnAddPhoto4;
    @BindView(R.id.img_list4)
    RecyclerView imgList4;

    @BindView(R.id.btn_add_photo5)
    ImageView btnAddPhoto5;
    @BindView(R.id.img_list5)
    RecyclerView imgList5;

    @BindView(R.id.title_view)
    TitleView titleView;


    /**
     * Holds the local paths picked for the ID card section; the adapter built in init shares this
     * same list instance, so changes to it show up after notifyDataSetChanged.
     */
    private ArrayList<String> idCardPhotos = new ArrayList<>(2);
    private ArrayList<String> graduationPhotos = new ArrayList<>(4);
    private ArrayList<String> degreePhotos = new ArrayList<>(4);
    private ArrayList<String> titlePhotos = new ArrayList<>(4);
    private ArrayList<String> practicePhotos = new ArrayList<>(4);
    private PhotoAdapter2 idCardAdapter;
    private PhotoAdapter2 graduationAdapter;
    private PhotoAdapter2 degreeAdapter;
    private PhotoAdapter2 titleAdapter;
    private PhotoAdapter2 practiceAdapter;

    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Paths from all five sections with duplicates removed, in first-seen order; this is exactly
     * what is uploaded, and onComplete2 pairs it with the returned URLs by position.
     */
    private ArrayList<String> uniquePhotos = new ArrayList<>();

    private OssUploader uploader;

    private Context context = this;


    private TextView rightText;


    // 1: idCard
    // 2: graduation
    private int selectedIndex = 0;
    /**
     * Comma-joined uploaded URLs for each section, filled in onComplete2 and sent by
     * submitAuthentication.
     */
    private String idCardUrls;
    private String graduationUrls;
    private String degreeUrls;
    private String titleUrls;
    private String practiceUrls;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views bound before super.onCreate, so any base-class setup that
        // reaches init() finds the bound fields already set.
        setContentView(R.layout.doctor_authentication);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        //顶部按钮
        rightText = (TextView) titleView.findViewById(R.id.righttv);

        noteFragmentStateNotSaved();
        // The index passed to each adapter matches the selectedIndex and StringListHolder.total
        // numbering; only the ID card adapter gets true.
        idCardAdapter = new PhotoAdapter2(idCardPhotos, true, btnAddPhoto, context, 1);
        graduationAdapter = new PhotoAdapter2(graduationPhotos, false, btnAddPhoto2, context, 2);

        degreeAdapter = new PhotoAdapter2(degreePhotos, false, btnAddPhoto3, context, 3);

        titleAdapter = new PhotoAdapter2(titlePhotos, false, btnAddPhoto4, context, 4);

        practiceAdapter = new PhotoAdapter2(practicePhotos, false, btnAddPhoto5, context, 5);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this);
        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager layoutManager5 = new LinearLayoutManager(this);
        layoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);


        imgList.setLayoutManager(layoutManager1);
        imgList2.setLayoutManager(layoutManager2);

        imgList3.setLayoutManager(layoutManager3);
        imgList4.setLayoutManager(layoutManager4);
        imgList5.setLayoutManager(layoutManager5);

        imgList.setAdapter(idCardAdapter);
        imgList2.setAdapter(graduationAdapter);

        imgList3.setAdapter(degreeAdapter);
        imgList4.setAdapter(titleAdapter);
        imgList5.setAdapter(practiceAdapter);

        // The uploader is a shared instance, so this activity claims its single listener slot here
        // and clears it in onDestroy.
        uploader = OssUploader.getInstance();
        uploader.setListener(this);
    }


    /**
     * 为添加图片按钮和顶部按钮设置点击监听
     */
    private void noteFragmentStateNotSaved() {
        btnAddPhoto.setOnClickListener(this);
        btnAddPhoto2.setOnClickListener(this);
        btnAddPhoto3.setOnClickListener(this);
        btnAddPhoto4.setOnClickListener(this);
        btnAddPhoto5.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 添加图片
            case R.id.btn_add_photo:
                selectedIndex = 1;
                // The ID card section allows at most 2 picked images; the other four sections
                // allow 4.
                ImagePicker.pickImagesWithCount(DoctorAuthentication.this, 2);
                break;

            case R.id.btn_add_photo2:
                selectedIndex = 2;
                ImagePicker.pickImagesWithCount(DoctorAuthentication.this, 4);
                break;

            case R.id.btn_add_photo3:
                selectedIndex = 3;
                ImagePicker.pickImagesWithCount(DoctorAuthentication.this, 4);
                break;

            case R.id.btn_add_photo4:
                selectedIndex = 4;
                ImagePicker.pickImagesWithCount(DoctorAuthentication.this, 4);
                break;

            case R.id.btn_add_photo5:
                selectedIndex = 5;
                ImagePicker.pickImagesWithCount(DoctorAuthentication.this, 4);
                break;


            //提交保存
            case R.id.righttv:
                //身份证
                if (idCardPhotos.size() == 0) {
                    showToast("至少有一张身份证");
                    return;
                }
                //毕业证
                if (graduationPhotos.size() == 0) {
                    showToast("至少有一张毕业证");
                    return;
                }
                //学位证
                if (degreePhotos.size() == 0) {
                    showToast("至少有一张学位证证");
                    return;
                }

                //职称证
                if (titlePhotos.size() == 0) {
                    showToast("至少有一张职称证证");
                    return;
                }
                //执业证
                if (practicePhotos.size() == 0) {
                    showToast("至少有一张执业证明");
                    return;
                }

                // Disabled while uploading and submitting to block a second submission;
                // onFailure2, onError and the submit callbacks turn it back on.
                rightText.setEnabled(false);
                selectedPhotos.clear();
                selectedPhotos.addAll(idCardPhotos);
                selectedPhotos.addAll(graduationPhotos);

                selectedPhotos.addAll(degreePhotos);
                selectedPhotos.addAll(titlePhotos);

                selectedPhotos.addAll(practicePhotos);


                //过滤重复
                {
                    uniquePhotos.clear();
                    // Linear indexOf search, so a path used in two sections is uploaded once: with
                    // ID card [a, b] and graduation [b, c], uniquePhotos becomes [a, b, c].
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        String photo = selectedPhotos.get(i);
                        if (uniquePhotos.indexOf(photo) == -1) {
                            uniquePhotos.add(photo);
                        }
                    }
                }

                showLoadingDialog("开始上图片...");
                // Replaces the first message with a 0/N progress counter, for example "0/3" for
                // the example above.
                if (uniquePhotos.size() > 0) {
                    showLoadingDialog("上传图片 " + 0 + "/" + uniquePhotos.size() + "...");
                }

                uploader.upload(OssUploader.DOCTOR_AUTH_DIR, uniquePhotos, 2160, 2160);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a missing result intent.
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("result");
            ActivityHelper.getInstance().removeActivity(DoctorAuthentication.this);
            ActivityHelper.getInstance().addActivity(DoctorAuthentication.this);
            // The picked paths replace the section's list rather than adding to it.
            if (selectedIndex == 1) {
                updatePhotoList(paths, idCardPhotos, imgList, idCardAdapter);

            } else if (selectedIndex == 2) {
                updatePhotoList(paths, graduationPhotos, imgList2, graduationAdapter);

            } else if (selectedIndex == 3) {
                updatePhotoList(paths, degreePhotos, imgList3, degreeAdapter);

            } else if (selectedIndex == 4) {
                updatePhotoList(paths, titlePhotos, imgList4, titleAdapter);

            } else if (selectedIndex == 5) {
                updatePhotoList(paths, practicePhotos, imgList5, practiceAdapter);

            }

        }
    }

    private void updatePhotoList(List<String> paths, List<String> list, RecyclerView imgList, PhotoAdapter2 adapter) {
        // Clears and refills the list the adapter already holds instead of swapping the reference,
        // so notifyDataSetChanged is enough; a null paths list leaves the section empty.
        list.clear();
        if (paths != null) {
            list.addAll(paths);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress2(int pos, int total) {
        // pos and total come from the uploader and are shown as an "n/total" counter.
        showLoadingDialog("上传图片 " + pos + "/" + total + "...");
    }

    @Override
    public void onFailure2(int index, int total) {
        showLoadingDialog("上传第" + index + "个图片失败。");
        //延迟500毫秒，然后关闭对话框
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                rightText.setEnabled(true);
            }
        }, 500);

    }

    @Override
    public void onComplete2(List<String> photoUrls) {
        if (photoUrls != null && photoUrls.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }
        // Maps each local path to its uploaded URL. This relies on photoUrls being in the same
        // order as uniquePhotos.
        Map<String, String> photoMap = new HashMap<String, String>();
        for (int i = 0; i < photoUrls.size(); i++) {
            // Duplicates share one entry, so a path listed in two sections gets the same URL in
            // both.
            photoMap.put(uniquePhotos.get(i), photoUrls.get(i));
        }

        {
            // Joins the section's URLs in list order with commas and no trailing comma: [a, b]
            // with a→u1 and b→u2 gives "u1,u2".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < idCardPhotos.size(); i++) {
                sb.append(photoMap.get(idCardPhotos.get(i)));
                if (i != idCardPhotos.size() - 1) {
                    sb.append(",");
                }
            }
            idCardUrls = sb.toString();
        }

        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < graduationPhotos.size(); i++) {
                sb.append(photoMap.get(graduationPhotos.get(i)));
                if (i != graduationPhotos.size() - 1) {
                    sb.append(",");
                }
            }
            graduationUrls = sb.toString();
        }

        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < degreePhotos.size(); i++) {
                sb.append(photoMap.get(degreePhotos.get(i)));
                if (i != degreePhotos.size() - 1) {
                    sb.append(",");
                }
            }
            degreeUrls = sb.toString();
        }

        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < titlePhotos.size(); i++) {
                sb.append(photoMap.get(titlePhotos.get(i)));
                if (i != titlePhotos.size() - 1) {
                    sb.append(",");
                }
            }
            titleUrls = sb.toString();
        }

        {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < practicePhotos.size(); i++) {
                sb.append(photoMap.get(practicePhotos.get(i)));
                if (i != practicePhotos.size() - 1) {
                    sb.append(",");
                }
            }
            practiceUrls = sb.toString();
        }

        submitAuthentication();
    }

    private void submitAuthentication() {
        //所有都上传成功了，可以提交认证了
        YataoApiClient.getInstance().submitBrandForm(idCardUrls, graduationUrls, degreeUrls, titleUrls, practiceUrls, new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
                rightText.setEnabled(true);
                dismissLoadingDialog();
            }

            @Override
            protected void onSuccess(Object data, String msg) {
                // Gson parses untyped JSON objects into LinkedTreeMap and JSON numbers into
                // Double, hence the double cast and then int truncation: 1.0 becomes 1.
                if (data != null && data instanceof LinkedTreeMap) {
                    LinkedTreeMap myData = (LinkedTreeMap) data;
                    double audit_status = (double) myData.get("audit_status");
                    int auditStatus = (int) audit_status;
                    User user = AppPrefs.getLoginUser();
                    user.doctor.audit_status = auditStatus;
                    // The updated audit status is written back to the stored login user so later
                    // screens read the new state.
                    AppPrefs.saveLoginUser(user);
                }
                Intent intent = new Intent();
                intent.setClass(DoctorAuthentication.this, DoctorAuthening.class);
                startActivity(intent);
                // finish removes this form from the back stack once the next screen is opened.
                finish();
            }

            @Override
            protected void onException(Throwable e) {
                rightText.setEnabled(true);
                dismissLoadingDialog();
            }

            @Override
            protected void onUnauthorized(String msg) {
                // Opens the login screen only when it is not already on top, so repeated
                // unauthorized replies do not stack login screens.
                if (!TopActivityChecker.isActivityOnTop(DoctorAuthentication.this, "LoginActivity")) {
                    Intent intent = new Intent(DoctorAuthentication.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                rightText.setEnabled(true);
                dismissLoadingDialog();
            }
        });
    }


    @Override
    public void onError() {
        // Called by the uploader for a general upload error, as opposed to the per-image
        // onFailure2.
        dismissLoadingDialog();
        showToast("上传图片失败");
        rightText.setEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the activity returns to the foreground, and EventBus throws if an
        // already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (uploader != null) {
            // Detaches from the shared uploader so later upload callbacks do not reach a destroyed
            // activity.
            uploader.setListener(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(StringListHolder holder) {
        ArrayList<String> paths = holder.stringList;
        int total = holder.total;
        if (total == 1) {
            idCardPhotos = paths;
            idCardAdapter = new PhotoAdapter2(idCardPhotos, true, btnAddPhoto, context, 1);
            imgList.setAdapter(idCardAdapter);
        } else if (total == 2) {
            graduationPhotos = paths;
            graduationAdapter = new PhotoAdapter2(graduationPhotos, false, btnAddPhoto2, context, 2);
            imgList2.setAdapter(graduationAdapter);
        } else if (total == 3) {
            degreePhotos = paths;
            degreeAdapter = new PhotoAdapter2(degreePhotos, false, btnAddPhoto3, context, 3);
            imgList3.setAdapter(degreeAdapter);
        } else if (total == 4) {
            titlePhotos = paths;
            titleAdapter = new PhotoAdapter2(titlePhotos, false, btnAddPhoto4, context, 4);
            imgList4.setAdapter(titleAdapter);
        } else if (total == 5) {
            practicePhotos = paths;
            practiceAdapter = new PhotoAdapter2(practicePhotos, false, btnAddPhoto5, context, 5);
            imgList5.setAdapter(practiceAdapter);
        }
    }
}
