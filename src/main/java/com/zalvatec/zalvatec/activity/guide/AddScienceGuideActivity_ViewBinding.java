/*
 * Binds the status view and the knowIg image of an AddScienceGuideActivity by id and clears both
 * fields again in unbind. When only the activity is given, the window decor view is used as the
 * search root.
 */
package com.zalvatec.zalvatec.activity.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class AddScienceGuideActivity_ViewBinding implements Unbinder {
  private AddScienceGuideActivity target;

  @UiThread
  public AddScienceGuideActivity_ViewBinding(AddScienceGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddScienceGuideActivity_ViewBinding(AddScienceGuideActivity target, View source) {
    this.target = target;

    // status is a plain View, so only its presence is checked, while knowIg must also be an
    // ImageView.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.knowIg = Utils.findRequiredViewAsType(source, R.id.knowIg, "field 'knowIg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddScienceGuideActivity target = this.target;
    // Throws on a second unbind because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.knowIg = null;
  }
}
