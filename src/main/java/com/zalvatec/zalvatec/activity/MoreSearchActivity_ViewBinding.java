/*
 * Fills the four view fields of MoreSearchActivity by finding each id under a root view, by
 * default the window's decor view. A missing view or one of the wrong type makes the lookup fail.
 * unbind() clears the fields again.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class MoreSearchActivity_ViewBinding implements Unbinder {
  private MoreSearchActivity target;

  @UiThread
  public MoreSearchActivity_ViewBinding(MoreSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSearchActivity_ViewBinding(MoreSearchActivity target, View source) {
    this.target = target;

    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
    target.btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSearchActivity target = this.target;
    // target is nulled on the first call, so a second unbind() throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyword = null;
    target.btnCancel = null;
    target.recyclerView = null;
    target.noNetLin = null;
  }
}
