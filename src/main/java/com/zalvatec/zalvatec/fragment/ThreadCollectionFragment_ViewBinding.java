/*
 * ButterKnife binding for ThreadCollectionFragment. The constructor looks up three required views
 * in the source view and assigns them to the fragment's fields, and unbind clears those fields so
 * the views can be released.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class ThreadCollectionFragment_ViewBinding implements Unbinder {
  private ThreadCollectionFragment target;

  @UiThread
  public ThreadCollectionFragment_ViewBinding(ThreadCollectionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetImg = Utils.findRequiredViewAsType(source, R.id.noNetImg, "field 'noNetImg'", ImageView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadCollectionFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noNetImg = null;
    target.noNetLin = null;
  }
}
