/*
 * Connects DoctorArticleFragment's recyclerView and noDataView fields to the views with those ids
 * under the given root, and unbind sets them back to null. The constructor fails if either view is
 * absent or of the wrong type, naming the field in the error. Each binding can be undone only
 * once.
 */
package com.zalvatec.zalvatec.fragment.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;

public class DoctorArticleFragment_ViewBinding implements Unbinder{
    private DoctorArticleFragment target;

    @UiThread
    public DoctorArticleFragment_ViewBinding(DoctorArticleFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView3.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorArticleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared first, a repeated unbind call reaches the
        // IllegalStateException above.
        this.target = null;
        target.recyclerView = null;
        target.noDataView = null;
    }
}
