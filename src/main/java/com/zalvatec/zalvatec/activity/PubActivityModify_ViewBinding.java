/*
 * Binds PubActivityModify's views for ButterKnife. The constructor looks up each required view by
 * id in the source view and assigns it to the activity's matching field. unbind nulls those fields
 * and drops the target, and it can succeed only once.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class PubActivityModify_ViewBinding implements Unbinder {
  private PubActivityModify target;

  @UiThread
  public PubActivityModify_ViewBinding(PubActivityModify target) {
    // The default source is the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubActivityModify_ViewBinding(PubActivityModify target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type.
    target.llPubSearchDoctor = Utils.findRequiredViewAsType(source, R.id.ll_pub_search_doctor, "field 'llPubSearchDoctor'", LinearLayout.class);
    target.llPubsend = Utils.findRequiredViewAsType(source, R.id.ll_pub_send, "field 'llPubsend'", LinearLayout.class);
    target.btnPub = Utils.findRequiredViewAsType(source, R.id.btn_pub, "field 'btnPub'", ImageView.class);
    target.rlPublic = Utils.findRequiredViewAsType(source, R.id.rl_public, "field 'rlPublic'", RelativeLayout.class);
    target.llPubTalk = Utils.findRequiredViewAsType(source, R.id.ll_pub_talk, "field 'llPubTalk'", LinearLayout.class);
    target.llPubDoctorIn = Utils.findRequiredViewAsType(source, R.id.ll_pub_doctor_in, "field 'llPubDoctorIn'", LinearLayout.class);
    // These five bindings cover the countdown and guide views; PubActivity_ViewBinding has no
    // equivalent.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.datelast = Utils.findRequiredViewAsType(source, R.id.datelast, "field 'datelast'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTv'", TextView.class);
    target.frMatter = Utils.findRequiredViewAsType(source, R.id.fr_matter, "field 'frMatter'", FrameLayout.class);
    target.mastterIg = Utils.findRequiredViewAsType(source, R.id.mastterIg, "field 'mastterIg'", ImageView.class);
    target.caseInto = Utils.findRequiredViewAsType(source, R.id.case_into, "field 'caseInto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubActivityModify target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to views that are no longer
    // in use.
    target.llPubSearchDoctor = null;
    target.llPubsend = null;
    target.btnPub = null;
    target.rlPublic = null;
    target.llPubTalk = null;
    target.llPubDoctorIn = null;
    target.type = null;
    target.datelast = null;
    target.dateTv = null;
    target.frMatter = null;
    target.mastterIg = null;
    target.caseInto = null;
  }
}
