/*
 * Wires the Butter Knife bindings for DentistryActivity: the constructors look up each annotated
 * view by id inside a source view and assign it to the matching field, and unbind clears those
 * fields again. Lookup fails for a missing view, with the field name given in the description
 * string.
 */
package com.zalvatec.zalvatec.activity;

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

public class DentistryActivity_ViewBinding implements Unbinder {
  private DentistryActivity target;

  @UiThread
  public DentistryActivity_ViewBinding(DentistryActivity target) {
    // Uses the window's decor view as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DentistryActivity_ViewBinding(DentistryActivity target, View source) {
    this.target = target;

    // Views without a specific type use findRequiredView; the rest use findRequiredViewAsType,
    // which also checks the class.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.kfIg = Utils.findRequiredView(source, R.id.kf_ig, "field 'kfIg'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", BannerView.class);
    target.rlSearch = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.btnDoctor = Utils.findRequiredView(source, R.id.btn_doctor, "field 'btnDoctor'");
    target.btnHospital = Utils.findRequiredView(source, R.id.btn_hospital, "field 'btnHospital'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.btnRegion = Utils.findRequiredView(source, R.id.btn_region, "field 'btnRegion'");
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DentistryActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding drops its reference to the activity.
    this.target = null;

    target.status = null;
    target.kfIg = null;
    target.appbar = null;
    target.bannerView = null;
    target.rlSearch = null;
    target.btnDoctor = null;
    target.btnHospital = null;
    target.mViewPager = null;
    target.btnRegion = null;
    target.region = null;
    target.back = null;
  }
}
