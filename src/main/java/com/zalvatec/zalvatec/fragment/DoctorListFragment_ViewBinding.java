/*
 * Finds DoctorListFragment's no-data, list and no-network views by id and assigns them to its
 * fields, and fails if a view is missing or has the wrong type. unbind sets those fields back to
 * null.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView2;

public class DoctorListFragment_ViewBinding implements Unbinder {
  private DoctorListFragment target;

  @UiThread
  public DoctorListFragment_ViewBinding(DoctorListFragment target, View source) {
    this.target = target;

    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.no_data_lin, "field 'noDataLin'", NoDataView2.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorListFragment target = this.target;
    // unbind works only once: it clears target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataLin = null;
    target.recyclerView = null;
    target.noNetLin = null;
  }
}
