/*
 * Sets the brand holder's img field from the item_brand layout when ButterKnife.bind runs in the
 * holder's constructor, and clears it on unbind. The lookup throws IllegalStateException if there
 * is no ImageView with that id.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class BrandAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private BrandAdapter.ItemViewHolder target;

    @UiThread
    public BrandAdapter$ItemViewHolder_ViewBinding(BrandAdapter.ItemViewHolder target, View source) {
        this.target = target;
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        BrandAdapter.ItemViewHolder target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
    }
}
