package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

public class CaseAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CaseAdapter.ItemViewHolder target;

  @ar
  public CaseAdapter$ItemViewHolder_ViewBinding(CaseAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.caseTv = e.b(source, R.id.caseTv, "field 'caseTv'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    CaseAdapter.ItemViewHolder target = this.target;
    // Throws on a second unbind, since target is cleared before the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field drops the holder's reference to its view.
    target.caseTv = null;
  }
}
