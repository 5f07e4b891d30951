/*
 * Assigns the activity's recyclerView, noNetLin, noNetImg and mIndicator fields from views found
 * by id under a root view, and sets all four back to null on unbind. With no root given, the
 * window's decor view is searched, so the content view must already be set. Each lookup throws if
 * its view is missing; unbind throws IllegalStateException when the bindings are already cleared.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class CollectionActivityTest_ViewBinding implements Unbinder {
  private CollectionActivityTest target;

  @UiThread
  public CollectionActivityTest_ViewBinding(CollectionActivityTest target) {
    // The decor view covers the whole window, so any id in the activity's content layout is found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivityTest_ViewBinding(CollectionActivityTest target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
    target.noNetImg = Utils.findRequiredViewAsType(source, R.id.noNetImg, "field 'noNetImg'", ImageView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", com.shizhefei.view.indicator.Indicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivityTest target = this.target;
    // target is cleared first, so a second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noNetLin = null;
    target.noNetImg = null;
    target.mIndicator = null;
  }
}
