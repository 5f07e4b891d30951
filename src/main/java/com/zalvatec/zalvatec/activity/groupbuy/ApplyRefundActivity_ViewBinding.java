/*
 * Assigns ApplyRefundActivity's view fields from its layout and later clears them. The
 * one-argument constructor uses the activity window's decor view as the lookup root. The
 * two-argument constructor looks up each field by id, and unbind sets the same eight fields back
 * to null.
 */
package com.zalvatec.zalvatec.activity.groupbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
    private ApplyRefundActivity target;

    @UiThread
    public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
        // The decor view is the root of the whole window, so every id in the content layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field's name when the id is absent from source. The AsType
        // variants also cast the view to the given class.
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.refundName = Utils.findRequiredViewAsType(source, R.id.refundName, "field 'refundName'", TextView.class);
        target.refundPrice = Utils.findRequiredViewAsType(source, R.id.refundPrice, "field 'refundPrice'", TextView.class);
        target.refundWay = Utils.findRequiredViewAsType(source, R.id.refundWay, "field 'refundWay'", TextView.class);
        target.refundReason = Utils.findRequiredViewAsType(source, R.id.refundReason, "field 'refundReason'", LinearLayout.class);
        target.otherReason = Utils.findRequiredViewAsType(source, R.id.otherReason, "field 'otherReason'", TextView.class);
        target.refundBtn = Utils.findRequiredViewAsType(source, R.id.refundBtn, "field 'refundBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyRefundActivity target = this.target;
        // Unbinding works only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.status = null;
        target.titleView = null;
        target.refundName = null;
        target.refundPrice = null;
        target.refundWay = null;
        target.refundReason = null;
        target.otherReason = null;
        target.refundBtn = null;
    }
}
