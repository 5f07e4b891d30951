/*
 * Lets a user bind a doctor. The user types a dental clinic name, picks a doctor on
 * BindSelectDoctorActivity or through a DoctorHolder event (this also supplies the province, city
 * and region), chooses a brace item in FacingDialog and sets a public switch. init wires the taps
 * and loads the brace type list from DataCache or the server. submitBinding checks the shared
 * fields and sends them to getDoctorByMap. On success the stored login user's bind_doctor_count
 * rises by one; then a launch with isRegester true moves on to RegisterCompleteActivity, and any
 * other launch posts a CurrentUserHolder event and closes.
 */
package com.zalvatec.zalvatec.activity.binddoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.RecomdDoctorActivity;
import com.zalvatec.zalvatec.activity.RegisterCompleteActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.FacingDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.BaseData;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.Facing;
import com.zalvatec.zalvatec.entity.FacingType;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.CurrentUserHolder;
import com.zalvatec.zalvatec.event.DoctorHolder;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBindDoctorActivity extends BaseActivity implements
		View.OnClickListener {
	
	@BindView(R.id.status) View status;
	@BindView(R.id.title_view) TitleView titleView;
	@BindView(R.id.hospital) EditText hospital;
	@BindView(R.id.doctor) TextView doctor;
	@BindView(R.id.openBtn) SwitchButton openBtn;
	@BindView(R.id.braceTv) TextView braceTv;
	@BindView(R.id.jump) TextView jump;
	@BindView(R.id.recomandTv) TextView recomandTv;
	private TextView rightTv;

	private String province;
	private String city;
	private String region;
	/**
	 * Read from the isRegester extra and false when absent; it decides whether the skip link and a
	 * successful submit lead to RegisterCompleteActivity or just post the user and close.
	 */
	private boolean fromRegister;

	private Doctor selectedDoctor;
	/**
	 * Tags the doctor selection launch so onActivityResult only reacts to that reply.
	 */
	private final int requestCode = 111;
	private User user;
	/**
	 * Starts empty, but loadFacingTypes sets it to the cached list, which may be null until the
	 * base data request succeeds.
	 */
	private List<FacingType> facingTypes = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bind_doctor);
		ButterKnife.bind(this);
		// Layout and view binding come before super.onCreate, so anything the base class runs
		// during creation already sees the bound fields.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		super.init();

		user = AppPrefs.getLoginUser();
		facingTypes = loadFacingTypes();

		setTitleHigh(status);
		Intent intent = getIntent();
		if (null != intent) {
			fromRegister = intent.getBooleanExtra("isRegester", false);
		}
		// The switch starts on, so is_public is sent as 1 unless the user turns it off.
		openBtn.setChecked(true);
		// The right text lives inside TitleView and is not bound, so it is looked up by id here.
		rightTv = titleView.findViewById(R.id.righttv);
		rightTv.setOnClickListener(this);
		doctor.setOnClickListener(this);
		braceTv.setOnClickListener(this);
		jump.setOnClickListener(this);
		recomandTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.righttv:
			// Disabling before submitting blocks a second tap from sending a duplicate request;
			// every outcome in submitBinding enables it again.
			rightTv.setEnabled(false);
			submitBinding();

			break;
		case R.id.doctor:
			// 隐藏输入法
			WindowUtils.hideKeyboard(this);
			Intent intent = new Intent();
			intent.setClass(this, BindSelectDoctorActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		case R.id.recomandTv:
			Intent intent1 = new Intent();
			intent1.setClass(this, RecomdDoctorActivity.class);
			startActivity(intent1);
			break;

		case R.id.braceTv:
			// The dialog gets whatever list is held now, which may still be empty or null if the
			// base data request has not returned.
			FacingDialog dialog = new FacingDialog(this, facingTypes);
			dialog.show();
			dialog.setListener(new FacingDialog.OnFacingSelectedListener() {
				@Override
				public void onFacingSelected(int typeId, Facing facing) {
					if (facing != null) {
						braceTv.setText(facing.name);
						// Type 1 means the facing id is a material id; any other type means a
						// brand id, and the unused id is zeroed so submitBinding leaves it out.
						// Example: typeId 1 with facing.id 7 gives material 7, brand 0, and the
						// request carries brace_type_id 1 and brace_material_id 7.
						if (typeId == 1) {
							braceMaterialId = facing.id;
							braceTypeId = typeId;
							braceBrandId = 0;
						} else {
							braceMaterialId = 0;
							braceTypeId = typeId;
							braceBrandId = facing.id;
						}
					}
				}
			});
			break;
		case R.id.jump:
			// The skip link: registration continues to its completion screen, otherwise the user
			// is broadcast and the screen closes.
			if (fromRegister) {
				Intent intent3 = new Intent();
				intent3.setClass(this, RegisterCompleteActivity.class);
				startActivity(intent3);
				AddBindDoctorActivity.this.finish();
			} else {
				noteFragmentStateNotSaved();
			}
			AddBindDoctorActivity.this.finish();

			break;
		default:
			break;
		}
	}

	/**
	 * Posts a CurrentUserHolder carrying the user loaded in init, then finishes.
	 */
	private void noteFragmentStateNotSaved() {
		CurrentUserHolder event = new CurrentUserHolder();
		event.user = user;
		EventBus.getDefault().post(event);

		finish();
	}

	/**
	 * Checks run in order: clinic name, province (set only by choosing a doctor), doctor, then
	 * brace type (-1 until a dialog pick). The first failure re-enables the submit text, shows a
	 * toast and stops.
	 */
	private void submitBinding() {

		if (TextUtils.isEmpty(hospital.getText())) {
			rightTv.setEnabled(true);
			showToast("牙科名字不能为空");
			return;
		} else if (TextUtils.isEmpty(province)) {
			rightTv.setEnabled(true);
			showToast("所选地区不能为空");
			return;
		} else if (selectedDoctor == null) {
			rightTv.setEnabled(true);
			showToast("所选牙医不能为空");
			return;
		} else if (braceTypeId == -1) {
			rightTv.setEnabled(true);
			showToast("所选项目不能为空");
			return;
		}

		// Province, city and region are the selected doctor's values, not typed by the user.
		Map<String, String> map = new HashMap<>();
		map.put("province", province);
		map.put("city", city);
		map.put("region", region);
		map.put("hospital_name", hospital.getText().toString());
		map.put("doctor_id", selectedDoctor.id + "");
		map.put("brace_type_id", braceTypeId + "");
		// An id of 0 means none, so after a dialog pick exactly one of material or brand is sent.
		if (braceMaterialId != 0) {
			map.put("brace_material_id", braceMaterialId + "");
		}
		if (braceBrandId != 0) {
			map.put("brace_brand_id", braceBrandId + "");
		}
		map.put("is_public", openBtn.isChecked() ? 1 + "" : 0 + "");
		YataoApiClient.getInstance().getDoctorByMap(map,
				new HttpSubscriber<Doctor>() {

					@Override
					protected void onFailure(String message) {
						rightTv.setEnabled(true);
						showToast(message);
					}

					@Override
					protected void onSuccess(Doctor dataBody, String message) {
						rightTv.setEnabled(true);
						Intent intent = new Intent();

						// The count is raised locally and saved through AppPrefs rather than
						// fetched again.
						user.bind_doctor_count++;
						AppPrefs.saveLoginUser(user);

						if (fromRegister) {
							intent.setClass(AddBindDoctorActivity.this,
									RegisterCompleteActivity.class);
							startActivity(intent);
							finish();
						} else {
							noteFragmentStateNotSaved();
						}
					}

					@Override
					protected void onException(Throwable throwable) {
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

	private int braceMaterialId = 0;
	private int braceBrandId = 0;
	/**
	 * -1 marks that no brace item has been picked; submitBinding rejects it.
	 */
	private int braceTypeId = -1;

	/**
	 * Returns the cached list when DataCache has one; when the cache returns null it requests base
	 * data, and on success stores type_list both in the field and in the cache. Failures show a
	 * toast, and an unauthorized reply opens LoginActivity.
	 */
	private List<FacingType> loadFacingTypes() {
		facingTypes = DataCache.getInstance().getFacingTypes();
		if (null == facingTypes) {
			YataoApiClient.getInstance().getBaseData(
					new HttpSubscriber<BaseData>() {

						@Override
						protected void onFailure(String message) {
							Toast.makeText(AddBindDoctorActivity.this, message,
									Toast.LENGTH_SHORT).show();
						}

						@Override
						protected void onSuccess(BaseData dataBody,
								String message) {
							if (dataBody != null && dataBody.type_list != null) {
								facingTypes = dataBody.type_list;
								DataCache.getInstance().setFacingTypes(
										facingTypes);
							}
						}

						@Override
						protected void onException(Throwable throwable) {
							Toast.makeText(AddBindDoctorActivity.this,
									"服务器或数据错误！", Toast.LENGTH_SHORT).show();
						}

						@Override
						protected void onUnauthorized(String message) {
							Intent intent = new Intent(
									AddBindDoctorActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
		}
		return facingTypes;
	}

	@SuppressWarnings("static-access")
	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(this.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(this.getWindow()
				.getDecorView().getWindowToken(), 0);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Every back key event is consumed and never reaches the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The check avoids registering twice when onStart runs again, since unregistering only
		// happens in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * Another way to set the chosen doctor, copying the same fields as onActivityResult; the
	 * clinic name is left as typed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReshChoose(DoctorHolder event) {

		selectedDoctor = event.doctor;
		doctor.setText(selectedDoctor.nickname);
		province = selectedDoctor.province;
		city = selectedDoctor.city;
		region = selectedDoctor.region;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is not checked, so any reply to request 111 that carries data is used.
		if (requestCode == this.requestCode && data != null) {
			selectedDoctor = (Doctor) data.getSerializableExtra("doctor");
			doctor.setText(selectedDoctor.nickname);
			province = selectedDoctor.province;
			city = selectedDoctor.city;
			region = selectedDoctor.region;
		}
	}

}
