/*
 * Looks up BookingListActivity's ViewPager and Indicator by resource id and stores them in its
 * fields, and unbind sets both fields back to null.
 */
package com.zalvatec.zalvatec.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.Indicator;
import com.zalvatec.zalvatec.R;

public class BookingListActivity_ViewBinding implements Unbinder {
  private BookingListActivity target;

  @android.support.annotation.UiThread
  public BookingListActivity_ViewBinding(BookingListActivity target) {
    // The decor view is the root, so the ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @android.support.annotation.UiThread
  public BookingListActivity_ViewBinding(BookingListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is of another class.
    target.mViewPager = Utils.findRequiredViewAsType(source,R.id.viewPager, "field 'mViewPager'",ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source,R.id.indicator, "field 'mIndicator'",Indicator.class);
  }

  @java.lang.Override
  @android.support.annotation.CallSuper
  public void unbind() {
    BookingListActivity target = this.target;
    // unbind() works only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call to unbind fails the null check above.
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
  }
}
