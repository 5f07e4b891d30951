package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

/**
 * Fills the fields of DoctorInviteUserAdapter.ItemViewHolder from the row view, and clears them in
 * unbind.
 */
public class DoctorInviteUserAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DoctorInviteUserAdapter.ItemViewHolder target;

  @ar
  public DoctorInviteUserAdapter$ItemViewHolder_ViewBinding(DoctorInviteUserAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.avatar = e.b(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = e.b(source, R.id.name, "field 'name'", TextView.class);
    target.hospital = e.b(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.inviteTv = e.b(source, R.id.inviteTv, "field 'inviteTv'", TextView.class);
    target.isVip = e.b(source, R.id.isVip, "field 'isVip'", ImageView.class);
  }

  @Override
  @i
  public void unbind() {
    DoctorInviteUserAdapter.ItemViewHolder target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call fail the check above.
    this.target = null;

    // Releases the holder's references to its views.
    target.avatar = null;
    target.name = null;
    target.hospital = null;
    target.inviteTv = null;
    target.isVip = null;
  }
}
