/*
 * Binds the two view fields of HomeAskFragment and clears them again. The constructor looks up
 * wenwenIg and recycler_view in the given view and fails if either one is missing or has the wrong
 * type. unbind() sets both fields back to null.
 */
package com.zalvatec.zalvatec.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class HomeAskFragment_ViewBinding implements Unbinder {
  private HomeAskFragment target;

  @UiThread
  public HomeAskFragment_ViewBinding(HomeAskFragment target, View source) {
    this.target = target;

    target.wenwenIg = Utils.findRequiredViewAsType(source, R.id.wenwenIg, "field 'wenwenIg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

    @Override
    @CallSuper
    public void unbind() {
        HomeAskFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wenwenIg = null;
        target.recyclerView = null;
    }
}
