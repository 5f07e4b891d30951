/*
 * Binds a ConsultationFragment's recycler view from its root view into the fragment's recyclerView
 * field, and unbind sets that field back to null. The binding keeps the fragment until unbind, and
 * a second unbind throws.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class ConsultationFragment_ViewBinding implements Unbinder {
  private ConsultationFragment target;

  @UiThread
  public ConsultationFragment_ViewBinding(ConsultationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment is released before its field is cleared, so this binding no longer holds it.
    this.target = null;

    target.recyclerView = null;
  }
}
