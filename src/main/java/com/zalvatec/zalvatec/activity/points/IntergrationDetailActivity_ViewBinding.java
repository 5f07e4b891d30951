/*
 * Binds the points-detail screen's total label, record list and status-bar spacer to the
 * activity's fields, and nulls them on unbind. Each field is filled by a required lookup by id in
 * the source view.
 */
package com.zalvatec.zalvatec.activity.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class IntergrationDetailActivity_ViewBinding implements Unbinder {
  private IntergrationDetailActivity target;

  @UiThread
  public IntergrationDetailActivity_ViewBinding(
      IntergrationDetailActivity target) {
    // The window's decor view serves as the lookup root for the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntergrationDetailActivity_ViewBinding(
      IntergrationDetailActivity target, View source) {
    this.target = target;

    target.nowPoints = Utils.findRequiredViewAsType(source, R.id.nowPoints, "field 'nowPoints'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntergrationDetailActivity target = this.target;
    // This guard allows one unbind only. target is cleared next, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nowPoints = null;
    target.recyclerView = null;
    target.viewStub = null;
  }
}
