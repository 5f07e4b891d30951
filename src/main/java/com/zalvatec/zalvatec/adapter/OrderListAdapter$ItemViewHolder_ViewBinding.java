package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

public class OrderListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.ItemViewHolder target;

  @ar
  public OrderListAdapter$ItemViewHolder_ViewBinding(OrderListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.orderType = e.b(source, R.id.orderType, "field 'orderType'", ImageView.class);
    target.couponIg = e.b(source, R.id.couponIg, "field 'couponIg'", ImageView.class);
    target.couponName = e.b(source, R.id.couponName, "field 'couponName'", TextView.class);
    target.effectTime = e.b(source, R.id.effectTime, "field 'effectTime'", TextView.class);
    target.sumPrice = e.b(source, R.id.sumPrice, "field 'sumPrice'", TextView.class);
    target.states = e.b(source, R.id.states, "field 'states'", TextView.class);
    target.couponCode = e.b(source, R.id.couponCode, "field 'couponCode'", RelativeLayout.class);
  }

  @Override
  @i
  public void unbind() {
    OrderListAdapter.ItemViewHolder target = this.target;
    // unbind may run only once. After the first call target is null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer refers to the unbound views.
    target.orderType = null;
    target.couponIg = null;
    target.couponName = null;
    target.effectTime = null;
    target.sumPrice = null;
    target.states = null;
    target.couponCode = null;
  }
}
