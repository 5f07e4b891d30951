/*
 * Binds the knowIg image of an AskGuideActivity by id and clears it in unbind. The one-argument
 * constructor searches the activity's window decor view.
 */
package com.zalvatec.zalvatec.activity.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class AskGuideActivity_ViewBinding implements Unbinder {
  private AskGuideActivity target;

  @UiThread
  public AskGuideActivity_ViewBinding(AskGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskGuideActivity_ViewBinding(AskGuideActivity target, View source) {
    this.target = target;

    target.knowIg = Utils.findRequiredViewAsType(source, R.id.knowIg, "field 'knowIg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a repeated unbind hit the exception above instead of clearing
    // twice.
    this.target = null;

    target.knowIg = null;
  }
}
