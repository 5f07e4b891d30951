package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

/**
 * Binds the day and intergration views by id onto the holder.
 */
public class SignRulesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SignRulesAdapter.ItemViewHolder target;

  @ar
  public SignRulesAdapter$ItemViewHolder_ViewBinding(SignRulesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.day = Utils.b(source, R.id.day, "field 'day'", TextView.class);
    target.intergration = Utils.b(source, R.id.intergration, "field 'intergration'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    SignRulesAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared target and both view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
    target.intergration = null;
  }
}
