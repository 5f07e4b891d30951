/*
 * Sets the six view fields of ConsultSearchActivity2 by looking up their ids under a root view,
 * and nulls them again on unbind. The one-argument constructor uses the window's decor view as
 * that root. Every lookup is required, so a missing id or a view of the wrong class fails at
 * construction, and the error names the field.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.zalvatec.zalvatec.R;

public class ConsultSearchActivity2_ViewBinding implements Unbinder {
  private ConsultSearchActivity2 target;

  @UiThread
  public ConsultSearchActivity2_ViewBinding(ConsultSearchActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultSearchActivity2_ViewBinding(ConsultSearchActivity2 target, View source) {
    this.target = target;

    // The class passed to each typed lookup must match the field's declared type, for example
    // EditText for keyword.
    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
    target.search = Utils.findRequiredView(source, R.id.search, "field 'search'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", FixedIndicatorView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultSearchActivity2 target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyword = null;
    target.search = null;
    target.back = null;
    target.status = null;
    target.mIndicator = null;
    target.mViewPager = null;
  }
}
