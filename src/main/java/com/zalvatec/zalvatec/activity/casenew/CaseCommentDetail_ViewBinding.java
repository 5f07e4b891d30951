/*
 * Sets CaseCommentDetail's back button, floor title and reply list from views found by id. Each
 * view must exist and have the stated type. The one-argument constructor searches from the
 * activity window's decor view, and unbind nulls the three fields again.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class CaseCommentDetail_ViewBinding implements Unbinder {
  private CaseCommentDetail target;

  @UiThread
  public CaseCommentDetail_ViewBinding(CaseCommentDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseCommentDetail_ViewBinding(CaseCommentDetail target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseCommentDetail target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.floor = null;
    target.recyclerView = null;
  }
}
