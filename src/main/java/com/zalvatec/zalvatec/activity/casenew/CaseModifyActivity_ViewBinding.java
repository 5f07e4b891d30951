/*
 * Copies the title bar and the five row layouts of CaseModifyActivity's screen into its fields,
 * and clears them on unbind. Each lookup fails if its id is missing or its view is not the
 * declared type. So a layout change that renames a row or changes its type stops binding, rather
 * than leaving a null field. unbind may run only once.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class CaseModifyActivity_ViewBinding implements Unbinder {
  private CaseModifyActivity target;

  @UiThread
  public CaseModifyActivity_ViewBinding(CaseModifyActivity target) {
    // The decor view is searched, so the content layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseModifyActivity_ViewBinding(CaseModifyActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error text when a lookup fails.
    target.baseRl = Utils.findRequiredViewAsType(source, R.id.baseRl, "field 'baseRl'", RelativeLayout.class);
    target.frontRl = Utils.findRequiredViewAsType(source, R.id.frontRl, "field 'frontRl'", RelativeLayout.class);
    target.middleRl = Utils.findRequiredViewAsType(source, R.id.middleRl, "field 'middleRl'", RelativeLayout.class);
    target.lastRl = Utils.findRequiredViewAsType(source, R.id.lastRl, "field 'lastRl'", RelativeLayout.class);
    target.feelRl = Utils.findRequiredViewAsType(source, R.id.feelRl, "field 'feelRl'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind throw IllegalStateException.
    this.target = null;

    target.baseRl = null;
    target.frontRl = null;
    target.middleRl = null;
    target.lastRl = null;
    target.feelRl = null;
    target.titleView = null;
  }
}
