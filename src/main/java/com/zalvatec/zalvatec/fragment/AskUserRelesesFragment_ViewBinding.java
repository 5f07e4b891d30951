/*
 * Connects AskUserRelesesFragment's list and no-data view to views in its inflated layout by id,
 * and clears both fields on unbind.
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

public class AskUserRelesesFragment_ViewBinding implements Unbinder {
  private AskUserRelesesFragment target;

  @UiThread
  public AskUserRelesesFragment_ViewBinding(AskUserRelesesFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or the view has another type, with the field
    // named in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView3.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskUserRelesesFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target before the fields makes this binding usable only once.
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;
  }
}
