package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

/**
 * Binds the invite holder's img field by id and clears it on unbind.
 */
public class ChooseInviteAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ChooseInviteAdapter.ItemViewHolder target;

  @ar
  public ChooseInviteAdapter$ItemViewHolder_ViewBinding(ChooseInviteAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.img = butterknife.a.e.b(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @android.support.annotation.i
  public void unbind() {
    ChooseInviteAdapter.ItemViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This drops the holder's reference to the avatar view.
    target.img = null;
  }
}
