/*
 * Fills the fragment's list and empty-data fields from its inflated layout when constructed, and
 * unbind empties them again, so each binding can be unbound only once.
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

public class HomeSearchTalkFragment_ViewBinding implements Unbinder {
  private HomeSearchTalkFragment target;

  @UiThread
  public HomeSearchTalkFragment_ViewBinding(HomeSearchTalkFragment target, View source) {
    this.target = target;

    // Fails while binding if the id is missing from the layout or names a view of another type, so
    // the field is never left null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.no_data_lin, "field 'noDataLin'", NoDataView5.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchTalkFragment target = this.target;
    // A second unbind throws rather than passing silently, because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataLin = null;
  }
}
