/*
 * Connects DoctorConsultationFragment's recyclerView field to the recycler_view view under the
 * given root, throwing if it is absent or not a MyRecycleView.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class DoctorConsultationFragment_ViewBinding implements Unbinder {
    private DoctorConsultationFragment target;

    @UiThread
    public DoctorConsultationFragment_ViewBinding(DoctorConsultationFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the field means a repeated unbind throws rather than passing
        // silently.
        DoctorConsultationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
