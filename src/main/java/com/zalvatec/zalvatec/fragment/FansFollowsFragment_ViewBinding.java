/*
 * Finds FansFollowsFragment's list and no-data views by id, checks that each exists and has the
 * expected type, and assigns them. unbind sets both fields back to null and throws if called a
 * second time, because it clears target first.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView4;

public class FansFollowsFragment_ViewBinding implements Unbinder {
  private FansFollowsFragment target;

  @UiThread
  public FansFollowsFragment_ViewBinding(FansFollowsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView4.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFollowsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;
  }
}
