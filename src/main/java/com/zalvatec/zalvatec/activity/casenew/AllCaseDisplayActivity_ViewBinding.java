/*
 * Looks up each view that AllCaseDisplayActivity marks with @BindView by its id in a root view,
 * assigns it to the matching field, and unbind sets those fields back to null. The one-argument
 * constructor uses the window's decor view as the root, so setContentView must have run first. A
 * missing id makes findRequiredView fail and name the field in its message.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.TitleView;

public class AllCaseDisplayActivity_ViewBinding implements Unbinder {
  private AllCaseDisplayActivity target;

  @UiThread
  public AllCaseDisplayActivity_ViewBinding(AllCaseDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCaseDisplayActivity_ViewBinding(AllCaseDisplayActivity target, View source) {
    this.target = target;

    target.btnAddCase = Utils.findRequiredViewAsType(source, R.id.btn_add_case, "field 'btnAddCase'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.no_data_lin, "field 'noDataLin'", NoDataView3.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCaseDisplayActivity target = this.target;
    // target is cleared on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddCase = null;
    target.recyclerView = null;
    target.noDataLin = null;
    target.titleView = null;
    target.viewStub = null;
  }
}
