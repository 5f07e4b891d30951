/*
 * Connects the fifteen @BindView fields of DisCountDetailActivity2 to their views and clears them
 * again. The constructor looks up each id under a root view and assigns it straight into the
 * activity's package-visible fields. unbind sets the same fields back to null and may be called
 * only once.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.zalvatec.zalvatec.R;

public class DisCountDetailActivity2_ViewBinding implements Unbinder {
    private DisCountDetailActivity2 target;

    @UiThread
    public DisCountDetailActivity2_ViewBinding(DisCountDetailActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DisCountDetailActivity2_ViewBinding(DisCountDetailActivity2 target, View source) {
        this.target = target;

        target.btnGift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btnGift'", ImageView.class);
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
        target.braceIg = Utils.findRequiredViewAsType(source, R.id.braceIg, "field 'braceIg'", ImageView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
        target.braceTypeIg = Utils.findRequiredViewAsType(source, R.id.braceTypeIg, "field 'braceTypeIg'", ImageView.class);
        target.braceName = Utils.findRequiredViewAsType(source, R.id.braceName, "field 'braceName'", TextView.class);
        target.priceLin = Utils.findRequiredViewAsType(source, R.id.priceLin, "field 'priceLin'", LinearLayout.class);
        target.indicatorBar = Utils.findRequiredViewAsType(source, R.id.indicatorBar, "field 'indicatorBar'", FixedIndicatorView.class);
        target.payAdvance = Utils.findRequiredViewAsType(source, R.id.payAdvance, "field 'payAdvance'", TextView.class);
        target.braceBand = Utils.findRequiredViewAsType(source, R.id.braceBand, "field 'braceBand'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisCountDetailActivity2 target = this.target;
        // Drops the target first, so a second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each bound field so the activity no longer holds references to the views.
        target.btnGift = null;
        target.status = null;
        target.braceIg = null;
        target.price = null;
        target.rlTitle = null;
        target.appbar = null;
        target.mViewPager = null;
        target.mainContent = null;
        target.ok = null;
        target.braceTypeIg = null;
        target.braceName = null;
        target.priceLin = null;
        target.indicatorBar = null;
        target.payAdvance = null;
        target.braceBand = null;
    }
}
