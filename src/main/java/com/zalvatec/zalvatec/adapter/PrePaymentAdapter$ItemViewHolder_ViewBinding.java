/*
 * Fills the fifteen view fields of a PrePaymentAdapter row holder with views found by id in the
 * row, and nulls them again on unbind. The constructor must run on the UI thread before the
 * holder's fields are used, and unbind may run once per binding.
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

public class PrePaymentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PrePaymentAdapter.ItemViewHolder target;

  @UiThread
  public PrePaymentAdapter$ItemViewHolder_ViewBinding(PrePaymentAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when its id is missing or the view found is not of the given class, and
    // the quoted field name appears in that error.
    target.goodsIg = Utils.findRequiredViewAsType(source, R.id.goodsIg, "field 'goodsIg'", ImageView.class);
    target.goodsType = Utils.findRequiredViewAsType(source, R.id.goodsType, "field 'goodsType'", TextView.class);
    target.imgRl = Utils.findRequiredViewAsType(source, R.id.imgRl, "field 'imgRl'", RelativeLayout.class);
    target.braceType = Utils.findRequiredViewAsType(source, R.id.braceType, "field 'braceType'", TextView.class);
    target.baraceName = Utils.findRequiredViewAsType(source, R.id.baraceName, "field 'baraceName'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.orginalPrice = Utils.findRequiredViewAsType(source, R.id.orginalPrice, "field 'orginalPrice'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discountTv, "field 'discountTv'", TextView.class);
    target.isFreeTv = Utils.findRequiredViewAsType(source, R.id.isFreeTv, "field 'isFreeTv'", TextView.class);
    target.isGift = Utils.findRequiredViewAsType(source, R.id.isGift, "field 'isGift'", TextView.class);
    target.tempIg = Utils.findRequiredViewAsType(source, R.id.tempIg, "field 'tempIg'", ImageView.class);
    // The drName field is looked up under the dr_name id, so field and id names differ here.
    target.drName = Utils.findRequiredViewAsType(source, R.id.dr_name, "field 'drName'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrePaymentAdapter.ItemViewHolder target = this.target;
    // A null target means unbind already ran, and throwing here stops a second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's fields are null, so a bind on it would fail on the first view it
    // touches.
    target.goodsIg = null;
    target.goodsType = null;
    target.imgRl = null;
    target.braceType = null;
    target.baraceName = null;
    target.unit = null;
    target.price = null;
    target.orginalPrice = null;
    target.discountTv = null;
    target.isFreeTv = null;
    target.isGift = null;
    target.tempIg = null;
    target.drName = null;
    target.location = null;
    target.job = null;
  }
}
