/*
 * Form for adding or editing a delivery address. init posts a message to a main-thread Handler,
 * which starts a background thread that parses a bundled province/city/area JSON asset into three
 * aligned nested lists. A second message sets regionsReady, and only after that does tapping the
 * area row open the three-level picker. If the launching Intent carries an "address" extra, the
 * form is prefilled and saving calls saveAddress with that address's id; otherwise it calls
 * addAddress. On success the returned address and an isModify flag go back in the result Intent
 * and the screen finishes.
 */
package com.zalvatec.zalvatec.activity.points;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.entity.IntergrationAddress;
import com.zalvatec.zalvatec.entity.JsonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class IntergrationAddressAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.region)
    TextView regionTv;
    @BindView(R.id.area_rl)
    RelativeLayout areaRl;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.defultBtn)
    SwitchButton defultBtn;
    @BindView(R.id.defult_rl)
    RelativeLayout defultRl;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.title_view)
    TitleView titleView;

    /**
     * Names of the chosen region levels. They are set together, either from the edited address or
     * from one picker selection, so only province is checked before saving.
     */
    private String province;
    private String city;
    private String region;

    /**
     * Built on the first tap after the data is ready, then reused so later opens keep the previous
     * position.
     */
    private OptionsPickerView regionPicker;

    /**
     * Non-null switches the screen into edit mode and makes saving send this address's id.
     */
    private IntergrationAddress editingAddress;

    private final static int MSG_LOAD_REGIONS = 1;
    private final static int MSG_REGIONS_READY = 2;

    /**
     * Written only by the Handler on the main thread; showRegionPicker does nothing while it is
     * false.
     */
    private boolean regionsReady = false;

    /**
     * The three lists are index-aligned: cities.get(i) holds the city names of provinces.get(i),
     * and areas.get(i).get(c) holds the areas of that city. The picker's selection indices rely on
     * this alignment.
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();

    /**
     * Spacer under the status bar; init sets its height to the status bar height.
     */
    @BindView(R.id.viewStub)
    View viewStub;
    //状态栏高度
    private int statusBarHeight  = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content view and bindings come first so the bound fields are non-null before init() uses
        // them.
        setContentView(R.layout.intergration_address_add_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        //预加载地址数据
        handler.sendEmptyMessage(MSG_LOAD_REGIONS);

        Intent intent = getIntent();
        if (intent != null)
        {
            // The list screen puts the address to edit under this key; when the key is absent the
            // form stays empty and saving adds a new address.
            editingAddress = (IntergrationAddress) intent.getSerializableExtra("address");
            if (editingAddress != null)
                noteFragmentStateNotSaved();
        }

        save.setOnClickListener(this);
        areaRl.setOnClickListener(this);

        //状态栏高度
        statusBarHeight = getStatusBarHeight();
        // A height of 0 means the platform dimen was not found, and the spacer keeps its layout
        // height.
        if (statusBarHeight != 0) {
            viewStub.getLayoutParams().height = statusBarHeight;
        }
    }

    @Override
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimen by name. An id of 0 means it does not
        // exist, so the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Copies the edited address into the form and fields. The region text joins the three names
     * with spaces, e.g. "P C R". The default switch is on only when is_default equals 1.
     */
    private void noteFragmentStateNotSaved(){
        name.setText(editingAddress.receiver);
        phone.setText(editingAddress.phone);
        province = editingAddress.province;
        city = editingAddress.city;
        region = editingAddress.region;
        String area = province + " " + city + " " + region;
        regionTv.setText(area);
        address.setText(editingAddress.address);
        save.setText("保存");
        boolean isDefault = true;
        if (editingAddress.is_default != 1)
            isDefault = false;

        defultBtn.setChecked(isDefault);

        TextView title = (TextView) titleView.findViewById(R.id.title);
        title.setText("编辑地址");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.save:
                // Disabling the button blocks double submits. Every validation failure and every
                // network callback below turns it back on.
                save.setEnabled(false);
                saveAddress();
                break;

            case R.id.area_rl:
                showRegionPicker();
                break;
        }
    }

    //保存地址
    private void saveAddress(){
        String receiver = name.getText().toString();
        if (TextUtils.isEmpty(receiver))
        {
            showToast("收货人不能为空！");
            save.setEnabled(true);
            return;
        }

        String phoneStr = phone.getText().toString();
        if (TextUtils.isEmpty(phoneStr))
        {
            showToast("电话不能为空！");
            save.setEnabled(true);
            return;
        }

        // City and region are not checked separately because the picker and edit mode always set
        // them along with province.
        if (TextUtils.isEmpty(province))
        {
            showToast("所在地区不能为空！");
            save.setEnabled(true);
            return;
        }

        String addressStr = address.getText().toString();
        if (TextUtils.isEmpty(addressStr))
        {
            showToast("详细地址不能为空！");
            save.setEnabled(true);
            return;
        }

        // The switch is sent as 1 or 0.
        int isDefault = 0;
        if (defultBtn.isChecked())
            isDefault = 1;

        if (editingAddress != null)
        {
            // All values are sent as strings, so id 42 becomes "42".
            Map<String ,String> paraMap = new HashMap();
            paraMap.put("id", "" + editingAddress.id);
            paraMap.put("receiver", receiver);
            paraMap.put("phone", phoneStr);
            paraMap.put("province", province);
            paraMap.put("city", city);
            paraMap.put("region", region);
            paraMap.put("address", addressStr);
            paraMap.put("is_default", "" + isDefault);

            YataoApiClient.getInstance().saveAddress(paraMap, new HttpSubscriber<IntergrationAddress>() {
                @Override
                protected void onFailure(String reason) {
                    save.setEnabled(true);
                    showToast(reason);
                }

                @Override
                protected void onSuccess(IntergrationAddress data, String message) {
                    save.setEnabled(true);

                    Intent intent = new Intent();
                    intent.putExtra("address", data);
                    // The list screen reads isModify; true keeps its current selection instead of
                    // selecting this address.
                    intent.putExtra("isModify", true);
                    setResult(RESULT_OK, intent);

                    finish();
                }

                @Override
                protected void onException(Throwable e) {
                    save.setEnabled(true);
                    showToast(R.string.request_error);
                }

                // An unauthorized reply only re-enables the button, with no toast.
                @Override
                protected void onUnauthorized(String message) {
                    save.setEnabled(true);
                }
            });
        } else {
            YataoApiClient.getInstance().addAddress(receiver, phoneStr, province, city, region, addressStr, isDefault, new HttpSubscriber<IntergrationAddress>() {
                @Override
                protected void onFailure(String reason) {
                    save.setEnabled(true);
                    showToast(reason);
                }

                @Override
                protected void onSuccess(IntergrationAddress data, String message) {
                    save.setEnabled(true);

                    Intent intent = new Intent();
                    intent.putExtra("address", data);
                    // false tells the list screen to select the newly added address.
                    intent.putExtra("isModify", false);

                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                protected void onException(Throwable e) {
                    save.setEnabled(true);
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String message) {
                    save.setEnabled(true);
                }
            });
        }
    }

    //展示城市选择器
    private void showRegionPicker(){
        // Hides the soft keyboard first so it does not cover the picker.
        hideKeyboard();

        // While parsing is unfinished the tap is ignored and no picker is shown.
        if (regionsReady)
        {
            if (regionPicker == null) {
                regionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        province = provinces.get(options1).getPickerViewText();
                        city = cities.get(options1).get(options2);
                        region = areas.get(options1).get(options2).get(options3);
                        String area = province + " " + city + " " + region;
                        regionTv.setText(area);
                    }
                }).setTitleText("城市选择")
                        .setSubmitColor(getResources().getColor(R.color.main))
                        .setCancelColor(getResources().getColor(R.color.main))
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(16).build();

                // The data is attached once at build time, which is why building waits for
                // regionsReady.
                regionPicker.setPicker(provinces, cities, areas);
            }
            regionPicker.show();
        }
    }

    //隐藏键盘
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 地址数据json格式解析
     */
    private void loadRegionData() {
        // Reads the whole asset as one string for parsing.
        String JsonData = AssetUtils.readAsset(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> provinceList = parseJsonBeans(JsonData);

        provinces = provinceList;

        /**
         * 添加城市数据
         */

        for (int i = 0; i < provinceList.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < provinceList.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = provinceList.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // A city without areas gets a single empty entry. This keeps the third column
                // non-empty and index 0 valid, and region is then saved as "".
                if (provinceList.get(i).getCityList().get(c).getArea() != null
                        && provinceList.get(i).getCityList().get(c).getArea().size() > 0) {
                    for (int d = 0; d < provinceList.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = provinceList.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                } else {
                    City_AreaList.add("");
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
            areas.add(Province_AreaList);
        }

        // Completion goes through the Handler so regionsReady changes on the main thread.
        handler.sendEmptyMessage(MSG_REGIONS_READY);
    }

    /**
     * Each array element is parsed on its own. Any exception stops the loop and returns the
     * entries parsed before it, possibly an empty list.
     */
    public ArrayList<JsonBean> parseJsonBeans(String result) {//Gson 解析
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
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_REGIONS:
                    // Skips reparsing once the data has been marked ready.
                    if (!regionsReady) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //子线程中解析省市区数据
                                loadRegionData();
                            }
                        }).start();
                    }
                    break;

                case MSG_REGIONS_READY:
                    regionsReady = true;
                    break;
            }
        }
    };
}
