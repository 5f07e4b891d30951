/*
 * Fills the view fields of a HomeFocusAdapter.ItemViewHolder from its row view and clears them
 * again under ButterKnife's Unbinder contract. The constructor looks up each field by layout id
 * once, and unbind releases them. target doubles as the marker that unbind has not yet run, so
 * unbind works only once per binding.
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

public class HomeFocusAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private HomeFocusAdapter.ItemViewHolder target;

    @UiThread
    public HomeFocusAdapter$ItemViewHolder_ViewBinding(HomeFocusAdapter.ItemViewHolder itemViewHolder, View view) {
        // target is kept so unbind can reach the same holder later; it stays non-null until unbind
        // runs.
        this.target = itemViewHolder;
        // Each required lookup fails at construction if the inflated layout has no view with this
        // id, or if that view is not of the requested type.
        itemViewHolder.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView.class);
        itemViewHolder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        itemViewHolder.tieziTv = Utils.findRequiredViewAsType(view, R.id.tieziTv, "field 'tieziTv'", TextView.class);
        itemViewHolder.talkTv = Utils.findRequiredViewAsType(view, R.id.talkTv, "field 'talkTv'", TextView.class);
        itemViewHolder.fanTv = Utils.findRequiredViewAsType(view, R.id.fanTv, "field 'fanTv'", TextView.class);
        // btnFollow is looked up with no type, so any kind of view with this id is accepted
        // without a cast.
        itemViewHolder.btnFollow = Utils.findRequiredView(view, R.id.btn_follow, "field 'btnFollow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFocusAdapter.ItemViewHolder itemViewHolder = this.target;
        // A second call finds target already null and throws instead of clearing the fields twice.
        if (itemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        itemViewHolder.avatar = null;
        itemViewHolder.name = null;
        itemViewHolder.tieziTv = null;
        itemViewHolder.talkTv = null;
        itemViewHolder.fanTv = null;
        itemViewHolder.btnFollow = null;
    }
}
