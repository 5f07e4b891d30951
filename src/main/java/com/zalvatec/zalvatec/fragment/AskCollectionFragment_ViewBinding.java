/*
 * Connects AskCollectionFragment's list, empty-state image and empty-state panel to views in its
 * inflated layout, and clears those fields on unbind. Each lookup uses the layout id that matches
 * the field.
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

public class AskCollectionFragment_ViewBinding implements Unbinder {
  private AskCollectionFragment target;

  @UiThread
  public AskCollectionFragment_ViewBinding(AskCollectionFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has a different type; the message
    // names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetImg = Utils.findRequiredViewAsType(source, R.id.noNetImg, "field 'noNetImg'", ImageView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskCollectionFragment target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target first means later calls hit the check above.
    this.target = null;

    target.recyclerView = null;
    target.noNetImg = null;
    target.noNetLin = null;
  }
}
