/*
 * Fills the four view fields of a WenwenAdapter2 item holder from its row layout, clears them
 * again on unbind, and refuses a second unbind.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class WenwenAdapter2$ItemViewHolder_ViewBinding implements Unbinder {
    private WenwenAdapter2.ItemViewHolder target;

    @UiThread
    public WenwenAdapter2$ItemViewHolder_ViewBinding(WenwenAdapter2.ItemViewHolder target, View source) {
        // The target is kept so that unbind can reach the same holder.
        this.target = target;

        // Each lookup throws IllegalStateException when the id is absent from source or the view
        // has another type; the quoted string names the field in that message.
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.askCount = Utils.findRequiredViewAsType(source, R.id.askCount, "field 'askCount'", TextView.class);
        target.supportCount = Utils.findRequiredViewAsType(source, R.id.supportCount, "field 'supportCount'", TextView.class);
        target.picIg = Utils.findRequiredViewAsType(source, R.id.picIg, "field 'picIg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind() may run only once per binding. Afterwards the four view fields are null, so bind on
        // that holder would dereference null.
        WenwenAdapter2.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference before clearing the fields makes any second call hit the check
        // above.
        this.target = null;

        target.contentTv = null;
        target.askCount = null;
        target.supportCount = null;
        target.picIg = null;
    }
}
