/*
 * Assigns CommintOrderActivity's thirteen view fields from its layout and clears them again in
 * unbind. The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor takes any root view that contains the ids. Each field set in the constructor is set
 * back to null in unbind, so the activity must not touch these views after unbinding.
 */
package com.zalvatec.zalvatec.activity.groupbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class CommintOrderActivity_ViewBinding implements Unbinder {
    private CommintOrderActivity target;

    @UiThread
    public CommintOrderActivity_ViewBinding(CommintOrderActivity target) {
        // The decor view is the window's root, so the lookup covers the whole content layout set
        // in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommintOrderActivity_ViewBinding(CommintOrderActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field's name when its id is absent under source. The AsType
        // variants also cast the view to ImageView, TextView or RelativeLayout as given.
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
        target.goodsIg = Utils.findRequiredViewAsType(source, R.id.goodsIg, "field 'goodsIg'", ImageView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goodsPrice, "field 'goodsPrice'", TextView.class);
        target.orginalPrice = Utils.findRequiredViewAsType(source, R.id.orginalPrice, "field 'orginalPrice'", TextView.class);
        target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
        target.orderContent = Utils.findRequiredViewAsType(source, R.id.orderContent, "field 'orderContent'", RelativeLayout.class);
        target.pubIg = Utils.findRequiredViewAsType(source, R.id.pubIg, "field 'pubIg'", ImageView.class);
        target.countValue = Utils.findRequiredViewAsType(source, R.id.countValue, "field 'countValue'", TextView.class);
        target.subIg = Utils.findRequiredViewAsType(source, R.id.subIg, "field 'subIg'", ImageView.class);
        target.orderSumPrice = Utils.findRequiredViewAsType(source, R.id.orderSumPrice, "field 'orderSumPrice'", TextView.class);
        target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", TextView.class);
        target.bottomPrice = Utils.findRequiredViewAsType(source, R.id.bottomPrice, "field 'bottomPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommintOrderActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.status = null;
        target.goodsIg = null;
        target.goodsName = null;
        target.goodsPrice = null;
        target.orginalPrice = null;
        target.orderNum = null;
        target.orderContent = null;
        target.pubIg = null;
        target.countValue = null;
        target.subIg = null;
        target.orderSumPrice = null;
        target.okBtn = null;
        target.bottomPrice = null;
    }
}
