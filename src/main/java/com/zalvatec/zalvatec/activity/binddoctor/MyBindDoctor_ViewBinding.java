/*
 * Looks up each view that MyBindDoctor marks with @BindView by its id in a root view, assigns it
 * to the matching field, and unbind sets those fields back to null. The one-argument constructor
 * uses the window's decor view as the root, so the content view must already be set. A missing id
 * makes findRequiredView fail with the quoted field name in its message.
 */
package com.zalvatec.zalvatec.activity.binddoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView4;
import com.zalvatec.zalvatec.component.TitleView;

public class MyBindDoctor_ViewBinding implements Unbinder {
  private MyBindDoctor target;

  @UiThread
  public MyBindDoctor_ViewBinding(MyBindDoctor target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBindDoctor_ViewBinding(MyBindDoctor target, View source) {
    this.target = target;

    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataLin'", NoDataView4.class);
    target.tempTv = Utils.findRequiredViewAsType(source, R.id.tempTv, "field 'tempTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBindDoctor target = this.target;
    // The first unbind clears target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.titleView = null;
    target.recyclerView = null;
    target.noDataLin = null;
    target.tempTv = null;
  }
}
