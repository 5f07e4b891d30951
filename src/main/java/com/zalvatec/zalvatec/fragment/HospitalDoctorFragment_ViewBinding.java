/*
 * Binds the one list view a HospitalDoctorFragment needs, and clears it on unbind. The lookup
 * requires a MyRecycleView with id recycler_view in source. unbind works once and throws on any
 * later call.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class HospitalDoctorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private HospitalDoctorFragment target;

  @UiThread
  public HospitalDoctorFragment_ViewBinding(HospitalDoctorFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalDoctorFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
