/*
 * Shows a doctor summary and a hospital summary for a Braces object passed in the arguments under
 * "braces". The view is inflated, bound and filled once; later onCreateView calls reuse the cached
 * view and only rebind the fields. The doctor section loads an avatar, a badge, a title, counts
 * and an expandable introduction, and a tap opens the doctor screen. The hospital section shows
 * its name, location and cover, and a tap opens the hospital screen. Either section is skipped
 * when its object is null.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

public class BraceDetailDoctorInfoFragment extends BaseFragment2 {
    /**
     * Cached view; the data and listeners are set on it once and survive later onCreateView calls.
     */
    private View rootView;
    /**
     * Binding from the first onCreateView; it is the one released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Binding made on every onCreateView, so the fields point at the cached view's children again
     * after onDestroyView has cleared them.
     */
    Unbinder viewUnbinder;
    private Context context;

    @BindView(R.id.doctor_avatar)
    ImageView doctorAvatar;
    @BindView(R.id.isVip)
    ImageView isVip;
    @BindView(R.id.headInfo)
    RelativeLayout headInfo;
    @BindView(R.id.doctorName)
    TextView doctorName;
    @BindView(R.id.job)
    TextView job;
    @BindView(R.id.funCount)
    TextView funCount;
    @BindView(R.id.askCount)
    TextView askCount;
    @BindView(R.id.infoRl)
    RelativeLayout infoRl;
    @BindView(R.id.moreDetailTv)
    TextView moreDetailTv;
    @BindView(R.id.introduction)
    TextView introduction;

    @BindView(R.id.hospitalIg)
    ImageView hospitalIg;
    @BindView(R.id.hospitalName)
    TextView hospitalName;
    @BindView(R.id.hospitalLocation)
    TextView hospitalLocation;
    @BindView(R.id.hospitalRl)
    RelativeLayout hospitalRl;

    private Braces braces;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_brace_doctor_info, container, false);
            context = getContext();
            // Binding must happen before init, because init writes to the bound views.
            unbinder = ButterKnife.bind(this, rootView);

            // 接收传入的参数
            Bundle args = getArguments();
            if (null != args) {
                braces = (Braces) args.getSerializable("braces");
            }
            init();
        }
        viewUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    protected void init() {
        if (braces != null) {
            final Doctor doctor = braces.doctor;
            if (doctor != null) {
                Glide.with(this).load(doctor.img)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCropTransformation(getActivity()))
                        .into(doctorAvatar);
                doctorName.setText(doctor.nickname);
                // Only audit_status 3 shows the isVip badge; any other value hides it.
                if (doctor.audit_status == 3) {
                    isVip.setVisibility(View.VISIBLE);
                } else {
                    isVip.setVisibility(View.GONE);
                }
                job.setText(doctor.title);
                // Each count is shown after a fixed text label, with the number appended by string
                // concatenation.
                funCount.setText("粉丝" + doctor.fans_count);
                askCount.setText("咨询" + doctor.consult_count);
                moreDetailTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the toggle state: a null tag, as on the first tap, counts
                        // as collapsed. The taps go null to "up" (40 lines), "up" to "down" (2
                        // lines), then "down" to "up" again, and the label text switches each
                        // time.
                        if (moreDetailTv.getTag() != null && moreDetailTv.getTag().equals("down")) {
                            moreDetailTv.setTag("up");
                            moreDetailTv.setText("收起");
                            introduction.setMaxLines(40);
                        } else if (moreDetailTv.getTag() != null && moreDetailTv.getTag().equals("up")) {
                            moreDetailTv.setTag("down");
                            moreDetailTv.setText("展开");
                            introduction.setMaxLines(2);
                        } else {
                            moreDetailTv.setTag("up");
                            moreDetailTv.setText("收起");
                            introduction.setMaxLines(40);
                        }
                    }
                });
                introduction.setText(doctor.introduction);
                infoRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, DoctorActivityModify.class);
                        // The captured final doctor is the one whose id is sent, even if braces
                        // changes later.
                        intent.putExtra("doctor_id", doctor.id);
                        startActivity(intent);
                    }
                });

            }
            //医院信息
            if (braces.hospital != null) {
                hospitalName.setText(braces.hospital.name);
                // The province, city and region are joined with no separator, and a null part
                // appears as the text "null".
                hospitalLocation.setText(braces.hospital.province + braces.hospital.city + braces.hospital.region);
                Glide.with(this).load(braces.hospital.cover).placeholder(R.drawable.default_img).into(hospitalIg);
                hospitalRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads braces.hospital when the click happens, not when the listener is
                        // created.
                        Hospital hospital = braces.hospital;
                        Intent intent = new Intent();
                        // The id is sent as a String built by concatenation, so the hospital
                        // screen must read a string extra; doctor_id is sent in its own type.
                        intent.putExtra("hospital_id", "" + hospital.id);
                        intent.setClass(context, HospitalActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exceptions from unbind are swallowed, such as the IllegalStateException that a second
        // unbind of the same binding throws.
        try {
            unbinder.unbind();
        } catch (Exception e) {
        }
    }
}
