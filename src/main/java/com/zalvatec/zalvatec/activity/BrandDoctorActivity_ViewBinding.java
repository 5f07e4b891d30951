/*
 * Looks up BrandDoctorActivity's LRecyclerView by resource id and stores it in its field, and
 * unbind sets that field back to null.
 */
package com.zalvatec.zalvatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalvatec.zalvatec.R;

public class BrandDoctorActivity_ViewBinding implements Unbinder {
  private BrandDoctorActivity target;

  @android.support.annotation.UiThread
  public BrandDoctorActivity_ViewBinding(BrandDoctorActivity target) {
    // The decor view is the root, so the id is searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @android.support.annotation.UiThread
  public BrandDoctorActivity_ViewBinding(BrandDoctorActivity target, View source) {
    this.target = target;

    // The lookup throws if recycler_view is missing from the layout or is not an LRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source,R.id.recycler_view, "field 'recyclerView'",LRecyclerView.class);
  }

  @java.lang.Override
  @android.support.annotation.CallSuper
  public void unbind() {
    BrandDoctorActivity target = this.target;
    // unbind() works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
