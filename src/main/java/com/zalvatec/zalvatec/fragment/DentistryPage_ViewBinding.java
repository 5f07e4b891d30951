/*
 * Binds DentistryPage's annotated fields: the constructor looks up each view by id in source and
 * assigns it to the page, and unbind sets those fields back to null and drops the target. Each
 * construction allows one unbind.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.BannerView;

public class DentistryPage_ViewBinding implements Unbinder {
  private DentistryPage target;

  @UiThread
  public DentistryPage_ViewBinding(DentistryPage target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", BannerView.class);
    target.rlSearch = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.btnDoctor = Utils.findRequiredView(source, R.id.btn_doctor, "field 'btnDoctor'");
    target.btnHospital = Utils.findRequiredView(source, R.id.btn_hospital, "field 'btnHospital'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.btnRegion = Utils.findRequiredView(source, R.id.btn_region, "field 'btnRegion'");
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.kfIg = Utils.findRequiredViewAsType(source, R.id.kf_ig, "field 'kfIg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DentistryPage target = this.target;
    // A second call throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.rlSearch = null;
    target.btnDoctor = null;
    target.btnHospital = null;
    target.mViewPager = null;
    target.btnRegion = null;
    target.region = null;
    target.appbar = null;
    target.kfIg = null;
  }
}
