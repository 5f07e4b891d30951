/*
 * Connects the views of a FeedBackListAdapter.ItemViewHolder row. The constructor finds the avatar
 * image and the title and time texts by id, checking each view's type, and assigns them. unbind
 * sets the three fields back to null and throws if called again.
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

public class FeedBackListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FeedBackListAdapter.ItemViewHolder target;

  @UiThread
  public FeedBackListAdapter$ItemViewHolder_ViewBinding(FeedBackListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has
    // another type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.title = null;
    target.time = null;
  }
}
