/*
 * Connects a UserDoctorInviteDialogAdapter.ItemViewHolder to the avatar, name, isVip and hospital
 * views of its row layout, and releases those references on unbind. Because unbind() drops the
 * holder reference, it may be called only once per binding.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class UserDoctorInviteDialogAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private UserDoctorInviteDialogAdapter.ItemViewHolder target;

  @UiThread
  public UserDoctorInviteDialogAdapter$ItemViewHolder_ViewBinding(UserDoctorInviteDialogAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class, so the layout must
    // hold all four views.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.isVip = Utils.findRequiredViewAsType(source, R.id.isVip, "field 'isVip'", ImageView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    UserDoctorInviteDialogAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes a repeated unbind() throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.isVip = null;
    target.hospital = null;
  }
}
