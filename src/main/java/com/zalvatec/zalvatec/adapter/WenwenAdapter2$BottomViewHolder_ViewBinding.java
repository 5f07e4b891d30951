/*
 * Connects the footer holder of WenwenAdapter2 to its layout.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

/**
 * Fills askBtN from the btnAsk view. unbind() clears the field again and may run only once.
 */
public class WenwenAdapter2$BottomViewHolder_ViewBinding implements Unbinder {
    private WenwenAdapter2.BottomViewHolder target;

    @UiThread
    public WenwenAdapter2$BottomViewHolder_ViewBinding(WenwenAdapter2.BottomViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when btnAsk is missing from source
        // or is not a TextView; the quoted text names the field in that message.
        target.askBtN = Utils.findRequiredViewAsType(source, R.id.btnAsk, "field 'askBtN'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WenwenAdapter2.BottomViewHolder target = this.target;
        // Because this.target is nulled just below, any later call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.askBtN = null;
    }
}
