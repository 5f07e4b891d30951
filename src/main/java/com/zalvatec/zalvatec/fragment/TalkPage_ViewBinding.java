/*
 * Connects four view fields of TalkPage, among them noNetLin, to the views with matching ids under
 * a root view, and sets them back to null on unbind. The target reference is dropped first, so
 * each binding object unbinds only once, and a second call throws.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class TalkPage_ViewBinding implements Unbinder {
  private TalkPage target;

  @UiThread
  public TalkPage_ViewBinding(TalkPage target, View source) {
    this.target = target;

    // Each lookup is required and fails with an exception that names the field when its view is
    // absent.
    target.mBtnAdd = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", RelativeLayout.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAdd = null;
    target.recyclerView = null;
    target.titleBar = null;
    target.noNetLin = null;
  }
}
