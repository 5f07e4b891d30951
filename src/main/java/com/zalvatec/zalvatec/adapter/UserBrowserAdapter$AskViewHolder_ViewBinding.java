/*
 * Connects an AskViewHolder to the views of one inflated item. The constructor looks up five views
 * by id and stores them in the holder's fields. unbind nulls them again and forgets the holder. A
 * second unbind throws.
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

public class UserBrowserAdapter$AskViewHolder_ViewBinding implements Unbinder {
  private UserBrowserAdapter.AskViewHolder target;

  @UiThread
  public UserBrowserAdapter$AskViewHolder_ViewBinding(UserBrowserAdapter.AskViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail with an error naming the
    // field.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.picIg = Utils.findRequiredViewAsType(source, R.id.picIg, "field 'picIg'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.watchTime = Utils.findRequiredViewAsType(source, R.id.watchTime, "field 'watchTime'", TextView.class);
    // wenwenRl has its layout params cast to RecyclerView.LayoutParams by the holder, so it has to
    // be the item's root view.
    target.wenwenRl = Utils.findRequiredViewAsType(source, R.id.wenwenRl, "field 'wenwenRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBrowserAdapter.AskViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before the fields, so any later unbind hits the null check
    // above.
    this.target = null;

    target.contentTv = null;
    target.picIg = null;
    target.type = null;
    target.watchTime = null;
    target.wenwenRl = null;
  }
}
