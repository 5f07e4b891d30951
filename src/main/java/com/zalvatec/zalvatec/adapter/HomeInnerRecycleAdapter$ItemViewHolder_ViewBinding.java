/*
 * Fills the view fields of a HomeInnerRecycleAdapter.ItemViewHolder from its row view and clears
 * them under ButterKnife's Unbinder contract. The constructor resolves avatar, name and mainlin by
 * layout id once, and unbind can then run a single time.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class HomeInnerRecycleAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private HomeInnerRecycleAdapter.ItemViewHolder target;

    @UiThread
    public HomeInnerRecycleAdapter$ItemViewHolder_ViewBinding(HomeInnerRecycleAdapter.ItemViewHolder itemViewHolder, View view) {
        this.target = itemViewHolder;
        // Each lookup fails at construction if the layout lacks this id or holds a view of a
        // different type.
        itemViewHolder.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", ImageView.class);
        itemViewHolder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        itemViewHolder.mainlin = Utils.findRequiredViewAsType(view, R.id.mainlin, "field 'mainlin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeInnerRecycleAdapter.ItemViewHolder itemViewHolder = this.target;
        if (itemViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw at the null check above.
        this.target = null;
        itemViewHolder.avatar = null;
        itemViewHolder.name = null;
        itemViewHolder.mainlin = null;
    }
}
