/*
 * Connects the @BindView fields of FansFollowsActivity to views. The one-argument constructor uses
 * the activity's decor view as the root. The two-argument constructor finds viewPager and
 * indicator by id under the given root and casts them, and it fails if either view is missing or
 * has the wrong type. unbind nulls both fields and clears its target, so calling it a second time
 * throws IllegalStateException.
 */
package com.zalvatec.zalvatec.activity;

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
    }

    @Override
    @CallSuper
    public void unbind() {
        FansFollowsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;
    }
}
