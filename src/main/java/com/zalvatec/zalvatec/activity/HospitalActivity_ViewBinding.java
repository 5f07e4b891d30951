/*
 * Looks up each view of HospitalActivity by id and assigns it to the matching @BindView field, and
 * unbind nulls those fields again. This is the binder that ButterKnife.bind(this) in
 * HospitalActivity creates, so the fields are populated only after setContentView has run.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.BannerView;
import com.zalvatec.zalvatec.component.TabViewTop;

public class HospitalActivity_ViewBinding implements Unbinder {
  private HospitalActivity target;

  @UiThread
  public HospitalActivity_ViewBinding(HospitalActivity target) {
    // Looks up ids from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalActivity_ViewBinding(HospitalActivity target, View source) {
    this.target = target;

    // A missing id makes findRequiredView throw IllegalStateException naming the field. btnBack,
    // btnCall and status are plain View fields, so they get no type cast.
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.workTime = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'workTime'", TextView.class);
    target.btnCall = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall'");
    // banner, btnDoctor and btnPromotion must be BannerView and TabViewTop instances in
    // activity_hospital2, or the type check throws.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
    target.btnDoctor = Utils.findRequiredViewAsType(source, R.id.btn_doctor, "field 'btnDoctor'", TabViewTop.class);
    target.btnPromotion = Utils.findRequiredViewAsType(source, R.id.btn_promotion, "field 'btnPromotion'", TabViewTop.class);
    target.hospitalIg = Utils.findRequiredViewAsType(source, R.id.hospitalIg, "field 'hospitalIg'", ImageView.class);
    target.flodTv = Utils.findRequiredViewAsType(source, R.id.flodTv, "field 'flodTv'", TextView.class);
    target.btnGift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btnGift'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.kfIg = Utils.findRequiredViewAsType(source, R.id.kf_ig, "field 'kfIg'", ImageView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.titleRl, "field 'titleRl'", RelativeLayout.class);
    target.hosRl = Utils.findRequiredViewAsType(source, R.id.hosRl, "field 'hosRl'", LinearLayout.class);
    // status is bound last; the activity passes it to setTitleHigh during init.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalActivity target = this.target;
    // Throws on a second unbind, so each binder can clear the fields only once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Mirrors the constructor field for field. After this, the activity's view fields are null,
    // and its click handlers and fetch callback must not touch them.
    target.btnBack = null;
    target.mViewPager = null;
    target.name = null;
    target.location = null;
    target.introduction = null;
    target.workTime = null;
    target.btnCall = null;
    target.banner = null;
    target.btnDoctor = null;
    target.btnPromotion = null;
    target.hospitalIg = null;
    target.flodTv = null;
    target.btnGift = null;
    target.appbar = null;
    target.kfIg = null;
    target.mainContent = null;
    target.titleRl = null;
    target.hosRl = null;
    target.status = null;
  }
}
