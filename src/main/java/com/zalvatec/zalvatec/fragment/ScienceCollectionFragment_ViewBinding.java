/*
 * Connects ScienceCollectionFragment's recyclerView, noNetImg and noNetLin fields to the views
 * with matching ids in the given layout, throwing if any view is missing or of the wrong type, and
 * sets the fields back to null on unbind.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class ScienceCollectionFragment_ViewBinding implements Unbinder {
  private ScienceCollectionFragment target;

  @UiThread
  public ScienceCollectionFragment_ViewBinding(ScienceCollectionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetImg = Utils.findRequiredViewAsType(source, R.id.noNetImg, "field 'noNetImg'", ImageView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScienceCollectionFragment target = this.target;
    // Calling unbind twice throws, because the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noNetImg = null;
    target.noNetLin = null;
  }
}
