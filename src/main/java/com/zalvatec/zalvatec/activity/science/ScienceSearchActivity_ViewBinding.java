/*
 * Looks up each of ScienceSearchActivity's bound views by id in a root view and stores them in the
 * activity's fields; unbind sets them back to null. The one-argument constructor uses the window's
 * decor view as the root, so the layout must already be set. A view that is missing or of the
 * wrong type makes the lookup throw.
 */
package com.zalvatec.zalvatec.activity.science;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class ScienceSearchActivity_ViewBinding implements Unbinder {
  private ScienceSearchActivity target;

  @UiThread
  public ScienceSearchActivity_ViewBinding(ScienceSearchActivity target) {
    // Looks up the views in the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScienceSearchActivity_ViewBinding(ScienceSearchActivity target, View source) {
    this.target = target;

    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
    target.search = Utils.findRequiredView(source, R.id.search, "field 'search'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScienceSearchActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyword = null;
    target.search = null;
    target.back = null;
    target.recyclerView = null;
    target.noNetLin = null;
    target.status = null;
  }
}
