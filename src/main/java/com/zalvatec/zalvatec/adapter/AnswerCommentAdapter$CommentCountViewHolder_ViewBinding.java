/*
 * Connects a CommentCountViewHolder to its layout through ButterKnife: the constructor finds the
 * comment_count view inside source and stores it in the holder's field. unbind clears that field,
 * so the holder no longer holds the view.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class AnswerCommentAdapter$CommentCountViewHolder_ViewBinding implements Unbinder {
  private AnswerCommentAdapter.CommentCountViewHolder target;

  @UiThread
  public AnswerCommentAdapter$CommentCountViewHolder_ViewBinding(AnswerCommentAdapter.CommentCountViewHolder target,
      View source) {
    this.target = target;

    target.commentCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    AnswerCommentAdapter.CommentCountViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentCount = null;
  }
}
