/*
 * Binds the comment-count TextView of a ForumCommentAdapter.CommentCountViewHolder from its item
 * view when constructed, and clears that field again in unbind.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class ForumCommentAdapter$CommentCountViewHolder_ViewBinding implements Unbinder {
  private ForumCommentAdapter.CommentCountViewHolder target;

  @UiThread
  public ForumCommentAdapter$CommentCountViewHolder_ViewBinding(ForumCommentAdapter.CommentCountViewHolder target, View source) {
    this.target = target;

    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    ForumCommentAdapter.CommentCountViewHolder target = this.target;
    // A second unbind finds the target already dropped and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentCount = null;

    this.target = null;
  }
}
