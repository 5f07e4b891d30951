/*
 * Wires the ScienceAllComment activity's recycler list and back button to views looked up by id,
 * and nulls those fields on unbind. The one-argument constructor searches the window's decor view.
 * A missing view, or one of the wrong type, fails at bind time.
 */
package com.zalvatec.zalvatec.activity.science;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class ScienceAllComment_ViewBinding implements Unbinder {
  private ScienceAllComment target;

  @UiThread
  public ScienceAllComment_ViewBinding(ScienceAllComment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScienceAllComment_ViewBinding(ScienceAllComment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScienceAllComment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields means a second unbind hits the exception above instead of
    // nulling the fields again.
    this.target = null;

    target.recyclerView = null;
    target.back = null;
  }
}
