/*
 * Binds the user search fragment's recycler view and no-data view by id when constructed, failing
 * at once if either view is absent or of the wrong type. unbind hands both fields back as null and
 * forgets the fragment, so a second call is rejected.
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

public class HomeSearchUserFragment_ViewBinding implements Unbinder {
  private HomeSearchUserFragment target;

  @UiThread
  public HomeSearchUserFragment_ViewBinding(HomeSearchUserFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.no_data_lin, "field 'noDataLin'", NoDataView5.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchUserFragment target = this.target;
    // A cleared target means unbind already ran, and a repeat call is an error here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataLin = null;
  }
}
