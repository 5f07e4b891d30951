package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

/**
 * Fills and clears the single image field of one FeedbackImgLstAdapter.ItemViewHolder.
 */
public class FeedbackImgLstAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FeedbackImgLstAdapter.ItemViewHolder target;

  @ar
  public FeedbackImgLstAdapter$ItemViewHolder_ViewBinding(FeedbackImgLstAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.img = butterknife.a.e.b(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @android.support.annotation.i
  public void a() {
    FeedbackImgLstAdapter.ItemViewHolder target = this.target;
    // a() works once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
