package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

/**
 * Fills ItemViewHolder.typeName from the row view. Unbind releases that reference again.
 */
public class MallTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MallTypeAdapter.ItemViewHolder target;

  @ar
  public MallTypeAdapter$ItemViewHolder_ViewBinding(MallTypeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.typeName = e.b(source, R.id.typeName, "field 'typeName'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    MallTypeAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeName = null;
  }
}
