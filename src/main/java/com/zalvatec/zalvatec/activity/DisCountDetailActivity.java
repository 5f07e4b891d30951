/*
 * Shows one braces offer and its doctor from the "braces" and "doctor" intent extras. It links to
 * booking, the doctor's other prices, the doctor profile, a first-consultation remark dialog and a
 * hospital gift page. init and onNewIntent both read the extras and then call
 * noteFragmentStateNotSaved, which fills every view and sets the click listeners again. Nothing
 * beyond the status spacer is filled when the offer is absent. The doctor comes from the offer
 * itself, with the separately passed doctor used only when the offer has none.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.IllustrateDialog;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

public class DisCountDetailActivity extends BaseActivity {

    @BindView(R.id.doctor_type)
    TextView doctorType;
    @BindView(R.id.work_time)
    TextView workTime;
    @BindView(R.id.locationTv)
    TextView locationTv;
    @BindView(R.id.hospitalTv2)
    TextView hospitalTv2;
    @BindView(R.id.firstPrice1)
    TextView firstPrice1;
    @BindView(R.id.firstHelp)
    TextView firstHelp;
    @BindView(R.id.firstPrice)
    TextView firstPrice;
    @BindView(R.id.summaryTv)
    TextView summaryTv;
    @BindView(R.id.orginalPriceTv)
    TextView orginalPriceTv;
    @BindView(R.id.discountPriceTv)
    TextView discountPriceTv;
    @BindView(R.id.aultTv2)
    TextView aultTv2;
    @BindView(R.id.facingType)
    ImageView facingType;
    @BindView(R.id.tv_facing_type)
    TextView tvFacingType;
    @BindView(R.id.difficialTv)
    TextView difficialTv;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.spread)
    TextView spread;
    @BindView(R.id.chargePrice)
    TextView chargePrice;
    @BindView(R.id.timeTemp)
    TextView timeTemp;
    @BindView(R.id.btn_gift)
    ImageView btnGift;
    @BindView(R.id.difficialRl)
    RelativeLayout difficialRl;
    @BindView(R.id.firstadviceRl)
    RelativeLayout firstadviceRl;
    @BindView(R.id.morePriceRl)
    RelativeLayout morePriceRl;
    @BindView(R.id.summaryRl)
    RelativeLayout summaryRl;
    @BindView(R.id.icon_explain)
    ImageView iconExplain;
    @BindView(R.id.firstAdviceIg)
    ImageView firstAdviceIg;
    @BindView(R.id.divider_5)
    View divider5;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.avatarRl)
    RelativeLayout avatarRl;

    @BindView(R.id.status)
    View status;

    private IllustrateDialog remarkDialog = null;
    private Doctor doctor;
    private Doctor doctorFromIntent;
    private Braces braces = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_discount_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new offer.
        setIntent(intent);
        // Dropping the cached dialog makes the next click rebuild it with the new doctor's remark.
        remarkDialog = null;
        braces = (Braces) intent.getSerializableExtra("braces");
        doctorFromIntent = (Doctor) intent.getSerializableExtra("doctor");
        noteFragmentStateNotSaved();
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        braces = (Braces) intent.getSerializableExtra("braces");
        doctorFromIntent = (Doctor) intent.getSerializableExtra("doctor");
        noteFragmentStateNotSaved();
    }

    // 用当前的牙套与医生数据填充页面
    private void noteFragmentStateNotSaved() {
        setTitleHigh(status);
        if (braces != null) {
            // A doctor attached to the offer takes precedence over the one passed as a separate
            // extra.
            doctor = braces.doctor;
            if (doctor == null && doctorFromIntent != null) {
                doctor = doctorFromIntent;
            }
            if (doctor != null) {
                // 头像
                Glide.with(this)
                        .load(doctor.img)
                        .placeholder(R.drawable.default_img)
                        .transform(new CircleCropTransformation(this)).into(avatar);
                doctorName.setText(doctor.nickname);
                doctorType.setText(doctor.title);//职位
                // Only audit status 3 shows the VIP badge; every other value hides it.
                if (doctor.audit_status == 3) {
                    vip.setVisibility(View.VISIBLE);
                } else {
                    vip.setVisibility(View.GONE);
                }

                workTime.setText(doctor.work_time);
                locationTv.setText(doctor.city + doctor.region);
                hospitalTv2.setText(doctor.hospital_name);
                // is_free_check 1 shows the free-check label; any other value shows the paid
                // label.
                if (doctor.is_free_check == 1) {
                    firstPrice1.setText("示例平台专享免费");
                } else {
                    firstPrice1.setText("收费");
                }

                firstHelp.setText(doctor.check_remark);
                // 简介 doctor.introduction
                summaryTv.setText(doctor.introduction);
                avatarRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(DisCountDetailActivity.this, DoctorActivityModify.class);
                        // The listener reads the doctor field when clicked, so after onNewIntent
                        // it opens the newer doctor's profile.
                        if (doctor == null) return;
                        intent.putExtra("doctor_id", doctor.id);
                        startActivity(intent);

                    }
                });
            }

            // 矫治材质
            // 矫治方式-图标
            if (braces.type != null) {
                facingType.setVisibility(View.VISIBLE);
                tvFacingType.setVisibility(View.VISIBLE);
                // Type ids 1 to 4 choose the icon; any other id keeps the view visible without
                // changing its background.
                if (braces.type.id == 1) {
                    facingType.setBackgroundResource(R.drawable.discount_fixed);
                } else if (braces.type.id == 2) {
                    facingType.setBackgroundResource(R.drawable.discount_invisible);
                } else if (braces.type.id == 3) {
                    facingType.setBackgroundResource(R.drawable.discount_lingual);
                } else if (braces.type.id == 4) {
                    facingType.setBackgroundResource(R.drawable.discount_icon_mrc);
                }

                // 矫治方式-名称
                if (braces.type.id == 1) {
                    if (braces.material != null) {
                        tvFacingType.setText(braces.material.name);
                    } else {
                        tvFacingType.setText("");
                    }
                } else {
                    if (braces.brand != null) {
                        tvFacingType.setText(braces.brand.name);
                    } else {
                        tvFacingType.setText("");
                    }
                }
            } else {
                facingType.setVisibility(View.GONE);
                tvFacingType.setVisibility(View.GONE);
            }


            orginalPriceTv.setText(braces.price);
            discountPriceTv.setText(braces.original_price);
            // setFlags replaces all paint flags, so only strike-through and anti-aliasing remain
            // on this text.
            discountPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // 价格区年龄身份
            if (braces.is_adult == 0) {
                aultTv2.setText("（儿童价）");
            } else {
                aultTv2.setText("（成人价）");
            }
            chargePrice.setText(braces.remark);
            //预约
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records a booking analytics event before opening the booking screen.
                    MobclickAgent.onEvent(DisCountDetailActivity.this, getResources().getString(R.string
                            .brace_booking));
                    Intent intent = new Intent();
                    // Passes the offer and braces.doctor, not the fallback doctor, to
                    // BookDoctorActivity.
                    intent.putExtra("doctor", braces.doctor);
                    intent.putExtra("braces", braces);
                    intent.setClass(DisCountDetailActivity.this, BookDoctorActivity.class);
                    startActivity(intent);
                }
            });

            // 展开数值简介
            spread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the toggle state: no tag or an unknown tag expands to 40
                    // lines, "down" expands, and "up" collapses to 2 lines. So the first click
                    // expands and the second collapses.
                    if (spread.getTag() != null) {
                        if (spread.getTag().equals("down")) {
                            // 展开简介
                            spread.setTag("up");
                            spread.setText("收起");
                            summaryTv.setMaxLines(40);
                        } else if (spread.getTag().equals("up")) {
                            // 收缩简介
                            spread.setTag("down");
                            spread.setText("展开");
                            summaryTv.setMaxLines(2);
                        } else {
                            spread.setTag("up");
                            spread.setText("收起");
                            summaryTv.setMaxLines(40);
                        }
                    } else {
                        spread.setTag("up");
                        spread.setText("收起");
                        summaryTv.setMaxLines(40);
                    }

                }
            });

            // 首次咨询
            firstadviceRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog and its remark are created on the first click after each offer
                    // is loaded.
                    if (remarkDialog == null) {
                        String remark = "";
                        if (doctor != null) {
                            remark = doctor.check_remark;
                        }

                        // When no doctor is known, the dialog is built with an empty remark.
                        remarkDialog = new IllustrateDialog(DisCountDetailActivity.this, remark);
                    }
                    remarkDialog.show();
                    WindowManager.LayoutParams params = remarkDialog.getWindow().getAttributes();
                    // The dialog is resized to 65% of the display height after show() on every
                    // click, e.g. a 1920-pixel display gives 1248.
                    params.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.65);
                    remarkDialog.getWindow().setAttributes(params);
                }
            });

            // 更多价格
            morePriceRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a doctor, no screen opens and a "doctor does not exist" toast is
                    // shown instead.
                    if (doctor != null) {
                        Intent intent = new Intent();
                        intent.putExtra("doctor", doctor);
                        intent.setClass(DisCountDetailActivity.this, DiscountDoctorActivity.class);
                        startActivity(intent);
                    } else {
                        showToast("医生不存在！");
                    }
                }
            });
            //医院是否有礼包
            if (braces.hospital != null && braces.hospital.has_gift == 1) {
                btnGift.setVisibility(View.VISIBLE);
                // The cast requires btnGift's background to be an AnimationDrawable; starting it
                // animates the button while it is shown.
                AnimationDrawable background = (AnimationDrawable) btnGift.getBackground();
                background.start();
                btnGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(DisCountDetailActivity.this, PicWebviewActivity.class);
                        intent.putExtra("url", UrlConstants.giftPacksViewUrl);
                        startActivity(intent);
                    }
                });
            } else {
                btnGift.setVisibility(View.GONE);
            }
        }
    }

}
