/*
 * Binds the four views of a CouponQRcodeActivity to its fields and clears them again. The
 * one-argument constructor searches the activity's window decor view. The two-argument one looks
 * up each id in the given view and fails if a view is missing or has the wrong type.
 */
package com.zalvatec.zalvatec.activity.groupbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class CouponQRcodeActivity_ViewBinding implements Unbinder {
  private CouponQRcodeActivity target;

  @UiThread
  public CouponQRcodeActivity_ViewBinding(CouponQRcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponQRcodeActivity_ViewBinding(CouponQRcodeActivity target, View source) {
    this.target = target;

    target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
    target.couponNum = Utils.findRequiredViewAsType(source, R.id.couponNum, "field 'couponNum'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.okTv = Utils.findRequiredViewAsType(source, R.id.okTv, "field 'okTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponQRcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes the check above reject a second unbind.
    this.target = null;

    target.couponName = null;
    target.couponNum = null;
    target.qrCode = null;
    target.okTv = null;
  }
}
