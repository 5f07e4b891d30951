/*
 * Connects the typeName text view of a FeedbackTypeAdapter.ItemViewHolder to the R.id.typeName
 * view in a row layout, then detaches it later. The constructor looks up that view in source and
 * throws if it is missing, and it assigns the view to the holder. unbind() can only follow
 * construction, and it nulls that field.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class FeedbackTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FeedbackTypeAdapter.ItemViewHolder target;

  @UiThread
  public FeedbackTypeAdapter$ItemViewHolder_ViewBinding(FeedbackTypeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.typeName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.typeName, "field 'typeName'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    FeedbackTypeAdapter.ItemViewHolder target = this.target;
    // unbind() works once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeName = null;
  }
}
