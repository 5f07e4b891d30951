/*
 * Connects a UrlViewHolder to its item views. The constructor looks up an image and three text
 * views by id and assigns them. unbind nulls those fields and the stored holder. A repeated unbind
 * throws.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class UserBrowserAdapter$UrlViewHolder_ViewBinding implements Unbinder {
  private UserBrowserAdapter.UrlViewHolder target;

  @UiThread
  public UserBrowserAdapter$UrlViewHolder_ViewBinding(UserBrowserAdapter.UrlViewHolder target,
      View source) {
    this.target = target;

    // The view id is article_Ig while the field is articleIg. The quoted string names the field
    // for the error raised when the view is missing or of the wrong class.
    target.articleIg = Utils.findRequiredViewAsType(source, R.id.article_Ig, "field 'articleIg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.watchTime = Utils.findRequiredViewAsType(source, R.id.watchTime, "field 'watchTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBrowserAdapter.UrlViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind fail at the check above.
    this.target = null;

    target.articleIg = null;
    target.titleView = null;
    target.type = null;
    target.watchTime = null;
  }
}
