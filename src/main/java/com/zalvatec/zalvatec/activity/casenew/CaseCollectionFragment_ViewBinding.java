/*
 * Sets CaseCollectionFragment's three view fields from views found by id under the given root.
 * Each view must exist and have the stated type, otherwise the lookup fails. unbind nulls the
 * fields again.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class CaseCollectionFragment_ViewBinding implements Unbinder {
  private CaseCollectionFragment target;

  @UiThread
  public CaseCollectionFragment_ViewBinding(CaseCollectionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetImg = Utils.findRequiredViewAsType(source, R.id.noNetImg, "field 'noNetImg'", ImageView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseCollectionFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noNetImg = null;
    target.noNetLin = null;
  }
}
