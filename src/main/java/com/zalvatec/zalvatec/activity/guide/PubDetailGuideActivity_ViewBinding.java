/*
 * Binds the type, datelast and date text views and the mastterIg image of a PubDetailGuideActivity
 * by id and clears them in unbind. The one-argument constructor searches the activity's window
 * decor view, and unbind may run only once per binding object.
 */
package com.zalvatec.zalvatec.activity.guide;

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
    // dateTv is filled from R.id.date, an id that differs from the field name, while the error
    // message still names dateTv.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTv'", TextView.class);
    target.mastterIg = Utils.findRequiredViewAsType(source, R.id.mastterIg, "field 'mastterIg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubDetailGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind be rejected by the check above.
    this.target = null;

    target.type = null;
    target.datelast = null;
    target.dateTv = null;
    target.mastterIg = null;
  }
}
