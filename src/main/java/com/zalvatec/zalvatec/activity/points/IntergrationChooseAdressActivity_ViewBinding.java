/*
 * Binds the address-choosing screen's list, add button, title bar and status-bar spacer to the
 * activity's fields, and clears them again on unbind. The constructor looks up each view by id,
 * and unbind resets the same four fields to null.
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
import com.zalvatec.zalvatec.component.TitleView;

public class IntergrationChooseAdressActivity_ViewBinding implements Unbinder {
  private IntergrationChooseAdressActivity target;

  @UiThread
  public IntergrationChooseAdressActivity_ViewBinding(
      IntergrationChooseAdressActivity target) {
    // With no source view given, the window's decor view is used as the root, so every id is
    // searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntergrationChooseAdressActivity_ViewBinding(
      IntergrationChooseAdressActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntergrationChooseAdressActivity target = this.target;
    // Unbinding can happen only once, because target is cleared right below. A second call fails
    // at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addBtn = null;
    target.titleView = null;
    target.viewStub = null;
  }
}
