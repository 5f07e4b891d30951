/*
 * ButterKnife binding for WenWenSearchFragment. The constructor assigns the list, empty-view and
 * new-question button fields from the source view, and unbind sets them back to null.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;

public class WenWenSearchFragment_ViewBinding implements Unbinder {
  private WenWenSearchFragment target;

  @UiThread
  public WenWenSearchFragment_ViewBinding(WenWenSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the view is missing or has another type, so
    // the layout must contain all three ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataLin'", NoDataView3.class);
    target.btnNew = Utils.findRequiredViewAsType(source, R.id.btn_new, "field 'btnNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WenWenSearchFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataLin = null;
    target.btnNew = null;
  }
}
