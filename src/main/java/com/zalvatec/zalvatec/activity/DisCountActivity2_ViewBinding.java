/*
 * Looks up each view that DisCountActivity2 declares with @BindView in a root view, casts it to
 * the field's type, and assigns it to that field. The one-argument constructor uses the window's
 * decor view as the root. findRequiredViewAsType fails if a required id is missing. unbind nulls
 * every bound field and detaches the activity. A second unbind call throws IllegalStateException,
 * because target is already null.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.zalvatec.zalvatec.R;

public class DisCountActivity2_ViewBinding implements Unbinder {
    private DisCountActivity2 target;

    @UiThread
    public DisCountActivity2_ViewBinding(DisCountActivity2 target) {
        // Binds against the whole window, so any id in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisCountActivity2_ViewBinding(DisCountActivity2 target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.locationLin = Utils.findRequiredViewAsType(source, R.id.locationLin, "field 'locationLin'",
                LinearLayout.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'",
                FixedIndicatorView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'",
                ViewPager.class);
        target.righttv = Utils.findRequiredViewAsType(source, R.id.righttv, "field 'righttv'", TextView.class);
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DisCountActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind throw instead of running twice.
        this.target = null;

        target.btnBack = null;
        target.locationLin = null;
        target.mIndicator = null;
        target.mViewPager = null;
        target.righttv = null;
        target.status = null;
    }
}
