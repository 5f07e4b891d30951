/*
 * Collects a doctor's registration details (region, hospital, name, job, email, phone, and a code
 * entered twice) and submits them through YataoApiClient. Province, city and area lists are parsed
 * from an asset on a worker thread, and a main-thread Handler sets a flag once they are ready; the
 * region picker opens only after that. Picking a region starts a hospital search for that city,
 * and the results plus a trailing placeholder fill the hospital picker; choosing the placeholder
 * opens a dialog for entering a hospital by hand. A successful submit posts the returned doctor on
 * EventBus and navigates back.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.AddHospitalDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.HospitalBean;
import com.zalvatec.zalvatec.entity.JsonBean;
import com.zalvatec.zalvatec.event.AuthorHolder;
import com.zalvatec.zalvatec.event.DoctorUserHolder;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class DoctorRegisterActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = DoctorRegisterActivity.class.getSimpleName();
    @BindView(R.id.rl_hospital)
    RelativeLayout rl_hospital;
    @BindView(R.id.rl_add_hospital)
    RelativeLayout rl_add_hospital;
    @BindView(R.id.add_hosptial)
    EditText add_hosptial;

    /**
     * What codes the messageHandler acts on: MSG_LOAD_DATA starts the background parse of region
     * data, and MSG_DATA_LOADED marks it finished.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_DATA_LOADED = 0x0002;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.region)
    TextView region;
    /**
     * The title bar's right-hand text, used as the submit button; it is disabled while a submit is
     * in progress.
     */
    private TextView rightTitleText;
    @BindView(R.id.btn_choose_region)
    View btnChooseRegion;
    @BindView(R.id.btn_choose_hosptial)
    View btnChooseHospital;
    @BindView(R.id.job)
    EditText job;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.hosptial)
    TextView hosptial;

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.make_sure_code)
    EditText make_sure_code;

    @BindView(R.id.find_doctor)
    TextView findDoctor;

    /**
     * Built on the first tap of the hospital button and reused afterwards; addHospitalDialog is
     * null except while a manually entered hospital is pending.
     */
    private OptionsPickerView hospitalPicker;
    private HospitalBean selectedHospital;
    private AddHospitalDialog addHospitalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists while the base class runs
        // its own creation steps.
        setContentView(R.layout.activity_doctor_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        // The submit control belongs to the TitleView's layout, so it is found inside titleView
        // rather than bound with @BindView.
        rightTitleText = (TextView) titleView.findViewById(R.id.righttv);

        btnChooseRegion.setOnClickListener(this);
        btnChooseHospital.setOnClickListener(this);
        rightTitleText.setOnClickListener(this);
        findDoctor.setOnClickListener(this);

        // Region data loads asynchronously from here; until MSG_DATA_LOADED arrives, taps on the
        // region button are ignored.
        messageHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose_region:
                showRegionPicker();
                break;
            case R.id.btn_choose_hosptial:
                // Opens the hospital picker for the current hospitalBeans list.
                noteFragmentStateNotSaved();
                break;
            case R.id.righttv:
                submitRegister();
                break;
            case R.id.find_doctor:
                Intent intent = new Intent();
                intent.setClass(this, DoctorFindBackActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void noteFragmentStateNotSaved() {
        if (hospitalPicker == null) {
            // The picker is created only once, so later taps show the same instance with the list
            // it was given at creation.
            hospitalPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes hospitalBeans, which mirrors hospitals in order, so the
                    // last index is the placeholder appended in loadHospitals.
                    selectedHospital = hospitalBeans.get(options1);
                    // id "0" is the placeholder entry that lets the user add a hospital by hand
                    if (!selectedHospital.getId().equals("0")) {
                        hosptial.setText(selectedHospital.getName());
                        hosptial.setTag(selectedHospital.getId());
                    } else {
                        if (addHospitalDialog == null) {
                            addHospitalDialog = new AddHospitalDialog(DoctorRegisterActivity.this);
                            addHospitalDialog.setOnHospitalAddedListener(new AddHospitalDialog.OnHospitalAddedListener() {
                                @Override
                                public void onHospitalAdded(Hospital hospital) {
                                    hosptial.setText(hospital.name);
                                    hosptial.setTag(hospital.id);
                                    addHospitalDialog.dismiss();
                                    // Clearing the field means the next placeholder pick creates a
                                    // new dialog and listener.
                                    addHospitalDialog = null;
                                }
                            });
                        }
                        addHospitalDialog.show();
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

            hospitalPicker.setPicker(hospitalBeans);
        }

        hospitalPicker.show();
    }

    private void showRegionPicker() {
        // Without this flag the picker could read provinces, cityNames and areaNames while the
        // worker thread is still filling them.
        if (regionsLoaded) {
            if (regionPicker == null) {
                regionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The three indexes follow the parallel lists built in loadProvinceData;
                        // for example (2, 0, 1) reads the third province, its first city, and that
                        // city's second area.
                        selectedProvince = provinces.get(options1).getPickerViewText();
                        selectedCity = cityNames.get(options1).get(option2);
                        selectedArea = areaNames.get(options1).get(option2).get(options3);
                        String tx = selectedProvince + " " + selectedCity + " " + selectedArea;
                        region.setText(tx);
                        // Each region choice reloads the hospital list for the newly chosen city.
                        loadHospitals();
                    }
                })
                        .setTitleText("城市选择")
                        .setSubmitColor(getResources().getColor(R.color.main))
                        .setCancelColor(getResources().getColor(R.color.main))
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(16)
                        .build();

                regionPicker.setPicker(provinces, cityNames, areaNames);
            }
            regionPicker.show();

        }
    }

    private void loadHospitals() {
        // Everything from the first "市" onward is dropped before the search; for example "深圳市"
        // becomes "深圳", while a name without that character is sent unchanged.
        int cityEnd = selectedCity.indexOf("市");
        String city = cityEnd >= 0 ? selectedCity.substring(0, cityEnd) : selectedCity;
        YataoApiClient.getInstance().searchHospitals(1, 2000, city, "", 0, new HttpSubscriber<List<Hospital>>() {
            @Override
            protected void onSuccess(List<Hospital> hospitalList, String message) {

                // Both lists are rebuilt from scratch, so hospitals from an earlier region do not
                // remain.
                hospitals.clear();
                hospitalBeans.clear();
                // The placeholder is added after the server results, so it is always the final
                // entry; its numeric id 0 becomes the string "0" that the hospital picker checks
                // for.
                Hospital h = new Hospital();
                h.name = "添加其他城市";
                h.id = 0;
                if (hospitalList != null) {
                    hospitals.addAll(hospitalList);
                }

                hospitals.add(h);
                for (Hospital hospital : hospitals) {
                    HospitalBean hpb = new HospitalBean();
                    hpb.setId(hospital.id + "");
                    hpb.setName(hospital.name);
                    hospitalBeans.add(hpb);
                }
                // The hospital row is revealed only after the first successful search.
                rl_hospital.setVisibility(View.VISIBLE);

            }

            @Override
            protected void onFailure(String message) {
                Toast.makeText(DoctorRegisterActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onException(Throwable e) {
                Toast.makeText(DoctorRegisterActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onUnauthorized(String message) {
                // Skips opening LoginActivity when it is already on top, so repeated unauthorized
                // replies do not stack login screens.
                if (!TopActivityChecker.isActivityOnTop(DoctorRegisterActivity.this, "LoginActivity")) {
                    Intent intent = new Intent(DoctorRegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void submitRegister() {
        // Disabled first to block a second submit; every branch below, including each network
        // callback apart from onComplete, enables it again.
        rightTitleText.setEnabled(false);
        // Registration requires a logged-in user; without one, the login screen opens and nothing
        // is sent.
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            rightTitleText.setEnabled(true);
        } else {
            String code_text = code.getText().toString();
            // The code and its confirmation must match exactly before any other field is checked.
            if (!code_text.equals(make_sure_code.getText().toString()))
            {
                Toast.makeText(DoctorRegisterActivity.this, "密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
                rightTitleText.setEnabled(true);
            }else{
                String phone_text = phone.getText().toString();
                String email_text = email.getText().toString();
                String nameText = name.getText().toString();
                String jobText = job.getText().toString();
                String hosptial_text = hosptial.getText().toString();
                // selectedArea is empty both before any region is chosen (null) and when the
                // chosen city had no area data (the "" entry added in loadProvinceData), so either
                // case lands in the red-hint branch.
                if (!TextUtils.isEmpty(phone_text) && !TextUtils.isEmpty(email_text) && !TextUtils.isEmpty(selectedArea) &&
                        !TextUtils.isEmpty(phone_text) && !TextUtils.isEmpty(code_text) && !TextUtils.isEmpty(nameText) &&
                        !TextUtils.isEmpty(jobText) && !TextUtils.isEmpty(hosptial_text)) {
                    // In this file the hospital text is set only together with its tag, through
                    // the picker or the add dialog, so a non-empty name means the tag has been
                    // set.
                    String id = hosptial.getTag().toString();
                    YataoApiClient.getInstance().getDoctorDetailByProfile(email_text, code_text, phone_text, nameText, jobText, selectedProvince,
                            selectedCity, selectedArea, id, hosptial_text, new HttpSubscriber<Doctor>() {
                                @Override
                                protected void onSuccess(Doctor doctor, String msg) {
                                    if (doctor != null)
                                    {
                                        showToast("注冊成功");
                                        DoctorUserHolder du = new DoctorUserHolder();
                                        du.doctor = doctor;
                                        // Other screens subscribed to DoctorUserHolder receive the
                                        // newly registered doctor before this screen goes back.
                                        EventBus.getDefault().post(du);
                                        onBackPressed();
                                    }else{
                                        showToast("返回數據為空！");
                                    }
                                    rightTitleText.setEnabled(true);
                                }

                                @Override
                                protected void onFailure(String message) {
                                    showToast(message);
                                    rightTitleText.setEnabled(true);
                                }

                                @Override
                                protected void onException(Throwable e) {
                                    showToast(R.string.request_error);
                                    rightTitleText.setEnabled(true);
                                }

                                @Override
                                protected void onUnauthorized(String message) {
                                    rightTitleText.setEnabled(true);
                                    if (!TopActivityChecker.isActivityOnTop(DoctorRegisterActivity.this, "LoginActivity")) {
                                        Intent intent = new Intent(DoctorRegisterActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                    // onComplete removes the loading dialog once the request
                                    // finishes.
                                    dismissLoadingDialog();
                                }
                            });
                }else{
                    // Hints are visible only in empty fields, so turning every hint red marks just
                    // the fields that still need input.
                    name.setHintTextColor(Color.RED);
                    email.setHintTextColor(Color.RED);
                    region.setHintTextColor(Color.RED);
                    phone.setHintTextColor(Color.RED);
                    job.setHintTextColor(Color.RED);
                    hosptial.setHintTextColor(Color.RED);
                    code.setHintTextColor(Color.RED);
                    make_sure_code.setHintTextColor(Color.RED);
                    rightTitleText.setEnabled(true);
                }
            }
        }
    }

    private boolean regionsLoaded = false;
    private OptionsPickerView regionPicker;

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it runs
     * messages on that thread's Looper, the main thread; regionsLoaded is therefore only set on
     * the main thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DATA_LOADED:
                    regionsLoaded = true;
                    break;

                case MSG_LOAD_DATA:
                    // The guard stops a second parse if MSG_LOAD_DATA is sent again after loading
                    // has finished.
                    if (!regionsLoaded) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadProvinceData();
                            }
                        }).start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private ArrayList<JsonBean> provinces = new ArrayList<JsonBean>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList();
    /**
     * Parallel to provinces: cityNames.get(i) lists the city names of province i, and
     * areaNames.get(i).get(j) lists the areas of city j in that province.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList();

    private ArrayList<Hospital> hospitals = new ArrayList();
    private ArrayList<HospitalBean> hospitalBeans = new ArrayList();

    /**
     * Runs on a worker thread and fills the shared lists; the picker reads them only after
     * MSG_DATA_LOADED has set regionsLoaded.
     */
    private void loadProvinceData() {
        String jsonData = AssetUtils.readAsset(this, "province.json");
        ArrayList<JsonBean> province = parseJsonBean(jsonData);

        this.provinces = province;

        for (int i = 0; i < province.size(); i++) {
            ArrayList<String> cities = new ArrayList<String>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            for (int j = 0; j < province.get(i).getCityList().size(); j++) {
                String cityName = province.get(i).getCityList().get(j).getName();
                cities.add(cityName);

                ArrayList<String> areaList = new ArrayList<>();
                // A city with no areas still gets a one-item list containing "", so the three
                // levels stay the same length and the third picker column always has an item to
                // pick.
                if (province.get(i).getCityList().get(j).getArea() == null
                        || province.get(i).getCityList().get(j).getArea().size() == 0) {
                    areaList.add("");
                } else {
                    for (int k = 0; k < province.get(i).getCityList().get(j).getArea().size(); k++) {
                        String AreaName = province.get(i).getCityList().get(j).getArea().get(k);
                        areaList.add(AreaName);
                    }
                }
                areas.add(areaList);
            }
            cityNames.add(cities);
            areaNames.add(areas);
        }

        // Sent only after all three lists are filled, so the completion flag is never set while
        // the data is partial.
        messageHandler.sendEmptyMessage(MSG_DATA_LOADED);
    }

    /**
     * Converts each element of the JSON array into a JsonBean with Gson and returns them in array
     * order.
     */
    public ArrayList<JsonBean> parseJsonBean(String json) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Set together by the region picker and sent with the submit request; all three stay null
     * until a region is chosen.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedArea;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, and EventBus rejects registering
        // the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration ends here and not in onStop, so events posted while the screen is hidden
        // but not destroyed are still delivered.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doctorRegisterSuccess(AuthorHolder holder) {
        DoctorUserHolder du = new DoctorUserHolder();
        du.user = holder.author;
        finish();
        EventBus.getDefault().post(du);
    }
}
