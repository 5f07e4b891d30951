/*
 * Finds the two text views of a rule row in a given view, stores them on the holder, and nulls
 * them on unbind. The constructor runs every lookup; unbind can run only once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class SignRulesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SignRulesAdapter.ItemViewHolder target;

  @UiThread
  public SignRulesAdapter$ItemViewHolder_ViewBinding(SignRulesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws naming the field if the id is absent from source or the view is not a TextView.
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.intergration = Utils.findRequiredViewAsType(source, R.id.intergration, "field 'intergration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRulesAdapter.ItemViewHolder target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
    target.intergration = null;
  }
}
