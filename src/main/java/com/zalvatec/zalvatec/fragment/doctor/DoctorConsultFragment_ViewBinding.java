/*
 * Binds the two view fields of DoctorConsultFragment and clears them again. The constructor looks
 * up recycler_view and noDataLin in the given view and fails if either one is missing or has the
 * wrong type. unbind() sets both fields back to null.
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

public class DoctorConsultFragment_ViewBinding implements Unbinder {
  private DoctorConsultFragment target;

  @UiThread
  public DoctorConsultFragment_ViewBinding(DoctorConsultFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView3.class);
  }

    @Override
    @CallSuper
    public void unbind() {
        DoctorConsultFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.noDataView = null;
    }
}
