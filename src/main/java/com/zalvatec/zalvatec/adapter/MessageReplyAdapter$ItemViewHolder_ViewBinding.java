/*
 * Binds the avatar, name, content, time and unread-marker views of a
 * MessageReplyAdapter.ItemViewHolder by id from the row view. unbind nulls all five fields.
 * Because unbind clears the stored target first, it can succeed only once per binding object.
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

public class MessageReplyAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MessageReplyAdapter.ItemViewHolder target;

  @UiThread
  public MessageReplyAdapter$ItemViewHolder_ViewBinding(MessageReplyAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.newPic = Utils.findRequiredViewAsType(source, R.id.newPic, "field 'newPic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageReplyAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the binding holds no holder, so any later unbind hits the null check above.
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.content = null;
    target.time = null;
    target.newPic = null;
  }
}
