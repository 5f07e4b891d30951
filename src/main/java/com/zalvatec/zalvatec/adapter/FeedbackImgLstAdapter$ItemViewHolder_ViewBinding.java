/*
 * Connects the image view of a FeedbackImgLstAdapter.ItemViewHolder to the R.id.img view in a row
 * layout, then detaches it later. The constructor looks up that view in source and throws if it is
 * missing, and it stores the view on the holder. unbind() can only follow construction, and it
 * nulls the field so the holder no longer references the view.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class FeedbackImgLstAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FeedbackImgLstAdapter.ItemViewHolder target;

  @UiThread
  public FeedbackImgLstAdapter$ItemViewHolder_ViewBinding(FeedbackImgLstAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    FeedbackImgLstAdapter.ItemViewHolder target = this.target;
    // unbind() works once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
