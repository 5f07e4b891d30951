/*
 * Binds the list view of a HospitalEstimateFragment and clears it again. The constructor requires
 * a MyRecycleView with id recycler_view in source. unbind clears the field and succeeds only once.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class HospitalEstimateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind, which uses it as both target and guard.
   */
  private HospitalEstimateFragment target;

  @UiThread
  public HospitalEstimateFragment_ViewBinding(HospitalEstimateFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalEstimateFragment target = this.target;
    // Any unbind after the first one throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
