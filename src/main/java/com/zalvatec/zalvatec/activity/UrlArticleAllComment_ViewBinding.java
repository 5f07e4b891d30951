/*
 * Binds the activity's `recyclerView` and `back` fields to views found by id under a root view,
 * and sets them back to null on `unbind`.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class UrlArticleAllComment_ViewBinding implements Unbinder {
  private UrlArticleAllComment target;

  @UiThread
  public UrlArticleAllComment_ViewBinding(UrlArticleAllComment target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrlArticleAllComment_ViewBinding(UrlArticleAllComment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if a view is missing or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrlArticleAllComment target = this.target;
    // `unbind` may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back = null;
  }
}
