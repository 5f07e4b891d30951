/*
 * Fills and clears the view fields of a HospitalNoticeAdapter.ItemViewHolder under ButterKnife's
 * Unbinder contract. The constructor resolves image, title, view count and time by layout id, and
 * unbind releases them once.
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

public class HospitalNoticeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private HospitalNoticeAdapter.ItemViewHolder target;

    @UiThread
    public HospitalNoticeAdapter$ItemViewHolder_ViewBinding(HospitalNoticeAdapter.ItemViewHolder itemViewHolder, View view) {
        this.target = itemViewHolder;
        itemViewHolder.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", ImageView.class);
        itemViewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        // The field viewCount is bound from the id view_count; the message names the field, so a
        // missing id points straight at it.
        itemViewHolder.viewCount = Utils.findRequiredViewAsType(view, R.id.view_count, "field 'viewCount'", TextView.class);
        itemViewHolder.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HospitalNoticeAdapter.ItemViewHolder itemViewHolder = this.target;
        if (itemViewHolder == null) {
            // A null target means unbind already ran, so a repeat call throws rather than clearing
            // again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        itemViewHolder.img = null;
        itemViewHolder.title = null;
        itemViewHolder.viewCount = null;
        itemViewHolder.time = null;
    }
}
