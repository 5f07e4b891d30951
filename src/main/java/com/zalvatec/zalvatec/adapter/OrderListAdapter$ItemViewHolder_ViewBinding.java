/*
 * Looks up the child views of one order row in an inflated item view and stores them into the
 * matching fields of an OrderListAdapter.ItemViewHolder. The constructor fills all seven holder
 * fields at once. unbind nulls them again and drops its own reference, so it may run only once per
 * binding.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class OrderListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.ItemViewHolder target;

  @UiThread
  public OrderListAdapter$ItemViewHolder_ViewBinding(OrderListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class;
    // the quoted field name only goes into the error text.
    target.orderType = Utils.findRequiredViewAsType(source, R.id.orderType, "field 'orderType'", ImageView.class);
    target.couponIg = Utils.findRequiredViewAsType(source, R.id.couponIg, "field 'couponIg'", ImageView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
    target.effectTime = Utils.findRequiredViewAsType(source, R.id.effectTime, "field 'effectTime'", TextView.class);
    target.sumPrice = Utils.findRequiredViewAsType(source, R.id.sumPrice, "field 'sumPrice'", TextView.class);
    target.states = Utils.findRequiredViewAsType(source, R.id.states, "field 'states'", TextView.class);
    target.couponCode = Utils.findRequiredViewAsType(source, R.id.couponCode, "field 'couponCode'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.ItemViewHolder target = this.target;
    // Calling unbind a second time throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderType = null;
    target.couponIg = null;
    target.couponName = null;
    target.effectTime = null;
    target.sumPrice = null;
    target.states = null;
    target.couponCode = null;
  }
}
