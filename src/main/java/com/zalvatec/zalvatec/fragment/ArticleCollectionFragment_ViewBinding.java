/*
 * Connects ArticleCollectionFragment's list, empty-state image and empty-state panel to views in
 * its inflated layout, and clears them again on unbind. The constructor looks up each view by id
 * and stores it in the matching field.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class ArticleCollectionFragment_ViewBinding implements Unbinder {
  private ArticleCollectionFragment target;

  @UiThread
  public ArticleCollectionFragment_ViewBinding(ArticleCollectionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetImg = Utils.findRequiredViewAsType(source, R.id.noNetImg, "field 'noNetImg'", ImageView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleCollectionFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The stored target is cleared before the fields, so this binding cannot be used again after
    // it has been unbound.
    this.target = null;

    target.recyclerView = null;
    target.noNetImg = null;
    target.noNetLin = null;
  }
}
