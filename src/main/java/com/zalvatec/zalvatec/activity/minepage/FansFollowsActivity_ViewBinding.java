/*
 * Binds the activity's three view fields by id and clears them again on unbind. The one-argument
 * constructor searches the window's decor view, so it needs the content view to be set first; the
 * two-argument one searches any root it is given. Each lookup is required, so a missing id or a
 * view of the wrong type fails during binding rather than leaving a null field.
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

public class FansFollowsActivity_ViewBinding implements Unbinder {
  private FansFollowsActivity target;

  @UiThread
  public FansFollowsActivity_ViewBinding(FansFollowsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansFollowsActivity_ViewBinding(FansFollowsActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", Indicator.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFollowsActivity target = this.target;
    // A second unbind throws; target is cleared first so the binding no longer refers to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.status = null;
  }
}
