/*
 * Binds and releases the four views a HomePage uses: a hot section, its list, a no-network panel
 * and a search bar. The constructor looks each up by id in source. unbind clears them, and only
 * one unbind per binding can succeed.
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

public class HomePage_ViewBinding implements Unbinder {
  private HomePage target;

  @UiThread
  public HomePage_ViewBinding(HomePage target, View source) {
    this.target = target;

    // rlHot is kept as an untyped View, while the other three are checked against their classes.
    // Any missing id throws.
    target.rlHot = Utils.findRequiredView(source, R.id.rl_hot, "field 'rlHot'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
    target.searchLin = Utils.findRequiredViewAsType(source, R.id.search_lin, "field 'searchLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage target = this.target;
    // After the first unbind, target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHot = null;
    target.recyclerView = null;
    target.noNetLin = null;
    target.searchLin = null;
  }
}
