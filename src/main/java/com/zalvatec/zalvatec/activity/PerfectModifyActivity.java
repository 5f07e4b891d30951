/*
 * Edits the logged-in user's profile: the form is filled from the stored user, then the person can
 * change avatar, name, gender, birthday, region, phone and introduction, and the changed fields
 * are sent to the server. Region choices come from a province/city/district JSON asset that the
 * handler hands to a worker thread; the city picker opens only after the handler records that
 * parsing finished. Saving with a newly chosen avatar first uploads it through OssUploader, and
 * the upload callbacks call saveProfile again with the uploaded address. After a save or a skip,
 * the next screen depends on the user's bound-doctor count and doctor flag.
 */
package com.zalvatec.zalvatec.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.binddoctor.AddBindDoctorActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.ChoosePicDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.JsonBean;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the upload listener, so OssUploader callbacks land on this instance until
 * onDestroy clears the listener.
 */
public class PerfectModifyActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {

	@BindView(R.id.avatarRl)
	View avatarRl;
	@BindView(R.id.avatar)
	ImageView avatar;//头像
	@BindView(R.id.name)
	EditText name;//姓名
	@BindView(R.id.btn_male)
	View btnMale;//男
	@BindView(R.id.btn_female)
	View btnFemale;//女
	@BindView(R.id.age)
	TextView age;//年龄
	@BindView(R.id.region)
	TextView region;
	@BindView(R.id.phone)
	EditText phone;
	@BindView(R.id.introduction)
	EditText introduction;//介绍
	@BindView(R.id.btn_save)
	View btnSave;//保存
	@BindView(R.id.jump)
	TextView jump;//跳过


	/**
	 * Asks the handler to start parsing the address asset on a worker thread.
	 */
	private static final int MSG_LOAD_ADDRESS = 1;

	/**
	 * Posted by parseAddressData after all three lists are filled; the handler turns it into
	 * addressLoaded.
	 */
	private static final int MSG_ADDRESS_LOADED = 2;

	private OptionsPickerView cityPicker;
	private TimePickerView birthdayPicker;

	private String province;
	private String city;
	private String district;

	/**
	 * Gate for showCityPicker, set only when MSG_ADDRESS_LOADED arrives, which happens after
	 * parsing has filled the lists.
	 */
	private boolean addressLoaded = false;
	/**
	 * Index-aligned lists for the three picker wheels: cities.get(i) names the cities of
	 * provinces.get(i), and districts.get(i).get(c) names the areas of city c in province i.
	 */
	private ArrayList<JsonBean> provinces = new ArrayList<>();
	private ArrayList<ArrayList<String>> cities = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();

	/**
	 * Formats the picked birthday as year-month-day, e.g. a date of 3 May 1990 becomes
	 * "1990-05-03".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private Context activityContext = this;
	private User user;
	/**
	 * Created on the thread that builds the activity, so both messages and the delayed dismiss in
	 * onFailure2 run on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_LOAD_ADDRESS:
					// Skips parsing once the lists are known to be filled.
					if (!addressLoaded) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								parseAddressData();
							}
						}).start();
					}
					break;
				case MSG_ADDRESS_LOADED:
					addressLoaded = true;
					break;
				default:
					break;
			}
		}
	};
	private String avatarPath;
	/**
	 * Does nothing until the address lists are ready; the picker is built on the first call and
	 * reused after that.
	 */
	private void showCityPicker() {
		if (addressLoaded) {
			if (cityPicker == null) {
				cityPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int options2, int options3, View v) {
						// The chosen names are kept in fields for saveProfile, and the label joins
						// them with spaces, e.g. "ProvinceA CityB DistrictC".
						province = provinces.get(options1).getPickerViewText();
						city = cities.get(options1).get(options2);
						district = districts.get(options1).get(options2).get(options3);
						String region = province + " " + city + " " + district;
						PerfectModifyActivity.this.region.setText(region);
					}
				}).setTitleText("城市选择").setSubmitColor(getResources().getColor(R.color.main)).setCancelColor(getResources().getColor(R.color.main))
						.setDividerColor(0xff000000).setTextColorCenter(0xff000000).setContentTextSize(16).build();
				cityPicker.setPicker(provinces, cities, districts);
			}
			cityPicker.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_perfect_modify);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init(){
		super.init();
		ButterKnife.bind(this);
		user = AppPrefs.getLoginUser();
		if(user!=null){
			Glide.with(this).load(user.avatar).placeholder(R.drawable.default_avatar_circle).transform(new CircleCropTransformation(this)).into(avatar);
			name.setText(user.nickname);
			introduction.setText(user.introduce);
			// Gender codes 0 and 2 both select female and 1 selects male; any other code leaves
			// both buttons unselected.
			if(user.gender==0||user.gender==2){
				btnMale.setSelected(false);
				btnFemale.setSelected(true);
			}else if(user.gender==1){
				btnMale.setSelected(true);
				btnFemale.setSelected(false);
			}
			age.setText(user.birthday+"");
			phone.setText(user.phone);
			region.setText(user.province + " " + user.city + " " + user.region);
		}
		jump.setOnClickListener(this);
		age.setOnClickListener(this);
		btnFemale.setOnClickListener(this);
		btnMale.setOnClickListener(this);
		avatarRl.setOnClickListener(this);
		region.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		// The uploader is a shared instance, so the listener set here is removed in onDestroy.
		imageUploader = OssUploader.getInstance();
		imageUploader.setListener(this);
		// Starts parsing the address data through the handler rather than on the main thread.
		loadAddressData();
	}

	private void loadAddressData() {
		handler.sendEmptyMessage(MSG_LOAD_ADDRESS);
	}

	/**
	 * Runs on the worker thread started by the handler and fills the index-aligned lists from the
	 * province.json asset. A city with no areas gets a single empty-string entry, so the third
	 * wheel still has one item and districts.get(i).get(c) stays valid.
	 */
	private void parseAddressData() {
		ArrayList<JsonBean> jsonBean = parseJsonBeans(AssetUtils.readAsset(this, "province.json"));
		// provinces is replaced outright, while cities and districts are appended to, one entry
		// per province in the same order.
		provinces = jsonBean;
		for (int i = 0; i < jsonBean.size(); i++) {
			ArrayList<String> cityList = new ArrayList<String>();
			ArrayList<ArrayList<String>> districtList = new ArrayList<>();
			for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
				String CityName = jsonBean.get(i).getCityList().get(c).getName();
				cityList.add(CityName);
				ArrayList<String> districtList2 = new ArrayList<String>();
				if (jsonBean.get(i).getCityList().get(c).getArea() == null
						|| jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
					districtList2.add("");
				} else {
					for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
						districtList2.add(jsonBean.get(i).getCityList().get(c).getArea().get(d));
					}
				}
				districtList.add(districtList2);
			}
			cities.add(cityList);
			districts.add(districtList);
		}
		handler.sendEmptyMessage(MSG_ADDRESS_LOADED);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.jump:
				Intent intent = new Intent();
				User loginUser = AppPrefs.getLoginUser();
				// A missing login user counts as zero bound doctors. The bind-doctor screen is
				// opened, flagged as part of registration, unless the user has bound doctors or
				// is_doctor is 1. For example, count 0 with is_doctor 0 leads to
				// AddBindDoctorActivity, and count 2 leads to RegisterCompleteActivity.
				int bindDoctorCount = loginUser != null ? loginUser.bind_doctor_count : 0;
				if (bindDoctorCount == 0 && (loginUser == null || loginUser.is_doctor != 1)) {
					intent.putExtra("isRegester", true);
					intent.setClass(this, AddBindDoctorActivity.class);
				} else {
					intent.setClass(this, RegisterCompleteActivity.class);
				}
				startActivity(intent);
				finish();
				break;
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
			case R.id.age:
				showBirthdayPicker();
				break;
			case R.id.btn_save:
				saveProfile(null);
				break;
			case R.id.avatarRl:
				final ChoosePicDialog dialog = new ChoosePicDialog(this);
				dialog.setTakePhotoListener(new ChoosePicDialog.TakePhotoListener() {
					@Override
					public void onTakePhoto() {
						dialog.dismiss();
						Intent intent = new Intent();
						// 指定开启系统相机的Action
						intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
						// The photo goes into a "brightsmile" folder on external storage and is
						// named by the current milliseconds. capturePath is kept so that
						// onActivityResult can load the file.
						String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "brightsmile";
						String fileName = System.currentTimeMillis() + ".jpg";
						capturePath = dir + File.separator + fileName;
						captureFile = new File(dir, fileName);
						captureUri = Uri.fromFile(captureFile);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
						startActivityForResult(intent, REQUEST_CAPTURE);
					}
				});
				dialog.setChoosePhotoListener(new ChoosePicDialog.ChoosePhotoListener() {
					@Override
					public void onChoosePhoto() {
						dialog.dismiss();
						// activityContext is this activity, so the cast holds and the picker's
						// result returns to onActivityResult.
						ImagePicker.pickImages((Activity) activityContext, false);
					}
				});
				dialog.show();
				break;
		}
	}

	/**
	 * The picker is built once with only the year, month and day wheels enabled, and it is reset
	 * to today's date each time it opens.
	 */
	private void showBirthdayPicker() {
		Calendar day = Calendar.getInstance();
		// Hides the keyboard so it does not cover the picker.
		hideSoftInput();
		if (birthdayPicker == null) {
			birthdayPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date, View v) {
					age.setText(dateFormat.format(date));
				}
			}).setType(new boolean[]{true, true, true, false, false, false})
					.setSubmitColor(getResources().getColor(R.color.main))
					.setCancelColor(getResources().getColor(R.color.main))
					.setContentSize(16).build();
		}
		birthdayPicker.setDate(day);
		birthdayPicker.show();
	}

	private void hideSoftInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Works in two phases. The save button passes null; if a local avatar is pending, this uploads
	 * it and returns. onComplete2 then calls back with the uploaded address, and because avatar is
	 * no longer empty the upload branch is skipped and the profile request is sent.
	 */
	private void saveProfile(String avatar) {
		if (!TextUtils.isEmpty(avatarPath) && TextUtils.isEmpty(avatar)) {
			ArrayList<String> paths = new ArrayList<>();
			paths.add(avatarPath);
			if (paths.size() > 0) {
				showLoadingDialog("上传图片 0/" + paths.size() + "...");
			}
			OssUploader.getInstance().upload("avatar", paths, 2160, 2160);
			return;
		}
		Map<String, String> params = new HashMap<>();
		if (!TextUtils.isEmpty(avatar)) {
			params.put("avatar", avatar);
		}
		String newNickname = null;
		String nickname = name.getText().toString();
		// The nickname is sent only when it is non-empty and differs from the stored one; the
		// introduction below follows the same rule.
		if (!TextUtils.isEmpty(nickname) && !nickname.equals(user.nickname)) {
			newNickname = nickname;
			params.put("nickname", newNickname);
		}

		String newIntroduction = null;
		String introductionStr = introduction.getText().toString();
		if (!TextUtils.isEmpty(introductionStr) && !introductionStr.equals(user.introduce)) {
			newIntroduction = introductionStr;
			params.put("introduce", newIntroduction);
		}
		// Male maps to "1" and female to "2"; gender stays null when neither button is selected.
		String gender = null;
		if (btnMale.isSelected())
			gender = "1";
		else if (btnFemale.isSelected())
			gender = "2";
		// The age view holds the birthday text, set either from the stored user or by the birthday
		// picker.
		String birthday = age.getText().toString();
		if (!TextUtils.isEmpty(birthday)) {
			params.put("birthday", birthday);
		}

		String phone = this.phone.getText().toString();
		if (!TextUtils.isEmpty(phone)) {
			params.put("phone", phone);
		}

		// Shows a "nothing changed" toast instead of sending a request.
		if (avatar == null && newNickname == null && gender == null && birthday == null && province == null && city == null && district == null && phone == null && newIntroduction == null) {
			showToast("并无修改。");
		} else {
			// Gender is put into the map even when it is null. Region parts are added only when a
			// picker choice set them.
			params.put("gender", gender);
			if (!TextUtils.isEmpty(province)) {
				params.put("province", province);
			}
			if (!TextUtils.isEmpty(city)) {
				params.put("city", city);
			}
			if (!TextUtils.isEmpty(district)) {
				params.put("district", district);
			}
			YataoApiClient.getInstance().updateByMap(params, new HttpSubscriber<User>() {
				@Override
				protected void onSuccess(User user, String message) {
					showToast("保存成功。");
					// Copies the locally stored token onto the returned user before saving it, so
					// the persisted login keeps the existing token.
					if (user != null) {
						User storedUser = AppPrefs.getLoginUser();
						if (storedUser != null) {
							user.token = storedUser.token;
						}
						AppPrefs.saveLoginUser(user);
					}
					// Uses the same next-screen rule as the skip button, but reads the user that
					// was just saved.
					Intent intent = new Intent();
					User loginUser = AppPrefs.getLoginUser();
					int bindDoctorCount = loginUser != null ? loginUser.bind_doctor_count : 0;
					if (bindDoctorCount == 0 && (loginUser == null || loginUser.is_doctor != 1)) {
						intent.putExtra("isRegester", true);
						intent.setClass(PerfectModifyActivity.this, AddBindDoctorActivity.class);
					} else {
						intent.setClass(PerfectModifyActivity.this, RegisterCompleteActivity.class);
					}
					startActivity(intent);
					finish();
				}
				@Override
				protected void onFailure(String message) {
					showToast(message);
				}

				@Override
				protected void onException(Throwable error) {
					showToast(R.string.request_error);
				}

				@Override
				protected void onUnauthorized(String msg) {
					// Opens the login screen only when it is not already on top, which avoids
					// stacking a second one.
					if (!TopActivityChecker.isActivityOnTop(PerfectModifyActivity.this, "LoginActivity")) {
						Intent intent = new Intent(PerfectModifyActivity.this, LoginActivity.class);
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
	 * Reads a JSON array and converts each element to a JsonBean with Gson. Any exception is
	 * printed and the beans parsed so far are returned, possibly none, in which case
	 * parseAddressData builds empty lists.
	 */
	public ArrayList<JsonBean> parseJsonBeans(String json) {
		ArrayList<JsonBean> list = new ArrayList<>();
		try {
			JSONArray data = new JSONArray(json);
			Gson gson = new Gson();
			for (int i = 0; i < data.length(); i++) {
				JSONObject object = data.optJSONObject(i);
				JsonBean bean = gson.fromJson(object.toString(), JsonBean.class);
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	private OssUploader imageUploader;

	private static final int REQUEST_CAPTURE = 1;
	private static final int REQUEST_PICK_IMAGE = 2;
	private File captureFile;
	private Uri captureUri;
	private String capturePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a gallery result, the first returned path becomes the pending avatar and is shown
		// circle-cropped. It is uploaded only when the user saves.
		if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && data != null) {
			//获取选择器返回的数据
			List<String> images = data.getStringArrayListExtra("result");
			if (images != null && images.size() > 0) {
				avatarPath = images.get(0);
				Glide.with(this).load(avatarPath).transform(new CircleCropTransformation(this)).placeholder(R.drawable.default_avatar_circle).into(this.avatar);
			}
		} else if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
			// On a camera result, the file written to capturePath is checked and decoded, and then
			// capturePath becomes the pending avatar.
			File file = new File(capturePath);
			if (file != null && file.exists() && file.length() != 0) {
				FileInputStream fileInputStream = null;
				try {
					fileInputStream = new FileInputStream(file);
					Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (fileInputStream != null) {
						try {
							fileInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			avatarPath = capturePath;
			Glide.with(this).load(capturePath).transform(new CircleCropTransformation(this)).placeholder(R.drawable.default_avatar_circle).into(this.avatar);
		}
	}

	@Override
	public void onProgress2(int position, int total) {
		showLoadingDialog("上传图片 " + position + "/" + total + "...");
	}

	@Override
	public void onFailure2(int position, int total) {
		showLoadingDialog("上传第" + position + "个图片失败。");
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissLoadingDialog();
			}
		}, 500);
	}

	@Override
	public void onComplete2(List<String> imgs) {
		if (imgs != null && imgs.size() > 0) {
			showLoadingDialog("上传图片成功。");
			saveProfile(imgs.get(0));
		}
	}

	@Override
	public void onError() {
		dismissLoadingDialog();
		showToast("上传图片失败");
	}

	@Override
	protected void onDestroy() {
		if (imageUploader != null) {
			imageUploader.setListener(null);
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
