/*
 * Lets the logged-in user bind a doctor by choosing an area from the bundled province.json, then a
 * hospital found by a city search, then a doctor of that hospital, plus a brace option and a
 * public switch, and submitting with the title bar's right text. init() starts the city parse on a
 * background thread, and the handler flips dataLoaded when it ends, which unlocks the city picker.
 * Each choice drives the next step: city selection leads to loadHospitals and showHospitalPicker,
 * and hospital selection leads to loadDoctors and showDoctorPicker. The selections, area strings
 * and brace ids are fields read by noteFragmentStateNotSaved. A successful bind posts a
 * DoctorCountHolder and closes the screen, and a DoctorHolder event reloads the lists.
 */
package com.zalvatec.zalvatec.activity.binddoctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.RecomdDoctorActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.FacingDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.DoctorCountHolder;
import com.zalvatec.zalvatec.event.DoctorHolder;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zalvatec.zalvatec.entity.BaseData;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.DoctorBean;
import com.zalvatec.zalvatec.entity.Facing;
import com.zalvatec.zalvatec.entity.FacingType;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.HospitalBean;
import com.zalvatec.zalvatec.entity.JsonBean;
import com.zalvatec.zalvatec.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class AddMineBindDoctorActivity_copy extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.status)
    View status;

    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * Right-hand text of the title bar, found inside titleView in init(); it acts as the submit
     * action and is disabled while a submission is in flight.
     */
    private TextView rightTv;

    //省市区三级联动
    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.hospital)
    TextView hospital;

    @BindView(R.id.doctor)
    TextView doctor;

    @BindView(R.id.openBtn)
    SwitchButton openBtn;

    @BindView(R.id.braceTv)
    TextView braceTv;

    @BindView(R.id.recomandTv)
    TextView recomandTv;

    /**
     * cityPicker is built once and reused; hospitalPicker and doctorPicker are rebuilt after each
     * successful search and stay null until the first one.
     */
    private OptionsPickerView cityPicker;
    private OptionsPickerView hospitalPicker;
    private OptionsPickerView doctorPicker;

    private boolean pending;
    /**
     * Set only by the city picker; province also serves as the check that an area was chosen
     * before submitting.
     */
    private String province, city, region;
    /**
     * Both are cleared when the city changes, and selectedDoctor is also cleared when a real
     * hospital is picked.
     */
    private HospitalBean selectedHospital;
    private DoctorBean selectedDoctor;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound fields are
        // ready by the time the base class's onCreate runs.
        setContentView(R.layout.activity_bind_mine_doctor);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Kept so the submit success handler can increment and save its bind count.
        user = AppPrefs.getLoginUser();
        facingTypes = loadFacingTypes();
        // Starts parsing the city data through the handler; until that finishes, tapping the
        // address field does nothing.
        handler.sendEmptyMessage(MSG_LOAD_DATA);

        setTitleHigh(status);
        openBtn.setChecked(true); // 默认公开
        rightTv = (TextView) titleView.findViewById(R.id.righttv);
        rightTv.setOnClickListener(this);
        address.setOnClickListener(this);
        hospital.setOnClickListener(this);
        doctor.setOnClickListener(this);
        braceTv.setOnClickListener(this);
        recomandTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view){
        switch(view.getId()) {
            case R.id.address:
                WindowUtils.hideKeyboard(this);
                showCityPicker();
                break;
            case R.id.hospital:
                // The hospital and doctor steps check the text of the previous field, not the
                // selection fields, and only show a picker that an earlier search has built.
                if (TextUtils.isEmpty(address.getText())){showToast("请先选择城市");return;}
                if (hospitalPicker != null) hospitalPicker.show(); // show picker
                break;
            case R.id.doctor:
                if (TextUtils.isEmpty(hospital.getText())){showToast("请先选择医院");return;}
                if (doctorPicker != null) doctorPicker.show(); // show picker
                break;
            case R.id.recomandTv:
                Intent recomdIntent = new Intent();
                recomdIntent.setClass(AddMineBindDoctorActivity_copy.this,  RecomdDoctorActivity.class);
                startActivity(recomdIntent);
                break;
            case R.id.braceTv:
                final FacingDialog dialog = new FacingDialog(AddMineBindDoctorActivity_copy.this, facingTypes);
                dialog.show();
                dialog.setListener(new FacingDialog.OnFacingSelectedListener() {
                    @Override
                    public void onFacingSelected(int id, Facing facing) {
                        if (facing == null) return;
                        braceTv.setText(facing.name);
                        // Type id 1 stores facing.id as the material and any other type stores it
                        // as the brand; the unused one goes back to 0 so submit omits it. Example:
                        // id 1 with facing.id 7 gives type 1, material 7, brand 0, and only
                        // brace_material_id is sent.
                        if (id == 1){
                            braceMaterialId = facing.id;
                            braceTypeId = id;
                            braceBrandId = 0;
                        }
                        else{
                            braceMaterialId = 0;
                            braceTypeId = id;
                            braceBrandId = facing.id;
                        }
                    }
                });
                break;
            case R.id.righttv:
                // Disabled before validation so a second tap cannot submit again; each failure
                // path in noteFragmentStateNotSaved and its callbacks re-enables it.
                rightTv.setEnabled(false);
                noteFragmentStateNotSaved();
                break;
            case R.id.bindTop:
                Intent intent = new Intent();
                intent.setClass(AddMineBindDoctorActivity_copy.this,  AddMineBindDoctorActivity_copy.class);
                startActivity(intent);
                break;
            case R.id.bindBtn:
                Intent intent2 = new Intent();
                intent2.setClass(AddMineBindDoctorActivity_copy.this,  AddMineBindDoctorActivity_copy.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Validates area, hospital, doctor and brace type in that order and reports only the first
     * missing one, then posts the binding. A braceTypeId of -1 is the starting value, meaning no
     * brace option has been picked yet.
     */
    private void noteFragmentStateNotSaved() {
        if (TextUtils.isEmpty(province)){ rightTv.setEnabled(true); showToast("所选地区不能为空");}
        else if (selectedHospital == null){rightTv.setEnabled(true); showToast("所选牙科不能为空");}
        else if (selectedDoctor == null){rightTv.setEnabled(true); showToast("所选牙医不能为空");}
        else if (braceTypeId == -1){rightTv.setEnabled(true); showToast("所选项目不能为空");}
        else{
            Map<String, String> params = new HashMap<>();
            params.put("province", province);
            params.put("city", city);
            params.put("region", region);
            params.put("hospital_id", selectedHospital.getId());
            params.put("doctor_id", selectedDoctor.getId());
            params.put("brace_type_id", braceTypeId+"");
            // Zero means the id was not chosen, so only the one set by the dialog is included.
            if (braceMaterialId != 0) {
                params.put("brace_material_id", braceMaterialId+"");
            }
            if(braceBrandId != 0) {
                params.put("brace_brand_id", braceBrandId+"");
            }
            // is_public is sent as "1" or "0" from the switch, which init() turns on by default.
            params.put("is_public", openBtn.isChecked() ? "1":"0");
            YataoApiClient.getInstance().getDoctorByMap(params, new HttpSubscriber<Doctor>() {
                @Override
                protected void onFailure(String message) {
                    rightTv.setEnabled(true);
                    showToast(message);
                }

                @Override
                protected void onSuccess(Doctor data, String message) {
                    rightTv.setEnabled(true);
                    // The local count is incremented and saved only after the server accepts. The
                    // posted DoctorCountHolder carries the returned doctor to subscribers before
                    // the screen closes.
                    user.bind_doctor_count++;
                    AppPrefs.saveLoginUser(user);
                    DoctorCountHolder doctorCountHolder = new DoctorCountHolder();
                    doctorCountHolder.doctor = data;
                    // notify subscribers of the new binding
                    EventBus.getDefault().post(doctorCountHolder);
                    finish();
                }

                @Override
                protected void onException(Throwable e) {
                    rightTv.setEnabled(true);
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String message) {
                    rightTv.setEnabled(true);
                    showToast(message);
                }
            });
        }
    }

    private List<FacingType> facingTypes = new ArrayList<>();
    private int braceMaterialId = 0;
    private int braceBrandId = 0;
    private int braceTypeId = -1;
    /**
     * Returns the cached facing types when present; otherwise it starts a request and returns
     * whatever facingTypes holds when control comes back. onSuccess later stores the list in both
     * the field and the cache.
     */
    private List<FacingType> loadFacingTypes() {
        facingTypes = DataCache.getInstance().getFacingTypes();
        if (facingTypes != null) return facingTypes;
        YataoApiClient.getInstance().getBaseData(new HttpSubscriber<BaseData>() {
            @Override
            protected void onFailure(String message) {
                Toast.makeText(AddMineBindDoctorActivity_copy.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(BaseData data, String message) {
                // A null response or list leaves both the field and the cache unchanged.
                if (data == null || data.type_list == null) return;
                facingTypes = data.type_list;
                DataCache.getInstance().setFacingTypes(facingTypes);
            }

            @Override
            protected void onException(Throwable e) {
                Toast.makeText(AddMineBindDoctorActivity_copy.this, "服务器或数据错误！", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onUnauthorized(String message) {
                Intent loginIntent = new Intent(AddMineBindDoctorActivity_copy.this, LoginActivity.class);
                startActivity(loginIntent);
            }
        });

        return facingTypes;
    }

    private void showCityPicker() {
        hideKeyboard();

        // Nothing happens until MSG_DATA_LOADED has set dataLoaded, since the three lists may
        // still be filling on the background thread.
        if (dataLoaded) {
            if (cityPicker == null) {
                //弹出选择器
                cityPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int op1, int op2, int op3, View v) {
                        //返回的分别是三个级别的选中位置
                        province = provinces.get(op1).getPickerViewText();
                        // op1, op2 and op3 index the parallel lists as provinces[op1],
                        // cities[op1][op2] and areas[op1][op2][op3]. A city without districts
                        // yields region "" from its placeholder row.
                        city = cities.get(op1).get(op2);
                        region = areas.get(op1).get(op2).get(op3);
                        String address = province + " " + city + " " + region;
                        AddMineBindDoctorActivity_copy.this.address.setText(address);
                        // A new city invalidates the hospital and doctor, so both texts and
                        // selections are cleared before the hospital search runs.
                        hospital.setText("");
                        doctor.setText("");
                        selectedHospital = null;
                        selectedDoctor = null;
                        onCityChanged();
                    }
                })
                        // title, colours and text size
                        .setTitleText("城市选择")
                        .setSubmitColor(getResources().getColor(R.color.main))
                        .setCancelColor(getResources().getColor(R.color.main))
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(16)
                        .build();

                //三级选择器
                cityPicker.setPicker(provinces, cities, areas);
            }

            cityPicker.show(); // show picker
        }
    }

    private void onCityChanged() {
        loadHospitals();
    }

    private ArrayList<Hospital> hospitalResults = new ArrayList<>();
    private ArrayList<HospitalBean> hospitalItems = new ArrayList<>();
    private void loadHospitals() {
        hideKeyboard();
        // Prefers the city field and falls back to the address text only when city is empty.
        String searchCity = city;
        if (TextUtils.isEmpty(searchCity)) {
            if (TextUtils.isEmpty(address.getText())) {
                showToast("请先选择城市");
                return;
            }
            String targetCity = (String) address.getText();
            // Example: for "Ab Cde Fg", indexOf gives 2 and lastIndexOf gives 6, so substring(3,
            // 6) yields "Cde", the middle part. With fewer than two spaces
            // the end index falls below the start and substring throws.
            searchCity = targetCity.substring(targetCity.indexOf(" ") + 1, targetCity.lastIndexOf(" "));
        }
        YataoApiClient.getInstance().searchHospitals(1, 2000, searchCity, "", 0, new HttpSubscriber<List<Hospital>>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(List<Hospital> data, String message) {
                // Each result replaces the previous lists entirely; a null data list leaves them
                // empty, giving an empty picker.
                hospitalResults.clear();
                hospitalItems.clear();
                if (data != null) {
                    hospitalResults.addAll(data);
                }

                for (Hospital hospital : hospitalResults) {
                    HospitalBean bean = new HospitalBean();
                    // Ids become strings in HospitalBean, and submit later sends
                    // selectedHospital.getId() as hospital_id.
                    bean.setId(hospital.id + "");
                    bean.setName(hospital.name);
                    hospitalItems.add(bean);
                }

                // The new picker is only built here; it appears when the user taps the hospital
                // field.
                showHospitalPicker();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
            }
        });
    }

    private void showHospitalPicker() {
        // A fresh picker is built from the current hospitalItems after every search, replacing any
        // earlier one.
        hospitalPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int op1, int op2, int op3, View v) {
                // A selection on an empty list is ignored. An item with id "0" still becomes
                // selectedHospital but leaves the field text, tag and doctor choice as they were.
                if(hospitalItems.size() == 0) return;
                selectedHospital = hospitalItems.get(op1);
                //返回的分别是三个级别的选中位置
                if(selectedHospital.getId().equals("0")){
                }else{
                    hospital.setText(selectedHospital.getName());
                    hospital.setTag(selectedHospital.getId());
                    doctor.setText("");
                    selectedDoctor = null;
                    // A real hospital choice clears the doctor and starts the doctor search for
                    // that hospital.
                    onHospitalSelected();
                }
            }
        })
                // title, colours and text size
                .setTitleText("选择医院")
                .setSubmitColor(getResources().getColor(R.color.main))
                .setCancelColor(getResources().getColor(R.color.main))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .build();

        hospitalPicker.setPicker(hospitalItems);
    }

    private void onHospitalSelected() {
        loadDoctors();
    }

    private ArrayList<Doctor> doctorResults = new ArrayList<>();
    private ArrayList<DoctorBean> doctorItems = new ArrayList<>();
    private void loadDoctors() {
        hideKeyboard();
        // Checks the visible text, then reads the id from selectedHospital, so the two are
        // expected to change together, as the city and hospital pickers keep them.
        if (TextUtils.isEmpty(hospital.getText())) {
            showToast("请先选择医院");
            return;
        }

        String hospitalId = selectedHospital.getId();
        YataoApiClient.getInstance().searchDoctorsByHospital(1, 5000, null, hospitalId, 0, "", new HttpSubscriber<List<Doctor>>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(List<Doctor> data, String message) {
                // Same replace-then-rebuild steps as the hospital search, with names taken from
                // doctor.nickname.
                doctorResults.clear();
                doctorItems.clear();
                if (data != null) {
                    doctorResults.addAll(data);
                }

                for (Doctor doctor : doctorResults) {
                    DoctorBean bean = new DoctorBean();
                    bean.setId(doctor.id + "");
                    bean.setName(doctor.nickname);
                    doctorItems.add(bean);
                }

                showDoctorPicker();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {

            }
        });
    }

    private void showDoctorPicker() {
        doctorPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int op1, int op2, int op3, View v) {
                // Same rules as the hospital picker: an empty list is ignored, and an id "0" item
                // is stored without updating the text.
                if(doctorItems.size() == 0) return;
                selectedDoctor = doctorItems.get(op1);
                //返回的分别是三个级别的选中位置
                if(selectedDoctor.getId().equals("0")){
                }else{
                    doctor.setText(selectedDoctor.getName());
                    doctor.setTag(selectedDoctor.getId());
                }
            }
        })
                // title, colours and text size
                .setTitleText("选择医生")
                .setSubmitColor(getResources().getColor(R.color.main))
                .setCancelColor(getResources().getColor(R.color.main))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .build();

        doctorPicker.setPicker(doctorItems);
    }

    /**
     * Hides the soft keyboard for this window, using the decor view's window token.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private boolean dataLoaded = false;
    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_DATA_LOADED = 2;
    /**
     * Created with the activity on the main thread, so it uses the main looper. It starts the
     * background parse and later records completion on the main thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOAD_DATA:
                    // dataLoaded prevents reparsing once the lists are complete.
                    if (!dataLoaded) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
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
     * Runs on the worker thread: it reads province.json, parses it and fills the three picker
     * lists.
     */
    private void loadCityData() {
        //解析json数据
        String JsonData = AssetUtils.readAsset(this, "province.json");
        ArrayList<JsonBean> provinces = parseJson(JsonData);

        // provinces is replaced by the parsed list, while cities and areas are appended to, so
        // index i in all three refers to the same province.
        this.provinces = provinces;
        //全部是三层结构，确保读取的时候不会出现空指针
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> city = new ArrayList<>();
            ArrayList<ArrayList<String>> area = new ArrayList<>();
            for (int j = 0; j < provinces.get(i).getCityList().size(); j++) {
                city.add(provinces.get(i).getCityList().get(j).getName());
                ArrayList<String> areaList = new ArrayList<>();
                // A city with a null or empty area list gets a single "", so the third picker
                // column always has one row. Example: cities A (areas x, y) and B (none) give
                // areas [[x, y], [""]] for that province.
                if (provinces.get(i).getCityList().get(j).getArea() == null || provinces.get(i).getCityList().get(j).getArea().size() == 0) {
                    areaList.add("");
                } else {
                    for (int k = 0; k < provinces.get(i).getCityList().get(j).getArea().size(); k++) {
                        areaList.add(provinces.get(i).getCityList().get(j).getArea().get(k));
                    }
                }
                area.add(areaList);
            }
            cities.add(city);
            areas.add(area);
        }

        // Completion is reported through the handler so dataLoaded is set on the main thread.
        handler.sendEmptyMessage(MSG_DATA_LOADED);
    }

    /**
     * Converts each element of the JSON array to a JsonBean with Gson. Any exception stops the
     * loop and returns the beans parsed so far, which may be none.
     */
    public ArrayList<JsonBean> parseJson(String json) {
        ArrayList<JsonBean> jsonBeans = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JsonBean npo = gson.fromJson(array.optJSONObject(i).toString(), JsonBean.class);
                jsonBeans.add(npo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBeans;
    }

    /**
     * Called on the main thread when a DoctorHolder is posted. It reloads the hospitals for the
     * current city and, if a hospital is shown, its doctors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReshChoose(DoctorHolder doctorHolder){
        // reload
        loadHospitals();
        if(!TextUtils.isEmpty(hospital.getText())){
            loadDoctors();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // register for events if not yet registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the registered event.
        EventBus.getDefault().unregister(this);
    }

}
