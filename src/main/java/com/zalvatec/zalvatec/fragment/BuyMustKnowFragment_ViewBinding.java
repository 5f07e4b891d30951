/*
 * Fills BuyMustKnowFragment's no-data view and content container from a root view and nulls them
 * again on unbind; a second unbind throws.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.NoDataView4;

public class BuyMustKnowFragment_ViewBinding implements Unbinder {
  private BuyMustKnowFragment target;

  @UiThread
  public BuyMustKnowFragment_ViewBinding(BuyMustKnowFragment target, View source) {
    this.target = target;

    // The no-data view must be a NoDataView4 and the container a LinearLayout, or binding fails
    // with an exception naming the field.
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataLin'", NoDataView4.class);
    target.contentLin = Utils.findRequiredViewAsType(source, R.id.contentLin, "field 'contentLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyMustKnowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataLin = null;
    target.contentLin = null;
  }
}
