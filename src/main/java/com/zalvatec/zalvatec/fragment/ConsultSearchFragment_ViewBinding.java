/*
 * Wires a ConsultSearchFragment to a root view by finding its recycler view and NoDataView3 by id
 * and assigning them to the fragment's fields. unbind sets both fields to null and releases the
 * fragment, so each binding can be undone once.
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

public class ConsultSearchFragment_ViewBinding implements Unbinder {
  private ConsultSearchFragment target;

  @UiThread
  public ConsultSearchFragment_ViewBinding(ConsultSearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataLin'", NoDataView3.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultSearchFragment target = this.target;
    // A second unbind on the same binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataLin = null;
  }
}
