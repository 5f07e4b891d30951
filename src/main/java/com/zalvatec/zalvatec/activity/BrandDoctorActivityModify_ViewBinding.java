/*
 * Assigns the activity's dropDownMenu and status fields from views found by id under a root view,
 * which is the window's decor view when none is given, and sets them back to null on unbind.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.DropDownMenu;

public class BrandDoctorActivityModify_ViewBinding implements Unbinder {
  private BrandDoctorActivityModify target;

  @UiThread
  public BrandDoctorActivityModify_ViewBinding(BrandDoctorActivityModify target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandDoctorActivityModify_ViewBinding(BrandDoctorActivityModify target, View source) {
    this.target = target;

    // A missing view with this id makes the lookup throw, naming the field in the message.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandDoctorActivityModify target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.status = null;
  }
}
