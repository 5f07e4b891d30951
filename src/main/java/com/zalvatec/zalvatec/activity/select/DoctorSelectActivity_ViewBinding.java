/*
 * Looks up each of DoctorSelectActivity's bound views by id in a root view and stores them in the
 * activity's fields; unbind sets them back to null. The one-argument constructor uses the window's
 * decor view, so the layout must be set first. A missing view or one of the wrong type makes the
 * lookup throw.
 */
package com.zalvatec.zalvatec.activity.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class DoctorSelectActivity_ViewBinding implements Unbinder {
  private DoctorSelectActivity target;

  @UiThread
  public DoctorSelectActivity_ViewBinding(DoctorSelectActivity target) {
    // The window's decor view contains the whole layout, so every bound id can be found there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSelectActivity_ViewBinding(DoctorSelectActivity target, View source) {
    this.target = target;

    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.hospitalIg = Utils.findRequiredViewAsType(source, R.id.hospitalIg, "field 'hospitalIg'", ImageView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSelectActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.hospitalIg = null;
    target.location = null;
    target.recyclerView = null;
    target.hospital = null;
  }
}
