/*
 * Connects the footer holder's recommend button field to its view in the inflated footer layout,
 * and clears it again on unbind. ButterKnife.bind in the holder's constructor finds this class by
 * name.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class BindDoctorSelectAdapter$BottomViewHolder_ViewBinding implements Unbinder {
    private BindDoctorSelectAdapter.BottomViewHolder target;

    @UiThread
    public BindDoctorSelectAdapter$BottomViewHolder_ViewBinding(BindDoctorSelectAdapter.BottomViewHolder target, View source) {
        this.target = target;
        target.btnRecommand = Utils.findRequiredViewAsType(source, R.id.btnRecommand, "field 'btnRecommand'", TextView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        BindDoctorSelectAdapter.BottomViewHolder target = this.target;
        // A second unbind call fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRecommand = null;
    }
}
