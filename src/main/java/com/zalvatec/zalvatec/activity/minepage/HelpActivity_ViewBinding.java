/*
 * Binds the help screen's status view and its three LinearLayout rows into HelpActivity's fields,
 * looking each one up by id, and clears those fields again on unbind.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // With no explicit root, lookups search the activity window's decor view, so the activity's
    // content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not found under source, rather
    // than leaving the field null.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.callLin = Utils.findRequiredViewAsType(source, R.id.callLin, "field 'callLin'", LinearLayout.class);
    target.askLin = Utils.findRequiredViewAsType(source, R.id.askLin, "field 'askLin'", LinearLayout.class);
    target.feedBackLin = Utils.findRequiredViewAsType(source, R.id.feedBackLin, "field 'feedBackLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind call ends here, because target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.callLin = null;
    target.askLin = null;
    target.feedBackLin = null;
  }
}
