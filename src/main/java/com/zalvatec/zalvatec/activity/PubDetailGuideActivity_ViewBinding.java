/*
 * Connects PubDetailGuideActivity's four view fields to the views with matching ids under a source
 * view, and clears them again. The one-argument constructor uses the window's decor view as the
 * source, and each lookup fails with the quoted field name when a view is missing or of the wrong
 * type. unbind nulls the fields and may run only once, because a second call finds target already
 * null and throws.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class PubDetailGuideActivity_ViewBinding implements Unbinder {
  private PubDetailGuideActivity target;

  @UiThread
  public PubDetailGuideActivity_ViewBinding(PubDetailGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubDetailGuideActivity_ViewBinding(PubDetailGuideActivity target, View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.datelast = Utils.findRequiredViewAsType(source, R.id.datelast, "field 'datelast'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTv'", TextView.class);
    target.mastterIg = Utils.findRequiredViewAsType(source, R.id.mastterIg, "field 'mastterIg'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PubDetailGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.datelast = null;
    target.dateTv = null;
    target.mastterIg = null;
  }
}
