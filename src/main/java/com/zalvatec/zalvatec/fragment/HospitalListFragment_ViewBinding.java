/*
 * Links HospitalListFragment's recycler view and retry panel to the views with those ids in the
 * given root, and clears them again. The constructor looks up both views with
 * findRequiredViewAsType, which checks each view's type. unbind sets both fields and its own
 * target reference to null, so a second unbind throws IllegalStateException.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class HospitalListFragment_ViewBinding implements Unbinder {
    private HospitalListFragment target;

    @UiThread
    public HospitalListFragment_ViewBinding(HospitalListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HospitalListFragment target = this.target;
        // Clearing target first makes each binding usable for a single unbind; a repeated call
        // fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.noNetLin = null;
    }
}
