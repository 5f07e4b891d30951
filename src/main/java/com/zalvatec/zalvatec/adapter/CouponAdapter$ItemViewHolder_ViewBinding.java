/*
 * Looks up five views of an item_coupon row and stores them in CouponAdapter.ItemViewHolder. state
 * is found as a plain View with findRequiredView, and the other four as TextView. Field names need
 * not match ids: stateText comes from tv_state. unbind clears all five.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class CouponAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ItemViewHolder target;

  @UiThread
  public CouponAdapter$ItemViewHolder_ViewBinding(CouponAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.state = Utils.findRequiredView(source, R.id.state, "field 'state'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'stateText'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ItemViewHolder target = this.target;
    // unbind may run only once; target is set to null first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.state = null;
    target.title = null;
    target.introduction = null;
    target.stateText = null;
    target.date = null;
  }
}
