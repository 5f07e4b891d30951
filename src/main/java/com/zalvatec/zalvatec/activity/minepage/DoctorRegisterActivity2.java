/*
 * Collects a doctor's registration details and submits them to the server. The province, city and
 * district come from an asset JSON file, and the hospital comes from a separate screen or picker.
 * On startup init posts a message to the handler, which parses the region data on a worker thread
 * and flags it as loaded when done; until then the region picker does nothing. The chosen city
 * feeds both the hospital search and the submit check, and the hospital id travels as the tag of
 * the hospital text view. Submitting disables the title-bar button until the request ends, stores
 * the returned doctor on the saved login user and moves to a success screen.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorInScuessState;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.select.HospitalAddSelectActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.AddHospitalDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.HospitalBean;
import com.zalvatec.zalvatec.entity.JsonBean;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.util.TopActivityChecker;
import com.zalvatec.zalvatec.util.AssetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DoctorRegisterActivity2 extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = DoctorRegisterActivity2.class.getSimpleName();
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.make_sure_code)
    EditText make_sure_code;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.region)
    TextView region;
    @BindView(R.id.btn_choose_region)
    View btnChooseRegion;
    @BindView(R.id.btn_choose_hosptial)
    View btnChooseHospital;
    @BindView(R.id.job)
    EditText job;
    @BindView(R.id.rl_hospital)
    RelativeLayout rl_hospital;
    @BindView(R.id.hosptial)
    TextView hosptial;
    @BindView(R.id.rl_add_hospital)
    RelativeLayout rl_add_hospital;
    @BindView(R.id.add_hosptial)
    EditText add_hosptial;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.status)
    View status;


    /**
     * Set only on the handler's thread, once the worker has filled the three region lists;
     * showRegionPicker does nothing while it is false.
     */
    private boolean dataLoaded = false;
    private OptionsPickerView regionPicker;
    private OptionsPickerView hospitalPicker;
    /**
     * provinceList, cityList and areaList are index-aligned: cityList.get(i) holds the city names
     * of province i, and areaList.get(i).get(j) holds the area names of city j in that province,
     * with at least one entry each.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<JsonBean>();
    private ArrayList<ArrayList<String>>    cityList     = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * After a successful search, hospitals and hospitalBeans match element for element; the
     * hospital picker reads hospitalBeans.
     */
    private ArrayList<Hospital>             hospitals    = new ArrayList<Hospital>();
    private ArrayList<HospitalBean> hospitalBeans = new ArrayList<HospitalBean>();
    private String province;
    private String city;
    private String district;
    private HospitalBean selectedHospital;
    private AddHospitalDialog addHospitalDialog;
    /**
     * Phone passed in through the "newPhone" extra; when it is empty, submitRegister falls back to
     * the logged-in user's phones.
     */
    private String phone = "";
    private static final int             MSG_LOAD_DATA   = 0x0001;
    private static final int             MSG_DATA_LOADED = 0x0002;
    /**
     * Must match the check in onActivityResult that receives the hospital chosen on
     * HospitalAddSelectActivity.
     */
    private final int REQUEST_CODE_HOSPITAL = 111;

    private TextView rightTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content is set and views are bound before the superclass call, so the bound fields are
        // already filled when it runs.
        setContentView(R.layout.activity_doctor_register2);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent; submitRegister treats null and ""
        // alike through TextUtils.isEmpty.
        phone = getIntent().getStringExtra("newPhone");
        // The submit action is the title view's right text, so it is looked up inside titleView
        // rather than bound as a field.
        rightTextView = (TextView) titleView.findViewById(R.id.righttv);
        btnChooseRegion.setOnClickListener(this);
        btnChooseHospital.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        // Starts loading the region data through the handler below.
        handler.sendEmptyMessage(MSG_LOAD_DATA);
        setTitleHigh(status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose_region:
                showRegionPicker();
                break;
            case R.id.btn_choose_hosptial:
                Intent intent = new Intent();
                intent.setClass(DoctorRegisterActivity2.this, HospitalAddSelectActivity.class);
                intent.putExtra("city",city);
                // Passes the current city, which is still null if no region has been picked; the
                // chosen hospital comes back through onActivityResult.
                startActivityForResult(intent,REQUEST_CODE_HOSPITAL);
                break;
            case R.id.righttv:
                submitRegister();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard for the whole window so it does not cover a picker.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Builds the hospital picker once and reuses it; the picker keeps a reference to
     * hospitalBeans, so later searches that refill that list change what it shows.
     */
    private void showHospitalPicker() {
        hideKeyboard();
        if (hospitalPicker == null) {
            hospitalPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (options1 != -1) {
                        selectedHospital = hospitalBeans.get(options1);
                        // A real hospital goes straight into the hospital view, with its id kept
                        // as the tag that submitRegister sends.
                        if (!selectedHospital.getId().equals("0")){
                            hosptial.setText(selectedHospital.getName());
                            hosptial.setTag(selectedHospital.getId());
                            return;
                        }
                        // The entry with id "0" opens a dialog for adding a hospital instead. The
                        // dialog is created on demand and set to null after a hospital is added,
                        // so the next use builds a fresh one.
                        if (addHospitalDialog == null){
                            addHospitalDialog = new AddHospitalDialog(DoctorRegisterActivity2.this);
                            addHospitalDialog.setOnHospitalAddedListener(new AddHospitalDialog.OnHospitalAddedListener() {
                                @Override
                                public void onHospitalAdded(Hospital hospital) {
                                    hosptial.setText(hospital.name);
                                    hosptial.setTag(hospital.id);
                                    addHospitalDialog.dismiss();
                                    addHospitalDialog = null;
                                }
                            });
                        }
                        addHospitalDialog.show();;


                    } else {
                        addHospitalDialog.dismiss();
                        showToast( "选择数据有误！");
                    }

                }
            })
                    .setTitleText("选择医院")
                    .setSubmitColor(getResources().getColor(R.color.main))
                    .setCancelColor(getResources().getColor(R.color.main))
                    .setDividerColor(0xFF000000)
                    .setTextColorCenter(0xFF000000)
                    .setContentTextSize(16)
                    .build();
            hospitalPicker.setPicker(hospitalBeans);
        }

        hospitalPicker.show();
    }


    /**
     * Shows the three-level region picker, but only once the worker thread has finished loading
     * the data.
     */
    private void showRegionPicker() {
        hideKeyboard();

        if (dataLoaded) {
            if (regionPicker == null) {
                regionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The three option indices address the aligned lists directly, and every
                        // city has at least one area entry, so options3 always has an element to
                        // read. For a city with no areas, district is "" and the text ends in a
                        // space, for example "P C ".
                        province = provinceList.get(options1).getPickerViewText();
                        city = cityList.get(options1).get(options2);
                        district = areaList.get(options1).get(options2).get(options3);
                        String regionText = province + " " + city + " " + district;
                        region.setText(regionText);

                        // The hospital row is revealed only after a region is chosen, so the
                        // hospital screen receives a city.
                        rl_hospital.setVisibility(View.VISIBLE);
                    }
                })
                        .setTitleText("城市选择")
                        .setSubmitColor(getResources().getColor(R.color.main))
                        .setCancelColor(getResources().getColor(R.color.main))
                        .setDividerColor(0xFF000000)
                        .setTextColorCenter(0xFF000000)
                        .setContentTextSize(16)
                        .build();
                regionPicker.setPicker(provinceList, cityList, areaList);
            }
            regionPicker.show();
        }
    }

    /**
     * Searches hospitals for the chosen city and rebuilds both hospital lists, always ending them
     * with an entry of id 0 that stands for adding another hospital.
     */
    private void loadHospitals() {
        String cityStr=city;

        //去掉城市名中“市”及其后的部分再搜索
        if (cityStr.contains("市")){
            // indexOf finds the first 市, so "AB市CD" becomes "AB"; a city without that character is
            // sent unchanged.
            cityStr = cityStr.substring(0,cityStr.indexOf("市"));
        }

        YataoApiClient.getInstance().searchHospitals(1, 2000,cityStr, "",0,
                new HttpSubscriber<List<Hospital>>() {
                    @Override
                    protected void onFailure(String message) {
                        Toast.makeText(DoctorRegisterActivity2.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(List<Hospital> data, String message) {
                        // Both lists are cleared first, so a repeated search replaces the results
                        // rather than appending to them; a null result still leaves the single
                        // add-hospital entry.
                        hospitals.clear();
                        hospitalBeans.clear();
                        Hospital hospital = new Hospital();
                        hospital.name="添加其他医院";
                        hospital.id=0;

                        if (data != null) {
                            hospitals.addAll(data);
                        }
                        hospitals.add(hospital);
                        for (Hospital item : hospitals) {
                            HospitalBean hospitalBean = new HospitalBean();
                            // Ids become strings so the picker can compare them with "0".
                            hospitalBean.setId("" + item.id);
                            hospitalBean.setName(item.name);
                            hospitalBeans.add(hospitalBean);
                        }
                        rl_hospital.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        Toast.makeText(DoctorRegisterActivity2.this,R.string.request_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onUnauthorized(String errorMessage) {
                        // Opens the login screen on an unauthorized reply unless login is already
                        // the top activity, so login screens do not stack.
                        if (!TopActivityChecker
                                .isActivityOnTop(DoctorRegisterActivity2.this, "LoginActivity")) {
                            Intent intent = new Intent(DoctorRegisterActivity2.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 提交医生注册信息
     */
    private void submitRegister() {
        // Disabled at once so repeated taps cannot start a second submit; each early return below
        // and each response path turns it back on.
        rightTextView.setEnabled(false);
        User user = AppPrefs.getLoginUser();
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            rightTextView.setEnabled(true);
            return;
        }
        String password = code.getText().toString();
        String password1 = make_sure_code.getText().toString();
        // Matching is checked before emptiness, so two empty password fields pass here and are
        // caught by the emptiness check below.
        if(!password.equals(password1)){
            Toast.makeText(DoctorRegisterActivity2.this,"密码不一致，请重新输入！",Toast.LENGTH_SHORT).show();
            rightTextView.setEnabled(true);
            return;
        }
        String e_mail = email.getText().toString();
        String doc_name = name.getText().toString();
        String doc_job = job.getText().toString();
        String doc_hosptial = hosptial.getText().toString();

        // The phone comes from the intent extra first, then from the logged-in user's doctor
        // record, then from the user itself; only this last source is checked for being empty.
        String phone = "";
        if (!TextUtils.isEmpty(this.phone)) {
            phone = this.phone;
        } else if (user != null && user.doctor != null) {
            phone = user.doctor.phone;
        } else {
            phone = user.phone;
            if (TextUtils.isEmpty(phone)) {
                showToast("电话为空");
                rightTextView.setEnabled(true);
                return;
            }
        }

        // Region counts as filled through city, which is set by the region picker. A city with no
        // area data yields district "", which is accepted. Any gap turns every hint
        // red, not just the empty ones.
        if (TextUtils.isEmpty(e_mail) ||  TextUtils.isEmpty(this.city) ||
                TextUtils.isEmpty(password) ||   TextUtils.isEmpty(doc_name)
                || TextUtils.isEmpty(doc_job) || TextUtils.isEmpty(doc_hosptial)) {
            name.setHintTextColor(Color.RED);
            email.setHintTextColor(Color.RED);
            region.setHintTextColor(Color.RED);
            job.setHintTextColor(Color.RED);
            hosptial.setHintTextColor(Color.RED);
            code.setHintTextColor(Color.RED);
            make_sure_code.setHintTextColor(Color.RED);
            rightTextView.setEnabled(true);
            return;
        }
        // The tag holds the id stored with the name by the picker, the add dialog or
        // onActivityResult; toString turns a numeric id into the string the API call takes.
        String hospitalId = hosptial.getTag().toString();
        showLoadingDialog("提交验证中...");
        YataoApiClient.getInstance().getDoctorDetailByProfile(e_mail, password, phone, doc_name, doc_job, province, city, district, hospitalId,doc_hosptial,
                new HttpSubscriber<Doctor>() {
                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                        rightTextView.setEnabled(true);
                        dismissLoadingDialog();

                    }

                    @Override
                    protected void onSuccess(Doctor data, String message) {
                        // On success the stored login user gets the returned doctor and is_doctor
                        // 1 before the success screen opens and this one closes, so later reads of
                        // AppPrefs see the doctor.
                        rightTextView.setEnabled(true);
                        dismissLoadingDialog();
                        if (data != null) {

                            Intent intent = new Intent();
                            User user = AppPrefs.getLoginUser();
                            user.doctor = data;
                            user.is_doctor = 1;
                            AppPrefs.saveLoginUser(user);
                            intent.setClass(DoctorRegisterActivity2.this, DoctorInScuessState.class);
                            startActivity(intent);
                            finish();
                        }
                        else {
                            showToast("返回數據為空！");
                        }

                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(R.string.request_error);
                        rightTextView.setEnabled(true);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onUnauthorized(String errorMessage) {
                        if (!TopActivityChecker
                                .isActivityOnTop(DoctorRegisterActivity2.this, "LoginActivity")) {
                            Intent intent = new Intent(DoctorRegisterActivity2.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Re-enables the button and closes the loading dialog when the stream
                        // completes; the failure and exception callbacks do the same on their own
                        // paths.
                        super.onComplete();
                        rightTextView.setEnabled(true);
                        dismissLoadingDialog();
                    }
                });


    }


    /**
     * Created without an explicit Looper, so it handles messages on the thread that constructs the
     * activity, the main thread; dataLoaded is therefore written there and not on the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Skips the load once the data is present; reading and parsing the asset runs
                    // on a new thread so the UI thread is not blocked.
                    if (!dataLoaded) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadAddressData();
                            }
                        }).start();
                    }

                    break;

                case MSG_DATA_LOADED:
                    dataLoaded = true;
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread: reads province.json from assets, parses it, fills the aligned
     * region lists, then reports completion through the handler.
     */
    private void loadAddressData() {
        String        cityJson       = AssetUtils.readAsset(this, "province.json");
        provinceList = parseProvinces(cityJson);

        // 添加省份数据
        for (int i = 0; i < provinceList.size(); i++) {
            // These locals shadow the fields of the same kind; the fields are reached through
            // this. further down.
            ArrayList<String>            cityList  = new ArrayList<>();// 城市
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();// 该省的所有地区列表（第三级）

            for (int j = 0; j < provinceList.get(i).getCityList().size(); j++) {
                String cityName = provinceList.get(i).getCityList().get(j).getName();
                cityList.add(cityName);// 添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();// 该城市的所有地区列表（第三级）
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (provinceList.get(i).getCityList().get(j).getArea() == null
                        || provinceList.get(i).getCityList().get(j).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    for (int k = 0; k < provinceList.get(i).getCityList().get(j).getArea().size(); k++) {
                        String areaName = provinceList.get(i).getCityList().get(j).getArea().get(k);
                        city_AreaList.add(areaName);// 添加区域
                    }
                }
                // One area list is added per city, which keeps the area index in step with the
                // city index.
                provinceAreaList.add(city_AreaList);
            }
            /**
             * 添加城市数据
             */
            this.cityList.add(cityList);

            /**
             * 添加地区数据
             */
            this.areaList.add(provinceAreaList);
        }

        // Completion is posted only after every list is filled, so the picker never reads partly
        // built data.
        handler.sendEmptyMessage(MSG_DATA_LOADED);
    }

    /**
     * Parses a JSON array of province objects, converting each element to a JsonBean with Gson.
     * Any exception stops parsing and returns the provinces read so far. If the text is not a JSON
     * array, that is an empty list. An element that is not an object makes optJSONObject return
     * null, which ends the loop the same way.
     */
    public ArrayList<JsonBean> parseProvinces(String json) {
        ArrayList<JsonBean> provinces = new ArrayList<>();
        try {
            JSONArray data     = new JSONArray(json);
            Gson      gson     = new Gson();

            for (int i = 0; i < data.length(); i++) {
                JsonBean provinceBean = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                provinces.add(provinceBean);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return provinces;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as an intent came back; the hospital's name and id
        // are shown and stored the same way the picker does it.
        if (requestCode == REQUEST_CODE_HOSPITAL && data != null) {
            Hospital hospital = (Hospital)data.getSerializableExtra("hospital");
            hosptial.setText(hospital.name);
            hosptial.setTag(hospital.id);
        }
    }
}
