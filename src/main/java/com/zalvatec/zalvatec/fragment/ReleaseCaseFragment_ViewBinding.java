/*
 * Connects ReleaseCaseFragment's list, no-data and create views to its layout and clears them on
 * unbind. The fragment binds on each onCreateView and calls unbind from onDestroyView.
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

public class ReleaseCaseFragment_ViewBinding implements Unbinder {
  private ReleaseCaseFragment target;

  @UiThread
  public ReleaseCaseFragment_ViewBinding(ReleaseCaseFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. ButterKnife throws an
    // error naming the field if the view is absent or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.nodataLin = Utils.findRequiredViewAsType(source, R.id.nodataLin, "field 'nodataLin'", LinearLayout.class);
    target.createLin = Utils.findRequiredViewAsType(source, R.id.createLin, "field 'createLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseCaseFragment target = this.target;
    // A second unbind finds target null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's view fields stay null until the next onCreateView
    // binds again.
    target.recyclerView = null;
    target.nodataLin = null;
    target.createLin = null;
  }
}
