/*
 * Binds the title view and recycler view of a DiscountDoctorActivity by id and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so the layout must
 * already be set, which is why onCreate binds right after setContentView.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;

public class DiscountDoctorActivity_ViewBinding implements Unbinder {
  private DiscountDoctorActivity target;

  @UiThread
  public DiscountDoctorActivity_ViewBinding(DiscountDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountDoctorActivity_ViewBinding(DiscountDoctorActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountDoctorActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
  }
}
