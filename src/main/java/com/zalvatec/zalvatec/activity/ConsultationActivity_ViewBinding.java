/*
 * Connects the four ConsultationActivity view fields, the pager, the tab indicator and the two
 * buttons, to views found by id under a root view, and clears them on unbind. The single-argument
 * form searches the window's decor view. Each lookup is required, so construction fails on an
 * absent id or wrong view class.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.Indicator;
import com.zalvatec.zalvatec.R;

public class ConsultationActivity_ViewBinding implements Unbinder {
  private ConsultationActivity target;

  @UiThread
  public ConsultationActivity_ViewBinding(ConsultationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultationActivity_ViewBinding(ConsultationActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The indicator id only has to resolve to some Indicator implementation, matching the field's
    // interface type.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", Indicator.class);
    target.btnCatalog = Utils.findRequiredView(source, R.id.btn_catalog, "field 'btnCatalog'");
    target.btnAddConsultation = Utils.findRequiredView(source, R.id.btn_add_consultation, "field 'btnAddConsultation'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.btnCatalog = null;
    target.btnAddConsultation = null;
  }
}
