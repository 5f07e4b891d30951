/*
 * Looks up the status view, title bar, tab indicator and ViewPager of the order list screen by id
 * and assigns them to MineOrderListActivity's fields; unbind clears the same four.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class MineOrderListActivity_ViewBinding implements Unbinder {
  private MineOrderListActivity target;

  @UiThread
  public MineOrderListActivity_ViewBinding(MineOrderListActivity target) {
    // Searches from the window's decor view, so the activity's content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrderListActivity_ViewBinding(MineOrderListActivity target, View source) {
    this.target = target;

    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.indicatorBar = Utils.findRequiredViewAsType(source, R.id.indicatorHome, "field 'indicatorBar'", FixedIndicatorView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerHome, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderListActivity target = this.target;
    // Binding is single-use: after the first unbind, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.titleView = null;
    target.indicatorBar = null;
    target.mViewPager = null;
  }
}
