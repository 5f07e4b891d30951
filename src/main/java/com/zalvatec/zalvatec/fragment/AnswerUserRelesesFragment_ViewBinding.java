/*
 * Binds AnswerUserRelesesFragment's list and no-data view fields to their views by id, and sets
 * them to null on unbind. A second unbind throws IllegalStateException because target is already
 * cleared.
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

public class AnswerUserRelesesFragment_ViewBinding implements Unbinder {
  private AnswerUserRelesesFragment target;

  @UiThread
  public AnswerUserRelesesFragment_ViewBinding(AnswerUserRelesesFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view class stops binding with an error that
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView3.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerUserRelesesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;
  }
}
