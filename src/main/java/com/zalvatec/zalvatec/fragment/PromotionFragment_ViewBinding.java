/*
 * Connects PromotionFragment's three view fields to views in its inflated layout and clears them
 * on unbind. ButterKnife.bind in the fragment creates it, and the fragment's onDestroyView calls
 * unbind.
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
import com.zalvatec.zalvatec.component.NoDataView3;

public class PromotionFragment_ViewBinding implements Unbinder {
  private PromotionFragment target;

  @UiThread
  public PromotionFragment_ViewBinding(PromotionFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. ButterKnife throws an
    // error naming the field if the view is missing or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.no_data_lin, "field 'noDataLin'", NoDataView3.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields is why the fragment's request callbacks check each view for null.
    target.recyclerView = null;
    target.noNetLin = null;
    target.noDataLin = null;
  }
}
