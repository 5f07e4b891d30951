/*
 * Fills the six view fields of a hospital row holder from its inflated row view, and nulls them
 * again on unbind. All lookups happen once in the constructor, which ItemViewHolder calls through
 * ButterKnife.bind. After unbind the holder's fields are null and this binding no longer points at
 * the holder.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class HospitalSelectAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private HospitalSelectAdapter.ItemViewHolder target;

    @UiThread
    public HospitalSelectAdapter$ItemViewHolder_ViewBinding(HospitalSelectAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        // authentication is looked up without a cast because the holder declares it as a plain
        // View. Any widget type with this id is accepted.
        target.authentication = Utils.findRequiredView(source, R.id.authentication, "field 'authentication'");
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
        target.giftFlag = Utils.findRequiredViewAsType(source, R.id.giftFlag, "field 'giftFlag'", TextView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        HospitalSelectAdapter.ItemViewHolder target = this.target;
        // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.name = null;
        target.authentication = null;
        target.address = null;
        target.introduction = null;
        target.giftFlag = null;
    }
}
