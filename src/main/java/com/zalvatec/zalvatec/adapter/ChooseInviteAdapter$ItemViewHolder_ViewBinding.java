/*
 * Binds and releases the single avatar image view of a ChooseInviteAdapter holder; unbind may run
 * only once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class ChooseInviteAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ChooseInviteAdapter.ItemViewHolder target;

  @UiThread
  public ChooseInviteAdapter$ItemViewHolder_ViewBinding(ChooseInviteAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws during construction if the row has no view with this id, or if that view is not an
    // ImageView.
    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    ChooseInviteAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Null from here on, so a repeated unbind throws.
    this.target = null;

    target.img = null;
  }
}
