/*
 * Links MessageFollowedFragment's recycler view and no-data view to the views with those ids in
 * the given root, and clears them again. The constructor uses findRequiredViewAsType, which checks
 * each view's type. unbind sets both fields and its own target reference to null, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView4;

public class MessageFollowedFragment_ViewBinding implements Unbinder {
    private MessageFollowedFragment target;

    @UiThread
    public MessageFollowedFragment_ViewBinding(MessageFollowedFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView4.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFollowedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.noDataView = null;
    }
}
