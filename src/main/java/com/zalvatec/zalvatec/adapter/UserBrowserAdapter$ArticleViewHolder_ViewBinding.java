/*
 * Connects an ArticleViewHolder to the views of one inflated item. The constructor looks up six
 * views by id and stores them in the holder's fields. unbind later nulls those fields and drops
 * the stored holder. Binding happens once per holder, and unbind may run only once, because a
 * second call throws.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class UserBrowserAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private UserBrowserAdapter.ArticleViewHolder target;

  @UiThread
  public UserBrowserAdapter$ArticleViewHolder_ViewBinding(UserBrowserAdapter.ArticleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if source lacks the id or the view is not
    // of the given class. The item layout must therefore contain every id listed here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.coverIg = Utils.findRequiredViewAsType(source, R.id.coverIg, "field 'coverIg'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.watchTime = Utils.findRequiredViewAsType(source, R.id.watchTime, "field 'watchTime'", TextView.class);
    target.threadRl = Utils.findRequiredViewAsType(source, R.id.threadRl, "field 'threadRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBrowserAdapter.ArticleViewHolder target = this.target;
    // This check runs before anything is cleared, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.coverIg = null;
    target.type = null;
    target.watchTime = null;
    target.threadRl = null;
  }
}
