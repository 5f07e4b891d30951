/*
 * Collects a doctor recommendation (region from a three-level picker plus name, hospital, WeChat
 * and phone) and sends it through YataoApiClient.updateDoctor. init asks the handler to load the
 * region lists. The handler starts a worker thread that reads province.json from assets, builds
 * three parallel lists and reports back with MSG_LOAD_FINISHED, which sets addressLoaded on the
 * main thread; until then, tapping the region field does nothing. A successful submit posts the
 * returned Doctor in a DoctorHolder on EventBus and closes the page.
 */
package com.zalvatec.zalvatec.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.JsonBean;
import com.zalvatec.zalvatec.event.DoctorHolder;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class RecomdDoctorActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.status)
    View status; // 沉浸式留空View
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.hospital)
    EditText hospital;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.wechat)
    EditText wechat;
    @BindView(R.id.phone)
    EditText phone;
    /**
     * Built on the first tap of the region field and reused after that.
     */
    private OptionsPickerView pickerView;
    private static final int MSG_LOAD_ADDRESS = 1;
    private static final int MSG_LOAD_FINISHED = 2;
    /**
     * Written only by the handler on the main thread; it guards both a repeated load and the
     * opening of the picker.
     */
    private boolean addressLoaded = false;
    /**
     * Parallel lists: cities[i] holds province i's city names and districts[i][c] holds the areas
     * of city c in that province, so one index triple from the picker addresses all three.
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;

    /**
     * Created on the main thread without a looper argument, so its messages run there; loading is
     * handed to a new thread, and the finished flag is set back here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_LOAD_ADDRESS:
                    // Skips starting a second loader once the data is present.
                    if (!addressLoaded) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadAddressData();
                            }
                        }).start();
                    }
                    break;

                case MSG_LOAD_FINISHED:
                    addressLoaded = true;
                    break;

            }
        }
    };
    private TextView rightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so the bound fields such as
        // status and titleView are ready for anything the base class runs there.
        setContentView(R.layout.activity_recomd_doctor);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        handler.sendEmptyMessage(MSG_LOAD_ADDRESS);

        // The submit control is the text on the right side of the title bar, found by id inside
        // titleView.
        rightButton = (TextView) titleView.findViewById(R.id.righttv);
        address.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address:
                WindowUtils.hideKeyboard(this);
                showCityPicker();
                break;

            case R.id.righttv:
                // Disabled at once to block double submits; every outcome of submitRecommendation
                // turns it back on.
                rightButton.setEnabled(false);
                hideKeyboard();
                submitRecommendation();
                break;
        }
    }

    private void submitRecommendation() {
        String doctor_name = name.getText().toString();
        String doctor_hostipal = hospital.getText().toString();
        String doctor_phone = phone.getText().toString();
        final String doctor_wechat = wechat.getText().toString();
        // Checks run in the order region, name, hospital, and only the first failure is reported;
        // phone and WeChat may be empty. City and district are not checked because the picker sets
        // them together with the province.
        if (TextUtils.isEmpty(selectedProvince)) {
            showToast("请选择所在地区");
            rightButton.setEnabled(true);
        } else if (TextUtils.isEmpty(doctor_name)) {
            showToast("请填写医生姓名");
            rightButton.setEnabled(true);
        } else if (TextUtils.isEmpty(doctor_hostipal)) {
            showToast("请填写所在医院");
            rightButton.setEnabled(true);
        } else {
            YataoApiClient.getInstance().updateDoctor(doctor_phone, doctor_wechat, selectedProvince, selectedCity, selectedDistrict, doctor_hostipal, doctor_name, new HttpSubscriber<Doctor>() {

                @Override
                protected void onFailure(String errorMessage) {
                    showToast(errorMessage);
                    rightButton.setEnabled(true);
                }

                @Override
                protected void onSuccess(Doctor doctor, String message) {
                    rightButton.setEnabled(true);
                    showToast("推荐成功");
                    // Listeners for DoctorHolder receive the Doctor returned by the server before
                    // this page closes.
                    DoctorHolder holder = new DoctorHolder();
                    holder.doctor = doctor;
                    EventBus.getDefault().post(holder);
                    finish();
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                    rightButton.setEnabled(true);
                }

                @Override
                protected void onUnauthorized(String message) {
                    showToast(message);
                    rightButton.setEnabled(true);
                }

            });
        }
    }

    private void showCityPicker() {
        hideKeyboard();

        // Returns silently while the region lists are still loading, so an early tap shows
        // nothing.
        if (!addressLoaded)
            return;

        if (pickerView == null) {
            pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Indexes the three parallel lists with the chosen wheel positions; a city
                    // with no areas has a single empty district, so the text then ends with a
                    // space.
                    selectedProvince = provinces.get(options1).getPickerViewText();
                    selectedCity = cities.get(options1).get(option2);
                    selectedDistrict = districts.get(options1).get(option2).get(options3);
                    String selected = selectedProvince + " " + selectedCity + " " + selectedDistrict;
                    address.setText(selected);
                }
            })
                    .setTitleText("城市选择")//标题
                    .setSubmitColor(getResources().getColor(R.color.main))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.main))//取消按钮文字颜色
                    .setTextColorCenter(Color.BLACK)
                    .setTextColorOut(Color.BLACK)
                    .setContentTextSize(16) //设置滚轮文字大小
                    .build();
            pickerView.setPicker(provinces, cities, districts);
        }

        pickerView.show();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so the keyboard closes whichever field has focus.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    private void loadAddressData() {
        // Runs on the worker thread. If the text does not parse, provinces is empty and the loops
        // add nothing, but the finished message still sets addressLoaded, which leaves an empty
        // picker.
        String JsonData = AssetUtils.readAsset(this, "province.json");
        provinces = parseJsonBeans(JsonData);

        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> cityList = new ArrayList<String>();
            ArrayList<ArrayList<String>> districtList = new ArrayList<ArrayList<String>>();
            for (int c = 0; c < provinces.get(i).getCityList().size(); c++) {
                String cityName = provinces.get(i).getCityList().get(c).getName();
                cityList.add(cityName);

                ArrayList<String> district = new ArrayList<String>();
                // A city without areas gets one empty entry so the third wheel always has an item.
                // For example, a province with two cities, the first with areas a, b, c and the
                // second with none, gives districts[i] = [[a, b, c], [""]].
                if (provinces.get(i).getCityList().get(c).getArea() == null || provinces.get(i).getCityList().get(c).getArea().size() == 0) {
                    district.add("");
                } else
                    for (int d = 0; d < provinces.get(i).getCityList().get(c).getArea().size(); d++) {
                        String areaName = provinces.get(i).getCityList().get(c).getArea().get(d);
                        district.add(areaName);
                    }
                districtList.add(district);
            }
            cities.add(cityList);
            districts.add(districtList);
        }

        // Posting back to the handler moves the flag update to the main thread.
        handler.sendEmptyMessage(MSG_LOAD_FINISHED);
    }

    public ArrayList<JsonBean> parseJsonBeans(String JsonData) {
        // Gson converts each array element to a JsonBean. Any exception, including one from an
        // element that is not an object, stops the loop and is only logged, and the beans parsed
        // so far are returned, possibly none.
        ArrayList<JsonBean> dataSet = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(JsonData);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                dataSet.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataSet;
    }

}
