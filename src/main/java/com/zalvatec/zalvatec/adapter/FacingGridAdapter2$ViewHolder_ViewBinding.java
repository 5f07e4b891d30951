/*
 * Connects the one text view of a FacingGridAdapter2.ViewHolder. The constructor finds R.id.text
 * in source, checks that it is a TextView and assigns it to mText; unbind sets mText back to null.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class FacingGridAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private FacingGridAdapter2.ViewHolder target;

  @UiThread
  public FacingGridAdapter2$ViewHolder_ViewBinding(FacingGridAdapter2.ViewHolder target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacingGridAdapter2.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
