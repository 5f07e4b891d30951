/*
 * Connects the comment-count header holder to its layout. The constructor looks up the required
 * comment_count TextView in the row view and stores it in the holder, and unbind clears that
 * reference again.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class CaseCommentAdapter$CommentCountViewHolder_ViewBinding implements Unbinder {
  private CaseCommentAdapter.CommentCountViewHolder target;

  @UiThread
  public CaseCommentAdapter$CommentCountViewHolder_ViewBinding(CaseCommentAdapter.CommentCountViewHolder target,
      View source) {
    this.target = target;

    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseCommentAdapter.CommentCountViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentCount = null;
  }
}
