/*
 * Edits the logged-in user's profile. initViews fills the form from the stored login user, wires
 * the click handlers, registers this activity on the shared OssUploader, and starts a background
 * parse of province.json into three parallel lists for a three-level region picker. When a new
 * avatar has been picked, saving takes two passes: saveProfile first uploads the image, and
 * onComplete2 calls saveProfile again with the resulting URL. That second call sends only the
 * changed or non-empty fields to registerFullProfile. On success the returned user keeps the old
 * token, is stored in AppPrefs and posted on EventBus, and the screen closes.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.JsonBean;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.CurrentUserHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.AssetUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class ModifyActivity extends BaseActivity implements View.OnClickListener,
        OssUploader.UploadListener {

    /**
     * Message codes for the handler: one starts the city parse, the other reports that parsing is
     * done.
     */
    private static final int MSG_START_LOAD = 1;
    private static final int MSG_LOAD_DONE = 2;

    /**
     * The login user read in initViews. Its nickname and introduce act as baselines in saveProfile
     * for detecting unchanged text.
     */
    private User user;
    /**
     * Local path of an image chosen through ImagePicker. While it is non-empty, a save with no URL
     * uploads the image first.
     */
    private String avatarPath;
    /**
     * These stay null until the region picker confirms a choice. In saveProfile, null means no
     * region change.
     */
    private String province, city, area;
    private OssUploader uploadManager;

    @BindView(R.id.btn_photo) View btnPhoto;
    @BindView(R.id.avatar) ImageView avatar;
    @BindView(R.id.name) EditText name;
    @BindView(R.id.btn_male) View btnMale;
    @BindView(R.id.btn_female) View btnFemale;
    @BindView(R.id.age) EditText age;
    @BindView(R.id.region) TextView region;
    @BindView(R.id.phone) EditText phone;
    @BindView(R.id.introduction) EditText introduction;
    @BindView(R.id.btn_save) View btnSave;

    private OptionsPickerView cityPicker;
    /**
     * Set only through the handler after parsing finishes. Until then showCityPicker does nothing,
     * so taps on the region field are ignored.
     */
    private boolean citiesLoaded = false;
    /**
     * Parallel lists in picker index order: cityList.get(i) holds the city names of province i,
     * and areaList.get(i).get(j) holds the areas of city j in that province.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();


    /**
     * The no-argument Handler is bound to the looper of the thread that creates this activity.
     * MSG_START_LOAD starts a worker thread only if parsing has not finished yet.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_LOAD:
                    if (!citiesLoaded) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCitiesData();
                            }
                        }).start();
                    }
                    break;
                case MSG_LOAD_DONE:
                    citiesLoaded = true;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the shared uploader so that later upload callbacks no longer
        // reach it.
        if (uploadManager != null) {
            uploadManager.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();

        ButterKnife.bind(this);

        user = AppPrefs.getLoginUser();

        Glide.with(this).load(user.avatar).placeholder(R.drawable.default_avatar_circle)
                .transform(new CircleCropTransformation(this)).into(avatar);
        name.setText(user.nickname);
        introduction.setText(user.introduce);
        // Gender 0 or 2 selects female and 1 selects male; any other value leaves both buttons
        // unselected.
        if (user.gender == 0 || user.gender == 2) {
            btnMale.setSelected(false);
            btnFemale.setSelected(true);
        } else if (user.gender == 1) {
            btnMale.setSelected(true);
            btnFemale.setSelected(false);
        }
        age.setText(user.age + "");
        phone.setText(user.phone);
        // Shows the stored region. The province, city and area fields stay null until the picker
        // is used, so this prefill alone does not count as a change.
        region.setText(user.province + " " + user.city + " " + user.region);

        btnMale.setOnClickListener(this);
        btnFemale.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        region.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // Upload progress and results come back through onProgress2, onFailure2, onComplete2 and
        // onError below.
        uploadManager = OssUploader.getInstance();
        // This activity registers itself as the listener on the shared OssUploader instance.
        uploadManager.setListener(this);

        startLoadCities();
    }

    private void startLoadCities() {
        handler.sendEmptyMessage(MSG_START_LOAD);
    }

    private void loadCitiesData() {
        String JsonData = AssetUtils.readAsset(ModifyActivity.this, "province.json");//读取 province.json 文件数据

        ArrayList<JsonBean> jsonBean = parseJsonBean(JsonData);//用Gson 转成实体

        /*
         * 添加省份数据
         */
        provinceList = jsonBean;

        /*
        * 添加城市数据
        */
        for (int i=0; i < jsonBean.size(); i++) {
            // Example: a province whose cities are A (areas x and y) and B (no areas) adds [A, B]
            // to cityList and [[x, y], [""]] to areaList.
            ArrayList<String> tmpCities = new ArrayList<>();
            ArrayList<ArrayList<String>> tmpProvinces = new ArrayList<>();

            for (int j=0; j < jsonBean.get(i).getCityList().size(); j++) {
                String cityName = jsonBean.get(i).getCityList().get(j).getName();
                tmpCities.add(cityName);

                /*
                * 添加区县数据
                */
                ArrayList<String> provinceAreaList = new ArrayList<>();

                /*
                * 没有区县数据时添加一个空字符串
                */
                if (jsonBean.get(i).getCityList().get(j).getArea() == null
                        || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {
                    // Keeps every city's area list non-empty, so index 0 exists when the picker
                    // callback reads options3.
                    provinceAreaList.add("");
                } else {
                    for (int k=0; k < jsonBean.get(i).getCityList().get(j).getArea().size(); k++) {
                        String areaName = jsonBean.get(i).getCityList().get(j).getArea().get(k);
                        provinceAreaList.add(areaName);
                    }
                }

                tmpProvinces.add(provinceAreaList);
            }
            cityList.add(tmpCities);
            areaList.add(tmpProvinces);
        }

        // Completion is reported through the handler, so citiesLoaded is set on the handler's
        // thread rather than on this worker.
        handler.sendEmptyMessage(MSG_LOAD_DONE);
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
            case R.id.region:
                showCityPicker();
                break;
            case R.id.btn_photo:
                ImagePicker.open(this, false);
                break;
            case R.id.btn_save:
                // A null URL lets saveProfile choose between uploading a picked avatar first and
                // saving the fields directly.
                saveProfile((String) null);
                break;
        }
    }

    private void showCityPicker() {
        if (citiesLoaded) {
            // The picker is built once and bound to the lists on its first show, then reused on
            // later taps.
            if (cityPicker == null) {

                cityPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        province = provinceList.get(options1).getPickerViewText();

                        // options1, options2 and options3 index the parallel lists as province,
                        // city and area.
                        String cityName = cityList.get(options1).get(options2);
                        city = cityName;

                        String areaName = areaList.get(options1).get(options2).get(options3);
                        area = areaName;

                        String tx = province + " " + city + " " + area;

                        region.setText(tx);
                    }
                }).setTitleText("城市选择").setSubmitColor(getResources().getColor(R.color.main))
                        .setCancelColor(getResources().getColor(R.color.main))
                        .setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                        .setContentTextSize(16)
                        .build();

                cityPicker.setPicker(provinceList, cityList, areaList);
            }

            cityPicker.show();
        }
    }

    private void saveProfile(String avatarUrl) {
        // First pass: a local avatar is set but no URL yet, so upload it. onComplete2 calls
        // back here with the URL, which takes the save branch.
        if (!TextUtils.isEmpty(avatarPath) && TextUtils.isEmpty(avatarUrl)) {
            ArrayList<String> paths = new ArrayList<>(); paths.add(avatarPath);
            if (paths.size() > 0) {
                // Shows 0 out of 1 before the first progress callback arrives.
                showLoading("上传图片 " + 0 + "/" + paths.size() + "...");
            }
            // The upload runs asynchronously; its outcome comes back through the UploadListener
            // methods on this activity.
            OssUploader.getInstance().upload("avatar", paths, 2160, 2160);

        } else {
            String username = name.getText().toString();
            // An empty nickname, or one equal to the stored nickname, becomes null so it counts as
            // no change.
            if (TextUtils.isEmpty(username) || user.nickname.equals(username))  username = null;
            // Sex is "1" for male and "2" for female; it stays null if neither button is selected.
            String sex = null;
            if (btnMale.isSelected()) {
                sex = "1";
            } else if (btnFemale.isSelected()) {
                sex = "2";
            }
            String age_str = age.getText().toString();
            // Age and phone become null only when empty. Unlike name and introduction, they are
            // not compared with the stored values.
            if (TextUtils.isEmpty(age_str)) age_str = null;
            String phone_str = phone.getText().toString();
            if (TextUtils.isEmpty(phone_str)) phone_str = null;
            String intro = introduction.getText().toString();
            if (TextUtils.isEmpty(intro) || user.introduce.equals(intro)) intro = null;

            // When every value is null there is nothing to send, so the method shows a toast and
            // returns without a request.
            if (avatarUrl == null && username == null && sex == null
                    && age_str == null
                    && province == null && city == null && area == null
                    && phone_str == null && intro == null
                    ) {
                showToast("并无修改。");
                return;
            }

            YataoApiClient.getInstance().registerFullProfile(avatarUrl, username, sex, age_str, province, city, area, phone_str,
                    intro,
                    new HttpSubscriber<User>() {
                        @Override
                        protected void onFailure(String msg) {
                            ModifyActivity.this.showToast(msg);
                        }

                        @Override
                        protected void onSuccess(User model, String msg) {
                            ModifyActivity.this.showToast("保存成功。");
                            if (model != null) {
                                // The returned user is stored with the current session token
                                // copied onto it, keeping the session across the save.
                                model.token = AppPrefs.getLoginUser().token;
                                AppPrefs.saveLoginUser(model);

                                // The updated user is broadcast as a CurrentUserHolder on the
                                // default EventBus.
                                CurrentUserHolder event = new CurrentUserHolder();
                                event.user = model;
                                EventBus.getDefault().post(event);
                            }
                            finish();
                        }

                        @Override
                        protected void onException(Throwable e) {
                            ModifyActivity.this.hideLoading();
                            ModifyActivity.this.showToast("保存失败。");
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    }
            );
        }
    }

    /**
     * Parses a JSON array with one JsonBean per element. Any exception is printed and the list
     * built so far is returned, so malformed input yields an empty or partial list instead of an
     * exception.
     */
    public ArrayList<JsonBean> parseJsonBean(String json) {
        ArrayList<JsonBean> cityList = new ArrayList<>();

        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                cityList.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cityList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the ImagePicker request code together with RESULT_OK is handled. The first returned
        // path becomes the new avatar, which is shown at once but uploaded only when the user
        // saves.
        if (requestCode == ImagePicker.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> images = data.getStringArrayListExtra("result");

                if (images != null && images.size() > 0) {
                    avatarPath = images.get(0);
                    Glide.with(this).load(avatarPath)
                            .transform(new CircleCropTransformation(this))
                            .placeholder(R.drawable.default_avatar_circle)
                            .into(avatar);
                }
            }
        }
    }

    @Override
    public void onProgress2(int currentCount, int totalCount) {
        // The loading text shows current/total, for example 1/1 for the single avatar.
        showLoading("上传图片 "+ currentCount + "/" + totalCount +"...");
    }

    @Override
    public void onFailure2(int currentCount, int totalCount) {
        showLoading("上传第" + currentCount + "个图片失败。");
        // The failure message is replaced by hiding the loader 500 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 500);
    }

    @Override
    public void onComplete2(List<String> urls) {
        // Only the first URL is used. Because that call passes a non-empty URL, saveProfile takes
        // the save branch instead of uploading again.
        if (urls != null && urls.size() > 0) {
            showLoading("上传图片成功。");

            saveProfile(urls.get(0));
        }
    }

    @Override
    public void onError() {
        hideLoading();
        showToast("上传图片失败");
    }

}
