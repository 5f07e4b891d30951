/*
 * Fills the four view fields of a DoctorInviteDialogAdapter.ItemViewHolder from its row, and
 * releases them once through unbind.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class DoctorInviteDialogAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DoctorInviteDialogAdapter.ItemViewHolder target;

  /**
   * Main thread only. A missing id, or a view of another class, makes the lookup throw with the
   * quoted field name.
   */
  @UiThread
  public DoctorInviteDialogAdapter$ItemViewHolder_ViewBinding(
      DoctorInviteDialogAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The inviteTv field is looked up under the giveupInviteTv id, so the field name and the
    // layout id differ.
    target.inviteTv = Utils.findRequiredViewAsType(source, R.id.giveupInviteTv, "field 'inviteTv'", TextView.class);
    target.itemRl = Utils.findRequiredViewAsType(source, R.id.itemRl, "field 'itemRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorInviteDialogAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.inviteTv = null;
    target.itemRl = null;
  }
}
