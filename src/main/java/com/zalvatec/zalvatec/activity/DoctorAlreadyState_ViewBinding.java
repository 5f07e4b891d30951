/*
 * Binds the single title view of a DoctorAlreadyState by id and nulls it on unbind. The
 * one-argument constructor searches the window's decor view, so the layout must be set first.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class DoctorAlreadyState_ViewBinding implements Unbinder {
  private DoctorAlreadyState target;

  @UiThread
  public DoctorAlreadyState_ViewBinding(DoctorAlreadyState target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorAlreadyState_ViewBinding(DoctorAlreadyState target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorAlreadyState target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
