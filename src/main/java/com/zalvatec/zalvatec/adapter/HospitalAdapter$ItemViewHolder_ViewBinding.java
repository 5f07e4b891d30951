/*
 * Fills the view fields of a HospitalAdapter.ItemViewHolder from its row view and releases them,
 * following ButterKnife's Unbinder contract. Lookups happen once in the constructor, and unbind
 * may run only once per binding.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class HospitalAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private HospitalAdapter.ItemViewHolder target;

    @UiThread
    public HospitalAdapter$ItemViewHolder_ViewBinding(HospitalAdapter.ItemViewHolder itemViewHolder, View view) {
        this.target = itemViewHolder;
        // Each required lookup fails when the layout has no view with this id, or when that view
        // is of a different type.
        itemViewHolder.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", ImageView.class);
        itemViewHolder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        // authentication is fetched as a plain View, so any view type with this id is accepted and
        // no cast is checked.
        itemViewHolder.authentication = Utils.findRequiredView(view, R.id.authentication, "field 'authentication'");
        itemViewHolder.address = Utils.findRequiredViewAsType(view, R.id.address, "field 'address'", TextView.class);
        itemViewHolder.introduction = Utils.findRequiredViewAsType(view, R.id.introduction, "field 'introduction'", TextView.class);
        itemViewHolder.giftFlag = Utils.findRequiredViewAsType(view, R.id.giftFlag, "field 'giftFlag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HospitalAdapter.ItemViewHolder itemViewHolder = this.target;
        if (itemViewHolder == null) {
            // Throws on a second unbind, because the first call already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target and then each field drops the holder's references to the row's views.
        this.target = null;
        itemViewHolder.img = null;
        itemViewHolder.name = null;
        itemViewHolder.authentication = null;
        itemViewHolder.address = null;
        itemViewHolder.introduction = null;
        itemViewHolder.giftFlag = null;
    }
}
