/*
 * Sets the two ConsultionSummary view fields, the MyRecycleView list and the status-bar spacer
 * view, from ids under a root view, and nulls them on unbind. With no root given, the window's
 * decor view is searched. A missing id or a non-MyRecycleView list view fails at construction, and
 * a repeated unbind throws.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class ConsultionSummary_ViewBinding implements Unbinder {
  private ConsultionSummary target;

  @UiThread
  public ConsultionSummary_ViewBinding(ConsultionSummary target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultionSummary_ViewBinding(ConsultionSummary target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecycleView.class);
    // Looked up without a type check, so any view class is accepted for viewStub.
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultionSummary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewStub = null;
  }
}
