/*
 * Binds MessageOrderFragment's two @BindView fields to views found by id in the inflated layout
 * and sets them back to null on unbind.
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

public class MessageOrderFragment_ViewBinding implements Unbinder {
  private MessageOrderFragment target;

  @UiThread
  public MessageOrderFragment_ViewBinding(MessageOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right away if the id is missing from the layout or the view has
    // a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView4.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageOrderFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;
  }
}
