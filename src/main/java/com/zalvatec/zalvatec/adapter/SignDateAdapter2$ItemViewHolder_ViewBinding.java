/*
 * Finds the points and day text views of a sign-in row in a given view and stores them on the
 * holder, then nulls them on unbind. All lookups run in the constructor; unbind succeeds only
 * once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class SignDateAdapter2$ItemViewHolder_ViewBinding implements Unbinder {
  private SignDateAdapter2.ItemViewHolder target;

  @UiThread
  public SignDateAdapter2$ItemViewHolder_ViewBinding(SignDateAdapter2.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws naming this field if the id is missing from source or the view is not a TextView.
    target.intergrationTv = Utils.findRequiredViewAsType(source, R.id.intergrationTv, "field 'intergrationTv'", TextView.class);
    target.signDayTv = Utils.findRequiredViewAsType(source, R.id.signDayTv, "field 'signDayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDateAdapter2.ItemViewHolder target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intergrationTv = null;
    target.signDayTv = null;
  }
}
