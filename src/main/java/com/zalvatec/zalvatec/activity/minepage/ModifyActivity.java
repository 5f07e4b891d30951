/*
 * Shows the logged-in user's profile in editable fields, lets the user pick gender, region and a
 * new avatar, and submits only the values that changed. On init the fields are filled from the
 * user stored in AppPrefs, and a handler message starts a background thread that parses
 * province.json into three parallel lists for the region picker. A second message marks those
 * lists loaded, and the picker opens only after that. When a new avatar was picked, saving runs in
 * two passes: saveProfile(null) uploads the image through OssUploader, whose onComplete2 callback
 * calls saveProfile again with the uploaded result, and that pass builds the field map and calls
 * updateByMap. On success the returned user keeps the stored token, is saved and posted on
 * EventBus, and the screen closes.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.JsonBean;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.CurrentUserHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class ModifyActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {
    @BindView(R.id.btn_photo)
    View btnPhoto;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.btn_male)
    View btnMale;
    @BindView(R.id.btn_female)
    View btnFemale;
    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.region)
    TextView region;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.introduction)
    EditText introduction;
    @BindView(R.id.btn_save)
    View btnSave;
    @BindView(R.id.status)
    View status;

    private OptionsPickerView pickerView;

    /**
     * REQUEST_PHOTO serves as the handler message that starts province parsing, not as an activity
     * request code; MSG_LOAD_DONE marks the end of that parsing.
     */
    private static final int REQUEST_PHOTO = 0x01;
    private static final int MSG_LOAD_DONE = 0x02;
    /**
     * Local path of the image chosen in onActivityResult; when it is set, saving first uploads it.
     */
    private String selectedAvatarPath;
    private User user;
    private OssUploader uploadManager;

    /**
     * Set to true only while handling MSG_LOAD_DONE; showCityPicker does nothing until then.
     */
    private boolean dataLoaded = false;

    /**
     * These stay null until a choice is made in the region picker, and the no-change check in
     * saveProfile treats any non-null value as a change.
     */
    private String province, city, district;

    /**
     * Three parallel lists indexed by picker position: cityNames.get(p) holds the city names of
     * provinceList.get(p), and areaNames.get(p).get(c) holds the districts of that city.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * and both messages are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_PHOTO:
                    // The parse is skipped once MSG_LOAD_DONE has been handled, and otherwise runs
                    // on a new thread so the file read stays off this thread.
                    if (!dataLoaded)
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadProvinceData();
                            }
                        }).start();
                    break;
                case MSG_LOAD_DONE:
                    dataLoaded = true;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        // The fields below read members of this stored user directly.
        user = AppPrefs.getLoginUser();

        Glide.with(this)
          .load(user.avatar)
          .placeholder(R.drawable.default_avatar_circle)
          .transform(new CircleCropTransformation(this))
          .into(avatar);
        name.setText(user.nickname);
        introduction.setText(user.introduce);

        // A gender of 0 or 2 selects female and 1 selects male. Any other value leaves both
        // buttons unselected.
        if (user.gender == 0 || user.gender == 2) {
            btnMale.setSelected(false);
            btnFemale.setSelected(true);
        } else if (user.gender == 1) {
            btnMale.setSelected(true);
            btnFemale.setSelected(false);
        }
        // Appending "" turns the age into text; saveProfile later compares the edited text against
        // the same form.
        age.setText(user.age + "");
        phone.setText(user.phone);
        // Joins the three stored region parts with single spaces, the same format the picker
        // writes.
        region.setText(user.province + " " + user.city + " " + user.region);

        btnFemale.setOnClickListener(this);
        btnMale.setOnClickListener(this);
        btnPhoto.setOnClickListener(this);
        region.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        uploadManager = OssUploader.getInstance();
        // Registers this activity for upload callbacks on the shared uploader; onDestroy clears
        // the registration.
        uploadManager.setListener(this);

        // Posts REQUEST_PHOTO, which starts the background parse of province data.
        noteFragmentStateNotSaved();

        setTitleHigh(status);
    }

    private void noteFragmentStateNotSaved() {
        handler.sendEmptyMessage(REQUEST_PHOTO);
    }

    //解析数据
    private void loadProvinceData() {
        // parseJsonBeans returns an empty or partial list on a parse error, and the loop below
        // then covers only what was parsed.
        ArrayList<JsonBean> jsonBean = parseJsonBeans(AssetUtils.readAsset(this, "province.json"));//用Gson 转成实体

        provinceList = jsonBean;//添加省数据

        // For each province, builds its city-name list and a matching per-city district list, so
        // the indexes line up with provinceList.
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();//添加城市数据

            ArrayList<ArrayList<String>> province_area = new ArrayList<>();//添加地区数据

            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {
                String cityName = jsonBean.get(i).getCityList().get(j).getName();
                cityList.add(cityName);//添加城市数据

                ArrayList<String> city_area = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(j).getArea() == null
                        || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {
                    city_area.add("");
                } else city_area.addAll(jsonBean.get(i).getCityList().get(j).getArea());

                province_area.add(city_area);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityNames.add(cityList);
            /**
             * 添加地区数据
             */
            areaNames.add(province_area);
        }

        // Sent only after all three lists are filled, so the picker never opens on partial data.
        handler.sendEmptyMessage(MSG_LOAD_DONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.region:
                showCityPicker();
                break;
            case R.id.btn_male:
                btnMale.setSelected(true);
                btnFemale.setSelected(false);
                break;
            case R.id.btn_female:
                btnMale.setSelected(false);
                btnFemale.setSelected(true);
                break;
            case R.id.btn_photo:
                // The chosen image comes back through onActivityResult.
                ImagePicker.pickImages(this, false);
                break;
            case R.id.btn_save:
                // A null argument means no uploaded avatar yet: if an image was picked this starts
                // the upload, otherwise it saves the fields directly.
                saveProfile(null);
                break;
        }
    }

    private void showCityPicker() {
        // Hides the soft keyboard so it does not cover the picker.
        hideKeyboard();

        if (dataLoaded) {
            // The picker is built and given the lists once, then reused on later taps.
            if (pickerView == null) {
                pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        province = provinceList.get(options1).getPickerViewText();
                        city = cityNames.get(options1).get(option2);
                        district = areaNames.get(options1).get(option2).get(options3);
                        String region = province + " " + city + " " + district;
                        ModifyActivity.this.region.setText(region);
                    }
                }).setTitleText("城市选择")
                  .setSubmitColor(getResources().getColor(R.color.main))
                  .setCancelColor(getResources().getColor(R.color.main))
                  .setDividerColor(Color.BLACK)
                  .setTextColorCenter(Color.BLACK)
                  .setContentTextSize(16)
                  .build();

                pickerView.setPicker(provinceList, cityNames, areaNames);
            }
            pickerView.show();
        }
    }

    private void saveProfile(String avatar) {
        // 先去上传头像
        if (!TextUtils.isEmpty(selectedAvatarPath) && TextUtils.isEmpty(avatar)) {
            List<String> imageList = new ArrayList<>();
            imageList.add(selectedAvatarPath);
            if (imageList.size() > 0) {
                showLoadingDialog("上传图片 0/" + imageList.size() + "...");
            }
            OssUploader.getInstance().upload("avatar", imageList, 360 * 6, 360 * 6);
        } else {

            // Second pass, or no image picked: collects the changed or non-empty fields into the
            // request map.
            Map<String, String> infos = new HashMap<>();
            if (!TextUtils.isEmpty(avatar)) {
                infos.put("avatar", avatar);
            }
            //
            String name = null;
            String nameS = this.name.getText().toString();
            // The name is sent only if it is non-empty and differs from the stored nickname.
            if (!TextUtils.isEmpty(nameS) && !this.user.nickname.equals(nameS)) {
                name = nameS;
                infos.put("nickname", nameS);
            }
            //
            String gender = null;
            // The selected button maps to "1" for male or "2" for female; with neither selected,
            // gender stays null.
            if (btnMale.isSelected()) {
                gender = "1";
            } else if (btnFemale.isSelected()) {
                gender = "2";
            }
            //
            String age = this.age.getText().toString();
            // Age and phone go into the map whenever they are non-empty, even if unchanged; the
            // check below decides whether anything actually differs.
            if (!TextUtils.isEmpty(age)) {
                infos.put("age", age);
            }
            //
            String phone = this.phone.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                infos.put("phone", phone);
            }
            //
            String introduce = null;
            String inS = this.introduction.getText().toString();
            if (!TextUtils.isEmpty(inS) && !this.user.introduce.equals(inS)) {
                introduce = inS;
                infos.put("introduce", introduce);
            }
            //
            if (avatar == null && name == null
                  && (gender == null || (gender.equals("1") ? user.gender == 1 : user.gender == 0 || user.gender == 2))
                  && (TextUtils.isEmpty(age) || age.equals(user.age + ""))
                  && province == null && city == null && district == null
                  && (TextUtils.isEmpty(phone) || phone.equals(user.phone))
                  && introduce == null) {
                showToast("并无修改。");
                return;
            }
            //
            if (!TextUtils.isEmpty(gender)) {
                infos.put("gender", gender);
            }
            if (!TextUtils.isEmpty(province)) {
                infos.put("province", province);
            }
            if (!TextUtils.isEmpty(city)) {
                infos.put("city", city);
            }
            if (!TextUtils.isEmpty(district)) {
                infos.put("district", district);
            }
            YataoApiClient.getInstance().updateByMap(infos, new HttpSubscriber<User>() {
                @Override
                protected void onFailure(String errMsg) {
                    dismissLoadingDialog();
                    showToast(errMsg);
                }

                @Override
                protected void onSuccess(User data, String msg) {
                    showToast("保存成功。");
                    if (data != null) {
                        // Copies the token from the stored user onto the returned one before
                        // saving it, so the stored login keeps its token.
                        User user = AppPrefs.getLoginUser();
                        data.token = user.token;
                        AppPrefs.saveLoginUser(data);

                        CurrentUserHolder event = new CurrentUserHolder();
                        event.user = data;
                        // Posts the updated user so that subscribers to CurrentUserHolder can
                        // refresh.
                        EventBus.getDefault().post(event);
                    }
                    finish();
                }

                @Override
                protected void onException(Throwable e) {
                    dismissLoadingDialog();
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String msg) {
                    // Opens the login screen only if it is not already on top, which avoids
                    // stacking a second copy.
                    if (!TopActivityChecker.isActivityOnTop(ModifyActivity.this, "LoginActivity")) {
                        Intent intent = new Intent(ModifyActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        }
    }

    /**
     * Parses the array one object at a time with Gson; any exception stops the loop and returns
     * the items parsed so far.
     */
    public ArrayList<JsonBean> parseJsonBeans(String json) {//Gson 解析
        ArrayList<JsonBean> list = new ArrayList<>();

        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful ImagePicker result with data is used; the first path becomes the new
        // avatar and is previewed at once, but nothing is uploaded until save.
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK
              && data != null) {
            List<String> images = data.getStringArrayListExtra("result");
            if (images != null && images.size() > 0) {
                this.selectedAvatarPath = images.get(0);

                Glide.with(ModifyActivity.this)
                  .load(selectedAvatarPath)
                  .transform(new CircleCropTransformation(ModifyActivity.this))
                  .placeholder(R.drawable.default_avatar_circle)
                  .into(avatar);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (uploadManager != null) {
            // Clears the listener on the shared uploader so it no longer calls back into this
            // destroyed activity.
            uploadManager.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onProgress2(int progress, int max) {
        // Updates the loading dialog with upload progress, for example "1/1" for a single avatar.
        showLoadingDialog("上传图片 " + progress + "/" + max + "...");
    }

    @Override
    public void onFailure2(int progress, int max) {
        showLoadingDialog("上传第" + progress + "个图片失败。");
        // Keeps the failure message visible for 500 ms before the dialog closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 500);
    }

    @Override
    public void onComplete2(List<String> results) {
        // Starts the second pass of saveProfile with the first uploaded result as the avatar; a
        // null or empty result list leads to no further step.
        if (results != null && results.size() > 0) {
            showLoadingDialog("上传图片成功。");
            saveProfile(results.get(0));
        }
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
        showToast("上传图片失败");
    }
}
