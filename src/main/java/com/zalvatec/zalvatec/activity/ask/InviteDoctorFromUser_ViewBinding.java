/*
 * Connects InviteDoctorFromUser's annotated view fields to views in its layout. A constructor
 * looks up each id under a root view and assigns it to the matching field, and unbind clears them
 * all again. Every lookup is required, so a layout lacking one of these ids makes binding fail
 * with the field name in the error.
 */
package com.zalvatec.zalvatec.activity.ask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class InviteDoctorFromUser_ViewBinding implements Unbinder {
  private InviteDoctorFromUser target;

  @UiThread
  public InviteDoctorFromUser_ViewBinding(InviteDoctorFromUser target) {
    // With no root given, lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteDoctorFromUser_ViewBinding(InviteDoctorFromUser target, View source) {
    this.target = target;

    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
    target.delWord = Utils.findRequiredViewAsType(source, R.id.delWord, "field 'delWord'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.tempTv = Utils.findRequiredViewAsType(source, R.id.tempTv, "field 'tempTv'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.successInvite = Utils.findRequiredViewAsType(source, R.id.successInvite, "field 'successInvite'", LinearLayout.class);
    target.inviteCount = Utils.findRequiredViewAsType(source, R.id.inviteCountTv, "field 'inviteCount'", TextView.class);
    target.chooseRecyle = Utils.findRequiredViewAsType(source, R.id.chooseRecyle, "field 'chooseRecyle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDoctorFromUser target = this.target;
    // A second unbind fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above catches any later unbind; then each field is
    // nulled so the activity no longer holds the views.
    this.target = null;

    target.status = null;
    target.keyword = null;
    target.delWord = null;
    target.recyclerView = null;
    target.tempTv = null;
    target.back = null;
    target.successInvite = null;
    target.inviteCount = null;
    target.chooseRecyle = null;
  }
}
