/*
 * Binds the footer holder's btnRecommand field to its TextView in the footer layout, and unbinds
 * it later. The constructor looks the view up once. unbind clears both the holder reference and
 * the field, so calling it a second time fails.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class HospitalSelectAdapter$BottomViewHolder_ViewBinding implements Unbinder {
    private HospitalSelectAdapter.BottomViewHolder target;

    @UiThread
    public HospitalSelectAdapter$BottomViewHolder_ViewBinding(HospitalSelectAdapter.BottomViewHolder target, View source) {
        this.target = target;

        // ButterKnife throws here, naming 'btnRecommand', if the layout has no such view, so a
        // footer layout without this id fails when the holder is built.
        target.btnRecommand = Utils.findRequiredViewAsType(source, R.id.btnRecommand, "field 'btnRecommand'", TextView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        HospitalSelectAdapter.BottomViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRecommand = null;
    }
}
