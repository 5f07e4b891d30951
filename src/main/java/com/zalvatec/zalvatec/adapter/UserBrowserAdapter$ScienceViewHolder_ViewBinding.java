/*
 * Connects a ScienceViewHolder to the views of its item and clears them again on unbind. The
 * adapter inflates the same layout for this holder as for the thread holder. This binding looks up
 * only five of those views and has no threadRl field.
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

public class UserBrowserAdapter$ScienceViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A second unbind then fails at the null check.
   */
  private UserBrowserAdapter.ScienceViewHolder target;

  @UiThread
  public UserBrowserAdapter$ScienceViewHolder_ViewBinding(UserBrowserAdapter.ScienceViewHolder target,
      View source) {
    this.target = target;

    // Lookups throw, naming the field, when the id is missing from source or the view type does
    // not match.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.coverIg = Utils.findRequiredViewAsType(source, R.id.coverIg, "field 'coverIg'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.watchTime = Utils.findRequiredViewAsType(source, R.id.watchTime, "field 'watchTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBrowserAdapter.ScienceViewHolder target = this.target;
    // The check happens before any field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.coverIg = null;
    target.type = null;
    target.watchTime = null;
  }
}
