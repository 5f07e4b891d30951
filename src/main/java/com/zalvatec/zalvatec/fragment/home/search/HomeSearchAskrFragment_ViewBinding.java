/*
 * Binds HomeSearchAskrFragment's recyclerView and noDataLin fields to their views and clears them
 * again on unbind.
 */
package com.zalvatec.zalvatec.fragment.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView5;

public class HomeSearchAskrFragment_ViewBinding implements Unbinder {
  private HomeSearchAskrFragment target;

  @UiThread
  public HomeSearchAskrFragment_ViewBinding(HomeSearchAskrFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.no_data_lin, "field 'noDataLin'", NoDataView5.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchAskrFragment target = this.target;
    // A second unbind throws, as the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataLin = null;
  }
}
