/*
 * Lets the user fill in and send a gift application, either a new one or an edit of a GiftStatus
 * passed in under the "apply" extra. On start it fills the form from that extra or fetches the
 * default address, and it loads the brace categories from DataCache or the server. Address,
 * hospital, doctor and photo choices come back through onActivityResult and are kept in fields,
 * and the brace choice comes from a FacingDialog callback. Tapping the title's right text runs
 * validateAndUpload, which hands only newly picked photos to OssUploader. The upload callbacks
 * then lead to submitApplyData, which sends the form with the existing id through submitGift, or
 * without an id through getGiftStatus.
 */
package com.zalvatec.zalvatec.activity.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationAddressAddActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationChooseAdressActivity;
import com.zalvatec.zalvatec.activity.select.DoctorSelectActivity;
import com.zalvatec.zalvatec.activity.select.HospitalSelectActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.FavoriteHolder;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.FacingDialog;
import com.zalvatec.zalvatec.component.dialog.GiftApplyDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.entity.BaseData;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.Facing;
import com.zalvatec.zalvatec.entity.FacingType;
import com.zalvatec.zalvatec.entity.GiftStatus;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.IntergrationAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks and upload callbacks; it registers as the listener of the OssUploader
 * instance in init and clears that in onDestroy, so upload progress and results arrive in
 * onProgress2, onFailure2, onComplete2 and onError below.
 */
public class GiftApplyDetailActivity extends BaseActivity implements View.OnClickListener,OssUploader.UploadListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    private TextView rightTv;
    @BindView(R.id.add_rl)
    RelativeLayout noContactLin;
    @BindView(R.id.hasContactRl)
    RelativeLayout hasContactRl;
    @BindView(R.id.locationIg)
    ImageView locationIg;
    @BindView(R.id.locationName)
    TextView locationName;
    @BindView(R.id.contactName)
    TextView contactName;
    @BindView(R.id.leftTv)
    TextView leftTv;
    @BindView(R.id.contactPhone)
    TextView contactPhone;
    @BindView(R.id.addIg)
    ImageView addIg;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.bracePhotoTv)
    TextView bracePhotoTv;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.wechat)
    EditText wechat;
    @BindView(R.id.payDataTv)
    TextView payDataTv;
    @BindView(R.id.sumPay)
    EditText sumPay;
    @BindView(R.id.hospital)
    TextView hospital;
    @BindView(R.id.pic_front)
    ImageView picFront;//支付单据
    @BindView(R.id.del)
    ImageView del;
    @BindView(R.id.doctor)
    TextView doctor;
    @BindView(R.id.pic_behind)
    ImageView picBehind;//佩戴牙套证明
    @BindView(R.id.del2)
    ImageView del2;
    @BindView(R.id.braceTv)
    TextView braceTv;
    @BindView(R.id.viewStub)
    View viewStub;

    private GiftApplyDialog successDialog;//申请提交成功
    private OssUploader imageUploader;
    private final int fixedMode = 1;
    /**
     * Which photo slot the next picker result fills: 1 for the payment document (picFront), 2 for
     * the brace photo (picBehind). onClick sets it just before opening the picker, and
     * onActivityResult reads it.
     */
    private int currentPhotoSlot = 1;
    /**
     * Local paths of photos picked on this screen, keyed by slot 1 or 2; an empty string marks a
     * deleted photo. Only non-empty entries are uploaded, so photos that still show their remote
     * URL in an edit are not sent again.
     */
    private Map<Integer,String> uploadedImages = new HashMap<>();

    /**
     * Request codes that tell the selection screens apart in onActivityResult; the address screens
     * use 1 and the image picker uses ImagePicker.requestCode.
     */
    private final int requestDoctor = 111;//获取所选的牙科医生
    private final int requestHospital = 222;//获取所选的医院

    /**
     * Set only when a submit succeeds; onBackPressed then posts a FavoriteHolder event before
     * finishing.
     */
    private boolean submitted = false;//是否提交完成
    private GiftStatus apply;
    private IntergrationAddress address;

    private Doctor selectedDoctor;
    private Hospital selectedHospital;
    private String province;
    private String city;
    private String region;
    /**
     * What each photo slot currently shows: a remote URL filled in from an edited application, or
     * a local path after picking. Empty means no photo, and the click handlers use this to choose
     * between opening the picker and browsing the image.
     */
    private String frontImagePath = "";//验证图片1
    private String behindImagePath = "";//验证图片2

    /**
     * Brace choice: braceTypeId -1 means nothing is chosen and blocks submit. A type of 1 fills
     * braceMaterialId and any other type fills braceBrandId, and an id of 0 keeps that field out
     * of the request.
     */
    private int braceMaterialId = 0;
    private int braceBrandId = 0;
    private int braceTypeId = -1;
    /**
     * Brace categories shown by FacingDialog; init replaces this list with the cached one, which
     * can be null until the server request below fills it.
     */
    private List<FacingType> facingTypes = new ArrayList<>();
    /**
     * Used only to delay closing the loading dialog and re-enabling submit after an upload
     * failure.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so any code the base
        // class runs from its onCreate finds the views already bound.
        setContentView(R.layout.activity_gift_apply);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(viewStub);
        rightTv = (TextView) titleView.findViewById(R.id.righttv);
        // When the cache holds nothing, this assigns null now, and the field is filled later by
        // the request callback.
        facingTypes = noteFragmentStateNotSaved();
        loadApplyInfo();
        hasContactRl.setOnClickListener(this);
        noContactLin.setOnClickListener(this);
        picFront.setOnClickListener(this);
        picBehind.setOnClickListener(this);
        del.setOnClickListener(this);
        del2.setOnClickListener(this);
        doctor.setOnClickListener(this);
        hospital.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        braceTv.setOnClickListener(this);
        // The uploader keeps this activity as its listener until onDestroy sets the listener back
        // to null.
        imageUploader = OssUploader.getInstance();
        imageUploader.setListener(this);
    }

    /**
     * Returns the cached brace categories. On a cache miss it starts a server request and returns
     * null at once; on success the callback stores type_list both in the field and in DataCache,
     * so later screens skip the request. A response without type_list leaves the field null.
     */
    private List<FacingType> noteFragmentStateNotSaved() {
        facingTypes = DataCache.getInstance().getFacingTypes();
        if (facingTypes == null) {
            YataoApiClient.getInstance().getBaseData(new HttpSubscriber<BaseData>() {
                @Override
                protected void onFailure(String errorMsg) {
                    Toast.makeText(GiftApplyDetailActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onSuccess(BaseData baseData, String successMsg) {
                    if (baseData != null) {
                        if (baseData.type_list != null) {
                            facingTypes = baseData.type_list;
                            DataCache.getInstance().setFacingTypes(facingTypes);
                        }
                    }
                }

                @Override
                protected void onException(Throwable error) {
                    Toast.makeText(GiftApplyDetailActivity.this,"服务器或数据错误！",Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onUnauthorized(String unAuthMsg) {
                    Intent intent = new Intent(GiftApplyDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

            });
        }

        return facingTypes;
    }

    /**
     * Chooses between edit and new mode. If the intent carries "apply", every form field, both
     * photos and the ids are copied from it. Otherwise only the contact section is filled, from
     * the default address fetched from the server.
     */
    private void loadApplyInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            apply = (GiftStatus) intent.getSerializableExtra("apply");
        }

        // Edit mode: from here on, apply stays non-null, and submitApplyData uses that to send an
        // update with the application's id.
        if (apply != null) {
            selectedHospital = new Hospital();
            selectedDoctor = new Doctor();
            address = apply.contact;
            if (address != null) {
                noContactLin.setVisibility(View.GONE);
                hasContactRl.setVisibility(View.VISIBLE);
                contactName.setText(address.receiver);
                contactPhone.setText(address.phone);
                locationName.setText(address.province+address.city+address.region+address.address);
            } else {
                noContactLin.setVisibility(View.VISIBLE);
                hasContactRl.setVisibility(View.GONE);
            }

            // The hospital and doctor are rebuilt from only the ids and names stored in the
            // application. That is enough for submitApplyData and for passing the hospital to
            // DoctorSelectActivity.
            selectedHospital.id = apply.hospital_id;
            selectedHospital.name = apply.hospital_name;
            selectedHospital.cover = apply.hospital_cover;
            selectedDoctor.id = apply.doctor_id;
            selectedDoctor.nickname = apply.doctor_name;
            province = apply.province;
            city = apply.city;
            region = apply.region;
            braceMaterialId = apply.brace_material_id;
            braceTypeId = apply.brace_type_id;
            braceBrandId = apply.brace_brand_id;
            // The label shows the brand name when there is one, otherwise the material name. With
            // neither, the label keeps its layout text while braceTypeId still holds the saved
            // value.
            if (apply.brand != null) {
                braceTv.setText(apply.brand.name);
            } else if (apply.material != null) {
                braceTv.setText(apply.material.name);
            }

            name.setText(apply.booking_name);
            phone.setText(apply.booking_phone);
            wechat.setText(apply.booking_wechat);
            hospital.setText(apply.hospital_name);
            doctor.setText(apply.doctor_name);
            sumPay.setText(apply.total_price);

            // Existing photos are remote URLs, so they go only into frontImagePath/behindImagePath
            // and not into uploadedImages. Validation accepts them, and the upload skips them
            // unless the user replaces them.
            com.bumptech.glide.Glide.with(GiftApplyDetailActivity.this).load(apply.payment_document_img)
                    .placeholder(R.drawable.default_img)
                    .into(picFront);
            del.setVisibility(View.VISIBLE);
            frontImagePath = apply.payment_document_img;

            com.bumptech.glide.Glide.with(GiftApplyDetailActivity.this).load(apply.wear_brace_img)
                    .placeholder(R.drawable.default_img)
                    .into(picBehind);
            del2.setVisibility(View.VISIBLE);
            behindImagePath = apply.wear_brace_img;

        } else {
            // New mode: only the contact section is filled. With no default address the "add" row
            // stays visible and address stays null, which blocks submit until one is chosen.
            YataoApiClient.getInstance().getDefaultAddress(new HttpSubscriber<IntergrationAddress>() {
                @Override
                protected void onFailure(String errorMsg) {
                    showToast(errorMsg);
                }

                @Override
                protected void onSuccess(IntergrationAddress addressEntity, String successMsg) {
                    // A null result means the user has no default address, so the "add" row is
                    // shown instead of the contact block.
                    if (addressEntity == null) {
                        noContactLin.setVisibility(View.VISIBLE);
                        hasContactRl.setVisibility(View.GONE);
                    } else {
                        address = addressEntity;
                        noContactLin.setVisibility(View.GONE);
                        hasContactRl.setVisibility(View.VISIBLE);
                        contactName.setText(address.receiver);
                        contactPhone.setText(address.phone);
                        locationName.setText(address.province+address.city+address.region+address.address);
                    }
                }

                @Override
                protected void onException(Throwable error) {
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String unAuthMsg) {

                }

            });

        }
    }

    /**
     * One handler for every clickable view, dispatched by view id; the result of each selection
     * screen it opens is handled in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.add_rl:
                intent = new Intent();
                intent.setClass(this, IntergrationAddressAddActivity.class);
                // Both address screens use request code 1, so their results take the same path in
                // onActivityResult.
                startActivityForResult(intent, 1);// 实现页面跳转（目标页面所需参数，请求码）
                break;
            case R.id.hasContactRl:
                intent = new Intent();
                intent.setClass(this, IntergrationChooseAdressActivity.class);
                intent.putExtra("addId", address.id);
                startActivityForResult(intent, 1);// 实现页面跳转（目标页面所需参数，请求码）
                break;
            case R.id.righttv:
                // Submit stays disabled until a validation check fails, the upload fails, or the
                // server answers, and each of those paths enables it again. A second tap cannot
                // start another upload while one is running.
                rightTv.setEnabled(false);
                validateAndUpload();
                break;
            case R.id.hospital:
                WindowUtils.hideKeyboard(GiftApplyDetailActivity.this);
                intent = new Intent();
                intent.putExtra("is_only_audit", 1);
                intent.setClass(this, HospitalSelectActivity.class);
                startActivityForResult(intent, requestHospital);// 实现页面跳转（目标页面所需参数，请求码）
                break;
            case R.id.doctor:
                WindowUtils.hideKeyboard(GiftApplyDetailActivity.this);
                // The check uses the hospital label text rather than selectedHospital. Choosing a
                // new hospital clears the doctor label, so the user must pick the doctor again.
                if (TextUtils.isEmpty(hospital.getText())) {
                    showToast("请先选择医院");
                } else {
                    intent = new Intent();
                    intent.putExtra("hospital", selectedHospital);
                    intent.setClass(this, DoctorSelectActivity.class);
                    startActivityForResult(intent, requestDoctor);// 实现页面跳转（目标页面所需参数，请求码）
                }
                break;
            case R.id.pic_front:
                currentPhotoSlot = 1;
                // An empty slot opens the picker for a single image; a filled slot opens
                // ImageBrowseActivity on a one-item list at position 0, whether the path is a
                // local file or a remote URL.
                if (TextUtils.isEmpty(frontImagePath)) {
                    ImagePicker.pickImagesWithCount(GiftApplyDetailActivity.this, 1);
                } else {
                    List<String> images = new ArrayList<>();
                    images.add(frontImagePath);
                    intent = new Intent(GiftApplyDetailActivity.this, ImageBrowseActivity.class);
                    intent.putExtra("position", 0);
                    intent.putStringArrayListExtra("imagePath", (ArrayList<String>)images);
                    startActivity(intent);
                }
                break;
            case R.id.del:
                // The slot is marked with an empty string rather than removed, and
                // TextUtils.isEmpty treats both the same. With the path also cleared, validation
                // then requires a new photo for this slot.
                uploadedImages.put(1,"");
                frontImagePath = "";
                com.bumptech.glide.Glide.with(this).load(R.drawable.btn_addphoto)
                        .placeholder(R.drawable.default_img)
                        .into(picFront);
                del.setVisibility(View.GONE);
                break;
            case R.id.pic_behind:
                currentPhotoSlot = 2;
                if (TextUtils.isEmpty(behindImagePath)) {
                    ImagePicker.pickImagesWithCount(GiftApplyDetailActivity.this, 1);
                } else {
                    List<String> images = new ArrayList<>();
                    images.add(behindImagePath);
                    intent = new Intent(GiftApplyDetailActivity.this, ImageBrowseActivity.class);
                    intent.putExtra("position", 0);
                    intent.putStringArrayListExtra("imagePath", (ArrayList<String>)images);
                    startActivity(intent);
                }
                break;
            case R.id.del2:
                uploadedImages.put(2,"");
                behindImagePath = "";
                com.bumptech.glide.Glide.with(this).load(R.drawable.btn_addphoto)
                        .placeholder(R.drawable.default_img)
                        .into(picBehind);
                del2.setVisibility(View.GONE);
                break;
            case R.id.braceTv:
                // The listener is attached after show(); a later selection updates the label and
                // ids, while dismissing without a choice leaves them unchanged.
                FacingDialog facingDialog = new FacingDialog(this,facingTypes);
                facingDialog.show();
                facingDialog.setListener(new FacingDialog.OnFacingSelectedListener() {
                    @Override
                    public void onFacingSelected(int typeId, Facing data) {
                        if (data != null) {
                            braceTv.setText(data.name);
                            // Material and brand are exclusive. For example, typeId 1 with data.id
                            // 7 gives material 7 and brand 0, while typeId 3 with data.id 12 gives
                            // material 0 and brand 12. Only the non-zero one is sent.
                            if (typeId == 1) {
                                braceMaterialId = data.id;
                                braceTypeId = typeId;
                                braceBrandId = 0;
                            } else {
                                braceMaterialId = 0;
                                braceTypeId = typeId;
                                braceBrandId = data.id;
                            }
                        }

                    }
                });
                break;
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first gap, showing a toast and enabling
     * submit again. If every check passes, it queues only newly picked photos for upload and
     * leaves the submit itself to the upload callbacks.
     */
    private void validateAndUpload() {
        if (address == null) {
            showToast("请填写联系方式");
            rightTv.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(name.getText().toString())){
            showToast("请填写预约姓名");
            rightTv.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(phone.getText().toString())){
            showToast("请填写预约电话");
            rightTv.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(wechat.getText().toString())){
            showToast("请填写预约微信");
            rightTv.setEnabled(true);
            return;
        }
        // Hospital and doctor are checked by their label text, not by the selected objects.
        if (TextUtils.isEmpty(hospital.getText())){
            showToast("请填写牙科");
            rightTv.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(doctor.getText())){
            showToast("请填写医生");
            rightTv.setEnabled(true);
            return;
        }
        // -1 is the starting value and is only replaced from an edited application or a
        // FacingDialog choice.
        if (braceTypeId == -1) {
            rightTv.setEnabled(true);
            showToast("所选项目不能为空");
            return;
        }
        if (TextUtils.isEmpty(sumPay.getText().toString())){
            showToast("请填写矫正总费用");
            rightTv.setEnabled(true);
            return;
        }
        // Parsing here only proves the amount is a number, for example "12.5" passes and "12,5"
        // fails. submitApplyData parses the text again to build the request.
        try {
            Double.parseDouble(sumPay.getText().toString());
        } catch (NumberFormatException e) {
            showToast("请填写矫正总费用");
            rightTv.setEnabled(true);
            return;
        }

        // Each slot needs either a newly picked local path or an existing path; a slot that was
        // deleted and not replaced fails here.
        String img1 = uploadedImages.get(1);
        if (TextUtils.isEmpty(img1) && TextUtils.isEmpty(frontImagePath)) {
            showToast("请上传缴费单据");
            rightTv.setEnabled(true);
            return;
        }

        String img2 = uploadedImages.get(2);
        if (TextUtils.isEmpty(img2) && TextUtils.isEmpty(behindImagePath)) {
            showToast("请上传牙套的照片");
            rightTv.setEnabled(true);
            return;
        }

        // The list keeps slot order, front before brace. Both picked gives [front, brace]; in an
        // edit where only the brace photo was replaced it gives [brace], and submitApplyData
        // relies on this order.
        List<String> needUploadImages = new ArrayList<>();
        if (!TextUtils.isEmpty(img1)) {
            needUploadImages.add(img1);
        }
        if (!TextUtils.isEmpty(img2)) {
            needUploadImages.add(img2);
        }

        // An edit with no replaced photos produces an empty list. No loading dialog is shown, the
        // uploader is still called, and submission continues only through its callbacks.
        if (needUploadImages.size() > 0) {
            showLoadingDialog("上传图片 0/"+needUploadImages.size()+"...");
        }
        imageUploader.upload(OssUploader.GIFT_PACKS_DIR,needUploadImages,2160,2160);
    }

    /**
     * Each request code has its own branch that returns early. The address, doctor and hospital
     * branches act whenever data is present, while the picker branch also needs RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If data is null, for example after backing out, the current address stays. Data without
        // an "address" extra clears the address and shows the "add" row again.
        if (requestCode == 1) {
            if (data != null) {
                IntergrationAddress addressEntity = (IntergrationAddress) data.getSerializableExtra("address");
                if (addressEntity != null) {
                    noContactLin.setVisibility(View.GONE);
                    hasContactRl.setVisibility(View.VISIBLE);
                    contactName.setText(addressEntity.receiver);
                    contactPhone.setText(addressEntity.phone);
                    locationName.setText(addressEntity.province + addressEntity.city + addressEntity.region + addressEntity.address);
                    address = addressEntity;
                } else {
                    noContactLin.setVisibility(View.VISIBLE);
                    hasContactRl.setVisibility(View.GONE);
                    address = null;
                }
            }
            return;
        } else if (requestCode == ImagePicker.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            List<String> images = data.getStringArrayListExtra("result");
            if (images != null && images.size() > 0) {
                // currentPhotoSlot decides which thumbnail, delete button and map key receive the
                // image; any value other than 1 or 2 drops the result.
                if (currentPhotoSlot == 1) {
                    uploadedImages.put(1,images.get(0));
                    frontImagePath = images.get(0);
                    del.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(this).load(images.get(0))
                            .placeholder(R.drawable.default_img)
                            .into(picFront);
                } else if (currentPhotoSlot == 2) {
                    uploadedImages.put(2,images.get(0));
                    behindImagePath = images.get(0);
                    del2.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(this).load(images.get(0))
                            .placeholder(R.drawable.default_img)
                            .into(picBehind);
                }
            }
            return;
        } else if (requestCode == requestDoctor) {
            if (data != null) {
                selectedDoctor = (Doctor) data.getSerializableExtra("doctor");
                doctor.setText(selectedDoctor.nickname);
            }
            return;
        } else if (requestCode == requestHospital) {
            if (data != null) {
                selectedHospital = (Hospital) data.getSerializableExtra("hospital");
                hospital.setText(selectedHospital.name);
                //如果选的医院不同，获取的医生也要重新选择
                doctor.setText("");
                selectedDoctor =null;
                province = selectedHospital.province;
                city = selectedHospital.city;
                region = selectedHospital.region;
            }
            return;
        }
    }

    /**
     * Closes the success dialog if it is showing. If a submit went through, it posts
     * FavoriteHolder so subscribers of that event hear of it, just as the dialog's confirm button
     * does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (successDialog != null) {
            successDialog.dismiss();
        }
        if (submitted) {//若是已经完成提交
            org.greenrobot.eventbus.EventBus.getDefault().post(new FavoriteHolder());
        }
        finish();
    }

    /**
     * Detaches from the uploader so later upload callbacks no longer reach this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (imageUploader != null) {
            imageUploader.setListener(null);
        }
        super.onDestroy();
    }

    /**
     * Updates the loading text with the counts from the uploader; doneCount 1 with totalCount 2
     * shows "1/2".
     */
    @Override
    public void onProgress2(int doneCount, int totalCount) {
        showLoadingDialog("上传图片 "+doneCount+"/"+totalCount+"...");
    }

    /**
     * Shows which upload failed, then after 500 ms closes the dialog and enables submit again;
     * nothing is sent to the server.
     */
    @Override
    public void onFailure2(int doneCount, int totalCount) {
        showLoadingDialog("上传第"+doneCount+"个图片失败。");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                rightTv.setEnabled(true);
            }
        },500);

    }

    /**
     * The "success" text appears only when paths came back. Submission runs either way, so an edit
     * with no new photos still reaches submitApplyData.
     */
    @Override
    public void onComplete2(List<String> remotePaths) {
        if (remotePaths != null && remotePaths.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }
        submitApplyData(remotePaths);
    }

    /**
     * A general upload error closes the dialog at once and lets the user try again.
     */
    @Override
    public void onError() {
        dismissLoadingDialog();
        showToast("上传图片失败");
        rightTv.setEnabled(true);
    }

    /**
     * Reads the form again and sends it. total_price is the parsed double turned back into text,
     * so "3000" is sent as "3000.0". remotePaths follows the order of the list built in
     * validateAndUpload.
     */
    private void submitApplyData(List<String> remotePaths) {
        int addressId = address.id;
        String booking_name = name.getText().toString();
        String booking_phone = phone.getText().toString();
        String booking_wechat = wechat.getText().toString();
        int hospital_id = selectedHospital.id;
        int doctor_id = selectedDoctor.id;
        double total_price = Double.parseDouble(sumPay.getText().toString());

        // Edit branch: sends the application id, and a photo field only for the slots the user
        // replaced, so unchanged photos keep their stored URLs.
        if (apply != null) {
            Map<String,String> applyGiftParam = new HashMap<>();
            applyGiftParam.put("id",apply.id+"");
            applyGiftParam.put("contact_id",address.id+"");
            applyGiftParam.put("booking_name",booking_name);
            applyGiftParam.put("booking_phone",booking_phone);
            applyGiftParam.put("booking_wechat",booking_wechat);
            applyGiftParam.put("province",province);
            applyGiftParam.put("city",city);
            applyGiftParam.put("region",region);
            applyGiftParam.put("hospital_id",hospital_id+"");
            applyGiftParam.put("doctor_id",doctor_id+"");
            applyGiftParam.put("total_price",total_price+"");
            // Maps remote paths back to slots. If the front photo was replaced, it is always at
            // index 0. The brace photo is at index 1 when both were uploaded, and at index 0 when
            // it was the only one.
            if (!TextUtils.isEmpty(uploadedImages.get(1))) {
                applyGiftParam.put("payment_document_img",remotePaths.get(0));
            }
            if (!TextUtils.isEmpty(uploadedImages.get(2))) {
                if (remotePaths.size() == 2) {
                    applyGiftParam.put("wear_brace_img",remotePaths.get(1));
                } else if (remotePaths.size() == 1) {
                    applyGiftParam.put("wear_brace_img",remotePaths.get(0));
                }
            }
            // brace_type_id is always sent, while material and brand are sent only when non-zero,
            // matching the exclusive choice made in the brace dialog.
            applyGiftParam.put("brace_type_id",braceTypeId+"");
            if (braceMaterialId != 0) {
                applyGiftParam.put("brace_material_id",braceMaterialId+"");
            }
            if (braceBrandId != 0) {
                applyGiftParam.put("brace_brand_id",braceBrandId+"");
            }
            // On success it enables submit again, sets submitted, and shows the success dialog.
            // Its confirm button posts FavoriteHolder and finishes the screen; the other outcomes
            // close the loading dialog, show a message and enable submit.
            YataoApiClient.getInstance().submitGift(applyGiftParam,new HttpSubscriber<GiftStatus>() {
                @Override
                protected void onFailure(String errorMsg) {
                    showToast(errorMsg);
                    rightTv.setEnabled(true);
                    dismissLoadingDialog();
                }

                @Override
                protected void onSuccess(GiftStatus o, String successMsg) {
                    dismissLoadingDialog();
                    rightTv.setEnabled(true);
                    submitted = true;//提交成功
                    successDialog = new GiftApplyDialog(GiftApplyDetailActivity.this);
                    successDialog.setConfirmListener(new GiftApplyDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (successDialog != null) {
                                successDialog.dismiss();
                            }
                            org.greenrobot.eventbus.EventBus.getDefault().post(new FavoriteHolder());
                            finish();
                        }
                    });
                    successDialog.show();
                }

                @Override
                protected void onException(Throwable error) {
                    dismissLoadingDialog();
                    showToast(R.string.request_error);
                    rightTv.setEnabled(true);
                }

                @Override
                protected void onUnauthorized(String unAuthMsg) {
                    dismissLoadingDialog();
                    showToast(unAuthMsg);
                    rightTv.setEnabled(true);
                }

            });

        } else {
            // New branch: frontImagePath and behindImagePath start empty here and are only set
            // together with uploadedImages, so both photos were uploaded and remotePaths holds the
            // front photo at index 0 and the brace photo at index 1.
            Map<String,String> applyGiftParam = new HashMap<>();
            applyGiftParam.put("contact_id",addressId+"");
            applyGiftParam.put("booking_name",booking_name);
            applyGiftParam.put("booking_phone",booking_phone);
            applyGiftParam.put("booking_wechat",booking_wechat);
            applyGiftParam.put("province",province);
            applyGiftParam.put("city",city);
            applyGiftParam.put("region",region);
            applyGiftParam.put("hospital_id",hospital_id+"");
            applyGiftParam.put("doctor_id",doctor_id+"");
            applyGiftParam.put("total_price",total_price+"");
            applyGiftParam.put("payment_document_img",remotePaths.get(0));
            applyGiftParam.put("wear_brace_img",remotePaths.get(1));
            applyGiftParam.put("brace_type_id",braceTypeId+"");
            if (braceMaterialId != 0) {
                applyGiftParam.put("brace_material_id",braceMaterialId+"");
            }
            if (braceBrandId != 0) {
                applyGiftParam.put("brace_brand_id",braceBrandId+"");
            }
            // Creation goes through getGiftStatus instead of submitGift. Its callbacks handle
            // success and failure the same way as the edit branch above.
            YataoApiClient.getInstance().getGiftStatus(applyGiftParam,new HttpSubscriber<GiftStatus>() {
                @Override
                protected void onFailure(String errorMsg) {
                    dismissLoadingDialog();
                    showToast(errorMsg);
                    rightTv.setEnabled(true);
                }

                @Override
                protected void onSuccess(GiftStatus o, String successMsg) {
                    dismissLoadingDialog();
                    rightTv.setEnabled(true);
                    submitted = true;//提交成功
                    successDialog = new GiftApplyDialog(GiftApplyDetailActivity.this);
                    successDialog.setConfirmListener(new GiftApplyDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (successDialog != null) {
                                successDialog.dismiss();
                            }
                            org.greenrobot.eventbus.EventBus.getDefault().post(new FavoriteHolder());
                            finish();
                        }
                    });
                    successDialog.show();
                }

                @Override
                protected void onException(Throwable error) {
                    dismissLoadingDialog();
                    showToast(R.string.request_error);
                    rightTv.setEnabled(true);
                }

                @Override
                protected void onUnauthorized(String unAuthMsg) {
                    dismissLoadingDialog();
                    showToast(unAuthMsg);
                    rightTv.setEnabled(true);
                }

            });

        }
    }

}
