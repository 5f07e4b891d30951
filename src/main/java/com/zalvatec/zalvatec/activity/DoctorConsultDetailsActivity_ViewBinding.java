/*
 * Fills DoctorConsultDetailsActivity's six bound view fields from a root view and clears them
 * again. The one-argument constructor searches the window's decor view. unbind nulls every field
 * and the target; a second call throws IllegalStateException.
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

public class DoctorConsultDetailsActivity_ViewBinding implements Unbinder {
  private DoctorConsultDetailsActivity target;

  @UiThread
  public DoctorConsultDetailsActivity_ViewBinding(
      DoctorConsultDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorConsultDetailsActivity_ViewBinding(
      DoctorConsultDetailsActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has the wrong type, and the quoted field
    // name is used in the error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.btnComment = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.btnConsult = Utils.findRequiredView(source, R.id.btn_consult, "field 'btnConsult'");
    target.btnBook = Utils.findRequiredView(source, R.id.btn_book, "field 'btnBook'");
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorConsultDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.btnComment = null;
    target.btnConsult = null;
    target.btnBook = null;
    target.status = null;
  }
}
