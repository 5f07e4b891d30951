/*
 * Links HospitalNoticeFragment's recycler view field to the view with that id in the given root,
 * and clears it again. The constructor uses findRequiredViewAsType, which checks the view's type.
 * unbind sets the field and its own target reference to null, so calling unbind a second time
 * throws IllegalStateException.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class HospitalNoticeFragment_ViewBinding implements Unbinder {
    private HospitalNoticeFragment target;

    @UiThread
    public HospitalNoticeFragment_ViewBinding(HospitalNoticeFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HospitalNoticeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
