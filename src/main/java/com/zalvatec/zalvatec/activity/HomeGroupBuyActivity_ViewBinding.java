/*
 * Binds the activity's status view and dropDownMenu to views found by id under a root view, and
 * clears both fields again on unbind.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.DropDownMenu;

public class HomeGroupBuyActivity_ViewBinding implements Unbinder {
  private HomeGroupBuyActivity target;

  @UiThread
  public HomeGroupBuyActivity_ViewBinding(HomeGroupBuyActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeGroupBuyActivity_ViewBinding(HomeGroupBuyActivity target, View source) {
    this.target = target;

    // The required lookups throw if a view is missing or has the wrong type.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGroupBuyActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.dropDownMenu = null;
  }
}
