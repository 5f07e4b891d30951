/*
 * Binds ScienceActivity's recycler view, empty-state view, title bar and status placeholder to its
 * fields, then clears them on unbind. The one-argument constructor uses the activity window's
 * decor view as the search root. ButterKnife's Utils throws when a required id is missing or has
 * the wrong type. unbind nulls the target before clearing the fields, so a second call throws
 * instead of running twice.
 */
package com.zalvatec.zalvatec.activity.science;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.TitleView;

public class ScienceActivity_ViewBinding implements Unbinder {
  private ScienceActivity target;

  @UiThread
  public ScienceActivity_ViewBinding(ScienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScienceActivity_ViewBinding(ScienceActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView3.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // status has no type check because the activity declares it as a plain View.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScienceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;
    target.titleView = null;
    target.status = null;
  }
}
