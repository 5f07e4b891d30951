/*
 * Connects five view fields of TalkPage2 to the views with matching ids under a given root view,
 * and sets those fields back to null on unbind. The constructor does the lookups and keeps the
 * target. unbind clears the fields and may be called only once per binding object.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class TalkPage2_ViewBinding implements Unbinder {
  private TalkPage2 target;

  @UiThread
  public TalkPage2_ViewBinding(TalkPage2 target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails with an exception
    // that names the field.
    target.kfIg = Utils.findRequiredViewAsType(source, R.id.kf_ig, "field 'kfIg'", ImageView.class);
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.mBtnAdd = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkPage2 target = this.target;
    // A second unbind on the same binding object throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kfIg = null;
    target.viewStub = null;
    target.mBtnAdd = null;
    target.recyclerView = null;
    target.titleBar = null;
  }
}
