/*
 * Adds a new doctor binding or edits an existing one. init reads the doctor and editPos extras: a
 * doctor with a relation puts the screen in edit mode, with fields filled in, the clinic name
 * locked and no way to choose another doctor; otherwise it is a new binding. The title's right
 * text calls noteFragmentStateNotSaved, which validates and then calls modifyBindDoctor for an
 * edit or getDoctorByMap with region and clinic name for a new binding. Both success paths post
 * DoctorCountHolder and ReplyHolder events and finish.
 */
package com.zalvatec.zalvatec.activity.binddoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.zalvatec.zalvatec.entity.BaseData;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.Facing;
import com.zalvatec.zalvatec.entity.FacingType;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.DoctorCountHolder;
import com.zalvatec.zalvatec.event.DoctorHolder;
import com.zalvatec.zalvatec.event.ReplyHolder;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddMineBindDoctorActivity extends BaseActivity implements
		View.OnClickListener {

	@BindView(R.id.status) View status;
	@BindView(R.id.title_view) TitleView titleView;
	@BindView(R.id.hospital) EditText hospital;
	@BindView(R.id.doctor) TextView doctor;
	@BindView(R.id.openBtn) SwitchButton openBtn;
	@BindView(R.id.braceTv) TextView braceTv;
	@BindView(R.id.topNotice) TextView topNotice;
	@BindView(R.id.recomandLin) LinearLayout recomandLin;
	@BindView(R.id.recomandTv) TextView recomandTv;
	private TextView rightTv;

	private String province;
	private String city;
	private String region;

	private Doctor selectedDoctor;
	/**
	 * Tags the doctor selection launch so onActivityResult only reacts to that reply.
	 */
	private final int requestCode = 111;
	private User user;
	private List<FacingType> facingTypes = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bind_mine_doctor);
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

		// Both views live inside TitleView and are not bound, so they are looked up by id.
		rightTv = titleView.findViewById(R.id.righttv);
		TextView title = titleView.findViewById(R.id.title);

		Intent intent = getIntent();
		if (null != intent) {
			selectedDoctor = (Doctor) intent.getSerializableExtra("doctor");
			// Defaults to -1 when absent; after an edit it is sent back as
			// DoctorCountHolder.count.
			editPosition = intent.getIntExtra("editPos", -1);
			if (null != selectedDoctor) {
				// Edit mode: the doctor and recommend taps get no listener, so the doctor cannot
				// be changed here.
				if (selectedDoctor.relation != null) {
					topNotice.setVisibility(View.GONE);
					recomandLin.setVisibility(View.GONE);
					hospital.setEnabled(false);

					title.setText("编辑信息");
					rightTv.setText("保存");
					doctor.setText(selectedDoctor.nickname);
					hospital.setText(selectedDoctor.relation.hospital_name);
					province = selectedDoctor.province;
					city = selectedDoctor.city;
					region = selectedDoctor.region;
					// The stored ids are copied so saving without reopening the dialog sends the
					// current values again.
					braceMaterialId = selectedDoctor.relation.brace_material_id;
					braceTypeId = selectedDoctor.relation.brace_type_id;
					braceBrandId = selectedDoctor.relation.brace_brand_id;
					// The label shows the brand name when there is one, otherwise the material
					// name, otherwise it stays unchanged.
					if (selectedDoctor.relation.brand != null) {
						braceTv.setText(selectedDoctor.relation.brand.name);
					} else if (selectedDoctor.relation.material != null) {
						braceTv.setText(selectedDoctor.relation.material.name);
					}
					// Only is_public equal to 1 turns the switch on; any other value leaves it
					// off.
					boolean open = selectedDoctor.relation.is_public == 1 ? true
							: false;
					openBtn.setChecked(open);
				} else {
					// A doctor passed without a relation only fills in the form; the clinic name
					// stays editable and another doctor can be picked.
					doctor.setText(selectedDoctor.nickname);
					hospital.setText(selectedDoctor.hospital_name);
					province = selectedDoctor.province;
					city = selectedDoctor.city;
					region = selectedDoctor.region;
					hospital.setEnabled(true);
					doctor.setOnClickListener(this);
					recomandTv.setOnClickListener(this);
					openBtn.setChecked(true);
				}

			} else {
				// No doctor passed: a blank new binding with the switch on.
				doctor.setOnClickListener(this);
				recomandTv.setOnClickListener(this);
				openBtn.setChecked(true);
			}
		}
		rightTv.setOnClickListener(this);
		braceTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.righttv) {
			// Disabling blocks a duplicate request; failures enable it again, and the success
			// paths finish the screen.
			rightTv.setEnabled(false);
			noteFragmentStateNotSaved();
		} else if (id == R.id.doctor) {
			// 隐藏输入法
			WindowUtils.hideKeyboard(this);
			Intent intent = new Intent();
			intent.setClass(this, BindSelectDoctorActivity.class);
			startActivityForResult(intent, requestCode);
		} else if (id == R.id.recomandTv) {
			Intent intent1 = new Intent();
			intent1.setClass(this, RecomdDoctorActivity.class);
			startActivity(intent1);
		} else if (id == R.id.braceTv) {
			final FacingDialog dialog = new FacingDialog(
					AddMineBindDoctorActivity.this, facingTypes);
			dialog.show();
			dialog.setListener(new FacingDialog.OnFacingSelectedListener() {
				@Override
				public void onFacingSelected(int typeId, Facing facing) {
					if (facing != null) {
						braceTv.setText(facing.name);
						// Type 1 stores the facing id as material and clears brand; any other type
						// does the reverse. Example: typeId 2 with facing.id 5 gives type 2, brand
						// 5, material 0.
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
		}
	}

	/**
	 * Validates in the order clinic name, province, doctor, brace type, treating 0 as well as -1
	 * as no pick, so an edit whose relation holds brace_type_id 0 needs a dialog pick first. The
	 * first failure re-enables the submit text and toasts.
	 */
	private void noteFragmentStateNotSaved() {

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
		} else if (braceTypeId == -1 || braceTypeId == 0) {
			rightTv.setEnabled(true);
			showToast("所选项目不能为空");
			return;
		}
		// Fields sent in both modes; zero material or brand ids are left out.
		Map<String, String> map = new HashMap<>();
		map.put("doctor_id", selectedDoctor.id + "");
		map.put("brace_type_id", braceTypeId + "");
		if (braceMaterialId != 0) {
			map.put("brace_material_id", braceMaterialId + "");
		}
		if (braceBrandId != 0) {
			map.put("brace_brand_id", braceBrandId + "");
		}
		map.put("is_public", openBtn.isChecked() ? 1 + "" : 0 + "");

		// selectedDoctor is already known to be non-null here, so the branch depends only on the
		// relation: present means edit.
		if (null != selectedDoctor && selectedDoctor.relation != null) {

			// The edit request carries only doctor, brace and visibility fields; region and clinic
			// name are not sent.
			YataoApiClient.getInstance().modifyBindDoctor(map,
					new HttpSubscriber<Doctor>() {

						@Override
						protected void onFailure(String message) {
							rightTv.setEnabled(true);
							showToast(message);
						}

						@Override
						protected void onSuccess(Doctor dataBody,
								String message) {
							showToast("保存成功");

							DoctorCountHolder event = new DoctorCountHolder();
							event.doctor = dataBody;
							event.count = editPosition;
							EventBus.getDefault().post(event);
							ReplyHolder estEvent = new ReplyHolder();
							EventBus.getDefault().post(estEvent);

							finish();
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

		} else {
			// A new binding also sends the doctor's region and the clinic name from the text
			// field.
			map.put("province", province);
			map.put("city", city);
			map.put("region", region);
			map.put("hospital_name", hospital.getText().toString());

			YataoApiClient.getInstance().getDoctorByMap(map,
					new HttpSubscriber<Doctor>() {

						@Override
						protected void onFailure(String message) {
							rightTv.setEnabled(true);
							showToast(message);
						}

						@Override
						protected void onSuccess(Doctor dataBody,
								String message) {
							rightTv.setEnabled(true);

							// Only a new binding raises the stored bind count; an edit leaves it
							// unchanged.
							user.bind_doctor_count++;
							AppPrefs.saveLoginUser(user);

							DoctorCountHolder event = new DoctorCountHolder();
							event.doctor = dataBody;
							// count -1 marks a new binding, which MyBindDoctor adds on top; an
							// edit carries the row's position.
							event.count = -1;
							EventBus.getDefault().post(event);

							ReplyHolder estEvent = new ReplyHolder();
							EventBus.getDefault().post(estEvent);

							finish();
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

	}

	private int braceMaterialId = 0;
	private int braceBrandId = 0;
	private int braceTypeId = -1;
	/**
	 * -1 unless the editPos extra supplies a row position.
	 */
	private int editPosition = -1;

	/**
	 * Returns the cached list when DataCache has one; when the cache returns null it requests base
	 * data, and on success stores type_list in the field and the cache. Failures toast, and an
	 * unauthorized reply opens LoginActivity.
	 */
	private List<FacingType> loadFacingTypes() {
		facingTypes = DataCache.getInstance().getFacingTypes();
		if (null == facingTypes) {
			YataoApiClient.getInstance().getBaseData(
					new HttpSubscriber<BaseData>() {

						@Override
						protected void onFailure(String message) {
							Toast.makeText(AddMineBindDoctorActivity.this,
									message, Toast.LENGTH_SHORT).show();
						}

						@Override
						protected void onSuccess(BaseData dataBody,
								String message) {
							if (dataBody != null && null != dataBody.type_list
									&& null != dataBody.type_list) {
								facingTypes = dataBody.type_list;
								DataCache.getInstance().setFacingTypes(
										facingTypes);
							}
						}

						@Override
						protected void onException(Throwable throwable) {
							Toast.makeText(AddMineBindDoctorActivity.this,
									"服务器或数据错误！", Toast.LENGTH_SHORT).show();
						}

						@Override
						protected void onUnauthorized(String message) {
							Intent intent = new Intent(
									AddMineBindDoctorActivity.this,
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
	 * Unlike onActivityResult, this event also replaces the clinic name with the doctor's
	 * hospital_name.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReshChoose(DoctorHolder event) {
		selectedDoctor = event.doctor;
		doctor.setText(selectedDoctor.nickname);
		hospital.setText(selectedDoctor.hospital_name);
		province = selectedDoctor.province;
		city = selectedDoctor.city;
		region = selectedDoctor.region;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is not checked, so any reply to request 111 that carries data is used; the
		// clinic name is left as it was.
		if (requestCode == this.requestCode && data != null) {
			selectedDoctor = (Doctor) data.getSerializableExtra("doctor");
			doctor.setText(selectedDoctor.nickname);
			province = selectedDoctor.province;
			city = selectedDoctor.city;
			region = selectedDoctor.region;
		}
	}

}
