/*
 * Looks up the view with id recycler_view in the given root and assigns it to the fragment's
 * recyclerView field, failing if the view is missing or is not a MyRecycleView; unbind() sets the
 * field back to null.
 */
package com.zalvatec.zalvatec.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class HomeFocusFragment_ViewBinding implements Unbinder {
  private HomeFocusFragment target;

  @UiThread
  public HomeFocusFragment_ViewBinding(HomeFocusFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFocusFragment target = this.target;
    // A binding can be released only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
