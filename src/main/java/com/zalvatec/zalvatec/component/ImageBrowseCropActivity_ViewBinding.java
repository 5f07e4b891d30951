/*
 * Binds ImageBrowseCropActivity's imagesView and indicator fields with Butter Knife. The
 * constructor looks up images_view and indicator under a root view and throws if either is missing
 * or has the wrong type. unbind nulls both fields again.
 */
package com.zalvatec.zalvatec.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class ImageBrowseCropActivity_ViewBinding implements Unbinder {
  private ImageBrowseCropActivity target;

  @UiThread
  public ImageBrowseCropActivity_ViewBinding(ImageBrowseCropActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageBrowseCropActivity_ViewBinding(ImageBrowseCropActivity target, View source) {
    this.target = target;

    target.imagesView = Utils.findRequiredViewAsType(source, R.id.images_view, "field \'imagesView\'", ViewPagerFix.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field \'indicator\'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBrowseCropActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagesView = null;
    target.indicator = null;
  }
}
