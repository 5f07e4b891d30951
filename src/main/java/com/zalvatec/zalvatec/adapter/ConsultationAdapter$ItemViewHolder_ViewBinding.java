/*
 * Looks up the eight views of a consultation row, including the images LinearLayout, and stores
 * them in ConsultationAdapter.ItemViewHolder. unbind clears the holder reference and then each
 * field. ButterKnife.bind in the holder's constructor creates this object, so the fields are set
 * before that constructor returns.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class ConsultationAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ConsultationAdapter.ItemViewHolder target;

  @UiThread
  public ConsultationAdapter$ItemViewHolder_ViewBinding(ConsultationAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the row has no view with that ID or the view is
    // not the requested class. A layout change that removes one of these views therefore fails
    // when the row is created, not when it is bound.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.forumTag = Utils.findRequiredViewAsType(source, R.id.forum_tag, "field 'forumTag'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.images = Utils.findRequiredViewAsType(source, R.id.images, "field 'images'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.forumTag = null;
    target.avatar = null;
    target.commentCount = null;
    target.content = null;
    target.images = null;
    target.userName = null;
    target.time = null;
  }
}
