/*
 * Binds a DiaryUserRelesesFragment's list view and its empty-state view to views found by id in a
 * given root view, and clears both fields again on unbind.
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

public class DiaryUserRelesesFragment_ViewBinding implements Unbinder {
  private DiaryUserRelesesFragment target;

  @UiThread
  public DiaryUserRelesesFragment_ViewBinding(DiaryUserRelesesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView3.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryUserRelesesFragment target = this.target;
    // A second unbind call fails fast, so the bindings can be released only once per instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;
  }
}
