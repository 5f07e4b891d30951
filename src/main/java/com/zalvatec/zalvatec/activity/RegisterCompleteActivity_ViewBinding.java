/*
 * Fills the start, registerDoc and viewStub fields of a RegisterCompleteActivity from the views
 * with matching ids and empties them on unbind. A second unbind throws.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class RegisterCompleteActivity_ViewBinding implements Unbinder {
  private RegisterCompleteActivity target;

  @UiThread
  public RegisterCompleteActivity_ViewBinding(RegisterCompleteActivity target) {
    // With no root given, the lookup starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterCompleteActivity_ViewBinding(RegisterCompleteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing; the two text views are also checked to be
    // TextViews.
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.registerDoc = Utils.findRequiredViewAsType(source, R.id.register_doc, "field 'registerDoc'", TextView.class);
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start = null;
    target.registerDoc = null;
    target.viewStub = null;
  }
}
