/*
 * Binds the typeName TextView of a GroupBuyTypeAdapter.ItemViewHolder from its tag view when
 * constructed, and nulls it on unbind, which throws if called a second time.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class GroupBuyTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GroupBuyTypeAdapter.ItemViewHolder target;

  @UiThread
  public GroupBuyTypeAdapter$ItemViewHolder_ViewBinding(GroupBuyTypeAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.typeName = Utils.findRequiredViewAsType(source, R.id.typeName, "field 'typeName'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    GroupBuyTypeAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typeName = null;

    this.target = null;
  }
}
