/*
 * Binds DiscountDoctorActivity2's title and list fields to the layout views with those ids, and
 * clears them on unbind.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;

public class DiscountDoctorActivity2_ViewBinding implements Unbinder {
    private DiscountDoctorActivity2 target;

    @UiThread
    public DiscountDoctorActivity2_ViewBinding(DiscountDoctorActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing under source or the view is not of the given type.
     */
    @UiThread
    public DiscountDoctorActivity2_ViewBinding(DiscountDoctorActivity2 target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one set target to null.
        DiscountDoctorActivity2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
    }
}
