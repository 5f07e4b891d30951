/*
 * Looks up CollectionActivity's Indicator and ViewPager by resource id and stores them in its
 * fields, and unbind sets both fields back to null.
 */
package com.zalvatec.zalvatec.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.Indicator;
import com.zalvatec.zalvatec.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  @android.support.annotation.UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // The decor view is the root, so the ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @android.support.annotation.UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is of another class.
    target.mIndicator = Utils.findRequiredViewAsType(source,R.id.indicator, "field 'mIndicator'",Indicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source,R.id.viewPager, "field 'mViewPager'",ViewPager.class);
  }

  @java.lang.Override
  @android.support.annotation.CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // unbind() works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call to unbind fails the null check above.
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
