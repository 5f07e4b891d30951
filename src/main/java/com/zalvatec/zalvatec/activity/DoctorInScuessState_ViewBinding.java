/*
 * Fills DoctorInScuessState's titleView from a root view, using the window decor view when none is
 * given. The lookup fails if the id is missing or of another type. unbind clears the field and the
 * target, and a second call throws IllegalStateException.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class DoctorInScuessState_ViewBinding implements Unbinder {
  private DoctorInScuessState target;

  @UiThread
  public DoctorInScuessState_ViewBinding(DoctorInScuessState target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorInScuessState_ViewBinding(DoctorInScuessState target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorInScuessState target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleView = null;
  }
}
