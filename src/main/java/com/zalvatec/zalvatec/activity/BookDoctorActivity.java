/*
 * Booking form for the doctor passed in the "doctor" intent extra, optionally showing an
 * orthodontic brace offer from the "braces" extra. The user fills in name, gender, age, region,
 * phone, date-time and a question, and the form is sent with submitLongForm. Region choices come
 * from a three-level province/city/district list parsed from the province.json asset on a
 * background thread. The region picker stays unavailable until the Handler records that loading
 * finished. Runtime permissions are requested on open, and refusing the camera/storage ones closes
 * the screen.
 */
package com.zalvatec.zalvatec.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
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

import org.json.JSONArray;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/*
*   长表单
* */
@RuntimePermissions
public class BookDoctorActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.doctor_name)
    TextView doctorName;

    //矫正类型
    @BindView(R.id.facingType)
    TextView facingType;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.facingTypeRl)
    RelativeLayout facingTypeRl;
    @BindView(R.id.facingTypeIg)
    ImageView facingTypeIg;

    @BindView(R.id.title_view)
    TitleView titleView;

    private TextView rightTextView;

    /**
     * Set from the intent in init. Without it no listeners are attached and the form cannot be
     * used or submitted.
     */
    private Doctor doctor;
    /**
     * Optional offer shown above the form. Its presence also selects which analytics event is
     * logged on submit.
     */
    private Braces braces;
    private User user;

    private OptionsPickerView cityPicker;
    private TimePickerView timePicker;

    /**
     * Filled only by the region picker and sent separately from the displayed region text.
     */
    private String province;
    private String city;
    private String district;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bindings are prepared before super.onCreate so the bound views already exist
        // during the base class's onCreate.
        setContentView(R.layout.activity_book_doctor);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        user = AppPrefs.getLoginUser();
        // The submit button is the TextView inside the title bar, found by its righttv id.
        rightTextView = (TextView) titleView.findViewById(R.id.righttv);

        Intent intent = getIntent();
        if (intent != null) {
            doctor = (Doctor) intent.getSerializableExtra("doctor");
        }
        if (doctor != null) {
            doctorName.setText(doctor.nickname);
            Glide.with(this).load(doctor.img)
                    .placeholder(R.drawable.default_avatar)
                    .transform(new CircleCropTransformation(this))
                    .into(doctorAvatar);

            braces = (Braces) intent.getSerializableExtra("braces");
            if (braces != null) {
                facingTypeRl.setVisibility(View.VISIBLE);
                if (braces.type != null) {
                    // Type ids 1, 2 and 3 each pick a badge drawable. Any other id leaves the
                    // badge unchanged, though the label below is still filled from the brand.
                    if (braces.type.id == 1) {
                        facingTypeIg.setBackgroundResource(R.drawable.discount_fixed);
                    } else if (braces.type.id == 2) {
                        facingTypeIg.setBackgroundResource(R.drawable.discount_invisible);
                    } else if (braces.type.id == 3) {
                        facingTypeIg.setBackgroundResource(R.drawable.discount_lingual);
                    }

                    // Type 1 labels the offer with its material name, and every other type uses
                    // the brand name. A missing one shows an empty label.
                    if (braces.type.id == 1) {
                        if (braces.material != null) {
                            facingType.setText(braces.material.name);
                        } else {
                            facingType.setText("");
                        }

                    } else {
                        if (braces.brand != null) {
                            facingType.setText(braces.brand.name);
                        } else {
                            facingType.setText("");
                        }
                    }
                }
                price.setText(braces.price);
            }

            if (user != null && !TextUtils.isEmpty(user.phone)) {
                phone.setText(user.phone);
            }

            btnChooseRegion.setOnClickListener(this);
            btnChooseDateTime.setOnClickListener(this);
            btnMale.setOnClickListener(this);
            btnFemale.setOnClickListener(this);
            rightTextView.setOnClickListener(this);

            // Simulating a tap preselects male, so a gender is sent unless the user switches.
            btnMale.performClick();
            // Starts the background parse of province.json through the Handler.
            handler.sendEmptyMessage(MSG_LOAD_CITIES);
            requestPermissionsWithCheck();
        } else {
            showToast("请先选择医生。");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
            case R.id.btn_choose_date_time:
                showDateTimePicker();
                break;
            case R.id.righttv:
                // Logs a brace-booking event when an offer is shown, else a plain doctor-booking
                // event, before submitting.
                if (braces != null) {
                    MobclickAgent.onEvent(this, getResources().getString(R.string.brace_booking_commit));
                } else {
                    MobclickAgent.onEvent(this, getResources().getString(R.string.doctor_add_booking_commit));
                }
                if (doctor != null) {
                    submitBooking();
                } else {
                    showToast("选择医生不存在!");
                }
                break;
        }
    }

    private void submitBooking() {
        // Disabled to stop repeat taps. Each exit path below, including the early returns, enables
        // it again.
        rightTextView.setEnabled(false);
        // Re-reads the saved login rather than the cached user, so a logout since init is caught
        // and the user is sent to log in.
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            rightTextView.setEnabled(true);
            return;
        }
        String nameText = name.getText().toString();
        String gender = null;
        if (btnMale.isSelected()) gender = "male";
        else if (btnFemale.isSelected()) gender = "female";
        String ageText = age.getText().toString();
        String regionText = region.getText().toString();
        String phoneText = phone.getText().toString();
        String dateTimeText = dateTime.getText().toString();
        String questionText = question.getText().toString();
        // Gender is not checked here. Region is non-empty only after a picker selection, which
        // also sets province, city and district.
        if (TextUtils.isEmpty(nameText) || TextUtils.isEmpty(ageText) || TextUtils.isEmpty(regionText)
                || TextUtils.isEmpty(phoneText) || TextUtils.isEmpty(dateTimeText) || TextUtils.isEmpty(questionText)) {
            // All six hints turn red whenever any field is empty; only empty fields show their
            // hint, so in effect only the missing ones appear red.
            name.setHintTextColor(Color.RED);
            age.setHintTextColor(Color.RED);
            region.setHintTextColor(Color.RED);
            phone.setHintTextColor(Color.RED);
            dateTime.setHintTextColor(Color.RED);
            question.setHintTextColor(Color.RED);
            rightTextView.setEnabled(true);
            return;
        }
        // The doctor id is sent as a string and the doctor's user_id as is.
        YataoApiClient.getInstance().submitLongForm("" + doctor.id, nameText, ageText, gender,
                phoneText, province, city, district, dateTimeText, questionText, doctor.user_id, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String message) {
                        rightTextView.setEnabled(true);
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(Object data, String message) {
                        showToast("预约成功");
                        rightTextView.setEnabled(true);
                        // A successful booking closes the form.
                        onBackPressed();
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        rightTextView.setEnabled(true);
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        // The button is not re-enabled here; onComplete re-enables it.
                        Intent intent = new Intent(BookDoctorActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        rightTextView.setEnabled(true);
                    }
                });
    }

    /**
     * Hides the keyboard first so it does not cover the picker. Before city loading finishes, a
     * tap does nothing.
     */
    private void showRegionPicker() {
        hideKeyboard();

        if (citiesLoaded) {
            // Built once and reused, so later openings keep the previous selection.
            if (cityPicker == null) {
                //条件选择器
                cityPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        province = provinces.get(options1).getPickerViewText();
                        // The three lists are parallel by index: options1 picks the province,
                        // options2 a city within it, options3 a district within that city.
                        city = cities.get(options1).get(options2);
                        district = districts.get(options1).get(options2).get(options3);
                        String dis = province + " " + city + " " + district;
                        region.setText(dis);
                    }
                }).setTitleText("城市选择").setSubmitColor(getResources().getColor(R.color.main))
                        .setCancelColor(getResources().getColor(R.color.main)).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(16).build();
                cityPicker.setPicker(provinces, cities, districts);//添加数据源
            }
            cityPicker.show();
        }
    }

    private void showDateTimePicker() {
        hideKeyboard();

        // Built once; every opening resets the shown date to the current time.
        if (timePicker == null) {
            //时间选择器
            timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Stores the text in the format of dateFormat below, which is the exact string
                    // submitted as the booking time.
                    dateTime.setText(dateFormat.format(date));
                }
            }).setSubmitColor(getResources().getColor(R.color.main)).setCancelColor(getResources().getColor(R.color.main))
                    .setContentSize(16).build();
        }
        //时间选择器
        timePicker.setDate(Calendar.getInstance());
        timePicker.show();
    }

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * MSG_LOAD_CITIES starts parsing, and MSG_CITIES_LOADED is posted back once the three lists
     * are filled.
     */
    private static final int MSG_LOAD_CITIES = 0x0001;
    private static final int MSG_CITIES_LOADED = 0x0002;
    /**
     * Written only on the main thread by the Handler. It gates the region picker so the picker
     * never reads half-filled lists.
     */
    private boolean citiesLoaded = false;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_CITIES:
                    // Repeated load requests after completion are ignored.
                    if (!citiesLoaded) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        }).start();
                    }
                    break;
                case MSG_CITIES_LOADED:
                    // Set on the main thread, after the background thread has finished appending
                    // to all three lists.
                    citiesLoaded = true;
                    break;
            }
        }
    };

    /**
     * Runs on a worker thread and fills provinces, cities and districts so that index i refers to
     * the same province in each. Example: a province with 2 cities adds one 2-entry list to cities
     * and one list of 2 district lists to districts.
     */
    private void loadCityData() {
        ArrayList<JsonBean> options1Items = parseJsonBeans(AssetUtils.readAsset(this, "province.json"));
        provinces = options1Items;
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = options1Items.get(i).getCityList().get(c).getName();
                CityList.add(CityName); //添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (options1Items.get(i).getCityList().get(c).getArea() == null
                        || options1Items.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with no areas gets one empty entry, so the third picker column never
                    // has an empty list at a valid city index.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < options1Items.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = options1Items.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cities.add(CityList);

            /**
             * 添加地区数据
             */
            districts.add(Province_AreaList);
        }
        handler.sendEmptyMessage(MSG_CITIES_LOADED);
    }

    /**
     * Converts each element of a JSON array to a JsonBean with Gson. On any exception, such as
     * malformed JSON or a non-object element, it logs and returns the beans parsed so far. This
     * can be an empty list, which gives an empty picker.
     */
    public ArrayList<JsonBean> parseJsonBeans(String jsonData) {
        ArrayList<JsonBean> beans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            Gson gson = new Gson();
            JsonBean js = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                js = gson.fromJson(jsonArray.optJSONObject(i).toString(),
                        JsonBean.class);
                beans.add(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * Hands the request to BookDoctorPermissions, which with the annotated methods below decides
     * what runs after the user answers.
     */
    private void requestPermissionsWithCheck() {
        BookDoctorPermissions.requestPermissions(this);
    }

    /**
     * The body is empty, so being granted these permissions only lets the screen stay open.
     */
    @NeedsPermission({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE",
            "android.permission.ACCESS_COARSE_LOCATION"})
    void requestCameraPermission() {
    }

    @OnShowRationale({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void showRationale(final PermissionRequest request) {
        // Allow continues to the system permission prompt; deny cancels the request.
        new AlertDialog.Builder(this.getActivityContext()).setMessage(R.string.permission_hint).setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                request.proceed();
            }
        }).setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                request.cancel();
            }
        }).show();
    }

    private Context getActivityContext() {
        return this;
    }

    /**
     * Refusing camera or storage closes the booking form, even though the form itself does not use
     * them.
     */
    @permissions.dispatcher.OnPermissionDenied({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void noteFragmentStateNotSaved() {
        this.finish();
    }

    /**
     * Denial with "never ask again" also closes the form, so it cannot be used until the
     * permissions are granted in settings.
     */
    @permissions.dispatcher.OnNeverAskAgain({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void onPermissionDenied() {
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results must be forwarded here so the denied or granted callbacks above are
        // invoked.
        BookDoctorPermissions.handlePermissionResult(this, requestCode, grantResults);
    }
}
