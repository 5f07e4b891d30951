/*
 * Binds the five views of DiaryUserListAdapter.ItemDoctorViewHolder by id in the row root: the
 * owner's avatar and name, the cover, the title text and the date. unbind clears target and each
 * field, and throws on a second call. Every id must exist in the layout with the widget class
 * named in its lookup.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class DiaryUserListAdapter$ItemDoctorViewHolder_ViewBinding implements Unbinder {
    private DiaryUserListAdapter.ItemDoctorViewHolder target;

    @UiThread
    public DiaryUserListAdapter$ItemDoctorViewHolder_ViewBinding(DiaryUserListAdapter.ItemDoctorViewHolder itemDoctorViewHolder, View view) {
        this.target = itemDoctorViewHolder;
        // avatar and coverIg must be ImageViews, and the other three must be TextViews, or the
        // lookup fails.
        itemDoctorViewHolder.avatar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView.class);
        itemDoctorViewHolder.name = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        itemDoctorViewHolder.content = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
        itemDoctorViewHolder.coverIg = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.coverIg, "field 'coverIg'", ImageView.class);
        itemDoctorViewHolder.date = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
    }

    /**
     * Once unbind returns the holder's fields are null, so bindData must not run on it afterwards.
     */
    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        DiaryUserListAdapter.ItemDoctorViewHolder itemDoctorViewHolder = this.target;
        // target is cleared by the first unbind, so calling again throws.
        if (itemDoctorViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, and that null target is what blocks a second
        // unbind.
        this.target = null;
        itemDoctorViewHolder.avatar = null;
        itemDoctorViewHolder.name = null;
        itemDoctorViewHolder.content = null;
        itemDoctorViewHolder.coverIg = null;
        itemDoctorViewHolder.date = null;
    }
}
