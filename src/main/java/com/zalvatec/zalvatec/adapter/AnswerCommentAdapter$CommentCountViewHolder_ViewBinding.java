package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

/**
 * Fills the header holder's commentCount from the comment_count view. Unbinding is allowed once; a
 * second call throws IllegalStateException.
 */
public class AnswerCommentAdapter$CommentCountViewHolder_ViewBinding implements Unbinder {
  private AnswerCommentAdapter.CommentCountViewHolder target;

  @ar
  public AnswerCommentAdapter$CommentCountViewHolder_ViewBinding(AnswerCommentAdapter.CommentCountViewHolder target,
      View source) {
    this.target = target;

    target.commentCount = butterknife.a.e.b(source, R.id.comment_count, "field 'commentCount'", TextView.class);
  }

  @Override
  @android.support.annotation.i
  public void unbind() {
    AnswerCommentAdapter.CommentCountViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentCount = null;
  }
}
