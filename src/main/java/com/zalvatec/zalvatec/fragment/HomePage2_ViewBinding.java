/*
 * Connects HomePage2's bound fields to views found by id under source, checking the type for every
 * field except rlHot. unbind nulls the same seven fields and can run only once, since a second
 * call finds target already null and throws.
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

public class HomePage2_ViewBinding implements Unbinder {
  private HomePage2 target;

  @UiThread
  public HomePage2_ViewBinding(HomePage2 target, View source) {
    this.target = target;

    // findRequiredViewAsType checks the view is a RelativeLayout; the quoted string names the
    // field in the error for a missing or mistyped view.
    target.titleTab = Utils.findRequiredViewAsType(source, R.id.titleTab, "field 'titleTab'",
        RelativeLayout.class);
    target.btnChoice = Utils.findRequiredViewAsType(source, R.id.btn_choice, "field 'btnChoice'",
        TabViewTop.class);
    target.btnFocus = Utils.findRequiredViewAsType(source, R.id.btn_focus, "field 'btnFocus'",
        TabViewTop.class);
    target.rlHot = Utils.findRequiredView(source, R.id.rl_hot, "field 'rlHot'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
            MyRecycleView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin,
            "field 'noNetLin'", LinearLayout.class);
    target.searchLin = Utils.findRequiredViewAsType(source,R.id.search_lin,
            "field 'searchLin'",LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage2 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    this.target = null;

    target.titleTab = null;
    target.btnChoice = null;
    target.btnFocus = null;
    target.rlHot = null;
    target.recyclerView = null;
    target.noNetLin = null;
    target.searchLin = null;
  }
}
