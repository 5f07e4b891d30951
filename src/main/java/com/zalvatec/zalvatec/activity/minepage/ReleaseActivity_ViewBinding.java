/*
 * Assigns ReleaseActivity's pager, indicator and status view fields from views looked up by id in
 * its window or a given root view, and sets them back to null on unbind.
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

public class ReleaseActivity_ViewBinding implements Unbinder {
    private ReleaseActivity target;

    @UiThread
    public ReleaseActivity_ViewBinding(ReleaseActivity target) {
        // Searches from the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseActivity_ViewBinding(ReleaseActivity target, View source) {
        this.target = target;

        // These are required lookups: they throw if an id is absent, and for the pager and
        // indicator they also throw if the view is of another type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", Indicator.class);
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;
        target.status = null;
    }
}
