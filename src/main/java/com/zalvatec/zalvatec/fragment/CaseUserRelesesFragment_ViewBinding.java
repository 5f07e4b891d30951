/*
 * Finds the two views a CaseUserRelesesFragment needs in its root view and stores them in its
 * recyclerView and noDataView fields; unbind sets both fields back to null.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;

public class CaseUserRelesesFragment_ViewBinding implements Unbinder {
  private CaseUserRelesesFragment target;

  @UiThread
  public CaseUserRelesesFragment_ViewBinding(CaseUserRelesesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView3.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseUserRelesesFragment target = this.target;
    // Because target is cleared on the first call, a second unbind ends here with an exception
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;
  }
}
