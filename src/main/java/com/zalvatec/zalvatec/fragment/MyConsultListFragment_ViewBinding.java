/*
 * Connects a MyConsultListFragment to its recycler view and empty view by resource id when the
 * binding is created, and clears both fields again on unbind.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView;

/**
 * Required lookups throw, naming the field, if an id is missing from the layout. unbind clears
 * both fields.
 */
public class MyConsultListFragment_ViewBinding implements Unbinder {
  private MyConsultListFragment target;

  @UiThread
  public MyConsultListFragment_ViewBinding(MyConsultListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConsultListFragment target = this.target;
    // Binding is one-shot: a second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;
  }
}
