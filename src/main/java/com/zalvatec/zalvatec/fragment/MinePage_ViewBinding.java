/*
 * Connects a MinePage instance to the views of its layout and later lets them go. The constructor
 * looks up each view by resource id under the given root view and stores it in the matching field
 * of the target. Where a widget class is named, the view is also checked against that class.
 * unbind clears the same fields and the stored target. The constructor must run on the UI thread
 * before the target reads any of these fields, and unbind works only once per binding.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

/**
 * Holds the target between binding and unbinding; a null target marks a binding that has already
 * been cleared.
 */
public class MinePage_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, so the state check in unbind can tell
   * whether a binding was already cleared.
   */
  private MinePage target;

  /**
   * Each lookup is required: ButterKnife throws if the id is missing from the layout, and the
   * quoted field name goes into that error message.
   */
  @UiThread
  public MinePage_ViewBinding(MinePage target, View source) {
    this.target = target;

    // Typed lookups also cast the view to the given class, and a view of another class fails here
    // instead of at its first use.
    target.testTv = Utils.findRequiredViewAsType(source, R.id.testTv, "field 'testTv'", TextView.class);
    target.rlMatter = Utils.findRequiredViewAsType(source, R.id.rl_matter, "field 'rlMatter'", RelativeLayout.class);
    target.msgCount = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'msgCount'", TextView.class);
    target.bookCount = Utils.findRequiredViewAsType(source, R.id.book_count, "field 'bookCount'", TextView.class);
    target.askCount = Utils.findRequiredViewAsType(source, R.id.ask_count, "field 'askCount'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    // Fields bound without a class argument receive the view as it is found, with no type check.
    target.loginText = Utils.findRequiredView(source, R.id.login_text, "field 'loginText'");
    target.llGood = Utils.findRequiredView(source, R.id.ll_good, "field 'llGood'");
    target.goodCountView = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'goodCountView'", TextView.class);
    target.rlTop = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlMessage = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage'");
    target.rlFollowFans = Utils.findRequiredView(source, R.id.rl_follow_fans, "field 'rlFollowFans'");
    target.rlBook = Utils.findRequiredView(source, R.id.rl_book, "field 'rlBook'");
    target.rlRelease = Utils.findRequiredView(source, R.id.rl_release, "field 'rlRelease'");
    target.rlCollect = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect'");
    target.rlDoctorRegister = Utils.findRequiredView(source, R.id.rl_doctor_register, "field 'rlDoctorRegister'");
    target.tvDoctorRegister = Utils.findRequiredViewAsType(source, R.id.tv_doctor_register, "field 'tvDoctorRegister'", TextView.class);
    target.rlModify = Utils.findRequiredView(source, R.id.rl_modify, "field 'rlModify'");
    target.rlFeedBack = Utils.findRequiredView(source, R.id.rl_feed_back, "field 'rlFeedBack'");
    target.rlSetting = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting'");
    target.rlAsk = Utils.findRequiredView(source, R.id.rl_ask, "field 'rlAsk'");
    target.ic_doctor_register = Utils.findRequiredViewAsType(source, R.id.ic_doctor_register, "field 'ic_doctor_register'", ImageView.class);
    // The field named driver is filled from the divider_5 id, so a change to either name has to
    // keep this pairing.
    target.driver = Utils.findRequiredView(source, R.id.divider_5, "field 'driver'");
    target.divider_7 = Utils.findRequiredView(source, R.id.divider_7, "field 'divider_7'");
    target.rlRadioScience = Utils.findRequiredView(source, R.id.rl_radio_science, "field 'rlRadioScience'");
  }

  /**
   * Marked CallSuper, so an override of unbind has to call this version so that the fields are
   * still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MinePage target = this.target;
    // A second unbind has no target left and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped before its fields are cleared, so the binding holds no
    // reference to it after this call.
    this.target = null;

    // Clears every field that the constructor set, so the target no longer refers to views of a
    // discarded layout.
    target.testTv = null;
    target.rlMatter = null;
    target.msgCount = null;
    target.bookCount = null;
    target.askCount = null;
    target.avatar = null;
    target.userName = null;
    target.loginText = null;
    target.llGood = null;
    target.goodCountView = null;
    target.rlTop = null;
    target.rlMessage = null;
    target.rlFollowFans = null;
    target.rlBook = null;
    target.rlRelease = null;
    target.rlCollect = null;
    target.rlDoctorRegister = null;
    target.tvDoctorRegister = null;
    target.rlModify = null;
    target.rlFeedBack = null;
    target.rlSetting = null;
    target.rlAsk = null;
    target.ic_doctor_register = null;
    target.driver = null;
    target.divider_7 = null;
    target.rlRadioScience = null;
  }
}
