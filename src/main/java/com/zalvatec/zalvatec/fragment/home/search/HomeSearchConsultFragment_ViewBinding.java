/*
 * Fills the consultation search fragment's list and empty-view fields from an inflated layout, and
 * clears them again. The constructor looks up each view by id. unbind sets the fields back to
 * null, which is why the fragment checks recyclerView for null in late callbacks. Each binding can
 * be unbound only once.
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

public class HomeSearchConsultFragment_ViewBinding implements Unbinder {
  private HomeSearchConsultFragment target;

  /**
   * Keeps the target so that unbind can clear it. findRequiredViewAsType fails if the id is
   * missing from the layout or the view has a different type.
   */
  @UiThread
  public HomeSearchConsultFragment_ViewBinding(HomeSearchConsultFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.no_data_lin, "field 'noDataLin'", NoDataView5.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchConsultFragment target = this.target;
    // A second unbind on the same binding is rejected, because the first unbind already set target
    // to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.noDataLin = null;
  }
}
