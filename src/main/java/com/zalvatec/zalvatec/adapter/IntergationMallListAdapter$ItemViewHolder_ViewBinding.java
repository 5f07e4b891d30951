/*
 * Fills the four view fields of a mall goods row holder from its inflated row view, and nulls them
 * on unbind. The constructor runs once per holder through ButterKnife.bind. unbind drops the
 * holder reference first, so a second call throws instead of clearing again.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class IntergationMallListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private IntergationMallListAdapter.ItemViewHolder target;

    @UiThread
    public IntergationMallListAdapter$ItemViewHolder_ViewBinding(IntergationMallListAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.goodIg = Utils.findRequiredViewAsType(source, R.id.goodIg, "field 'goodIg'", ImageView.class);
        target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
        target.ingration = Utils.findRequiredViewAsType(source, R.id.ingration, "field 'ingration'", TextView.class);
        // The layout id second_kill_ico feeds the field named secondKillIco. The string names the
        // field for the error raised if the view is missing.
        target.secondKillIco = Utils.findRequiredViewAsType(source, R.id.second_kill_ico, "field 'secondKillIco'", ImageView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        IntergationMallListAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodIg = null;
        target.goodName = null;
        target.ingration = null;
        target.secondKillIco = null;
    }
}
