/*
 * Assigns the contentTv, askCount, supportCount and picIg views of a WenwenAdapter.ItemViewHolder
 * from its row layout, and clears them on unbind. Because the holder reference is dropped on
 * unbind, a second call fails.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class WenwenAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WenwenAdapter.ItemViewHolder target;

  @UiThread
  public WenwenAdapter$ItemViewHolder_ViewBinding(WenwenAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if one of the four ids is missing or its view is of another class.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.askCount = Utils.findRequiredViewAsType(source, R.id.askCount, "field 'askCount'", TextView.class);
    target.supportCount = Utils.findRequiredViewAsType(source, R.id.supportCount, "field 'supportCount'", TextView.class);
    target.picIg = Utils.findRequiredViewAsType(source, R.id.picIg, "field 'picIg'", ImageView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    WenwenAdapter.ItemViewHolder target = this.target;
    // Throws when the bindings were already cleared by an earlier unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.askCount = null;
    target.supportCount = null;
    target.picIg = null;
  }
}
