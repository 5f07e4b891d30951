/*
 * Fills the ConsultSearchActivity view fields, the keyword box, search and back controls, the
 * MyRecycleView list, the no-network layout and the status view, from ids found under a root view.
 * unbind resets all six to null. Lookups are required, so construction fails on an absent id or a
 * mismatched view class and reports the field name.
 */
package com.zalvatec.zalvatec.activity;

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

public class ConsultSearchActivity_ViewBinding implements Unbinder {
  private ConsultSearchActivity target;

  @UiThread
  public ConsultSearchActivity_ViewBinding(ConsultSearchActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultSearchActivity_ViewBinding(ConsultSearchActivity target, View source) {
    this.target = target;

    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
    target.search = Utils.findRequiredView(source, R.id.search, "field 'search'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The recycler_view id must resolve to a MyRecycleView, and no_net_lin below to a
    // LinearLayout, or the typed lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultSearchActivity target = this.target;
    // Only the first unbind succeeds, because the stored target is dropped before the fields are
    // cleared.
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
