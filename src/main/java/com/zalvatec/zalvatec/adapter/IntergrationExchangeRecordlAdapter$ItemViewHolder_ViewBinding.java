/*
 * Fills the five view fields of an exchange record row holder, including the clickable
 * RelativeLayout container, and nulls them on unbind. The constructor looks each id up once and
 * fails naming the field if one is absent. unbind clears target before the fields, so it can run
 * only once per binding.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class IntergrationExchangeRecordlAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private IntergrationExchangeRecordlAdapter.ItemViewHolder target;

    @UiThread
    public IntergrationExchangeRecordlAdapter$ItemViewHolder_ViewBinding(IntergrationExchangeRecordlAdapter.ItemViewHolder target,
                                                                         View source) {
        this.target = target;

        target.goodIg = Utils.findRequiredViewAsType(source, R.id.goodIg, "field 'goodIg'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
        // itemRl is the whole-row container that the adapter uses as the click target.
        target.itemRl = Utils.findRequiredViewAsType(source, R.id.itemRl, "field 'itemRl'", RelativeLayout.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        IntergrationExchangeRecordlAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodIg = null;
        target.title = null;
        target.time = null;
        target.point = null;
        target.itemRl = null;
    }
}
