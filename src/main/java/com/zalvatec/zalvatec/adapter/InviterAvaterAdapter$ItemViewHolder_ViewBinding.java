/*
 * Binds an invite row holder's avatar image and temp view, and clears them on unbind. The lookups
 * run once when the holder is built. unbind nulls target first, so calling it twice throws.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class InviterAvaterAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private InviterAvaterAdapter.ItemViewHolder target;

    @UiThread
    public InviterAvaterAdapter$ItemViewHolder_ViewBinding(InviterAvaterAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        // temp is looked up as a plain View with no cast, matching the holder's field type.
        target.temp = Utils.findRequiredView(source, R.id.temp, "field 'temp'");
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        InviterAvaterAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.temp = null;
    }
}
