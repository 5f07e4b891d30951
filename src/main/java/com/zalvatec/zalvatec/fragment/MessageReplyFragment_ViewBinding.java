/*
 * Binds MessageReplyFragment's two annotated view fields. The constructor finds the recycler_view
 * and noDataLin views in the inflated layout, failing if either is missing or has the wrong type,
 * and assigns them to the fragment.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView4;

public class MessageReplyFragment_ViewBinding implements Unbinder {
  private MessageReplyFragment target;

  @UiThread
  public MessageReplyFragment_ViewBinding(MessageReplyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView4.class);
  }

  /**
   * Clears both fields and the target; a second call throws because the target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageReplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;
  }
}
