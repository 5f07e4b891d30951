/*
 * Looks up the horizontal inner RecyclerView inside a row view, stores it in an
 * InnerRecyclerViewHolder and nulls it again on unbind. The lookup must have run before
 * setupInnerRecycler reads the field.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class HomeFocusAdapter2$InnerRecyclerViewHolder_ViewBinding implements Unbinder {
  private HomeFocusAdapter2.InnerRecyclerViewHolder target;

  @UiThread
  public HomeFocusAdapter2$InnerRecyclerViewHolder_ViewBinding(HomeFocusAdapter2.InnerRecyclerViewHolder target,
      View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.innerRecycler, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    HomeFocusAdapter2.InnerRecyclerViewHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
