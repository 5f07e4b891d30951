/*
 * Binds the knowIg image of an AddTalkGuideActivity by id and nulls it again in unbind. When only
 * the activity is given, the window decor view is searched, and unbind may run only once.
 */
package com.zalvatec.zalvatec.activity.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class AddTalkGuideActivity_ViewBinding implements Unbinder {
  private AddTalkGuideActivity target;

  @UiThread
  public AddTalkGuideActivity_ViewBinding(AddTalkGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTalkGuideActivity_ViewBinding(AddTalkGuideActivity target, View source) {
    this.target = target;

    // Throws, naming knowIg, when that id is missing from the layout or its view is not an
    // ImageView.
    target.knowIg = Utils.findRequiredViewAsType(source, R.id.knowIg, "field 'knowIg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTalkGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.knowIg = null;
  }
}
