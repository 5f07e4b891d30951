/*
 * Assigns WebviewActivity's @BindView fields from a root view and clears them again in unbind. The
 * one-argument constructor uses the window's decor view as the root, so the content view must
 * already be set. Each lookup is required and fails if an id is missing or has the wrong type.
 * unbind nulls every bound field and can run only once.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target) {
    // Uses the whole window as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    target.bottomLin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottomLin, "field 'bottomLin'", LinearLayout.class);
    target.favior = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.favior, "field 'favior'", ImageView.class);
    target.likeIg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.likeIg, "field 'likeIg'", ImageView.class);
    target.favCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.favCount, "field 'favCount'", TextView.class);
    target.likeCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'likeCount'", TextView.class);
    target.collectionLin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.collectionLin, "field 'collectionLin'", LinearLayout.class);
    target.likeLin = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.likeLin, "field 'likeLin'", LinearLayout.class);
    // Bound as a plain View, so no type check applies to this id.
    target.line = butterknife.internal.Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLin = null;
    target.favior = null;
    target.likeIg = null;
    target.favCount = null;
    target.likeCount = null;
    target.collectionLin = null;
    target.likeLin = null;
    target.line = null;
  }
}
