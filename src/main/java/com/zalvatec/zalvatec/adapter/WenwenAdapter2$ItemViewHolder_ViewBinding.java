package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

/**
 * Looks up the four ItemViewHolder views by id inside source and assigns them to the holder's
 * fields.
 */
public class WenwenAdapter2$ItemViewHolder_ViewBinding implements Unbinder {
    private WenwenAdapter2.ItemViewHolder target;

    @ar
    public WenwenAdapter2$ItemViewHolder_ViewBinding(WenwenAdapter2.ItemViewHolder target, View source) {
        this.target = target;

        target.contentTv = e.b(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.askCount = e.b(source, R.id.askCount, "field 'askCount'", TextView.class);
        target.supportCount = e.b(source, R.id.supportCount, "field 'supportCount'", TextView.class);
        target.picIg = e.b(source, R.id.picIg, "field 'picIg'", ImageView.class);
    }

    @Override
    @i
    public void a() {
        // a() may run only once per binding. Afterwards the four view fields are null, so bind on
        // that holder would dereference null.
        WenwenAdapter2.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTv = null;
        target.askCount = null;
        target.supportCount = null;
        target.picIg = null;
    }
}
