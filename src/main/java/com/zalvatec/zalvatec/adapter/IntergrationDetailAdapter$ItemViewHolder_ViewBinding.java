/*
 * Fills the title, time and point text fields of a points detail row holder from its row view, and
 * nulls them on unbind. The lookups run once in the constructor, and each fails with the field
 * name if its id is missing. A second unbind throws because target is already null.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class IntergrationDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private IntergrationDetailAdapter.ItemViewHolder target;

    @UiThread
    public IntergrationDetailAdapter$ItemViewHolder_ViewBinding(IntergrationDetailAdapter.ItemViewHolder target,
                                                                View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        IntergrationDetailAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.time = null;
        target.point = null;
    }
}
