/*
 * Collects a patient's booking details for one doctor passed in the intent, optionally tied to a
 * brace product, and checks them before building the request parameters. init reads the doctor and
 * brace extras, fills the header, price and deposit views, wires click handling, and posts
 * MSG_LOAD_DATA to the handler. The handler starts a worker thread that parses the
 * province/city/area asset into three index-aligned lists, then posts MSG_DATA_READY, which sets
 * dataLoaded; the region picker opens only after that. The region and date pickers are built on
 * first use and write their choice into the region fields and dateTime text that submitBooking
 * later reads.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.PickBracesDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.JsonBean;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.util.AssetUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class BookDoctorActivity2 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.doctor_avatar)
    ImageView doctorAvatar;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.btn_male)
    View btnMale;
    @BindView(R.id.btn_female)
    View btnFemale;
    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.btn_choose_region)
    View btnChooseRegion;
    @BindView(R.id.region)
    TextView region;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.btn_choose_date_time)
    View btnChooseDateTime;
    @BindView(R.id.date_time)
    TextView dateTime;
    @BindView(R.id.question)
    EditText question;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.facingTypeIg)
    ImageView facingTypeIg;
    @BindView(R.id.facingType)
    TextView facingType;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.facingTypeRl)
    RelativeLayout facingTypeRl;
    @BindView(R.id.discountLin)
    LinearLayout discountLin;
    @BindView(R.id.easyBook)
    TextView easyBook;
    @BindView(R.id.discountBook)
    TextView discountBook;
    @BindView(R.id.braceTypeRl)
    RelativeLayout braceTypeRl;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.bracePriceRl)
    RelativeLayout bracePriceRl;
    @BindView(R.id.braceType)
    TextView braceType;
    @BindView(R.id.prePayDetail)
    TextView prePayDetail;

    /**
     * The doctor and brace come from the intent extras; braces is replaced when the user picks
     * another item in braceDialog, and whether it is set decides which analytics event fires and
     * whether brace_id is added.
     */
    private Doctor doctor;
    private Braces braces;
    /**
     * Read once in init and used only to prefill the phone field; submitBooking checks login state
     * again at submit time.
     */
    private User user;
    private PickBracesDialog braceDialog;
    /**
     * Handler message codes: MSG_LOAD_DATA starts the background parse of the region asset,
     * MSG_DATA_READY marks it finished.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_DATA_READY = 0x0002;
    /**
     * Written only by the handler on MSG_DATA_READY; while it is false, showRegionPicker does
     * nothing.
     */
    private boolean dataLoaded = false;
    private OptionsPickerView regionPicker;
    private TimePickerView timePicker;
    /**
     * Three parallel lists: index i of cityList and areaList belongs to provinceList.get(i), and
     * areaList.get(i).get(j) belongs to cityList.get(i).get(j); the picker callback depends on
     * this alignment.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
    /**
     * Formats the picked date into the dateTime text, which is submitted as the time value.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Set together only by the region picker callback, so they stay null until the user picks a
     * region.
     */
    private String provinceName;
    private String cityName;
    private String areaName;

    /**
     * Inflates and binds the layout before handing control to the base class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_doctor);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Without a doctor extra only a toast is shown; click listeners and the region load are set up
     * only when a doctor exists, so each click handler can use doctor without a null check.
     */
    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        user = AppPrefs.getLoginUser();
        Intent intent = getIntent();
        if (intent != null) {
            doctor = (Doctor) intent.getSerializableExtra("doctor");
        }
        if (doctor != null) {
            String textDoctorName = doctor.nickname;
            doctorName.setText(textDoctorName);
            Glide.with(this)
                    .load(doctor.img)
                    .placeholder(R.drawable.default_avatar)
                    .transform(new CircleCropTransformation(this))
                    .into(doctorAvatar);
            // The brace extra is read only inside the doctor branch; without one, the brace price
            // row is hidden.
            braces = (Braces) intent.getSerializableExtra("braces");
            if (braces != null) {
                // Type id 1 labels the brace by its material, any other type by its brand; a
                // missing material or brand leaves the label empty.
                if (braces.type.id == 1) {
                    if (braces.material!=null) {
                        braceType.setText(braces.material.name);
                    } else {
                        braceType.setText("");
                    }
                } else {
                    if (braces.brand!=null) {
                        braceType.setText(braces.brand.name);
                    } else {
                        braceType.setText("");
                    }
                }
                priceTv.setText(braces.price);
                bracePriceRl.setVisibility(View.VISIBLE);

                // Flag value 1 shows the deposit button and its description, with the
                // pay_in_advance amount appended after the currency sign; any other value hides
                // both.
                if (braces.has_discount_pay_in_advance == 1) {
                    discountLin.setVisibility(View.VISIBLE);
                    discountBook.setVisibility(View.VISIBLE);
                    prePayDetail.setText(braces.pay_in_advance_discount_desc);
                    discountBook.setText("付定金预约 ¥" + braces.pay_in_advance);
                } else {
                    discountLin.setVisibility(View.GONE);
                    discountBook.setVisibility(View.GONE);
                }
            }else{
                bracePriceRl.setVisibility(View.GONE);
            }
            // Prefills the phone only when a logged-in user has a non-empty phone; the field stays
            // editable.
            if (user!=null && !TextUtils.isEmpty(user.phone)) {
                phone.setText(user.phone);
            }

            btnChooseRegion.setOnClickListener(this);
            btnChooseDateTime.setOnClickListener(this);
            btnMale.setOnClickListener(this);
            btnFemale.setOnClickListener(this);
            easyBook.setOnClickListener(this);
            discountBook.setOnClickListener(this);
            braceTypeRl.setOnClickListener(this);
            // Runs onClick for the male button so one gender is always selected; submitBooking
            // would otherwise send a null gender.
            btnMale.performClick();

            // The asset is parsed off the main thread via the handler; dataLoaded gates the region
            // picker until that finishes.
            handler.sendEmptyMessage(MSG_LOAD_DATA);
        } else {
            showToast("请先选择医生。");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.braceTypeRl:
                // The dialog is created once with this doctor's id and reused, while its listener
                // is set again on every open. A pick updates the label, the price and the braces
                // field, but leaves the deposit views as init set them.
                if (braceDialog == null) {
                    braceDialog = new PickBracesDialog(this, doctor.id);
                }
                braceDialog.setOnBracesSelectedListener(new PickBracesDialog.OnBracesSelectedListener() {
                    @Override
                    public void onBracesSelected(Braces braces) {
                        if (braces.type.id == 1) {
                            if (braces.material!=null) {
                                braceType.setText(braces.material.name);
                            } else {
                                braceType.setText("");
                            }
                        } else {
                            if (braces.brand!=null) {
                                braceType.setText(braces.brand.name);
                            } else {
                                braceType.setText("");
                            }
                        }
                        priceTv.setText(braces.price);
                        BookDoctorActivity2.this.braces = braces;
                        braceDialog.dismiss();
                    }
                });
                braceDialog.show();
                break;
            // Male and female work as a two-way toggle: selecting one clears the other, and
            // submitBooking reads these selected states.
            case R.id.btn_male:
                btnMale.setSelected(true);
                btnFemale.setSelected(false);
                break;
            case R.id.btn_female:
                btnFemale.setSelected(true);
                btnMale.setSelected(false);
                break;
            case R.id.btn_choose_region:
                showRegionPicker();
                break;
            case R.id.easyBook:
                // The analytics event name depends on whether a brace is attached to this booking.
                if(braces!=null) {
                    MobclickAgent.onEvent(this,getResources().getString(R.string.brace_booking_commit));
                }else{
                    MobclickAgent.onEvent(this,getResources().getString(R.string.doctor_add_booking_commit));
                }
                if (doctor != null) {
                    submitBooking();
                } else {
                    showToast("选择医生不存在!");
                }
                break;
            case R.id.btn_choose_date_time:
                showDatePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Disables the submit button first so repeat taps are ignored while it runs; each early exit
     * below turns it back on.
     */
    private void submitBooking() {
        easyBook.setEnabled(false);
        // Login is read at submit time, so a login completed after init counts here.
        if (AppPrefs.getLoginUser()==null){
            startActivity(new Intent(this, LoginActivity.class));
            easyBook.setEnabled(true);
        }else {
            String rerealName = name.getText().toString();
            String reregiser = null;
            // The gender string is male or female from the toggle state, and would be null only if
            // neither button were selected.
            if (btnMale.isSelected())
                reregiser = "male";
            else if (btnFemale.isSelected())
                reregiser = "female";
            String reage = age.getText().toString();
            String regions = region.getText().toString();
            String rephone = phone.getText().toString();
            String retime = dateTime.getText().toString();
            String reintroduction = question.getText().toString();
            // All six fields are required; if any is empty, all six hints turn opaque red
            // (0xffff0000: alpha ff, red ff), whichever field is missing.
            if (TextUtils.isEmpty(rerealName) || TextUtils.isEmpty(reage) || TextUtils.isEmpty(regions) || TextUtils.isEmpty(rephone)
                    || TextUtils.isEmpty(retime) || TextUtils.isEmpty(reintroduction)) {
                name.setHintTextColor(0xffff0000);
                age.setHintTextColor(0xffff0000);
                region.setHintTextColor(0xffff0000);
                phone.setHintTextColor(0xffff0000);
                dateTime.setHintTextColor(0xffff0000);
                question.setHintTextColor(0xffff0000);
                easyBook.setEnabled(true);
                return;
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("doctor_id",""+doctor.id);
                map.put("name", rerealName);
                map.put("age", reage);
                map.put("gender", reregiser);
                map.put("phone", rephone);
                map.put("time", retime);
                // The picker callback is the only code here that writes the region text, so a
                // non-empty region means these names were set; the area may be an empty string
                // when the chosen city had no areas.
                map.put("province", provinceName);
                map.put("city", cityName);
                map.put("region", areaName);
                map.put("introductionStr", reintroduction);
                // brace_id is added only when a brace came with the intent or was picked in the
                // dialog.
                if (braces!=null) {
                    map.put("brace_id",""+braces.id);
                }
                String order_id = "order_id";
                if (!TextUtils.isEmpty(order_id)) {
                    map.put("order_id", "");
                }
            }

        }
    }

    /**
     * Hides the keyboard, then opens the three-column region picker; before the background load
     * finishes, the tap is ignored. The picker is built and filled once, then reused.
     */
    private void showRegionPicker() {
        hideKeyboard();
        if (dataLoaded) {
            if (regionPicker == null) {
                regionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The three indices are the selected column positions, used on the aligned
                        // lists: for example 2, 0, 1 reads provinceList[2], cityList[2][0] and
                        // areaList[2][0][1]. The region text joins the three names with spaces.
                        provinceName = provinceList.get(options1).getPickerViewText();
                        cityName = cityList.get(options1).get(options2);
                        areaName = areaList.get(options1).get(options2).get(options3);

                        String tx = provinceName + " " + cityName + " " + areaName;
                        region.setText(tx);
                    }
                }).setTitleText("城市选择")//标题
                        .setSubmitColor(getResources().getColor(R.color.main))
                        .setCancelColor(getResources().getColor(R.color.main))
                        .setDividerColor(0xff000000)
                        .setTextColorCenter(0xff000000)
                        .setContentTextSize(16)
                        .build();
                regionPicker.setPicker(provinceList, cityList, areaList);
            }
            regionPicker.show();
        }
    }

    /**
     * The picker is built once but reset to the current time on every show, so it does not start
     * from the previous choice.
     */
    private void showDatePicker() {
        hideKeyboard();
        if (timePicker == null) {
            timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    dateTime.setText(dateFormat.format(date));
                }
            }).setSubmitColor(getResources().getColor(R.color.main))
                    .setCancelColor(getResources().getColor(R.color.main))
                    .setContentSize(16)
                    .build();
        }
        timePicker.setDate(Calendar.getInstance());
        timePicker.show();
    }

    /**
     * Runs on the worker thread. Walks each province's cities to fill cityList and areaList in
     * provinceList order: a province with cities A (areas x, y) and B (no areas) adds [A, B] to
     * cityList and [[x, y], [""]] to areaList.
     */
    private void loadRegionData() {
        String json = AssetUtils.readAsset(this, "province.json");
        ArrayList<JsonBean> jsonBean = parseJsonBeans(json);

        provinceList = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);

                ArrayList<String> city_AreaList = new ArrayList<>();

                // A city with a null or empty area list gets one empty-string entry, so the third
                // picker column has an item at every city index.
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        String areaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        city_AreaList.add(areaName);
                    }
                }
                province_AreaList.add(city_AreaList);
            }
            // this.cityList is the field; the local cityList above holds only the current
            // province's city names.
            this.cityList.add(cityList);
            areaList.add(province_AreaList);
        }
        // Signals completion to the handler, which sets dataLoaded on its own thread.
        handler.sendEmptyMessage(MSG_DATA_READY);
    }

    /**
     * Turns each element of a JSON array into a JsonBean with Gson. Any exception ends the loop
     * and is printed; beans parsed before it are kept, so bad or empty input yields a partial or
     * empty list rather than an error.
     */
    public ArrayList<JsonBean> parseJsonBeans(String json) {
        ArrayList<JsonBean> regions = new ArrayList<>();

        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean region = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                regions.add(region);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return regions;
    }

    /**
     * Built with no explicit Looper, so it handles messages on the thread that creates the
     * activity. MSG_LOAD_DATA starts the load unless data is already loaded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (!dataLoaded) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadRegionData();
                            }
                        }).start();
                    }
                    break;
                case MSG_DATA_READY:
                    dataLoaded = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uses the window's decor view token, so the keyboard hides whichever field has focus.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
