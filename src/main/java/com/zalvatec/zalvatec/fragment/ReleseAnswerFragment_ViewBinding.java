/*
 * ButterKnife binding for ReleseAnswerFragment. The constructor looks up recycler_view and
 * noDataLin in the inflated view and assigns them to the fragment's fields, and it fails with the
 * field name if a view is missing or has the wrong type. unbind nulls both fields and the target,
 * so a second call throws.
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

public class ReleseAnswerFragment_ViewBinding implements Unbinder {
  private ReleseAnswerFragment target;

  @UiThread
  public ReleseAnswerFragment_ViewBinding(ReleseAnswerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataLin'", NoDataView3.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleseAnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataLin = null;
  }
}
