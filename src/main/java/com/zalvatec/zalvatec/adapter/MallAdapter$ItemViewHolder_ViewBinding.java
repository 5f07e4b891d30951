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

/**
 * Fills the four ItemViewHolder views from the row by id. Unbind nulls them so the holder no
 * longer refers to the row's views.
 */
public class MallAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MallAdapter.ItemViewHolder target;

  @ar
  public MallAdapter$ItemViewHolder_ViewBinding(MallAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.goodsIg = e.b(source, R.id.goodsIg, "field 'goodsIg'", ImageView.class);
    target.goodsName = e.b(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.needInter = e.b(source, R.id.needInter, "field 'needInter'", TextView.class);
    target.mallRl = e.b(source, R.id.mallRl, "field 'mallRl'", RelativeLayout.class);
  }

  @Override
  @i
  public void unbind() {
    MallAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws. The target is cleared before the fields, so every later call stops
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIg = null;
    target.goodsName = null;
    target.needInter = null;
    target.mallRl = null;
  }
}
