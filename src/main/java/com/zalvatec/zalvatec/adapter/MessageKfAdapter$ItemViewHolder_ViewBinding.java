/*
 * Fills the avatar, name, time and unread-marker fields of a MessageKfAdapter.ItemViewHolder by
 * looking up each view by id in the row. unbind sets the same four fields back to null.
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

public class MessageKfAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MessageKfAdapter.ItemViewHolder target;

  @UiThread
  public MessageKfAdapter$ItemViewHolder_ViewBinding(MessageKfAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.newPic = Utils.findRequiredViewAsType(source, R.id.newPic, "field 'newPic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageKfAdapter.ItemViewHolder target = this.target;
    // target is cleared before the fields are nulled, so calling unbind twice on one binding
    // throws here on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.time = null;
    target.newPic = null;
  }
}
