/*
 * Connects a ThreadViewHolder to its item views. The constructor looks up a title, a subtitle, a
 * cover image, a type label, a time label and the threadRl container, and stores them on the
 * holder. unbind nulls all six and forgets the holder. It may be called only once.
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

public class UserBrowserAdapter$ThreadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder between construction and unbind. It is null afterwards.
   */
  private UserBrowserAdapter.ThreadViewHolder target;

  @UiThread
  public UserBrowserAdapter$ThreadViewHolder_ViewBinding(UserBrowserAdapter.ThreadViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.coverIg = Utils.findRequiredViewAsType(source, R.id.coverIg, "field 'coverIg'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.watchTime = Utils.findRequiredViewAsType(source, R.id.watchTime, "field 'watchTime'", TextView.class);
    // The holder later casts this view's layout params to RecyclerView.LayoutParams, so it has to
    // be the root of the inflated item.
    target.threadRl = Utils.findRequiredViewAsType(source, R.id.threadRl, "field 'threadRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBrowserAdapter.ThreadViewHolder target = this.target;
    // A second call throws here because the first call already set target to null.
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
