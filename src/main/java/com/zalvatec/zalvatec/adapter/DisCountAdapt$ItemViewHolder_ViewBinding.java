/*
 * Wires each view field of a DisCountAdapt.ItemViewHolder to its child view in the row and clears
 * those fields again on unbind. The constructor looks up every id under the given source view and
 * casts the result to the field's type. unbind nulls the same fields and drops the held target, so
 * a second call fails.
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

public class DisCountAdapt$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and nulled by unbind, so null here means the
   * bindings were already released.
   */
  private DisCountAdapt.ItemViewHolder target;

  @UiThread
  public DisCountAdapt$ItemViewHolder_ViewBinding(DisCountAdapt.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. If the row layout lacks the id, or the view has a different class,
    // the call throws with the quoted field name. The layout and the holder fields must therefore
    // change together.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.typeIg = Utils.findRequiredViewAsType(source, R.id.typeIg, "field 'typeIg'", ImageView.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.typeName, "field 'typeName'", TextView.class);
    target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discountPrice, "field 'discountPrice'", TextView.class);
    target.orginalPrice = Utils.findRequiredViewAsType(source, R.id.orginalPrice, "field 'orginalPrice'", TextView.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctorName, "field 'doctorName'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.isFree = Utils.findRequiredViewAsType(source, R.id.isFree, "field 'isFree'", ImageView.class);
    target.hasGift = Utils.findRequiredViewAsType(source, R.id.has_gift, "field 'hasGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisCountAdapt.ItemViewHolder target = this.target;
    // Guards against a second unbind. The target is copied to a local first so its fields can
    // still be cleared after the member is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.typeIg = null;
    target.typeName = null;
    target.discountPrice = null;
    target.orginalPrice = null;
    target.doctorName = null;
    target.job = null;
    target.locationTv = null;
    target.isFree = null;
    target.hasGift = null;
  }
}
