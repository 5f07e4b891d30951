/*
 * Lets a logged-in user send a question to the doctor passed in the intent under "doctor", with
 * optional photos attached. Tapping the title bar's right text checks the form, uploads any picked
 * images through OssUploader, and then submitConsult posts the form with the comma-joined image
 * URLs through YataoApiClient. The uploader reports back through onProgress2, onFailure2,
 * onComplete2 and onError, so control runs onClick, then the upload, then onComplete2, then
 * submitConsult, then the HttpSubscriber callbacks. rightTextView stays disabled during this flow.
 * Each exit the flow takes re-enables it.
 */
package com.zalvatec.zalvatec.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.PhotoAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.BannerHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ConsultDoctorActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {
    private final String tag = ConsultDoctorActivity.class.getName();

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.doctor_avatar)
    ImageView doctorAvatar;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.btn_male)
    View btnMale;
    @BindView(R.id.btn_female)
    View btnFemale;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.question)
    EditText question;
    @BindView(R.id.btn_add_photo)
    View btnAddPhoto;
    @BindView(R.id.img_list)
    RecyclerView imgListView;
    /**
     * Column count of the photo grid; onActivityResult's height math hard-codes the same 4, so the
     * two must change together.
     */
    private final int spanCount = 4;
    /**
     * Local paths of the picked images. PhotoAdapter is built on this same list, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<String> imagePaths = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private Doctor doctor;
    private TextView rightTextView;
    private User currentUser;
    private OssUploader imageUploader;
    /**
     * Main-thread handler, used to delay closing the dialog after an upload failure.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_consult_doctor);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        currentUser = AppPrefs.getLoginUser();

        rightTextView = (TextView) titleView.findViewById(R.id.righttv);
        // Vertical scrolling is turned off so the grid does not scroll on its own;
        // onActivityResult instead sets its height to fit the rows.
        imgListView.setLayoutManager(new GridLayoutManager(this, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        photoAdapter = new PhotoAdapter(imagePaths);
        imgListView.setAdapter(photoAdapter);

        // The doctor arrives as a Serializable extra. If it is missing, the header stays empty and
        // submitConsult refuses to send.
        Intent intent = getIntent();
        if (intent != null) {
            doctor = (Doctor) intent.getSerializableExtra("doctor");
        }
        if (doctor != null) {
            doctorName.setText(doctor.nickname);
            Glide
                    .with(this)
                    .load(doctor.img)
                    .placeholder(R.drawable.default_avatar_circle)
                    .transform(new CircleCropTransformation(this))
                    .into(doctorAvatar);
        }

        // Prefills the contact phone from the logged-in user, if one is stored.
        if (currentUser != null && !TextUtils.isEmpty(currentUser.phone)) {
            phone.setText(currentUser.phone);
        }


        btnAddPhoto.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        btnMale.setOnClickListener(this);
        btnFemale.setOnClickListener(this);
        // Selecting male up front means sex is sent as "1" unless the user taps female.
        btnMale.performClick();

        // The listener is set on the instance from getInstance and cleared again in onDestroy, so
        // callbacks stop once this activity is gone.
        imageUploader = OssUploader.getInstance();
        imageUploader.setListener(this);

        // Asks for the permissions listed on noteFragmentStateNotSaved. Denying camera or storage,
        // or choosing never ask again, finishes the activity.
        requestPermissions();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_photo:
                ImagePicker.pickImagesDefault(this);
                break;
            case R.id.btn_male:
                btnMale.setSelected(true);
                btnFemale.setSelected(false);
                break;
            case R.id.btn_female:
                btnFemale.setSelected(true);
                btnMale.setSelected(false);
                break;
            case R.id.righttv:
                MobclickAgent.onEvent(this, getResources().getString(R.string.doctor_add_consult_commit));
                // Disabled at once so a second tap can't start another submit. Each early return
                // below and each later callback turns it back on.
                rightTextView.setEnabled(false);
                if (AppPrefs.getLoginUser() == null) {
                    rightTextView.setEnabled(true);
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                String ageText = age.getText().toString();
                String questionText = question.getText().toString();
                String phoneText = phone.getText().toString();
                // Age, question and phone are all required here, and all three hints turn red even
                // if only one field is empty.
                if (TextUtils.isEmpty(ageText) || TextUtils.isEmpty(questionText) || TextUtils.isEmpty(phoneText)) {
                    age.setHintTextColor(Color.RED);
                    question.setHintTextColor(Color.RED);
                    phone.setHintTextColor(Color.RED);

                    rightTextView.setEnabled(true);
                    return;
                }
                // With photos, sending waits for the upload. onComplete2 passes the URLs to
                // submitConsult, while onFailure2 or onError end the flow without sending.
                if (imagePaths.size() > 0) {
                    showLoadingDialog("上传图片 0/" + imagePaths.size() + "...");
                    imageUploader.upload(OssUploader.DOCTOR_CONSULT_DIR, imagePaths, 2160, 2160);
                    return;
                }
                this.submitConsult(null);
                break;
        }
    }

    /**
     * Joins the URLs with commas, so [u1, u2, u3] gives "u1,u2,u3" because the separator is
     * skipped at lastIndex. No URLs gives null images. Login, age, question and doctor are checked
     * again because this also runs from the upload callback. Each failed check closes the loading
     * dialog and re-enables submit. Phone is not checked again here, since onClick already
     * required it.
     */
    private void submitConsult(List<String> urls) {
        StringBuffer sb = new StringBuffer();
        if (urls != null && urls.size() > 0) {
            int lastIndex = urls.size() - 1;
            int index = 0;
            for (String url : urls) {
                sb.append(url);
                if (index < lastIndex) {
                    sb.append(",");
                }
                index++;
            }
        }

        User user = AppPrefs.getLoginUser();
        if (user == null) {
            dismissLoadingDialog();
            rightTextView.setEnabled(true);
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // "1" for male and "2" for female; stays null if neither button is selected.
        String sex = null;
        if (btnMale.isSelected()) {
            sex = "1";
        } else if (btnFemale.isSelected()) {
            sex = "2";
        }
        String ageText = age.getText().toString();
        String phoneText = phone.getText().toString();
        String questionText = question.getText().toString();
        if (TextUtils.isEmpty(ageText) || TextUtils.isEmpty(questionText)) {
            age.setHintTextColor(Color.RED);
            question.setHintTextColor(Color.RED);
            dismissLoadingDialog();
            rightTextView.setEnabled(true);
            return;
        }
        if (doctor == null) {
            showToast(R.string.request_error);
            dismissLoadingDialog();
            rightTextView.setEnabled(true);
            return;
        }

        String images = null;
        if (!TextUtils.isEmpty(sb.toString())) {
            images = sb.toString();
        }
        YataoApiClient
                .getInstance()
                .submitConsultation(
                        doctor.id + "",
                        TextUtils.isEmpty(name.getText()) ? user.nickname : name.getText().toString(),
                        ageText,
                        sex,
                        phoneText,
                        questionText,
                        images,
                        doctor.user_id,
                        new HttpSubscriber<Object>(this) {
                            @Override
                            protected void onFailure(String message) {
                                showToast(message);
                                rightTextView.setEnabled(true);
                            }

                            @Override
                            protected void onSuccess(Object result, String message) {
                                // Posts a BannerHolder on the default EventBus for any
                                // subscribers, then closes this screen.
                                showToast("咨询成功。");
                                EventBus.getDefault().post(new BannerHolder());
                                rightTextView.setEnabled(true);
                                finish();
                            }

                            @Override
                            protected void onException(Throwable e) {
                                showToast(R.string.request_error);
                                rightTextView.setEnabled(true);
                            }

                            @Override
                            protected void onUnauthorized(String message) {
                                // Opens login only when LoginActivity isn't already on top, so
                                // repeated unauthorized replies don't stack login screens.
                                if (!TopActivityChecker.isActivityOnTop(ConsultDoctorActivity.this, "LoginActivity")) {
                                    Intent intent = new Intent(ConsultDoctorActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Runs after every completed request, so the dialog is closed and
                                // submit re-enabled whatever the outcome.
                                super.onComplete();
                                dismissLoadingDialog();
                                rightTextView.setEnabled(true);
                            }
                        }
                );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.requestCode
                && resultCode == RESULT_OK
                && data != null) {
            // The picker result replaces the whole selection rather than adding to it; a null list
            // empties it.
            ArrayList<String> paths = data.getStringArrayListExtra("result");
            imagePaths.clear();
            if (paths != null) {
                imagePaths.addAll(paths);
            }
            photoAdapter.notifyDataSetChanged();
            // Each cell is a quarter of the grid width, and the height is set to whole rows. For
            // example, 6 images in an 800 px grid give imgWidth 200 and two rows, so the height is
            // 400. With more than 12 images the height is left as it was.
            int imgWidth = imgListView.getWidth() / 4;
            if (imagePaths.size() <= 4) {
                imgListView.getLayoutParams().height = imgWidth;
            } else if (imagePaths.size() <= 8) {
                imgListView.getLayoutParams().height = imgWidth * 2;
            } else if (imagePaths.size() <= 12) {
                imgListView.getLayoutParams().height = imgWidth * 3;
            }
        }
    }

    @Override
    public void onProgress2(int index, int total) {
        // Rewrites the loading dialog text with the index and total the uploader reports.
        showLoadingDialog("上传图片 " + index + "/" + total + "...");
    }

    @Override
    public void onFailure2(int index, int total) {
        // Shows which image failed, then after 500 ms closes the dialog and re-enables submit. The
        // consultation is not sent.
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
        // With no URLs the dialog text is left unchanged. submitConsult still runs and sends the
        // form without images.
        if (urls != null && urls.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }
        submitConsult(urls);
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
        showToast("上传图片失败");
        rightTextView.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        if (imageUploader != null) {
            imageUploader.setListener(null);
        }
        super.onDestroy();
    }

    // Permissions
    private void requestPermissions() {
        ConsultDoctorPermissions.requestPermissions(this);
    }


    /**
     * The body does nothing. The annotation lists the permissions this activity requests.
     */
    @NeedsPermission({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    })
    void noteFragmentStateNotSaved() {
    }

    /**
     * Only camera and storage get an explanation. Allow continues the system request and deny
     * cancels it, which leads to onPermissionDenied.
     */
    @OnShowRationale({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void showRationaleDialog(final PermissionRequest request) {
        new AlertDialog.Builder(getActivityContext())
                .setMessage(R.string.permission_hint)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    private Context getActivityContext() {
        return this;
    }

    /**
     * Camera and storage are treated as required, so refusing them closes the screen.
     */
    @OnPermissionDenied({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void onPermissionDenied() {
        finish();
    }

    @OnNeverAskAgain({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void onPermissionNeverAskAgain() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to ConsultDoctorPermissions, which picks the annotated callback for
        // the outcome.
        ConsultDoctorPermissions.handlePermissionResult(this, requestCode, grantResults);
    }
}
