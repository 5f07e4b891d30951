/*
 * Connects BuyDetailFragment's two container fields to views found in a given root and later
 * clears them. The constructor fills the fields, unbind nulls them, and each binding can be
 * unbound only once.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class BuyDetailFragment_ViewBinding implements Unbinder {
  private BuyDetailFragment target;

  @UiThread
  public BuyDetailFragment_ViewBinding(BuyDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a LinearLayout, so a layout
    // without both containers fails at bind time.
    target.topLin = Utils.findRequiredViewAsType(source, R.id.topLin, "field 'topLin'", LinearLayout.class);
    target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottomLin, "field 'bottomLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyDetailFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLin = null;
    target.bottomLin = null;
  }
}
