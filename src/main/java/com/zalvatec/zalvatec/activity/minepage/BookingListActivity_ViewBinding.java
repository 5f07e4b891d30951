/*
 * Looks up the pager, the indicator and the status view of a BookingListActivity inside a source
 * view and stores them in the activity's fields, then nulls them again on unbind. The one-argument
 * constructor searches the activity window's decor view.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.Indicator;
import com.zalvatec.zalvatec.R;

public class BookingListActivity_ViewBinding implements Unbinder {
  private BookingListActivity target;

  @UiThread
  public BookingListActivity_ViewBinding(BookingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingListActivity_ViewBinding(BookingListActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", Indicator.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.status = null;
  }
}
