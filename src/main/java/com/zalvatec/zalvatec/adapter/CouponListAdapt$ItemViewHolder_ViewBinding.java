/*
 * Fills the seven view fields of a CouponListAdapt.ItemViewHolder from an item_group_buy row, six
 * TextViews and one ImageView, and sets them to null on unbind. hospitalName is looked up under
 * the id hospital, so field names and ids differ here. Any missing or wrongly typed view makes the
 * constructor throw, with the quoted field name in the error.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class CouponListAdapt$ItemViewHolder_ViewBinding implements Unbinder {
  private CouponListAdapt.ItemViewHolder target;

  @UiThread
  public CouponListAdapt$ItemViewHolder_ViewBinding(CouponListAdapt.ItemViewHolder target,
      View source) {
    this.target = target;

    target.couponType = Utils.findRequiredViewAsType(source, R.id.couponType, "field 'couponType'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.hospitalName = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospitalName'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.orginalPrice = Utils.findRequiredViewAsType(source, R.id.orginalPrice, "field 'orginalPrice'", TextView.class);
    target.couponIg = Utils.findRequiredViewAsType(source, R.id.couponIg, "field 'couponIg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListAdapt.ItemViewHolder target = this.target;
    // Guards against a second unbind: target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponType = null;
    target.couponName = null;
    target.price = null;
    target.hospitalName = null;
    target.location = null;
    target.orginalPrice = null;
    target.couponIg = null;
  }
}
