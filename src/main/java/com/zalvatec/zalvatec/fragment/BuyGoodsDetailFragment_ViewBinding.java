/*
 * Ties BuyGoodsDetailFragment's WebView field to the view with id web_view and nulls it on unbind,
 * which may run only once per binding.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class BuyGoodsDetailFragment_ViewBinding implements Unbinder {
  private BuyGoodsDetailFragment target;

  @UiThread
  public BuyGoodsDetailFragment_ViewBinding(BuyGoodsDetailFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks that id or the view is not a WebView.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyGoodsDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
  }
}
