/*
 * Finds the four text views of a sign-in day row in a given view, assigns them to the holder's
 * fields, and later nulls those fields. Lookups all happen in the constructor, and unbind works
 * only once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class SignDateAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SignDateAdapter.ItemViewHolder target;

  @UiThread
  public SignDateAdapter$ItemViewHolder_ViewBinding(SignDateAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is not found in source or the view is not a TextView; the quoted string
    // names the field in the message.
    target.intergrationTv = Utils.findRequiredViewAsType(source, R.id.intergrationTv, "field 'intergrationTv'", TextView.class);
    target.signDayTv = Utils.findRequiredViewAsType(source, R.id.signDayTv, "field 'signDayTv'", TextView.class);
    target.addPoints = Utils.findRequiredViewAsType(source, R.id.addPoints, "field 'addPoints'", TextView.class);
    target.addMorePoints = Utils.findRequiredViewAsType(source, R.id.addMorePoints, "field 'addMorePoints'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDateAdapter.ItemViewHolder target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's references to the row's views.
    target.intergrationTv = null;
    target.signDayTv = null;
    target.addPoints = null;
    target.addMorePoints = null;
  }
}
