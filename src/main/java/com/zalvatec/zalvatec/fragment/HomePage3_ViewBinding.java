/*
 * Binds nine view fields of a HomePage3 to children of a root view, and later clears them. The
 * constructor looks up each child by resource id and stores it on the target. unbind drops the
 * target reference and every field, and it may run only once per binding.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TabViewTop;

public class HomePage3_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Once it is null, the binding counts as cleared.
   */
  private HomePage3 target;

  @UiThread
  public HomePage3_ViewBinding(HomePage3 target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class.
    // The quoted text names the field in that error.
    target.titleTab = Utils.findRequiredViewAsType(source, R.id.titleTab, "field 'titleTab'", RelativeLayout.class);
    target.btnChoice = Utils.findRequiredViewAsType(source, R.id.btn_choice, "field 'btnChoice'", TabViewTop.class);
    target.btnFocus = Utils.findRequiredViewAsType(source, R.id.btn_focus, "field 'btnFocus'", TabViewTop.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView2'", MyRecycleView.class);
    // homeStatus and rlHot are stored as plain View, so no type check is made for them.
    target.homeStatus = Utils.findRequiredView(source, R.id.home_status, "field 'homeStatus'");
    target.rlHot = Utils.findRequiredView(source, R.id.rl_hot, "field 'rlHot'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
    target.searchLin = Utils.findRequiredViewAsType(source, R.id.search_lin, "field 'searchLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage3 target = this.target;
    // A second unbind reaches this point with target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTab = null;
    target.btnChoice = null;
    target.btnFocus = null;
    target.recyclerView2 = null;
    target.homeStatus = null;
    target.rlHot = null;
    target.recyclerView = null;
    target.noNetLin = null;
    target.searchLin = null;
  }
}
