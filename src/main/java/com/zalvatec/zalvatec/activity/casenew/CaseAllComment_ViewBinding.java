/*
 * ButterKnife view binding for CaseAllComment: it looks up the recycler view and the back button
 * by id in a source view and stores them in the activity's fields, and unbind clears them again.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class CaseAllComment_ViewBinding implements Unbinder {
  private CaseAllComment target;

  @UiThread
  public CaseAllComment_ViewBinding(CaseAllComment target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseAllComment_ViewBinding(CaseAllComment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseAllComment target = this.target;
    // A second unbind fails with an exception instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back = null;
  }
}
