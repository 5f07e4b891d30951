/*
 * Finds the del and share image views by id and assigns them to the activity's fields, then sets
 * them to null on unbind. findRequiredViewAsType throws if a view is missing or has another type,
 * so the layout must provide both ids as ImageViews.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class PicWebviewActivity_ViewBinding implements Unbinder {
  private PicWebviewActivity target;

  @UiThread
  public PicWebviewActivity_ViewBinding(PicWebviewActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicWebviewActivity_ViewBinding(PicWebviewActivity target, View source) {
    this.target = target;

    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicWebviewActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.del = null;
    target.share = null;
  }
}
