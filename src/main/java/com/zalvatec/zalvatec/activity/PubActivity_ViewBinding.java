/*
 * Binds PubActivity's six menu views for ButterKnife by id, from the decor view by default. unbind
 * clears them again and can succeed only once.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class PubActivity_ViewBinding implements Unbinder {
  private PubActivity target;

  @UiThread
  public PubActivity_ViewBinding(PubActivity target) {
    // The decor view is the default root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubActivity_ViewBinding(PubActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or has the wrong
    // type.
    target.llPubSearchDoctor = Utils.findRequiredViewAsType(source, R.id.ll_pub_search_doctor, "field 'llPubSearchDoctor'", LinearLayout.class);
    target.llPubsend = Utils.findRequiredViewAsType(source, R.id.ll_pub_send, "field 'llPubsend'", LinearLayout.class);
    target.btnPub = Utils.findRequiredViewAsType(source, R.id.btn_pub, "field 'btnPub'", ImageView.class);
    target.rlPublic = Utils.findRequiredViewAsType(source, R.id.rl_public, "field 'rlPublic'", RelativeLayout.class);
    target.llPubTalk = Utils.findRequiredViewAsType(source, R.id.ll_pub_talk, "field 'llPubTalk'", LinearLayout.class);
    target.llPubDoctorIn = Utils.findRequiredViewAsType(source, R.id.ll_pub_doctor_in, "field 'llPubDoctorIn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubActivity target = this.target;
    // target serves as the bound flag: it is null after the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPubSearchDoctor = null;
    target.llPubsend = null;
    target.btnPub = null;
    target.rlPublic = null;
    target.llPubTalk = null;
    target.llPubDoctorIn = null;
  }
}
