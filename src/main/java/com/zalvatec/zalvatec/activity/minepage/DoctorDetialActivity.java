/*
 * Shows the logged-in doctor's profile and lets the doctor edit and save it. The title bar's right
 * text switches between view mode and edit mode, and setEditable turns the form's inputs on or
 * off. Region choices come from a bundled province.json, which is parsed on a worker thread and
 * handed back to the main thread through the Handler. A hospital can be picked in another
 * activity, or from a hospital picker that offers an add-hospital dialog. On save, any newly
 * chosen avatar is uploaded first through OssUploader, and its URL then feeds submitDoctorInfo. A
 * successful save stores the returned doctor and broadcasts the updated user over EventBus.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorAuthening;
import com.zalvatec.zalvatec.activity.DoctorAuthentication;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.activity.select.HospitalAddSelectActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.CurrentUserHolder;
import com.zalvatec.zalvatec.event.TitleHolder;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.AddHospitalDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.HospitalBean;
import com.zalvatec.zalvatec.entity.JsonBean;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * All view clicks come through onClick. The avatar upload reports back through the
 * OssUploader.UploadListener callbacks, ending in onComplete2, onFailure2 or onError.
 */
public class DoctorDetialActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {

    protected static final String TAG = DoctorDetialActivity.class.getSimpleName();

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.btn_male)
    View btnMale;
    @BindView(R.id.btn_female)
    View btnFemale;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.btn_photo)
    View btnPhoto;

    @BindView(R.id.scienceRl)
    RelativeLayout scienceRl;
    @BindView(R.id.authenticationRl)
    RelativeLayout authenticationRl;
    @BindView(R.id.authenTv)
    TextView authenTv;
    @BindView(R.id.authenIg)
    ImageView authenIg;

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.region)
    TextView region;
    @BindView(R.id.btn_choose_region)
    View btnChooseRegion;
    @BindView(R.id.dep)
    EditText dep;
    @BindView(R.id.office)
    EditText office;
    @BindView(R.id.time)
    EditText time;
    @BindView(R.id.introduction)
    EditText introduction;
    @BindView(R.id.book_yes)
    View book_yes;
    @BindView(R.id.book_no)
    View book_no;
    /**
     * The text shows the hospital name, and the tag holds the hospital id that submitDoctorInfo
     * sends. Both are set together in every place a hospital is chosen.
     */
    @BindView(R.id.hosptial)
    TextView hosptial;
    @BindView(R.id.btn_choose_hosptial)
    View btnChoosehospital;

    @BindView(R.id.status)
    View status;
    @BindView(R.id.btn_save)
    TextView btnSave;

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.emil)
    EditText email;

    /**
     * Built once, the first time the picker is shown after the address data has loaded.
     */
    private OptionsPickerView regionPicker;

    private TextView leftText;
    private TextView rightText;
    private ImageView backButton;
    /**
     * Becomes true only when MSG_ADDRESS_READY reaches the main thread. Until then
     * showRegionPicker does nothing.
     */
    private boolean addressLoaded = false;

    /**
     * These three lists run in parallel. provinces[i] owns cities[i], and city j of that province
     * owns areas[i][j].
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();

    /**
     * These start from the doctor record in fillDoctorInfo and are replaced by the region picker.
     * submitDoctorInfo sends them unless city is null.
     */
    private String province, city, district;
    private static final int MSG_LOAD_ADDRESS = 1;
    private static final int MSG_ADDRESS_READY = 2;

    private OptionsPickerView hospitalPicker;
    /**
     * Lists for the hospital picker: hospitalBeans mirrors hospitals, with each id turned into a
     * string. The last entry, with id "0", stands for adding another hospital.
     */
    private HospitalBean selectedHospital;
    private ArrayList<Hospital> hospitals = new ArrayList<>();
    private ArrayList<HospitalBean> hospitalBeans = new ArrayList<>();

    private User user;

    private OssUploader imageUploader; // 图片上传

    private String avatarPath; // 新选择的头像附件
    private AddHospitalDialog hospitalDialog;

    /**
     * The views whose state setEditable toggles together.
     */
    private List<View> editableViews = new ArrayList<View>();

    /**
     * Request code for HospitalAddSelectActivity. onActivityResult tells it apart from
     * ImagePicker.requestCode.
     */
    private final int REQUEST_HOSPITAL = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_detail_doctor);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        // Must run before setEditable is first used, since that method only walks this list.
        initEditableViews();

        rightText = (TextView) titleView.findViewById(R.id.righttv);
        leftText = (TextView) titleView.findViewById(R.id.leftTv);
        backButton = (ImageView) titleView.findViewById(R.id.btn_back);

        // The code below reads user.doctor.img straight away, so it needs a stored login user with
        // a doctor record.
        user = AppPrefs.getLoginUser();
        Glide.with(this).load(user.doctor.img).placeholder(R.drawable.default_avatar_circle).transform(new CircleCropTransformation(this)).into(avatar);
        titleView.setTvRightOnClickListener(this);
        leftText.setOnClickListener(this);

        // The uploader is a shared instance. This screen sets itself as listener here and again in
        // onResume, and clears it in onDestroy.
        imageUploader = OssUploader.getInstance();
        imageUploader.setListener(this);

        scienceRl.setOnClickListener(this);
        authenticationRl.setOnClickListener(this);

        // Also starts the background parse of the region data.
        fillDoctorInfo();
        setTitleHigh(status);
    }

    private void initEditableViews() {
        editableViews.add(btnPhoto);
        editableViews.add(btnMale);
        editableViews.add(btnFemale);
        editableViews.add(name);
        editableViews.add(age);
        editableViews.add(code);
        editableViews.add(region);
        editableViews.add(dep);
        editableViews.add(office);
        editableViews.add(time);
        editableViews.add(book_yes);
        editableViews.add(book_no);
        editableViews.add(introduction);
        editableViews.add(btnChooseRegion);
        editableViews.add(btnChoosehospital);

    }

    /**
     * Containers such as LinearLayout and RelativeLayout become clickable only by attaching this
     * activity as their listener, so their clicks reach onClick. Other views, such as the
     * EditTexts, are switched with setEnabled. Enabling also puts the title bar into edit mode.
     * Disabling leaves the title bar to the caller, as in the leftTv case and the dialog's cancel
     * button.
     */
    private void setEditable(Boolean enabled) {
        if (enabled) {
            for (View view:editableViews) {
                if (view instanceof LinearLayout || view instanceof RelativeLayout) {
                    view.setOnClickListener(this);
                } else {
                    view.setEnabled(true);
                }
            }
            leftText.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            rightText.setText("保存");
        } else {
            for (View view:editableViews) {
                if (view instanceof LinearLayout || view instanceof RelativeLayout) {
                    view.setOnClickListener(null);
                } else {
                    view.setEnabled(false);
                }
            }
        }
    }

    private void fillDoctorInfo() {
        // Sent first, so the region data loads even when the user has no doctor record.
        handler.sendEmptyMessage(MSG_LOAD_ADDRESS);

        Doctor doctor = user.doctor;
        if (doctor != null) {
            name.setText(doctor.nickname);
            phone.setText(doctor.phone);
            email.setText(doctor.email);
            age.setText(doctor.age+"");
            // Gender 0 selects female and 1 selects male, the same mapping submitDoctorInfo writes
            // back. Any other value leaves both buttons unselected.
            if (doctor.gender == 0) {
                btnMale.setSelected(false);
                btnFemale.setSelected(true);
            } else if (doctor.gender == 1) {
                btnMale.setSelected(true);
                btnFemale.setSelected(false);
            }

            // The region is shown as province, city and region joined by single spaces.
            // loadHospitals reads this text back when city is empty.
            region.setText(doctor.province+" "+doctor.city+" "+doctor.region);
            province = doctor.province;
            city = doctor.city;
            district = doctor.region;
            hosptial.setText(doctor.hospital_name);
            hosptial.setTag(doctor.hospital_id);
            dep.setText(doctor.department);
            office.setText(doctor.title);
            time.setText(doctor.work_time);
            introduction.setText(doctor.introduction);

            if (doctor.doctor_is_order == 0) { // 不接受预约
                book_yes.setSelected(false);
                book_no.setSelected(true);
            } else if (doctor.doctor_is_order == 1) { // 接受预约
                book_yes.setSelected(true);
                book_no.setSelected(false);
            }

            // audit_status 3 means verified, 1 means under review, and anything else means not
            // verified. The same codes decide what tapping the authentication row does and whether
            // saving asks for confirmation.
            if (doctor.audit_status == 3) {
                authenTv.setText("已认证");
                authenTv.setTextColor(getResources().getColor(R.color.main));
                authenIg.setVisibility(View.GONE);
            } else if (doctor.audit_status == 1){
                authenTv.setText("审核中");
            } else {
                authenTv.setText("未认证");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent variable is reused by the branches that start another screen.
        Intent intent = null;
        switch(v.getId()) {
            case R.id.btn_male:
                btnMale.setSelected(true);
                btnFemale.setSelected(false);
                break;
            case R.id.btn_female:
                btnMale.setSelected(false);
                btnFemale.setSelected(true);
                break;
            case R.id.btn_choose_region:
                // Hides the keyboard first, so it does not cover the picker.
                WindowUtils.hideKeyboard(this);
                // Nothing happens if the region data has not finished loading.
                showRegionPicker();
                break;
            case R.id.btn_photo: {
                // The chosen image comes back in onActivityResult under ImagePicker.requestCode.
                ImagePicker.pickImages(this, false);
                break;
            }
            case R.id.scienceRl:
                intent = new Intent(this,WebviewActivity.class);
                intent.putExtra("url", UrlConstants.doctorArticleInstructionUrl);
                intent.putExtra("article_title", "医生文章");
                startActivity(intent);
                break;
            case R.id.authenticationRl: {
                Doctor doctor = user.doctor;
                // A verified doctor (status 3) gets no action. Status 1 opens the under-review
                // screen, and any other status opens the authentication form.
                if (doctor != null && doctor.audit_status != 3) {
                    intent = new Intent();
                    if (doctor.audit_status == 1) {
                        intent.setClass(DoctorDetialActivity.this, DoctorAuthening.class);
                    } else {
                        intent.setClass(DoctorDetialActivity.this, DoctorAuthentication.class);
                    }
                    startActivity(intent);
                }
                break;
            }
            case R.id.btn_choose_hosptial:
                WindowUtils.hideKeyboard(this);
                intent = new Intent();
                intent.setClass(DoctorDetialActivity.this, HospitalAddSelectActivity.class);
                // Passes the current city, whether it came from the doctor record or from the
                // region picker.
                intent.putExtra("city", city);
                startActivityForResult(intent, REQUEST_HOSPITAL);
                break;
            case R.id.book_yes:
                book_yes.setSelected(true);
                book_no.setSelected(false);
                break;
            case R.id.book_no:
                book_yes.setSelected(false);
                book_no.setSelected(true);
                break;
            case R.id.righttv:
                // The right title text doubles as the mode flag: "编辑" means view mode and "保存"
                // means edit mode.
                if (rightText.getText().equals("编辑")) {
                    // 切换编辑状态
                    setEditable(true);
                } else if (rightText.getText().equals("保存")) {
                    Doctor doctor = user.doctor;
                    // Verified doctors must confirm in showModifyConfirmDialog first. Its confirm
                    // button repeats the same save steps below.
                    if (doctor != null && doctor.audit_status == 3) {
                        // 已认证医生修改重要信息，需要重新审核
                        showModifyConfirmDialog();
                        return;
                    }
                    // Disabled until an upload or request callback turns it back on, so a second
                    // tap cannot start another save.
                    rightText.setEnabled(false);
                    // 上传头像
                    if (!TextUtils.isEmpty(avatarPath)) {
                        ArrayList<String> imagePaths = new ArrayList<String>();
                        imagePaths.add(avatarPath);
                        if (imagePaths.size() > 0) {
                            showLoadingDialog("上传图片 0/"+imagePaths.size()+"...");
                        }
                        // The upload runs asynchronously. On success onComplete2 passes the first
                        // uploaded URL into submitDoctorInfo.
                        OssUploader.getInstance().upload("avatar", imagePaths, 2160, 2160);
                    } else {
                        // With no new avatar, the profile is submitted with a null avatar
                        // argument.
                        submitDoctorInfo(null);
                    }
                }
                break;
            case R.id.leftTv:
                // Leaves edit mode: the back button returns, cancel hides, the right text goes
                // back to "编辑", and the inputs are disabled.
                backButton.setVisibility(View.VISIBLE);
                rightText.setEnabled(true);
                leftText.setVisibility(View.GONE);
                rightText.setText("编辑");
                setEditable(false);
                break;
        }
    }

    /**
     * Asks verified doctors to confirm before changing key details. Confirming runs the same
     * upload-then-submit flow as the save branch in onClick. Cancelling leaves edit mode without
     * saving.
     */
    private void showModifyConfirmDialog() {
        new AlertDialog.Builder(this)
                .setTitle("是否修改？")
                .setMessage("修改医生名字、职称、简介、医院、工作时间等重要信息时将进行重新审核，是否进行修改?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blocks repeat taps until the upload or request callbacks turn the button
                        // back on.
                        rightText.setEnabled(false);
                        // 上传头像
                        if (!TextUtils.isEmpty(avatarPath)) {
                            ArrayList<String> imagePaths = new ArrayList<String>();
                            imagePaths.add(avatarPath);
                            if (imagePaths.size() > 0) {
                                showLoadingDialog("上传图片 0/"+imagePaths.size()+"...");
                            }
                            OssUploader.getInstance().upload("avatar", imagePaths, 2160, 2160);
                        } else {
                            submitDoctorInfo(null);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 退出编辑状态
                        rightText.setText("编辑");
                        // Restores the view-mode title bar, the same way the leftTv case does.
                        backButton.setVisibility(View.VISIBLE);
                        leftText.setVisibility(View.GONE);
                        setEditable(false);
                    }
                }).show();
    }

    /**
     * @param avatar 图片地址
     */
    private void submitDoctorInfo(String avatar) {
        // Reads every field from the form. Empty optional texts (age, department, introduction,
        // work time) become null. An unselected gender or booking choice becomes -1.
        String nick = name.getText().toString();
        int sex = -1;
        if (btnMale.isSelected()) {
            sex = 1;
        } else if (btnFemale.isSelected()) {
            sex = 0;
        }
        String ageStr = null;
        if (!TextUtils.isEmpty(age.getText())) {
            ageStr = age.getText().toString();
        }
        String emailStr = email.getText().toString();
        String mobile = phone.getText().toString();
        String title = office.getText().toString();
        String provinceStr;
        String cityStr;
        String districtStr;
        // city is null only when the doctor record had no city and the picker was never used. In
        // that case the stored province, city and region are sent unchanged.
        if (city == null) {
            provinceStr = user.doctor.province;
            cityStr = user.doctor.city;
            districtStr = user.doctor.region;
        } else {
            provinceStr = province;
            cityStr = city;
            districtStr = district;
        }
        String hosp = hosptial.getText().toString();
        // Needs a non-null tag on the hospital view. fillDoctorInfo and every hospital choice set
        // one.
        String hospitalId = hosptial.getTag().toString();
        String department = null;
        if (!TextUtils.isEmpty(dep.getText())) {
            department = dep.getText().toString();
        }
        String introductionStr = null;
        if (!TextUtils.isEmpty(introduction.getText())) {
            introductionStr = introduction.getText().toString();
        }
        String workTime = null;
        if (!TextUtils.isEmpty(time.getText())) {
            workTime = time.getText().toString();
        }
        int book = -1;
        if (book_yes.isSelected()) {
            book = 1;
        } else if (book_no.isSelected()) {
            book = 0;
        }

        // The registerDoctor endpoint is used to save the profile. Its callbacks restore the save
        // button and the title bar.
        YataoApiClient.getInstance().registerDoctor(emailStr, mobile, nick, title, provinceStr, cityStr, districtStr,
                hospitalId, hosp, department, introductionStr, workTime, book, sex, avatar, ageStr,
                new HttpSubscriber<Doctor>() {
                    @Override
                    protected void onFailure(String error) {
                        DoctorDetialActivity.this.showToast(error);
                        rightText.setEnabled(true);
                    }

                    @Override
                    protected void onSuccess(Doctor data, String bd) {
                        // On success the doctor is replaced, the user is saved to prefs, a
                        // CurrentUserHolder is posted so other screens can refresh, and then the
                        // screen closes.
                        if (data != null) {
                            DoctorDetialActivity.this.showToast("保存成功");
                            user.doctor = data;

                            AppPrefs.saveLoginUser(user);

                            CurrentUserHolder holder = new CurrentUserHolder();
                            holder.user = user;
                            EventBus.getDefault().post(holder);

                            DoctorDetialActivity.this.onBackPressed();
                        } else {
                            // If the server returns no data, the screen stays open and shows a
                            // message.
                            DoctorDetialActivity.this.showToast("返回數據為空！");
                        }

                        // This runs in both branches, so the title bar goes back to view mode
                        // either way.
                        rightText.setEnabled(true);

                        // 退出编辑状态
                        backButton.setVisibility(View.VISIBLE);
                        leftText.setVisibility(View.GONE);
                        rightText.setText("编辑");
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        DoctorDetialActivity.this.showToast(R.string.request_error);
                        rightText.setEnabled(true);
                    }

                    @Override
                    protected void onUnauthorized(String error) {
                        // Sends the user to log in. The save button is left to onComplete.
                        Intent intent = new Intent(DoctorDetialActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onComplete() {
                        // Also closes the loading dialog that the avatar upload opened.
                        super.onComplete();
                        rightText.setEnabled(true);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Silently does nothing until addressLoaded is true. The picker is built once and filled from
     * the three parallel lists.
     */
    private void showRegionPicker() {
        if (addressLoaded) {
            //选项选择器
            if (regionPicker == null) {
                regionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        province = provinces.get(options1).getPickerViewText();
                        city = cities.get(options1).get(options2);
                        district = areas.get(options1).get(options2).get(options3);

                        String tx = province + " " + city + " " + district;
                        region.setText(tx);
                    }
                })
                        .setTitleText("城市选择")
                        .setSubmitColor(getResources().getColor(R.color.main))
                        .setCancelColor(getResources().getColor(R.color.main))
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(16)
                        .build();

                //选项1数据
                regionPicker.setPicker(provinces, cities, areas);
            }
            regionPicker.show();
        }
    }
    private void loadHospitals() {
        String strCity;
        // Uses the city field when it is set. Otherwise the city is cut out of the displayed
        // region text. An empty region stops here with a prompt to choose a city.
        if (TextUtils.isEmpty(city)) {
            if (TextUtils.isEmpty(region.getText())) {
                showToast("请先选择城市");
                return;
            } else {
                String tx = (String) region.getText();
                strCity = tx.substring(tx.indexOf(" ")+1, tx.lastIndexOf(" ")-1);
            }
        } else {
            strCity = city;
        }
        YataoApiClient.getInstance().searchHospitals(1,2000, strCity,"",0, new HttpSubscriber<List<Hospital>>() {
            @Override
            protected void onFailure(String error) {
                DoctorDetialActivity.this.showToast(error);
            }

            @Override
            protected void onSuccess(List<Hospital> data, String bd) {
                // Both lists are cleared before refilling, so a repeated load replaces the old
                // results instead of adding to them.
                DoctorDetialActivity.this.hospitals.clear();
                DoctorDetialActivity.this.hospitalBeans.clear();

                // This entry is added after the server results, so it is always the last row.
                // showHospitalPicker treats its id 0 as a request to add a new hospital.
                Hospital item = new Hospital();
                item.name = "添加其他医院";
                item.id = 0;
                if (data != null) {
                    DoctorDetialActivity.this.hospitals.addAll(data);
                }
                DoctorDetialActivity.this.hospitals.add(item);

                for (Hospital hospital: DoctorDetialActivity.this.hospitals) {
                    HospitalBean hb = new HospitalBean();
                    hb.setId(hospital.id+"");
                    hb.setName(hospital.name);
                    DoctorDetialActivity.this.hospitalBeans.add(hb);
                }
                DoctorDetialActivity.this.showHospitalPicker();
            }

            @Override
            protected void onException(Throwable throwable) {
                Toast.makeText(DoctorDetialActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onUnauthorized(String error) {
                Intent intent = new Intent(DoctorDetialActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Delegates straight to loadHospitals.
     */
    private void reloadHospitals() {
        loadHospitals();
    }

    /**
     * Builds the hospital picker once, over hospitalBeans, and shows it.
     */
    private void showHospitalPicker() {
        //选项选择器
        if (hospitalPicker == null) {
            hospitalPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    selectedHospital = hospitalBeans.get(options1);
                    // Ids are compared as strings, because HospitalBean stores them as text.
                    if (!selectedHospital.getId().equals("0")) {
                        hosptial.setText(selectedHospital.getName());
                        hosptial.setTag(selectedHospital.getId());
                    } else {
                        // The add dialog is reused while it exists. After a hospital is added, the
                        // dialog is closed and released, so the next add creates a new one.
                        if (hospitalDialog == null) {
                            hospitalDialog = new AddHospitalDialog(DoctorDetialActivity.this);
                            hospitalDialog.setOnHospitalAddedListener(new AddHospitalDialog.OnHospitalAddedListener() {
                                @Override
                                public void onHospitalAdded(Hospital h) {
                                    hosptial.setText(h.name);
                                    hosptial.setTag(h.id);
                                    hospitalDialog.dismiss();
                                    hospitalDialog = null;
                                }
                            });
                        }
                        hospitalDialog.show();
                    }
                }
            })
                    .setTitleText("选择医院")
                    .setSubmitColor(getResources().getColor(R.color.main))
                    .setCancelColor(getResources().getColor(R.color.main))
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(16)
                    .build();

            //选项数据
            hospitalPicker.setPicker(hospitalBeans);
        }

        hospitalPicker.show();
    }
    /**
     * Each array element is turned into a JsonBean with Gson. Any exception, such as malformed
     * JSON or an element that is not an object, stops the loop and returns the entries parsed so
     * far, which may be none.
     */
    public ArrayList<JsonBean> parseProvinces(String json) {
        JSONArray data = null;
        ArrayList<JsonBean> result = new ArrayList<>();
        try {
            data = new JSONArray(json);
            Gson gson = new Gson();

            for(int i=0; i<data.length(); i++) {
                JsonBean province = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                result.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Created on the main thread, so messages run there. MSG_LOAD_ADDRESS starts a worker thread
     * to parse the region data. MSG_ADDRESS_READY marks the data as usable on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_ADDRESS: {
                    if (!addressLoaded) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DoctorDetialActivity.this.loadAddressData();
                            }
                        }).start();
                    }
                } break;
                case MSG_ADDRESS_READY: {
                    addressLoaded = true;
                } break;
            }
        }
    };

    /**
     * Runs on the worker thread. It replaces provinces and appends one city list and one area list
     * per province. A city with no areas gets a single empty string, so the picker's third column
     * always has an entry.
     */
    private void loadAddressData() {
        //解析数据，将解析好的省市区数据放入到数组中
        String jsonStr = AssetUtils.readAsset(DoctorDetialActivity.this, "province.json");
        ArrayList<JsonBean> ja = parseProvinces(jsonStr);
        provinces = ja;

        //省级标签
        for (int i=0; i<ja.size(); i++) {
            ArrayList<String> cs = new ArrayList<>();
            //所有城市的集合
            ArrayList<ArrayList<String>> as = new ArrayList<>();
            //市级标签
            for (int j=0; j<ja.get(i).getCityList().size(); j++) {
                cs.add(ja.get(i).getCityList().get(j).getName());
                //城市对应地区
                ArrayList<String> ar = new ArrayList<>();

                if (ja.get(i).getCityList().get(j).getArea() == null || ja.get(i).getCityList().get(j).getArea().size() == 0) {
                    ar.add("");
                } else {
                    //区级标签
                    for (int k=0; k<ja.get(i).getCityList().get(j).getArea().size(); k++) {
                        ar.add(ja.get(i).getCityList().get(j).getArea().get(k));
                    }
                }
                as.add(ar);
            }
            cities.add(cs);
            areas.add(as);
        }
        // Tells the main thread the lists are complete, and only then does the region picker open.
        handler.sendEmptyMessage(MSG_ADDRESS_READY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first chosen image is kept as avatarPath and shown as a round preview. It is
        // uploaded later, when the doctor saves.
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && data != null) {
            List<String> imagePaths = data.getStringArrayListExtra("result");
            if (imagePaths != null && imagePaths.size() > 0) {
                avatarPath = imagePaths.get(0);
                CircleCropTransformation transformation = new CircleCropTransformation(this);
                Glide.with(this).load(avatarPath).transform(transformation).placeholder(R.drawable.default_avatar_circle).into(avatar);
            }
        } else if (requestCode == REQUEST_HOSPITAL && data != null) {
            // The hospital result is taken whenever data is present; the result code is not
            // checked.
            Hospital hospital = (Hospital) data.getSerializableExtra("hospital");
            hosptial.setText(hospital.name);
            hosptial.setTag(hospital.id);
        }
    }

    /**
     * 上传图片回调
     */
    @Override
    public void onProgress2(int index, int totalFiles) {
        // Updates the loading text with how far the upload has got, for example "上传图片 1/1...".
        showLoadingDialog("上传图片 "+index+"/"+totalFiles+"...");
    }

    @Override
    public void onFailure2(int index, int totalFiles) {
        // Shows which image failed, then closes the dialog half a second later on the main-thread
        // handler.
        showLoadingDialog("上传第"+index+"个图片失败。");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DoctorDetialActivity.this.dismissLoadingDialog();
            }
        }, 500);
    }

    @Override
    public void onComplete2(List<String> urlList) {
        // Only the first URL is used, as the avatar.
        if (urlList != null && urlList.size() > 0) {
            showLoadingDialog("上传图片成功。");
            submitDoctorInfo(urlList.get(0));
        }
    }

    @Override
    public void onError() {
        // Closes the upload dialog and turns the save button back on, so the doctor can retry.
        dismissLoadingDialog();
        showToast("上传图片失败");
        rightText.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The uploader is shared, so this screen takes back the listener each time it returns to
        // the foreground.
        imageUploader.setListener(this);
    }

    /**
     * on EventBus
     */
    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a second registration when onStart runs again.
        // Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //解除EventBus注册
        EventBus.getDefault().unregister(this);

        if (imageUploader != null) {
            imageUploader.setListener(null);
        }
    }

    /**
     * Shows the posted title as the authentication status and sets audit_status to 1, so a later
     * tap on the authentication row opens the under-review screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(TitleHolder holder) {
        String title = holder.title;
        authenTv.setText(title);
        user.doctor.audit_status = 1;
    }
}
