/*
 * Binds the typeName text view of a MallTypeAdapter.ItemViewHolder from its row view and clears it
 * again in unbind. unbind may run once per binding; a second call throws IllegalStateException.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class MallTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MallTypeAdapter.ItemViewHolder target;

  @UiThread
  public MallTypeAdapter$ItemViewHolder_ViewBinding(MallTypeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when no TextView with this id is
    // found.
    target.typeName = Utils.findRequiredViewAsType(source, R.id.typeName, "field 'typeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallTypeAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeName = null;
  }
}
