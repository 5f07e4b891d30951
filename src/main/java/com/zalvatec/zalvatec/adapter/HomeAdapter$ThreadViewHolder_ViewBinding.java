/*
 * Assigns the image, tag, two counter views and title of HomeAdapter.ThreadViewHolder by looking
 * each id up in the item's root view. The field order here matches the order in which the holder
 * declares them. unbind can succeed only once: it nulls its stored target, then every field it
 * set.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class HomeAdapter$ThreadViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.ThreadViewHolder target;

  @UiThread
  public HomeAdapter$ThreadViewHolder_ViewBinding(HomeAdapter.ThreadViewHolder target,
      View source) {
    this.target = target;

    // Each view is cast to the class named in the call, so an R.id.tag that is not a TextView
    // fails at bind time, not when text is set.
    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.viewCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.commentCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @android.support.annotation.CallSuper
  @Override
  public void unbind() {
    HomeAdapter.ThreadViewHolder target = this.target;
    // After the first unbind, target is null and this guard throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.img = null;
    target.tag = null;
    target.viewCount = null;
    target.commentCount = null;
    target.titleView = null;
  }
}
