/*
 * Fills the img, content, expire and areaTv fields of a PromotionAdapter row holder with views
 * found by id in the row, and nulls them on unbind, which may run only once.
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

public class PromotionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PromotionAdapter.ItemViewHolder target;

  @UiThread
  public PromotionAdapter$ItemViewHolder_ViewBinding(PromotionAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // expire is looked up as an ImageView, so the layout's expire id must hold one or this lookup
    // fails.
    target.expire = Utils.findRequiredViewAsType(source, R.id.expire, "field 'expire'", ImageView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.areaTv, "field 'areaTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionAdapter.ItemViewHolder target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.content = null;
    target.expire = null;
    target.areaTv = null;
  }
}
