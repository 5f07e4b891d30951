/*
 * Binds the five views of DiaryUserListAdapter.ItemViewHolder by id: the cover image, title, start
 * date, clinic and doctor text. unbind clears target and those fields once, and a second call
 * throws. Each id must be present in the row layout with the widget class named in its lookup.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class DiaryUserListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private DiaryUserListAdapter.ItemViewHolder target;

    @UiThread
    public DiaryUserListAdapter$ItemViewHolder_ViewBinding(DiaryUserListAdapter.ItemViewHolder itemViewHolder, View view) {
        this.target = itemViewHolder;
        // coverIg must be an ImageView; the four text fields must be TextViews.
        itemViewHolder.coverIg = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.coverIg, "field 'coverIg'", ImageView.class);
        itemViewHolder.title = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        itemViewHolder.beginTime = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.beginTime, "field 'beginTime'", TextView.class);
        itemViewHolder.hospital = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.hospital, "field 'hospital'", TextView.class);
        itemViewHolder.doctor = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.doctor, "field 'doctor'", TextView.class);
    }

    /**
     * Drops target and each view field so the holder no longer refers to the row's widgets.
     */
    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        DiaryUserListAdapter.ItemViewHolder itemViewHolder = this.target;
        // A null target means unbind already ran.
        if (itemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        itemViewHolder.coverIg = null;
        itemViewHolder.title = null;
        itemViewHolder.beginTime = null;
        itemViewHolder.hospital = null;
        itemViewHolder.doctor = null;
    }
}
