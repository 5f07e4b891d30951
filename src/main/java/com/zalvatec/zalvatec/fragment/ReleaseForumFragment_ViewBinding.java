/*
 * ButterKnife binding for ReleaseForumFragment. The constructor finds recycler_view and noDataLin
 * in the inflated view and assigns them to the fragment's fields. It fails if a view is missing or
 * has the wrong type. unbind clears those fields.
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

public class ReleaseForumFragment_ViewBinding implements Unbinder {
  private ReleaseForumFragment target;

  @UiThread
  public ReleaseForumFragment_ViewBinding(ReleaseForumFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView3.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseForumFragment target = this.target;
    // Clearing target makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;
  }
}
