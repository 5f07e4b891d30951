/*
 * Finds the cover image, name text, points text and clickable layout of a mall goods row and
 * stores them in the fields of a MallAdapter.ItemViewHolder. unbind nulls the same four fields and
 * drops the target. A second unbind throws IllegalStateException because the target is already
 * null.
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

public class MallAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MallAdapter.ItemViewHolder target;

  @UiThread
  public MallAdapter$ItemViewHolder_ViewBinding(MallAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.goodsIg = Utils.findRequiredViewAsType(source, R.id.goodsIg, "field 'goodsIg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.needInter = Utils.findRequiredViewAsType(source, R.id.needInter, "field 'needInter'", TextView.class);
    target.mallRl = Utils.findRequiredViewAsType(source, R.id.mallRl, "field 'mallRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallAdapter.ItemViewHolder target = this.target;
    // The first call clears target before the fields, so unbind works once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIg = null;
    target.goodsName = null;
    target.needInter = null;
    target.mallRl = null;
  }
}
