/*
 * Connects ReleseAskFragment's recyclerView and noDataLin fields to their views in the inflated
 * layout by id, failing if a view is missing or of another type, and clears the fields again on
 * unbind.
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

public class ReleseAskFragment_ViewBinding implements Unbinder {
  private ReleseAskFragment target;

  @UiThread
  public ReleseAskFragment_ViewBinding(ReleseAskFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataLin'", NoDataView3.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleseAskFragment target = this.target;
    // A second unbind throws, because the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataLin = null;
  }
}
