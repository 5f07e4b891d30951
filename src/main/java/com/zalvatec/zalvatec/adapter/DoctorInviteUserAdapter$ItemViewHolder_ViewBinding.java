/*
 * Fills the five view fields of a DoctorInviteUserAdapter.ItemViewHolder from its row by resource
 * id. unbind releases them once, by clearing the stored holder and then each field.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class DoctorInviteUserAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null after unbind, which marks the binding as released.
   */
  private DoctorInviteUserAdapter.ItemViewHolder target;

  /**
   * Main thread only. Any id missing from source, or mapped to a view of another class, makes the
   * lookup throw with the quoted field name.
   */
  @UiThread
  public DoctorInviteUserAdapter$ItemViewHolder_ViewBinding(DoctorInviteUserAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.inviteTv = Utils.findRequiredViewAsType(source, R.id.inviteTv, "field 'inviteTv'", TextView.class);
    target.isVip = Utils.findRequiredViewAsType(source, R.id.isVip, "field 'isVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorInviteUserAdapter.ItemViewHolder target = this.target;
    // Calling unbind a second time throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.hospital = null;
    target.inviteTv = null;
    target.isVip = null;
  }
}
