/*
 * Binds and releases the cover image and title views of DoctorArticleAdapter.ItemViewHolder. The
 * constructor looks up both ids under source and casts them, throwing if either is missing or of
 * the wrong class. unbind clears both fields and refuses a second call.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class DoctorArticleAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DoctorArticleAdapter.ItemViewHolder target;

  @UiThread
  public DoctorArticleAdapter$ItemViewHolder_ViewBinding(
      DoctorArticleAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // These ids must match the @BindView annotations on the holder.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorArticleAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
  }
}
