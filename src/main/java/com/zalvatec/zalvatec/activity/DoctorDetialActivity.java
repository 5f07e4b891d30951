/*
 * Shows the signed-in doctor's stored profile and lets the doctor edit it and save it back to the
 * server. initViews binds the views, reads the user from AppPrefs, registers with the shared
 * OssUploader and fills the form, while a worker thread parses the region lists from an asset and
 * the handler marks them ready. The right title text switches between 编辑, which unlocks the
 * editable views, and 保存, which calls saveDoctor. A newly picked avatar is uploaded first, and the
 * upload callback calls saveDoctor again with the image URL. The region and hospital pickers write
 * into the region and hosptial views, and the hosptial tag carries the hospital id that is read at
 * save time.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.AddHospitalDialog;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.HospitalBean;
import com.zalvatec.zalvatec.entity.JsonBean;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as its own listener: onClick handles the title texts and form controls by view id, and the
 * OssUploader callbacks carry out the avatar-upload part of a save.
 */
public class DoctorDetialActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {
    protected static final String TAG = DoctorDetialActivity.class.getSimpleName();

    @BindView(R.id.btn_photo)//头像
            View btnPhoto;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)//姓名
            EditText name;
    @BindView(R.id.btn_male)//男
            View btnMale;
    @BindView(R.id.btn_female)//女
            View btnFemale;
    @BindView(R.id.age)//年龄
            EditText age;
    @BindView(R.id.emil)//email
            EditText email;
    @BindView(R.id.code)// 执业医生证书编号
            EditText code;
    @BindView(R.id.region)//地区
            TextView region;
    @BindView(R.id.hosptial)//医院
            TextView hosptial;
    @BindView(R.id.dep)//所属科室
            EditText dep;

    @BindView(R.id.office)
    EditText office;//职称

    @BindView(R.id.time)
    EditText time;//出诊时间

    @BindView(R.id.book_yes)//是否接受网络预约
            View book_yes;
    @BindView(R.id.book_no)
    View book_no;

    @BindView(R.id.phone)//手机号码
            EditText phone;

    @BindView(R.id.introduction)//个人简介
            EditText introduction;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.btn_choose_region)
    View btnChooseRegion;
    @BindView(R.id.btn_choose_hosptial)
    View btnChoosehospital;
    /**
     * Logged-in user, read once in initViews; its doctor supplies the first form values and the
     * fallback region, and a non-null Doctor from a successful save replaces it.
     */
    private User user;
    private TextView rightTv, leftTv;
    private ImageView backButton;


    /**
     * Set only by the region picker; while selectedCity is null the region was not picked this
     * session, so saveDoctor falls back to the stored region and loadHospitals falls back to the
     * region text.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;
    private HospitalBean selectedHospital;

    private AddHospitalDialog hospitalDialog;

    /**
     * Views that setEditable toggles: layouts gain or lose this click listener, and other views
     * are enabled or disabled; email, phone and hosptial are not in the list.
     */
    private List<View> editableViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_detail_doctor);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding has to come before collectEditableViews and the titleView lookups, because both
        // read the bound fields.
        ButterKnife.bind(this);
        collectEditableViews();
        // The title's child texts and back button are not bound fields, so they are found by id
        // inside titleView.
        rightTv = (TextView) titleView.findViewById(R.id.righttv);
        leftTv = (TextView) titleView.findViewById(R.id.leftTv);
        backButton = (ImageView) titleView.findViewById(R.id.btn_back);
        user = AppPrefs.getLoginUser();
        // Shows the stored avatar URL cropped to a circle, with the default drawable until it
        // loads; a picked local file replaces it in onActivityResult.
        Glide.with(this).load(user.doctor.img).placeholder(R.drawable.default_avatar_circle).transform(new CircleCropTransformation(this)).into(avatar);
        titleView.setTvRightOnClickListener(this);//编辑
        leftTv.setOnClickListener(this);

        uploadManager = OssUploader.getInstance();
        // This activity registers as the listener on the shared OssUploader instance; the upload
        // callbacks below resume the save.
        uploadManager.setListener(this);
        fillDoctorInfo();
    }
    private void collectEditableViews(){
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
     * true enters edit mode, swaps the back button for the cancel text and sets the title to 保存;
     * false only locks the views, so callers restore the title bar themselves, as the leftTv case
     * and onSuccess do.
     */
    private void setEditable(Boolean isEditOrSave){
        if(isEditOrSave){
            for ( View view : editableViews ) {
                // Layout rows are made clickable by attaching this listener, not by enabling them.
                if(view instanceof LinearLayout || view instanceof RelativeLayout){
                    view.setOnClickListener(this);
                } else {
                    view.setEnabled(true);
                }
            }
            leftTv.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);//返回
            rightTv.setText("保存");
        } else {
            for ( View view : editableViews ) {
                if(view instanceof LinearLayout || view instanceof RelativeLayout){
                    view.setOnClickListener(null);
                } else {
                    view.setEnabled(false);
                }
            }
        }
    }



    /**
     * Also starts the region data load. The fields are filled only when a doctor record exists;
     * gender 1 selects male and 0 female, and any other value leaves both selectors as they were.
     * doctor_is_order maps 1 and 0 onto book_yes and book_no in the same way.
     */
    private void fillDoctorInfo() {
        handler.sendEmptyMessage(MSG_LOAD_CITIES);
        Doctor doctor = user.doctor;
        if (doctor != null) {
            name.setText(doctor.nickname);
            phone.setText(doctor.phone);
            email.setText(doctor.email);
            age.setText(doctor.age + "");
            if (doctor.gender == 0) {
                btnMale.setSelected(false);
                btnFemale.setSelected(true);
            } else if(doctor.gender == 1) {
                btnMale.setSelected(true);
                btnFemale.setSelected(false);
            }

            // The region is shown as three parts separated by spaces; loadHospitals later cuts the
            // city out of this text at those spaces.
            region.setText(doctor.province + " " + doctor.city + " " + doctor.region);
            hosptial.setText(doctor.hospital_name);
            // The tag holds the id; saveDoctor reads it back with getTag().toString() and sends it
            // as the hospital id.
            hosptial.setTag(doctor.hospital_id);
            dep.setText(doctor.department);
            office.setText(doctor.title);
            time.setText(doctor.work_time);
            introduction.setText(doctor.introduction);
            if(doctor.doctor_is_order == 0) {
                book_yes.setSelected(false);
                book_no.setSelected(true);
            } else if (doctor.doctor_is_order == 1) {
                book_yes.setSelected(true);
                book_no.setSelected(false);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_male:
                btnMale.setSelected(true);
                btnFemale.setSelected(false);
                break;
            case R.id.btn_female:
                btnMale.setSelected(false);
                btnFemale.setSelected(true);
                break;
            case R.id.btn_choose_region://地区
                showRegionPicker();
                break;
            case R.id.btn_photo://头像
                ImagePicker.open(this, false);
                break;
            case R.id.btn_choose_hosptial://医院
                chooseHospital();
                break;
            case R.id.book_yes:
                book_yes.setSelected(true);
                book_no.setSelected(false);
                break;
            case R.id.book_no:
                book_yes.setSelected(false);
                book_no.setSelected(true);
                break;
            // Cancel locks the form and resets the title bar, but the edited values stay on screen
            // and are not reloaded from the stored doctor.
            case R.id.leftTv:
                setEditable(false);
                backButton.setVisibility(View.VISIBLE);//返回
                rightTv.setEnabled(true);
                leftTv.setVisibility(View.GONE);
                rightTv.setText("编辑");
                break;
            case R.id.righttv:
                // The title text also serves as the mode flag, so these labels must match the ones
                // set in setEditable, in the cancel case and in onSuccess.
                if (rightTv.getText().equals("编辑")) {
                    setEditable(true);
                } else if (rightTv.getText().equals("保存")) {
                    saveDoctor(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads every form value, turns the selections into numbers and sends them all in one
     * registerDoctor call. rightTv is disabled first so that a second tap can't start a second
     * save; onFailure, onException, onSuccess and the upload's onError enable it again.
     */
    private void saveDoctor(String icon_url) {
        rightTv.setEnabled(false);
        // The button passes null. When a new avatar is pending, this branch uploads it and
        // returns, and onComplete2 calls back here with the URL, which skips this branch.
        if (!TextUtils.isEmpty(avatarPath) && TextUtils.isEmpty(icon_url)) {
            // 先上传新头像，上传成功后再带着头像地址保存
            List<String> paths = new ArrayList();
            paths.add(avatarPath);
            if (paths.size() > 0) {
                showProgress("上传图片 0/" + paths.size() + "...");
            }
            OssUploader.getInstance().upload("avatar", paths, 2160, 2160);
            return;
        }
        String nicknameText = name.getText().toString();
        // gender is 1 for male, 0 for female and -1 when neither selector is set.
        int gender = -1;
        if (btnMale.isSelected()) {
            gender = 1;
        } else if (btnFemale.isSelected()) {
            gender = 0;
        }
        // Empty optional fields are sent as null rather than as empty strings; name, email, phone
        // and title are sent as text even when empty.
        String ageText = null;
        if (!TextUtils.isEmpty(age.getText())) {
            ageText = age.getText().toString();
        }
        String emailText = email.getText().toString();
        String phoneText = phone.getText().toString();
        String titleText = office.getText().toString();
        String provinceName = null;
        String cityName = null;
        String districtName = null;

        // When no region was picked this session, the stored doctor's region is sent again
        // unchanged.
        if (selectedCity == null) {
            provinceName = user.doctor.province;
            cityName = user.doctor.city;
            districtName = user.doctor.region;
        } else {
            provinceName = selectedProvince;
            cityName = selectedCity;
            districtName = selectedDistrict;
        }
        String hospitalName = hosptial.getText().toString();
        String hospitalId = hosptial.getTag().toString();
        String department = null;
        if (!TextUtils.isEmpty(dep.getText())) {
            department = dep.getText().toString();
        }
        String introductionText = null;
        if (!TextUtils.isEmpty(introduction.getText())) {
            introductionText = introduction.getText().toString();
        }
        String workTime = null;
        if (!TextUtils.isEmpty(time.getText())) {
            workTime = time.getText().toString();
        }
        // Same scheme as gender: 1 when book_yes is selected, 0 for book_no, -1 when neither is.
        int doctor_is_order = -1;
        if (book_yes.isSelected()) {
            doctor_is_order = 1;
        } else if(book_no.isSelected()){
            doctor_is_order = 0;
        }
        YataoApiClient.getInstance().registerDoctor(emailText, phoneText, nicknameText, titleText, provinceName, cityName, districtName,
                hospitalId, hospitalName, department, introductionText, workTime, doctor_is_order,
                gender, icon_url, ageText, new HttpSubscriber<Doctor>() {
                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                        rightTv.setEnabled(true);
                    }

                    @Override
                    protected void onSuccess(Doctor doctor, String msg) {
                        if (doctor != null) {
                            showToast("保存成功");
                            onBackPressed();
                            user.doctor = doctor;
                            AppPrefs.saveLoginUser(user);
                        } else {
                            showToast("返回數據為空！");
                        }
                        setEditable(false);
                        rightTv.setEnabled(true);
                        backButton.setVisibility(View.VISIBLE);
                        leftTv.setVisibility(View.GONE);
                        rightTv.setText("编辑");
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToastRes(R.string.request_error);
                        rightTv.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideProgress();
                    }
                });
    }

    /**
     * Both pickers are built the first time they are needed and reused after that.
     */
    private com.bigkoo.pickerview.OptionsPickerView regionPicker;
    private com.bigkoo.pickerview.OptionsPickerView hospitalPicker;

    /**
     * Does nothing until the background load has set citiesLoaded. The picker's three columns are
     * the parallel province, city and district lists.
     */
    private void showRegionPicker() {
        if(!citiesLoaded){
            return;
        }
        if (regionPicker == null) {
            regionPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1, options2 and options3 index those lists in order; for example 2,
                    // 0, 1 takes province 2, its first city and that city's second district.
                    selectedProvince = provinces.get(options1).getPickerViewText();
                    selectedCity = cities.get(options1).get(options2);
                    selectedDistrict = districts.get(options1).get(options2).get(options3);
                    String region_str = selectedProvince + " " + selectedCity + " " + selectedDistrict;
                    region.setText(region_str);
                }
            }).setTitleText("城市选择").setSubmitColor(getResources().getColor(R.color.main)).setCancelColor(getResources().getColor(R.color.main)).setDividerColor(0xFF000000).setTextColorCenter(0xFF000000).setContentTextSize(16).build();
            regionPicker.setPicker(provinces, cities, districts);
        }
        regionPicker.show();
    }

    /**
     * Rebuilt on each hospital search: the server's list plus one sentinel row, converted to
     * HospitalBean for the picker.
     */
    private ArrayList<Hospital> hospitals = new ArrayList<>();
    private ArrayList<HospitalBean> hospitalBeans = new ArrayList<>();

    /**
     * Needs a city name, taken from the picked city or, when none was picked, parsed out of the
     * region text; if the region text is empty it only shows a toast.
     */
    private void loadHospitals() {
        String cityName = null;
        if (TextUtils.isEmpty(selectedCity)) {
            if(TextUtils.isEmpty(region.getText())){
                showToast("请先选择城市");
                return;
            }
            String regionStr = (String)region.getText();
            //region 如 浙江省 杭州市 上城区
            cityName = regionStr.substring(regionStr.indexOf(" ") + 1, regionStr.lastIndexOf(" ") - 1);
        } else {
            // The text before the first 市 is sent; for example, "杭州市" becomes "杭州". A name
            // without 市 is sent whole.
            int cityEnd = selectedCity.indexOf("市");
            cityName = cityEnd >= 0 ? selectedCity.substring(0, cityEnd) : selectedCity;
        }

        YataoApiClient.getInstance().searchHospitals(1, 50, cityName, "", 0, new HttpSubscriber<List<Hospital>>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<Hospital> hospitalList, String msg) {
                // Both lists are cleared and refilled in place; hospitalPicker receives
                // hospitalBeans only when it is first built, so later searches change that same
                // list object.
                hospitals.clear();
                hospitalBeans.clear();
                // The sentinel row has id 0 and is added after the server's rows, so it is always
                // last; picking it opens the add-hospital dialog instead of setting the hospital.
                Hospital addHospitalField = new Hospital();
                addHospitalField.name = "添加其他城市";
                addHospitalField.id = 0;
                if(hospitalList != null){
                    hospitals.addAll(hospitalList);
                }
                hospitals.add(addHospitalField);

                for (Hospital hospital : hospitals) {
                    HospitalBean hospitalBean = new HospitalBean();
                    hospitalBean.setId(hospital.id + "");
                    hospitalBean.setName(hospital.name);
                    hospitalBeans.add(hospitalBean);
                }
                showHospitalPicker();
            }

            @Override
            protected void onException(Throwable e) {
                Toast.makeText(DoctorDetialActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each hospital tap runs a new search, and the picker opens only after that search succeeds.
     */
    private void chooseHospital() {
        loadHospitals();
    }

    private void showHospitalPicker() {
        if (hospitalPicker == null) {
            hospitalPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    selectedHospital = hospitalBeans.get(options1);
                    // Ids were turned into strings when the beans were built, so the sentinel is
                    // recognised by the text 0.
                    if(!selectedHospital.getId().equals("0")){
                        hosptial.setText(selectedHospital.getName());
                        hosptial.setTag(selectedHospital.getId());
                    } else {
                        // A dialog is created only when none exists, and is shown on every sentinel
                        // pick. It is reset to null after a selection so that the next sentinel pick
                        // builds a new one.
                        if(hospitalDialog == null){
                            hospitalDialog = new AddHospitalDialog(DoctorDetialActivity.this);
                            hospitalDialog.setOnHospitalAddedListener(new AddHospitalDialog.OnHospitalAddedListener() {
                                @Override
                                public void onHospitalAdded(Hospital hospital) {
                                    hosptial.setText(hospital.name);
                                    hosptial.setTag(hospital.id);
                                    hospitalDialog.dismiss();
                                    hospitalDialog = null;
                                }
                            });
                        }
                        hospitalDialog.show();
                    }
                }
            }).setTitleText("选择医院").setSubmitColor(getResources().getColor(R.color.main)).setCancelColor(getResources().getColor(R.color.main)).setDividerColor(0xFF000000).setTextColorCenter(0xFF000000).setContentTextSize(16).build();
            hospitalPicker.setPicker(hospitalBeans);
        }
        hospitalPicker.show();
    }

    /**
     * Turns a JSON array of provinces into JsonBean objects with Gson. Any exception is printed,
     * and the entries parsed up to that point are returned, so bad input gives a short or empty
     * list instead of an exception.
     */
    public ArrayList<JsonBean> parseProvinces(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    /**
     * Set only on the handler's thread when MSG_CITIES_LOADED arrives; the region picker stays
     * closed until then.
     */
    private boolean citiesLoaded = false;

    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();

    private static final int MSG_LOAD_CITIES = 1;
    private static final int MSG_CITIES_LOADED = 2;
    /**
     * Created during field initialisation on the main thread, so its messages are handled there.
     * MSG_LOAD_CITIES starts a worker thread unless the data is already loaded, and the worker
     * posts MSG_CITIES_LOADED back when it is done.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_CITIES://获取城市
                    if (!citiesLoaded) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_CITIES_LOADED://获取城市完成
                    citiesLoaded = true;
                    break;

            }
        }
    };

    /**
     * Runs on the worker thread. For province i, cities.get(i) holds its city names and
     * districts.get(i).get(j) holds the districts of city j; a city with no areas gets one empty
     * entry, so every city has at least one district row.
     */
    private void loadCityData() {
        String JsonData = AssetUtils.readAsset(this, "province.json");//获取assets目录下的json文件数据
        provinces = parseProvinces(JsonData);

        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();
            for (int j = 0; j < provinces.get(i).getCityList().size(); j++) {
                cityList.add(provinces.get(i).getCityList().get(j).getName());
                ArrayList<String> areas = new ArrayList<>();
                if (provinces.get(i).getCityList().get(j).getArea() == null
                        || provinces.get(i).getCityList().get(j).getArea().size() == 0)
                    areas.add("");
                else {
                    for (int k = 0; k < provinces.get(i).getCityList().get(j).getArea().size(); k++) {
                        areas.add(provinces.get(i).getCityList().get(j).getArea().get(k));
                    }
                }
                areaList.add(areas);
            }
            cities.add(cityList);
            districts.add(areaList);
        }

        // The ready flag is set through the handler rather than from this thread.
        handler.sendEmptyMessage(MSG_CITIES_LOADED);
    }

    private OssUploader uploadManager;

    /**
     * Local path of the avatar picked this session, or null; while it is set, a save uploads the
     * file before it sends the profile.
     */
    private String avatarPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> paths = data.getStringArrayListExtra("result");
                if (paths != null && paths.size() > 0) {
                    avatarPath = paths.get(0);
                    Glide.with(this).load(avatarPath).transform(new CircleCropTransformation(this)).placeholder(R.drawable.default_avatar_circle).into(avatar);
                }
            }
        }
    }

    @Override
    public void onProgress2(int current, int total) {
        showProgress("上传图片 " + current + "/" + total + "...");
    }

    @Override
    public void onFailure2(final int index, int total) {
        showProgress("上传第" + index + "个图片失败。");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 500);
    }

    @Override
    public void onComplete2(List<String> list) {
        if (list != null && list.size() > 0) {
            showProgress("上传图片成功。");
            saveDoctor(list.get(0));
        }
    }

    @Override
    public void onError() {
        hideProgress();
        showToast("上传图片失败");
        rightTv.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadManager != null) {
            uploadManager.setListener(null);
        }
    }
}
