/*
 * Binds the title view of a DoctorAuthening by id and clears it on unbind. The one-argument
 * constructor searches the decor view, which requires the layout to be set already.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class DoctorAuthening_ViewBinding implements Unbinder {
  private DoctorAuthening target;

  @UiThread
  public DoctorAuthening_ViewBinding(DoctorAuthening target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorAuthening_ViewBinding(DoctorAuthening target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorAuthening target = this.target;
    // Unbinding twice throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
