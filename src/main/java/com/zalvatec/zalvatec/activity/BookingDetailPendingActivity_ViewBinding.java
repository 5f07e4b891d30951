/*
 * Binds the pending-booking views into a BookingDetailPendingActivity and clears them again. The
 * one-argument constructor searches from the window's decor view and hands off to the two-argument
 * one. That constructor assigns each field with a required lookup, so a missing id or wrong view
 * class throws at bind time. unbind nulls the target reference and then every field, and rejects a
 * repeated call.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class BookingDetailPendingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private BookingDetailPendingActivity target;

  @UiThread
  public BookingDetailPendingActivity_ViewBinding(BookingDetailPendingActivity target) {
    // The decor view spans the whole window, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingDetailPendingActivity_ViewBinding(BookingDetailPendingActivity target,
      View source) {
    this.target = target;

    // doctorll, btnOk and status are bound as plain View with no class check. btnCancle is bound
    // as TextView because the activity changes its label.
    target.doctorll = Utils.findRequiredView(source, R.id.doctor_ll, "field 'doctorll'");
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
    target.doctorAvatar = Utils.findRequiredViewAsType(source, R.id.doctor_avatar, "field 'doctorAvatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'dateTime'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.btnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancle'", TextView.class);
    target.btnOk = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.bottomBtns = Utils.findRequiredViewAsType(source, R.id.bottom_btns, "field 'bottomBtns'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingDetailPendingActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorll = null;
    target.doctorName = null;
    target.doctorAvatar = null;
    target.name = null;
    target.sex = null;
    target.age = null;
    target.region = null;
    target.phone = null;
    target.dateTime = null;
    target.question = null;
    target.btnCancle = null;
    target.btnOk = null;
    target.status = null;
    target.bottomBtns = null;
  }
}
