/*
 * Fills the six view fields of a PorjectPriceAdapter row holder with views found by id in the row,
 * and nulls them on unbind; the constructor must run first and unbind may run once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class PorjectPriceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PorjectPriceAdapter.ItemViewHolder target;

  @UiThread
  public PorjectPriceAdapter$ItemViewHolder_ViewBinding(PorjectPriceAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if its id is missing or holds a view of another type, and the quoted field
    // name is used in that error.
    target.braceIg = Utils.findRequiredViewAsType(source, R.id.braceIg, "field 'braceIg'", ImageView.class);
    target.braceTv = Utils.findRequiredViewAsType(source, R.id.braceTv, "field 'braceTv'", TextView.class);
    target.orginalPrice = Utils.findRequiredViewAsType(source, R.id.orginalPrice, "field 'orginalPrice'", TextView.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discountPrice, "field 'discountPrice'", TextView.class);
    // braceRl is looked up as a RelativeLayout, unlike the image and text views around it.
    target.braceRl = Utils.findRequiredViewAsType(source, R.id.braceRl, "field 'braceRl'", RelativeLayout.class);
    target.payBookingTv = Utils.findRequiredViewAsType(source, R.id.payBookingTv, "field 'payBookingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PorjectPriceAdapter.ItemViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.braceIg = null;
    target.braceTv = null;
    target.orginalPrice = null;
    target.discountPrice = null;
    target.braceRl = null;
    target.payBookingTv = null;
  }
}
