/*
 * Looks up the two views that AskActivity uses by resource id and stores them in its fields, and
 * unbind sets those fields back to null.
 */
package com.zalvatec.zalvatec.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.NoDataView;

public class AskActivity_ViewBinding implements Unbinder {
  private AskActivity target;

  @android.support.annotation.UiThread
  public AskActivity_ViewBinding(AskActivity target) {
    // This overload uses the window's decor view as the root, so the ids are searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @android.support.annotation.UiThread
  public AskActivity_ViewBinding(AskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // class. The quoted field name only appears in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source,R.id.recycler_view, "field 'recyclerView'",LRecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source,R.id.noDataLin, "field 'noDataView'",NoDataView.class);
  }

  @java.lang.Override
  @android.support.annotation.CallSuper
  public void unbind() {
    AskActivity target = this.target;
    // unbind() works only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;
  }
}
