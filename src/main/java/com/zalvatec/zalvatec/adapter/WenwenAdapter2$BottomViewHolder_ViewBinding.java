package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

/**
 * Fills askBtN from the btnAsk view. a() clears the field again and may run only once.
 */
public class WenwenAdapter2$BottomViewHolder_ViewBinding implements Unbinder {
    private WenwenAdapter2.BottomViewHolder target;

    @ar
    public WenwenAdapter2$BottomViewHolder_ViewBinding(WenwenAdapter2.BottomViewHolder target, View source) {
        this.target = target;

        target.askBtN = e.b(source, R.id.btnAsk, "field 'askBtN'", TextView.class);
    }

    @Override
    @i
    public void a() {
        WenwenAdapter2.BottomViewHolder target = this.target;
        // A second call fails here because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.askBtN = null;
    }
}
