/*
 * Sets the image, title and view and comment counter fields of HomeAdapter.UrlViewHolder from
 * views in its item layout, and unbind clears them again. The target reference is the only state;
 * a null target marks a released binding.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class HomeAdapter$UrlViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.UrlViewHolder target;

  @UiThread
  public HomeAdapter$UrlViewHolder_ViewBinding(HomeAdapter.UrlViewHolder target, View source) {
    this.target = target;

    // R.id.img and R.id.title_view are also looked up by the other HomeAdapter bindings, so every
    // one of those layouts must define these ids.
    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.viewCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.commentCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
  }

  @android.support.annotation.CallSuper
  @Override
  public void unbind() {
    HomeAdapter.UrlViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields so that a repeated unbind hits the guard above.
    this.target = null;

    target.img = null;
    target.titleView = null;
    target.viewCount = null;
    target.commentCount = null;
  }
}
