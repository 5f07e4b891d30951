/*
 * Binds the recycler_view field of HomeDoctorFragment from the given view and clears it again. The
 * constructor fails if the view is missing or has the wrong type, and unbind() sets the field back
 * to null.
 */
package com.zalvatec.zalvatec.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class HomeDoctorFragment_ViewBinding implements Unbinder {
  private HomeDoctorFragment target;

  @UiThread
  public HomeDoctorFragment_ViewBinding(HomeDoctorFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

    @Override
    @CallSuper
    public void unbind() {
        HomeDoctorFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
