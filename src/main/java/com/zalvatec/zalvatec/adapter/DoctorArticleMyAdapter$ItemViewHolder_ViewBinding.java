/*
 * Looks up the five child views of one article row by id and stores them in the holder's fields,
 * then clears them on unbind, so the holder and this binding share those fields as their only
 * state.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class DoctorArticleMyAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DoctorArticleMyAdapter.ItemViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the row layout lacks that id or the view
   * has a different type.
   */
  @UiThread
  public DoctorArticleMyAdapter$ItemViewHolder_ViewBinding(DoctorArticleMyAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.subTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.del = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    target.alter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.alter, "field 'alter'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    DoctorArticleMyAdapter.ItemViewHolder target = this.target;
    // A second unbind throws instead of being ignored, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.subTitle = null;
    target.content = null;
    target.del = null;
    target.alter = null;
  }
}
