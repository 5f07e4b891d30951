/*
 * Binds the views of a HomePayDiscount activity to its fields and clears them again. The
 * one-argument constructor searches under the activity window's decor view, and the two-argument
 * one looks up each id under the given root, where ButterKnife's Utils throws if a required view
 * is missing or has the wrong type. unbind works once, because it drops the target before clearing
 * the fields.
 */
package com.zalvatec.zalvatec.activity.prepayment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.DropDownMenu;

public class HomePayDiscount_ViewBinding implements Unbinder {
  private HomePayDiscount target;

  @UiThread
  public HomePayDiscount_ViewBinding(HomePayDiscount target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePayDiscount_ViewBinding(HomePayDiscount target, View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    // status is bound as a plain View with no type check, unlike the other fields.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.locationLin = Utils.findRequiredViewAsType(source, R.id.locationLin, "field 'locationLin'", LinearLayout.class);
    target.righttv = Utils.findRequiredViewAsType(source, R.id.righttv, "field 'righttv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePayDiscount target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.status = null;
    target.btnBack = null;
    target.locationLin = null;
    target.righttv = null;
  }
}
